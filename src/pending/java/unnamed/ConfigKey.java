/*
 * A key identified by an int id, with equality and hashing based on that id.
 */
package unnamed;

import java.util.Arrays;

public final class ConfigKey {
    public final int id;

    public ConfigKey(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ConfigKey) {
            ConfigKey c = (ConfigKey) other;
            // Only the id decides equality, because both ValueEquality checks compare null with
            // null.
            return this.id == c.id && ValueEquality.equal(null, null) && ValueEquality.equal(null, null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the id together with the fixed values false, null and null, so equal ids give
        // equal hashes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.id), false, null, null});
    }
}
