/*
 * Builds a fixed list of two surface groups for image requests, each pairing a PRIV surface at the
 * primary size with a still-capture surface at the secondary size, all using the default stream
 * use case. The two lazy fields are computed on first access and are not read by
 * createImageRequests.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ImageRequestFactory {

    public static final Lazy primaryOptions = LazyKt.lazy(new BufferSupplier(29));
    public static final Lazy secondaryOptions = LazyKt.lazy(new ConfigProvider(0));

    /**
     * Returns a new list on each call, always with exactly two groups in this order: PRIV plus
     * JPEG, then PRIV plus JPEG_R.
     */
    public static ArrayList createImageRequests(ResolutionLevel primarySize, ResolutionLevel secondarySize) {
        ArrayList requests = new ArrayList();

        SurfaceGroup group1 = new SurfaceGroup();
        group1.addConfig(PlatformHelper.buildCapability(SurfaceFormat.PRIV, primarySize, StreamDefaults.DEFAULT_STREAM_USE_CASE));
        group1.addConfig(PlatformHelper.buildCapability(SurfaceFormat.JPEG, secondarySize, StreamDefaults.DEFAULT_STREAM_USE_CASE));
        requests.add(group1);

        // The second group differs from the first only in its capture format, JPEG_R instead of
        // JPEG.
        SurfaceGroup group2 = new SurfaceGroup();
        group2.addConfig(PlatformHelper.buildCapability(SurfaceFormat.PRIV, primarySize, StreamDefaults.DEFAULT_STREAM_USE_CASE));
        group2.addConfig(PlatformHelper.buildCapability(SurfaceFormat.JPEG_R, secondarySize, StreamDefaults.DEFAULT_STREAM_USE_CASE));
        requests.add(group2);

        return requests;
    }
}
