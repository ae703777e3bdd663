package unnamed;

import com.google.mediapipe.tasks.vision.objectdetector.proto.ObjectDetectorOptionsProto;

import java.util.function.Consumer;

// Consumer that applies a value to an object-detector options proto builder (display-name locale, max results or score threshold) depending on kind.
public final class ObjectDetectorOptionsSetter
    implements Consumer {
  public final int kind;
  public final ObjectDetectorOptionsProto.ObjectDetectorOptions.Builder builder;

  public ObjectDetectorOptionsSetter(ObjectDetectorOptionsProto.ObjectDetectorOptions.Builder builder, int kind) {
    this.kind = kind;
    this.builder = builder;
  }

  @Override
  public final void accept(Object argument) {
    // Kind 0 takes a String, 1 an Integer, any other a Float; a wrong type throws
    // ClassCastException.
    switch (this.kind) {
      case 0: 
        this.builder.setDisplayNamesLocale((String) argument);
        return;
      case 1: 
        this.builder.setMaxResults(((Integer) argument).intValue());
        return;
      default: 
        this.builder.setScoreThreshold(((Float) argument).floatValue());
    }
  }
}
