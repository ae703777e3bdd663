/*
 * Consumer that writes each received ClassifierOptions into one shared gesture recognizer graph
 * options builder. A kind fixed at construction picks the helper: kind 0 uses a, any other value
 * uses b. Every call updates the same builder.
 */
package unnamed;

import com.google.mediapipe.tasks.components.processors.ClassifierOptions;
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizer;
import com.google.mediapipe.tasks.vision.gesturerecognizer.proto.HandGestureRecognizerGraphOptionsProto;

import java.util.function.Consumer;

public final class HandGestureOptionsConsumer implements Consumer {

    public final int kind;
    public final HandGestureRecognizerGraphOptionsProto.HandGestureRecognizerGraphOptions.Builder optionsBuilder;

    public HandGestureOptionsConsumer(HandGestureRecognizerGraphOptionsProto.HandGestureRecognizerGraphOptions.Builder optionsBuilder, int i) {
        this.kind = i;
        this.optionsBuilder = optionsBuilder;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not ClassifierOptions fails here with ClassCastException before the
        // builder is touched.
        ClassifierOptions options = (ClassifierOptions) value;
        // kind selects which of the two options helpers receives the classifier options
        switch (kind) {
            case 0:
                GestureRecognizer.GestureRecognizerOptions.a(optionsBuilder, options);
                return;
            default:
                GestureRecognizer.GestureRecognizerOptions.b(optionsBuilder, options);
                return;
        }
    }

}
