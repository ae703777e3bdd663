/*
 * Extends the base ad request with a size, a list, video controls and a flag. The first nine
 * constructor arguments go unchanged to AdRequestBase. The NativeAdContract methods only return
 * the fields stored here, with no copying or computation.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BannerRequest extends AdRequestBase implements NativeAdContract {
   public final AdSizeSpec adSize;
   public final List extras;
   public final VideoControls mediaOptions;
   public final boolean fluid;

   public BannerRequest(String firstString, Set firstSet, String secondString, Map map, Bundle bundle, Set secondSet, Set thirdSet, LinkedHashMap linkedMap, String thirdString, AdSizeSpec adSize, List extras, VideoControls mediaOptions, boolean fluid) {
      super(firstString, firstSet, secondString, map, bundle, secondSet, thirdSet, linkedMap, thirdString);
      this.adSize = adSize;
      this.extras = extras;
      this.mediaOptions = mediaOptions;
      this.fluid = fluid;
   }

   @Override
   public final VideoControls getVideoController() {
      return this.mediaOptions;
   }

   @Override
   public final boolean hasVideoContent() {
      // Reports the fluid flag given at construction as the video-content answer.
      return this.fluid;
   }

   @Override
   public final AdSizeSpec getAdSize() {
      return this.adSize;
   }

   @Override
   public final List getImages() {
      // Returns the exact list passed as extras, so changes to that list show here.
      return this.extras;
   }
}
