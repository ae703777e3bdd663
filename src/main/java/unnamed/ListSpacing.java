package unnamed;

public class ListSpacing extends TabLayoutHolder {

    public int columnCount;

    public int spacing;

    /** Width left after the spacing on both sides, never negative. */
    public static final int availableSpace(ListSpacing owner, int width) {
        // For example width 100 with spacing 60 gives 0, not -20.
        return Math.max(0, width - owner.spacing * 2);
    }
}
