/*
 * Consumer that writes one option into a MediaPipe FaceDetectorGraphOptions builder, with kind
 * choosing the field. Kind 0 sets the number of faces from an Integer. Kind 1 sets the minimum
 * detection confidence from a Float. Any other kind sets the minimum suppression threshold from a
 * Float.
 */
package unnamed;

import com.google.mediapipe.tasks.vision.facedetector.proto.FaceDetectorGraphOptionsProto;

import java.util.function.Consumer;

public final class FaceDetectorOptionsSetter implements Consumer {
    public final FaceDetectorGraphOptionsProto.FaceDetectorGraphOptions.Builder builder;

    public final int kind;
    public FaceDetectorOptionsSetter(FaceDetectorGraphOptionsProto.FaceDetectorGraphOptions.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object x) {
        // The argument must have the boxed type its kind expects. A different type throws
        // ClassCastException, and null throws NullPointerException when unboxed.
        switch (kind) {
            case 0:
                Integer number = (Integer)x;
                builder.setNumFaces(number.intValue());
                break;
            case 1:
                Float conf = (Float)x;
                builder.setMinDetectionConfidence(conf.floatValue());
                break;
            default:
                Float thresh = (Float)x;
                builder.setMinSuppressionThreshold(thresh.floatValue());
        }
    }
}
