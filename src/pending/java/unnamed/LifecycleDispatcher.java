/*
 * Runs one lifecycle step on the owner's listener, chosen by type. Type 0 reports target state 4
 * and calls onStart; every other type reports 5 and calls onResume. The owner is null-checked at
 * construction, and its listener must be a StartResumeListener or dispatch throws
 * ClassCastException.
 */
package unnamed;

import java.util.Objects;

public final class LifecycleDispatcher implements FragmentViewFactory {

    public final int type;

    public final ManifestParserBase owner;

    public LifecycleDispatcher(ManifestParserBase manifestParserBase, int i) {
        this.type = i;
        Objects.requireNonNull(manifestParserBase);
        this.owner = manifestParserBase;
    }

    @Override
    public final int targetState() {
        switch (this.type) {
            case 0:
                return 4;
            default:
                return 5;
        }
    }

    @Override
    public final void dispatch() {
        switch (this.type) {
            case 0:
                ((StartResumeListener) this.owner.listener).onStart();
                break;
            default:
                ((StartResumeListener) this.owner.listener).onResume();
                break;
        }
    }
}
