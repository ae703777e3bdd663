/*
 * Flow collector whose classId picks one of two behaviors for a CaptureSession. Mode 0 forwards
 * session and surface events to CaptureSession.dispatch only when their id matches the session
 * config's id, and ignores other event kinds. Any other mode dispatches IdleEvent.INSTANCE for
 * each emitted Unit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class FlowCollectorAdapter implements FlowCollector {

    public final int classId;
    public final CaptureSession owner;

    public FlowCollectorAdapter(CaptureSession captureManager, int i) {
        this.classId = i;
        this.owner = captureManager;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        CaptureSession captureSession = this.owner;
        switch (this.classId) {
            case 0: {
                CaptureEvent captureEvent = (CaptureEvent) obj;
                CaptureConfig captureConfig = captureSession.config;
                if (captureEvent instanceof SessionEvent) {
                    // SessionEvent compares with equals, so a null id here throws
                    // NullPointerException; SurfaceEvent below uses Intrinsics.areEqual, which
                    // accepts null on either side.
                    if (((SessionEvent) captureEvent).id.equals(captureConfig.id)) {
                        CaptureSession.dispatch(captureSession, captureEvent);
                        return unit;
                    }
                    // A mismatched id goes to Checks.fail; if that call returns, emit ends with
                    // null instead of Unit.
                    Checks.fail("Check failed.");
                } else {
                    // Events of neither kind are dropped and still answer Unit.
                    if (!(captureEvent instanceof SurfaceEvent)) {
                        return unit;
                    }
                    if (Intrinsics.areEqual(((SurfaceEvent) captureEvent).id, captureConfig.id)) {
                        CaptureSession.dispatch(captureSession, captureEvent);
                        return unit;
                    }
                    Checks.fail("Check failed.");
                }
                return null;
            }
            default: {
                Unit unitObject = (Unit) obj;
                // Each emission in this mode dispatches one IdleEvent, whatever value it carries.
                CaptureSession.dispatch(captureSession, IdleEvent.INSTANCE);
                return unit;
            }
        }
    }
}
