/*
 * Static support for camera stream use cases. It holds two lookup tables from stream use case
 * values to permitted camera use cases, a config option key, and helpers that build options, check
 * combinations and detect one image-capture case. Both tables are filled only on API 33 and above;
 * on older versions they are empty, and the combination check returns false.
 */
package unnamed;

import android.os.Build;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public abstract class StreamUseCaseSupport {
   /**
    * Option key, typed as Long, under which a stream use case value is stored in a camera config.
    */
   public static final ConfigOption streamUseCaseKey = new ConfigOption("camera2.streamSpec.streamUseCase", Long.TYPE, null);
   // use cases allowed for each stream use case value
   public static final ImmutableMapBuilder useCasesByMode;
   // use case combinations allowed for stream sharing, by stream use case value
   public static final ImmutableMapBuilder sharedUseCasesByMode;

   static {
      ImmutableMapBuilder builder = new ImmutableMapBuilder();
      if (Build.VERSION.SDK_INT >= 33) {
         CameraUseCase preview = CameraUseCase.PREVIEW;
         CameraUseCase meteringRepeating = CameraUseCase.METERING_REPEATING;
         CameraUseCase imageAnalysis = CameraUseCase.IMAGE_ANALYSIS;
         // Values 4 and 1 both allow preview, metering-repeating and image analysis; 2 allows only
         // image capture and 3 only video capture.
         builder.put(4L, ByteUtil.toSet(new CameraUseCase[]{preview, meteringRepeating, imageAnalysis}));
         builder.put(1L, ByteUtil.toSet(new CameraUseCase[]{preview, meteringRepeating, imageAnalysis}));
         builder.put(2L, SetUtil.singleton(CameraUseCase.IMAGE_CAPTURE));
         builder.put(3L, SetUtil.singleton(CameraUseCase.VIDEO_CAPTURE));
      }

      useCasesByMode = builder.build();

      ImmutableMapBuilder sharedBuilder = new ImmutableMapBuilder();
      if (Build.VERSION.SDK_INT >= 33) {
         CameraUseCase preview = CameraUseCase.PREVIEW;
         CameraUseCase videoCapture = CameraUseCase.VIDEO_CAPTURE;
         // For stream sharing, value 4 allows preview, image capture and video capture together,
         // and value 3 allows preview with video capture.
         sharedBuilder.put(4L, ByteUtil.toSet(new CameraUseCase[]{preview, CameraUseCase.IMAGE_CAPTURE, videoCapture}));
         sharedBuilder.put(3L, ByteUtil.toSet(new CameraUseCase[]{preview, videoCapture}));
      }

      sharedUseCasesByMode = sharedBuilder.build();
   }

   // returns null when the config already holds the given value
   public static StreamUseCaseOptions buildStreamUseCaseOptions(StateStore config, Long streamUseCase) {
      ConfigOption key = streamUseCaseKey;
      StreamUseCaseOptions options;
      // areEqual compares the stored value with the argument and tolerates null. For example, a
      // config already holding 3 and a request for 3 give null. A missing key or a different value
      // produces a mutable copy of the config with the key set.
      if (config.contains(key) && Intrinsics.areEqual(config.getState(key), streamUseCase)) {
         options = null;
      } else {
         MutableCameraConfig mutableConfig = MutableCameraConfig.from(config);
         mutableConfig.set(key, streamUseCase);
         options = new StreamUseCaseOptions(mutableConfig);
      }

      return options;
   }

   /**
    * For stream sharing, the stream use case must be in the shared table, and the list must be the
    * same size as the allowed set with every entry in it. A success then returns true without
    * consulting the general table. Any other use case only needs to be in the general set for that
    * value, and the list is ignored.
    */
   public static boolean isUseCaseCombinationSupported(CameraUseCase useCase, long streamUseCase, List useCases) {
      boolean supported = true;
      boolean result;
      if (Build.VERSION.SDK_INT >= 33) {
         check: {
            if (useCase == CameraUseCase.STREAM_SHARING) {
               ImmutableMapBuilder sharedMap = sharedUseCasesByMode;
               if (!sharedMap.containsKey(streamUseCase)) {
                  return false;
               }

               Object sharedAllowed = sharedMap.get(streamUseCase);
               sharedAllowed.getClass();
               Set sharedSet = (Set)sharedAllowed;
               // Equal size plus membership is all that is checked. For value 3, [PREVIEW,
               // VIDEO_CAPTURE] passes, and so does [PREVIEW, PREVIEW].
               if (useCases.size() != sharedSet.size()) {
                  return false;
               }

               Iterator iterator = useCases.iterator();

               while(true) {
                  if (!iterator.hasNext()) {
                     // Leaving the labeled block jumps to the final assignment of true, skipping
                     // the general table lookup.
                     break check;
                  }

                  if (!sharedSet.contains((CameraUseCase)iterator.next())) {
                     result = false;
                     return result;
                  }
               }
            }

            ImmutableMapBuilder map = useCasesByMode;
            if (!map.containsKey(streamUseCase)) {
               return false;
            }

            Object allowed = map.get(streamUseCase);
            allowed.getClass();
            // For example, IMAGE_CAPTURE with value 2 gives true, while PREVIEW with value 2 gives
            // false.
            result = ((Set)allowed).contains(useCase);
            if (!result) {
               return false;
            }
         }

         result = supported;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Returns true only when the flag option is false or absent, the config holds a camera mode
    * equal to 2, and the use case is IMAGE_CAPTURE. Every other combination returns false.
    */
   public static boolean isImageCaptureLegacy(StateStore config, CameraUseCase useCase) {
      Object flag = config.getOrDefault(UseCaseConfigKeys.FLAG_OPTION, false);
      flag.getClass();
      boolean flagSet = (Boolean)flag;
      boolean result;
      if (!flagSet && config.contains(CameraModeOption.CAMERA_MODE)) {
         Object mode = config.getState(CameraModeOption.CAMERA_MODE);
         mode.getClass();
         int cameraMode = ((Number)mode).intValue();
         switch (useCase) {
            case IMAGE_CAPTURE:
               if (cameraMode == 2) {
                  result = true;
               } else {
                  result = false;
               }
               break;
            default:
               result = false;
         }
      } else {
         result = false;
      }

      return result;
   }
}
