/*
 * Holds a named video encoding with its MIME type, frame size and bit rate, and bases equality and
 * hash on all four fields.
 */
package unnamed;

import android.util.Size;

import java.util.Objects;

public final class VideoEncoding {
    public final int bitRate;
    public final String mime;
    public final String name;
    public final Size size;

    public VideoEncoding(String name, String mime, Size size, int bitRate) {
        // mime must be non-null. name and size are not checked here, but equals and hashCode call
        // methods on them.
        Objects.requireNonNull(mime);
        this.name = name;
        this.mime = mime;
        this.size = size;
        this.bitRate = bitRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // mime is compared through ValueUtils.areEqual, the other objects with their own
            // equals, and bitRate with ==.
            return (obj instanceof VideoEncoding) && this.name.equals(((VideoEncoding) obj).name) && ValueUtils.areEqual(this.mime, ((VideoEncoding) obj).mime) && this.size.equals(((VideoEncoding) obj).size) && this.bitRate == ((VideoEncoding) obj).bitRate;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int nameMimeHash = StringHelpers.combineHash(this.name.hashCode() * 31, 31, this.mime);
        return (this.size.hashCode() + nameMimeHash) * 31 + this.bitRate;
    }

    @Override
    public final String toString() {
        // The text starts with "JTVideoEncoding(" rather than with the class name.
        StringBuilder builder = StringHelpers.builder("JTVideoEncoding(name=", this.name, ", mime=", this.mime, ", size=");
        builder.append(this.size);
        builder.append(", bitRate=");
        builder.append(this.bitRate);
        builder.append(")");
        return builder.toString();
    }
}
