/*
 * Adjusts each track format before the sample queue sees it: it picks the DRM data to use, swaps
 * in an override when one is registered, and removes the HLS transport stream timestamp private
 * frame from the metadata. A new Format is built only when either value changed, and the result
 * always goes through the superclass adjustment.
 */
package unnamed;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;

import java.util.Map;

public final class DrmMetadataFilter extends SampleQueue2 {
    public final Map drmInitDataOverrides;
    /**
     * When set, takes precedence over the format's own DRM data.
     */
    public DrmInitData drmInitData;

    public DrmMetadataFilter(PixelConverter mediaPeriod, MultiRoleHelper2 imageWriter, DrmEventDispatcher mediaSourceEventListener, Map<String, DrmInitData> overrides) {
        super(mediaPeriod, imageWriter, mediaSourceEventListener);
        this.drmInitDataOverrides = overrides;
    }

    @Override // unnamed.SampleQueue2
    public final Format adjustFormat(Format format) {
        DrmInitData dataToKeep = this.drmInitData != null ? this.drmInitData : format.t;
        if (dataToKeep != null) {
            // The override is looked up from the chosen DRM data; when none is found, the chosen
            // data is kept.
            DrmInitData override = (DrmInitData) this.drmInitDataOverrides.get(dataToKeep.c);
            if (override != null) {
                dataToKeep = override;
            }
        }
        Metadata2 metadata = format.m;
        if (metadata != null) {
            // Drop the HLS transport stream timestamp entry, if present
            MediaTrackSource[] metadataEntries = metadata.entries;
            int count = metadataEntries.length;
            int tsIndex = -1;
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                } else if (metadataEntries[i] instanceof PrivateFrame && "com.apple.streaming.transportStreamTimestamp".equals(((PrivateFrame) metadataEntries[i]).owner)) {
                    tsIndex = i;
                    break;
                } else {
                    i++;
                }
            }
            if (tsIndex != -1) {
                // A lone timestamp entry leaves no metadata, so null is used instead of an empty
                // entry array.
                if (count == 1) {
                    metadata = null;
                } else {
                    MediaTrackSource[] metadataWithoutTs = new MediaTrackSource[count - 1];
                    for (int i2 = 0; i2 < count; i2++) {
                        if (i2 != tsIndex) {
                            // Entries after the removed one shift down by one: with 4 entries and
                            // tsIndex 1, entries 0, 2 and 3 land at 0, 1 and 2.
                            metadataWithoutTs[i2 < tsIndex ? i2 : i2 - 1] = metadataEntries[i2];
                        }
                    }
                    metadata = new Metadata2(metadataWithoutTs);
                }
            }
        }
        // Reference comparison: if neither value changed, the original format is passed on without
        // a rebuild.
        if (!(dataToKeep == format.t && metadata == format.m)) {
            FormatBuilder builder = format.a();
            builder.drmInitData = dataToKeep;
            builder.metadata = metadata;
            format = new Format(builder);
        }
        return super.adjustFormat(format);
    }
}
