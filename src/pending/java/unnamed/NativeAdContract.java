/*
 * Ad contract that reports video presence, video controls, images and ad size.
 */
package unnamed;

import java.util.List;

public interface NativeAdContract {

    boolean hasVideoContent();

    VideoControls getVideoController();

    List getImages();

    AdDimensions getAdSize();
}
