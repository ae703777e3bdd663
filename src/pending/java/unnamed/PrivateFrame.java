/*
 * Frame named "PRIV" that carries an owner string and a raw byte payload. Equality and hashing use
 * the owner and the array contents, not the array reference. toString prints only the name and
 * owner.
 */
package unnamed;

import java.util.Arrays;

public final class PrivateFrame extends NamedSource {
    public final byte[] data;
    public final String owner;

    public PrivateFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || PrivateFrame.class != other.getClass()) {
            return false;
        }
        PrivateFrame privateFrame = (PrivateFrame) other;
        // Arrays.equals compares element by element, so copies with the same bytes are equal.
        return this.owner.equals(privateFrame.owner) && Arrays.equals(this.data, privateFrame.data);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode keeps the hash consistent with the content-based equals.
        return Arrays.hashCode(this.data) + StringUtils3.hashCombine(527, 31, this.owner);
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.name + ": owner=" + this.owner;
    }
}
