/*
 * Equality key built from a media format, renderer and period indices, a DRM session holder
 * derived from a DrmConfig, and a MIME type; two keys match only when all five agree.
 */
package unnamed;

public final class FormatKey {
    public final androidx.media3.common.b format;
    public final DrmSessionHolder drmSession;
    public final int periodIndex;
    public final int rendererIndex;
    public final String mimeType;

    /**
     * The second argument is the renderer index and the third the period index, unlike the field
     * order.
     */
    public FormatKey(androidx.media3.common.b format, int rendererIndex, int i7, DrmConfig drmConfig, String str) {
        this.rendererIndex = rendererIndex;
        this.periodIndex = i7;
        this.format = format;
        this.drmSession = DrmSessionHolder.from(drmConfig);
        this.mimeType = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FormatKey.class != obj.getClass()) {
            return false;
        }
        FormatKey formatKey = (FormatKey) obj;
        // The DRM holders are compared through CollectionHelper.contentEquals rather than their
        // own equals.
        return this.rendererIndex == formatKey.rendererIndex && this.periodIndex == formatKey.periodIndex && this.format.equals(formatKey.format) && CollectionHelper.contentEquals(formatKey.drmSession, this.drmSession) && this.mimeType.equals(formatKey.mimeType);
    }

    @Override
    public final int hashCode() {
        // Seeded with 217 (7 * 31) and folded by 31 over renderer index, period index, format, DRM
        // holder and MIME type; e.g. renderer 0 and period 1 give (217*31+1)*31 = 208568 before
        // the format's hash.
        int iHashCode = (this.format.hashCode() + (((this.rendererIndex + 217) * 31) + this.periodIndex) * 31) * 31;
        return this.mimeType.hashCode() + ((this.drmSession.hashCode() + iHashCode) * 31);
    }
}
