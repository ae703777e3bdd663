/*
 * Mutable holder for start and stop callbacks, an enabled flag, a logger and several state nodes,
 * filled through the StateConfigurable setters.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateConfig implements StateConfigurable {
    public Function1 onStart;
    public StateNode startPending;
    public StateNode startRunning;
    public boolean enabled;
    public StateNode stopPending;
    public StateNode stopRunning;
    public Function1 onStop;
    public BoundsRect logger;

    public StateNode pauseState;
    public StateNode resumeState;
    public StateNode errorState;
    public StateNode idleState;


    @Override
    public void setOnStart(StateCallback onStart) {
        // A StateCallback is stored in a Function1 field, so StateCallback must be a Function1
        // type.
        this.onStart = onStart;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setLogger(BoundsRect logger) {
        this.logger = logger;
    }

    @Override
    public void setOnStop(StateCallback onStop) {
        this.onStop = onStop;
    }
}
