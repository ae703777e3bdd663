/*
 * Wraps one value so equality and hash codes defer to it; loading the class first initializes a
 * Bootstrap registry and runs AudioMath.setup(0).
 */
package unnamed;

public final class KeyHolder {
    public final Value key;

    static {
        new Bootstrap().registry.initialize();
        AudioMath.setup(0);
    }

    public KeyHolder(Value value) {
        this.key = value;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof KeyHolder)) {
            return false;
        }
        KeyHolder other = (KeyHolder) object;
        return this.key.equals(other.key);
    }

    public final int hashCode() {
        return this.key.hashCode();
    }
}
