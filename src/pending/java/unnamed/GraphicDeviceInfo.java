package unnamed;

/**
 * Immutable record of GL and EGL version and extension strings. It defines field-by-field
 * equality, a hash mixed with the constant 1000003, and a braced printed form. All four strings
 * must be non-null for equals and hashCode to work.
 */
public final class GraphicDeviceInfo {
    public final String glExtensions;
    public final String eglExtensions;
    public final String glVersion;
    public final String eglVersion;

    public GraphicDeviceInfo(String glVersion, String eglVersion, String glExtensions, String eglExtensions) {
        this.glVersion = glVersion;
        this.eglVersion = eglVersion;
        this.glExtensions = glExtensions;
        this.eglExtensions = eglExtensions;
    }

    public final boolean equals(Object obj) {
        boolean z;
        if (obj == this) {
            z = true;
        } else if (!(obj instanceof GraphicDeviceInfo)) {
            z = false;
        } else {
            GraphicDeviceInfo graphicDeviceInfo = (GraphicDeviceInfo) obj;
            // Each comparison calls equals on this instance's string. A null field here throws,
            // while a null field on the other instance just yields false.
            z = this.glVersion.equals(graphicDeviceInfo.glVersion) && this.eglVersion.equals(graphicDeviceInfo.eglVersion) && this.glExtensions.equals(graphicDeviceInfo.glExtensions) && this.eglExtensions.equals(graphicDeviceInfo.eglExtensions);
        }
        return z;
    }

    public final int hashCode() {
        // The hash starts from the first string XOR 1000003. Then, for each later string, the
        // running value is multiplied by 1000003 and XOR-ed with that string's hash, so the field
        // order affects the result.
        return ((((((this.glVersion.hashCode() ^ 1000003) * 1000003) ^ this.eglVersion.hashCode()) * 1000003) ^ this.glExtensions.hashCode()) * 1000003) ^ this.eglExtensions.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GraphicDeviceInfo{glVersion=");
        sb.append(this.glVersion);
        sb.append(", eglVersion=");
        sb.append(this.eglVersion);
        sb.append(", glExtensions=");
        sb.append(this.glExtensions);
        sb.append(", eglExtensions=");
        // The last field and the closing brace are handed to StringUtils3.appendWithSuffix, and
        // that call produces the returned string.
        return StringUtils3.appendWithSuffix(this.eglExtensions, "}", sb);
    }
}
