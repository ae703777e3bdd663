/*
 * Immutable pairing of a ViewerBaseFragment with a boolean flag, both fixed at construction.
 */
package unnamed;

public final class FlaggedState {

    public final ViewerBaseFragment state;

    public final boolean enabled;

    public FlaggedState(ViewerBaseFragment state, boolean enabled) {
        this.state = state;
        this.enabled = enabled;
    }
}
