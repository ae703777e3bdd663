/*
 * Base media track source that carries only a name: its format and data are always null, setSink
 * does nothing unless a subclass overrides it, and toString returns the name.
 */
package unnamed;

public abstract class NamedSource implements MediaTrackSource {
    public final String name;

    public NamedSource(String name) {
        this.name = name;
    }

    @Override
    public final androidx.media3.common.b getFormat() {
        return null;
    }

    @Override
    public void setSink(MediaListener sink) {
    }

    @Override
    public final byte[] getData() {
        return null;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
