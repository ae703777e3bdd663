/*
 * Maps a camera use case, given either as an object or through a source's enum, to a UseCaseType,
 * falling back to UNDEFINED when nothing matches.
 */
package unnamed;

public final class UseCaseTypeMapper {

   public static UseCaseType toUseCaseType(UseCase useCase) {
      // Checks run in order and the first match wins, so an object passing several tests gets the
      // earliest type; video capture is detected through UseCaseUtils rather than instanceof.
      if(useCase instanceof PreviewUseCase) {
         return UseCaseType.PREVIEW;
      }
      if(useCase instanceof ImageCaptureUseCase) {
         return UseCaseType.IMAGE_CAPTURE;
      }
      if(useCase instanceof ImageAnalysisUseCase) {
         return UseCaseType.IMAGE_ANALYSIS;
      }
      if(UseCaseUtils.isVideoCapture(useCase)) {
         return UseCaseType.VIDEO_CAPTURE;
      }
      if(useCase instanceof StreamSharingUseCase) {
         return UseCaseType.STREAM_SHARING;
      }
      return UseCaseType.UNDEFINED;
   }

   public static UseCaseType toUseCaseTypeFromEnum(UseCaseSource source) {
      CameraUseCase useCase = source.getUseCase();
      // A null from getUseCase makes this enum switch throw NullPointerException.
      switch(useCase) {
      case IMAGE_ANALYSIS:
         return UseCaseType.IMAGE_ANALYSIS;
      case IMAGE_CAPTURE:
         return UseCaseType.IMAGE_CAPTURE;
      case PREVIEW:
         return UseCaseType.PREVIEW;
      case VIDEO_CAPTURE:
         return UseCaseType.VIDEO_CAPTURE;
      case STREAM_SHARING:
         return UseCaseType.STREAM_SHARING;
      default:
         return UseCaseType.UNDEFINED;
      }
   }
}
