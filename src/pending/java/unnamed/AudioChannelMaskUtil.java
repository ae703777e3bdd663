/*
 * Gathers the channel masks a device lists in its audio profiles, skipping profiles whose
 * encapsulation type is 1 or whose format AudioMath rejects. The masks are collected in descending
 * order of set bits and copied into a ChannelMaskSet.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioProfile;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;

public abstract class AudioChannelMaskUtil {
    public static final SingleChannelMaskSet DEFAULT_CHANNEL_MASKS = ChannelMaskSet.of(12);

    public static ChannelMaskSet supportedChannelMasks(AudioDeviceInfo audioDeviceInfo) {
        List<AudioProfile> audioProfiles = audioDeviceInfo.getAudioProfiles();
        // Masks with more channels come first
        TreeSet<Integer> treeSet = new TreeSet<>(Comparator.comparing(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer mask) {
                return Integer.bitCount(mask);
            }
        }).reversed());
        for (AudioProfile audioProfile : audioProfiles) {
            if (audioProfile.getEncapsulationType() != 1 && AudioMath.isSupportedFormat(audioProfile.getFormat())) {
                for (int i : audioProfile.getChannelMasks()) {
                    // The comparator sees only bit counts, so a mask with the same count as one
                    // already held is dropped: adding 3 and then 12 (both have two bits set) keeps
                    // only 3.
                    treeSet.add(i);
                }
            }
        }
        return ChannelMaskSet.copyOf(treeSet);
    }
}
