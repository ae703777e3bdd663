/*
 * Mutable record of an enabled flag plus a path, a title and a MIME type.
 */
package unnamed;

public final class ConfigEntry {
    public boolean enabled;
    public String path;
    public String title;
    public String mimeType;
}
