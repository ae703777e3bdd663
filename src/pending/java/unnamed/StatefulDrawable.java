/*
 * BottomSheetState subclass built on a DrawableLayer that always reports itself as stateful.
 */
package unnamed;

public final class StatefulDrawable extends BottomSheetState {
    public StatefulDrawable(DrawableLayer layer) {
        super(layer);
    }

    @Override
    public final boolean isStateful() {
        return true;
    }
}
