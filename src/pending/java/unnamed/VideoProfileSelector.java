/*
 * Builds and caches one media profile per quality id for a ProfileSource. The matching
 * VideoQuality's sizes are tried in order. A size must appear in the lazily computed
 * supported-size list and pass the video/avc encoder's size check, and the first that does becomes
 * the profile's single video spec. hasProfile and getProfile both go through profileFor and share
 * its cache.
 */
package unnamed;

import android.util.Size;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class VideoProfileSelector implements ProfileSource {
    public final VideoConfig config;
    /**
     * Holds VideoQuality entries, which profileFor scans in order for the first with a matching
     * qualityId.
     */
    public final List supportedSizes;
    public final EncoderFactory encoderFactory;
    /**
     * Computed once, on the first getValue. profileFor checks candidate sizes against the list it
     * yields.
     */
    public final SyncLazy supportedSizesLazy;
    /**
     * Keyed by quality id. null is stored too, so an id with no usable size is resolved once and
     * then answered from the cache.
     */
    public final LinkedHashMap profileCache;

    public VideoProfileSelector(VideoConfig config, List supportedQualities, EncoderFactory encoderFactory) {

        this.config = config;
        this.supportedSizes = supportedQualities;
        this.encoderFactory = encoderFactory;
        final ProcessorInit init = new ProcessorInit(this, 18);
        this.supportedSizesLazy = new SyncLazy(init);
        this.profileCache = new LinkedHashMap<>();
    }

    @Override
    public final boolean hasProfile(int i) {
        // Also fills the cache, so a later getProfile for the same id does no new work.
        return profileFor(i) != null;
    }

    @Override
    public final VideoProfile getProfile(int i) {
        return profileFor(i);
    }

    public final VideoProfile profileFor(int i) {
        Object obj;
        Integer num = Integer.valueOf(i);
        MediaProfiles profile = null;
        if (this.profileCache.containsKey(num)) {
            return (VideoProfile) this.profileCache.get(num);
        }
        Iterator it = this.supportedSizes.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((VideoQuality) obj).qualityId == i) {
                break;
            }
        }
        VideoQuality videoQuality = obj instanceof VideoQuality ? (VideoQuality) obj : null;
        VideoSpec videoSpec = null;
        if (videoQuality != null) {
            // Sizes are tried in the quality's own order, and the loop stops at the first one that
            // yields a spec.
            for (Size size2 : (List<Size>) videoQuality.sizes) {
                if (((List) this.supportedSizesLazy.getValue()).contains(size2)) {
                    VideoSpec buildVideoSpec;
                    int width = size2.getWidth();
                    int height = size2.getHeight();
                    int bitrate;
                    // The bitrate is fixed per quality: 40, 10, 4 and 2 million for UHD, FHD, HD
                    // and SD. Any other quality returns null before caching, so it is checked
                    // again on every call.
                    if (videoQuality.equals(VideoQuality.UHD)) {
                        bitrate = 40000000;
                    } else if (videoQuality.equals(VideoQuality.FHD)) {
                        bitrate = 10000000;
                    } else if (videoQuality.equals(VideoQuality.HD)) {
                        bitrate = 4000000;
                    } else if (videoQuality.equals(VideoQuality.SD)) {
                        bitrate = 2000000;
                    } else {
                        ErrorUtils.unexpectedValue(videoQuality, "Undefined bitrate for quality: ");
                        return null;
                    }
                    buildVideoSpec = buildVideoSpec(this, width, height, bitrate);
                    VideoCapabilities capabilities = EncoderFactory.getCapabilities("video/avc");
                    // A size the encoder cannot take yields no spec, and the next size is tried.
                    if (capabilities == null || !capabilities.isSizeSupported(width, height)) {
                        buildVideoSpec = null;
                    } else {
                        // The bitrate is clamped into the encoder's supported range, and the spec
                        // is rebuilt if the value changed. For example, HD's 4,000,000 against a
                        // range ending at 3,000,000 becomes 3,000,000.
                        Integer valueOf = (Integer) capabilities.getBitrateRange().clamp(bitrate);
                        if (valueOf == null || valueOf.intValue() != bitrate) {
                            buildVideoSpec = buildVideoSpec(this, width, height, valueOf);
                        }
                    }
                    if (buildVideoSpec != null) {
                        videoSpec = buildVideoSpec;
                        break;
                    }
                }
            }
        }
        if (videoSpec != null) {
            profile = MediaProfiles.create(60, 2,
                    ListUtils.listOf(new AudioSpec(3, 96000, 44100, 1, 2, "audio/mp4a-latm")),
                    ListUtils.listOf(videoSpec));
        }
        this.profileCache.put(num, profile);
        return profile;
    }

    public static VideoSpec buildVideoSpec(VideoProfileSelector videoProfileSelector, int width, int height, int bitrate) {
        // Every spec uses video/avc; only width, height and bitrate vary between calls.
        return new VideoSpec(2, "video/avc", bitrate, 30, width, height, -1, 8, 0, 0);
    }
}
