/*
 * Builds a table indexed by CaptureUseCaseType ordinal that gives IMAGE_CAPTURE, VIDEO_CAPTURE,
 * STREAM_SHARING, PREVIEW and IMAGE_ANALYSIS the numbers 1 to 5 in that order, and 0 to any other
 * constant. Each write has its own try, so a constant missing at runtime (NoSuchFieldError) leaves
 * only its own slot at 0.
 */
package unnamed;

public abstract class CaptureTypeMap {
   public static final int[] $SwitchMap$unnamed$CaptureUseCaseType;

   static {
      int[] ordinals = new int[CaptureUseCaseType.values().length];
      try {
         ordinals[CaptureUseCaseType.IMAGE_CAPTURE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[CaptureUseCaseType.VIDEO_CAPTURE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[CaptureUseCaseType.STREAM_SHARING.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[CaptureUseCaseType.PREVIEW.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[CaptureUseCaseType.IMAGE_ANALYSIS.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$CaptureUseCaseType = ordinals;
   }

}
