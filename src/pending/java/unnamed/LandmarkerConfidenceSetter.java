/*
 * A Consumer that writes a Float confidence into one MediaPipe landmarker options builder; the
 * selector fixed at construction chooses the builder type and the field.
 */
package unnamed;

import com.google.mediapipe.tasks.vision.facelandmarker.proto.FaceLandmarkerGraphOptionsProto;
import com.google.mediapipe.tasks.vision.facelandmarker.proto.FaceLandmarksDetectorGraphOptionsProto;
import com.google.mediapipe.tasks.vision.handlandmarker.proto.HandLandmarkerGraphOptionsProto;
import com.google.mediapipe.tasks.vision.handlandmarker.proto.HandLandmarksDetectorGraphOptionsProto;
import com.google.mediapipe.tasks.vision.poselandmarker.proto.PoseLandmarkerGraphOptionsProto;
import com.google.mediapipe.tasks.vision.poselandmarker.proto.PoseLandmarksDetectorGraphOptionsProto;

import java.util.function.Consumer;

public final class LandmarkerConfidenceSetter implements Consumer {
    /**
     * 0 sets face detector detection, 1 face landmarker tracking, 2 hand landmarker tracking, 3
     * hand detector detection and 4 pose detector detection; any other value sets pose landmarker
     * tracking.
     */
    public final int selector;
    public final ProtoBuilder builder;

    public LandmarkerConfidenceSetter(ProtoBuilder protoBuilder, int i) {
        this.selector = i;
        this.builder = protoBuilder;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.selector;
        ProtoBuilder target = this.builder;
        // The builder must be of the type the selector expects, or the cast throws
        // ClassCastException, and the argument must be a Float. Example: selector 3 with 0.5f sets
        // the hand detector's minimum detection confidence to 0.5.
        switch (i) {
            case 0:
                ((FaceLandmarksDetectorGraphOptionsProto.FaceLandmarksDetectorGraphOptions.Builder) target)
                        .setMinDetectionConfidence((Float) obj);
                return;
            case 1:
                ((FaceLandmarkerGraphOptionsProto.FaceLandmarkerGraphOptions.Builder) target)
                        .setMinTrackingConfidence((Float) obj);
                return;
            case 2:
                ((HandLandmarkerGraphOptionsProto.HandLandmarkerGraphOptions.Builder) target)
                        .setMinTrackingConfidence((Float) obj);
                return;
            case 3:
                ((HandLandmarksDetectorGraphOptionsProto.HandLandmarksDetectorGraphOptions.Builder) target)
                        .setMinDetectionConfidence((Float) obj);
                return;
            case 4:
                ((PoseLandmarksDetectorGraphOptionsProto.PoseLandmarksDetectorGraphOptions.Builder) target)
                        .setMinDetectionConfidence((Float) obj);
                return;
            default:
                ((PoseLandmarkerGraphOptionsProto.PoseLandmarkerGraphOptions.Builder) target)
                        .setMinTrackingConfidence((Float) obj);
                return;
        }
    }
}
