/*
 * Carries a media format as a typed payload whose type is always the constant 1718776947.
 */
package unnamed;

public final class MediaFormatHolder implements TypedPayload {
    public final androidx.media3.common.b format;

    public MediaFormatHolder(androidx.media3.common.b format) {
        this.format = format;
    }

    @Override
    public final int getType() {
        return 1718776947;
    }
}
