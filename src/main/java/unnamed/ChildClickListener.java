package unnamed;

/**
 * What a chat row's reaction chips report their taps to (ChatReactFlexboxLayout holds it; the row,
 * CallLogViewHolder, is the one implementation). Written from those two callers: they call no
 * member on it.
 */
public interface ChildClickListener {
}
