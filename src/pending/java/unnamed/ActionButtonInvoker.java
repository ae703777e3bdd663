/*
 * Two-argument callback that draws an action button: it casts the first argument to the composer,
 * ignores the second, and passes the stored mode and target, plus flags built from changed with
 * its lowest bit set, to ComposeSupport.ActionButton.
 */
package unnamed;

public final class ActionButtonInvoker
implements Combiner {
    public final int mode;
    public final ClickHandler target;
    public final int changed;

    public ActionButtonInvoker(int mode, ClickHandler target, int changed) {
        this.mode = mode;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        UiComposer composer = (UiComposer) object;
        int flags = RecomposeFlags.update(changed | 1);
        ComposeSupport.ActionButton(this.mode, target, composer, flags);
        return UnitResult.INSTANCE;
    }
}
