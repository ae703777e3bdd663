/*
 * Immutable value of five longs: start position and size for a photo and for a video, plus a photo
 * presentation timestamp in microseconds. It fills the track-source contract with a no-op setSink
 * and null format and data, so it carries these numbers only. equals, hashCode and toString all
 * cover the same five fields.
 */
package unnamed;

public final class MotionPhotoMetadata implements MediaTrackSource {
    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    public MotionPhotoMetadata(final long photoStartPosition, final long photoSize, final long photoPresentationTimestampUs, final long videoStartPosition, final long videoSize) {
        super();
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }


    @Override
    public final void setSink(final ServiceLocator serviceLocator) {
    }

    @Override
    public final androidx.media3.common.b getFormat() {
        return null;
    }

    @Override
    public final byte[] getData() {
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        // Exact class comparison rather than instanceof; because the class is final, this only
        // rejects null and other types.
        if(other != null && MotionPhotoMetadata.class == other.getClass()) {
            MotionPhotoMetadata otherMetadata = (MotionPhotoMetadata)other;
            // All five fields must match; a difference in any one makes the instances unequal.
            if(this.photoStartPosition == otherMetadata.photoStartPosition && this.photoSize == otherMetadata.photoSize && this.photoPresentationTimestampUs == otherMetadata.photoPresentationTimestampUs && this.videoStartPosition == otherMetadata.videoStartPosition && this.videoSize == otherMetadata.videoSize) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines each field's zid.b value with multiplier 31 from the 0x20F seed, which is 17
        // times 31, so the same values in a different field order give a different hash.
        return ((((((zid.b(this.photoStartPosition) + 0x20F) * 0x1F + zid.b(this.photoSize)) * 0x1F + zid.b(this.photoPresentationTimestampUs)) * 0x1F + zid.b(this.videoStartPosition)) * 0x1F + zid.b(this.videoSize)));
    }

    @Override
    public final String toString() {
        return "Motion photo metadata: photoStartPosition=" + this.photoStartPosition + ", photoSize=" + this.photoSize + ", photoPresentationTimestampUs=" + this.photoPresentationTimestampUs + ", videoStartPosition=" + this.videoStartPosition + ", videoSize=" + this.videoSize;
    }
}
