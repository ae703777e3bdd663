/*
 * Creates a ChannelMaskSet from an adaptation set index, a track group and a track group info
 * array.
 */
package unnamed;

public interface ExtractorFactory {

    ChannelMaskSet create(int adaptationSetIndex, TrackGroup trackGroup,
        int[] trackGroupInfos);

}
