/*
 * Packages one deferred action as a NoArgFunction: the kind picks one of six branches and the
 * target is cast to match it. Kinds 0 to 4 act on a FaceEffectsProcessor and every other kind on a
 * FrameReader, always with the stored timestamp. Kinds 2, 3 and 4 act only while isEpochCurrent
 * accepts that timestamp, so an action that is run late does nothing. Every branch returns
 * Unit.INSTANCE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;

public final class CaptureAction implements NoArgFunction {

    /**
     * Selects the branch in invoke; the target's actual class must match the kind, or the cast in
     * that branch throws ClassCastException.
     */
    public final int kind;
    public final BackgroundEffect target;
    /**
     * Passed to the target on each branch, both as an epoch to test and as an argument to the
     * init, retry and await calls.
     */
    public final long timestamp;

    public CaptureAction(BackgroundEffect target, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        long timestamp = this.timestamp;
        BackgroundEffect target = this.target;
        switch (kind) {
            // Kinds 0 and 1 initialize at once with no epoch check; kind 0 passes DelegateType.CPU
            // and kind 1 passes null.
            case 0:
                ((FaceEffectsProcessor) target).initLandmarker(DelegateType.CPU, timestamp);
                return unit;
            case 1:
                ((FaceEffectsProcessor) target).initLandmarker(null, timestamp);
                return unit;
            case 2: {
                FaceEffectsProcessor processor = (FaceEffectsProcessor) target;
                // Initializes only when no init is in flight, no landmarker exists yet and the
                // epoch still matches, so a repeated schedule cannot start a second init.
                if (!processor.inFlight.get() && processor.landmarker == null && processor.isEpochCurrent(timestamp)) {
                    processor.initLandmarker(null, timestamp);
                }
                return unit;
            }
            case 3: {
                FaceEffectsProcessor processor = (FaceEffectsProcessor) target;
                // A release scheduled under an older epoch is ignored, so it cannot drop a
                // landmarker created later.
                if (processor.isEpochCurrent(timestamp)) {
                    processor.releaseLandmarker();
                }
                return unit;
            }
            case 4: {
                FaceEffectsProcessor processor = (FaceEffectsProcessor) target;
                boolean current = processor.isEpochCurrent(timestamp);
                AtomicReference effectState = processor.effectState;
                if (current) {
                    // The configuration's oatsFiles value is copied into pendingFaceCount before
                    // any retry; a retry is started only when nothing is in flight and the state
                    // reports effects or parts.
                    processor.pendingFaceCount = ((ConfigurationState) effectState.get()).configuration.oatsFiles;
                    if (!processor.inFlight.get() && ((ConfigurationState) effectState.get()).hasEffectsOrParts()) {
                        processor.retryInit(timestamp);
                    }
                }
                return unit;
            }
            default: {
                FrameReader reader = (FrameReader) target;
                // The reader is closed only when awaitFrame returns true for this timestamp.
                if (reader.awaitFrame(timestamp)) {
                    reader.close();
                }
                return unit;
            }
        }
    }
}
