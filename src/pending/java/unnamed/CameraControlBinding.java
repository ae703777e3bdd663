/*
 * Connects a listener to a camera control state: setting a listener re-registers the state with
 * the registry using the configured timeout, and reset fails any pending capture or focus request
 * and unregisters the state.
 */
package unnamed;

public final class CameraControlBinding implements ResettableListener {
    public BatchQueryDelegate listener;
    public final ControlState controlState;
    public final ControlConfig config;
    public final CameraControlRegistry controller;

    public CameraControlBinding(ControlState controlState,
                                ControlConfig config,
                                CameraControlRegistry controller) {
        this.controlState = controlState;
        this.config = config;
        this.controller = controller;
    }

    @Override
    public final void setListener(BatchQueryDelegate lis) {
        this.listener = lis;
        // A null listener is stored but leaves registration unchanged; unregistering first keeps a
        // single registration.
        if (lis == null) return;
        controller.unregister(controlState);
        controller.register(controlState, config.timeout);
        controlState.attach(lis, false);
    }

    @Override
    public final void reset() {
        synchronized (controlState.lock) {
            CaptureController pending;
            if ((pending = controlState.capture) != null) {
                // The field is cleared before failing so later readers under the lock never see a
                // finished controller.
                controlState.capture = null;
                pending.setException(new CameraInactiveException("The camera control has became inactive."));
            }

            if ((pending = controlState.focus) != null) {
                controlState.focus = null;
                pending.setException(new CameraInactiveException("The camera control has became inactive."));
            }
        }

        controller.unregister(controlState);
    }
}
