/*
 * Value key built from a name, a url and a set of privacy options. It compares and hashes on all
 * three fields.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public final class ProfileKey {
    public final String name;
    public final String url;
    public final Set privacyOptions;

    public ProfileKey(String name, String url, Set privacyOptions) {
        this.name = name;
        this.url = url;
        this.privacyOptions = privacyOptions;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProfileKey)) return false;

        ProfileKey that = (ProfileKey) o;
        // Objects.equals treats two nulls as equal. The sets compare by contents, so insertion
        // order does not matter.
        return Objects.equals(name, that.name) &&
                Objects.equals(url, that.url) &&
                Objects.equals(privacyOptions, that.privacyOptions);
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal keys hash alike.
        return Objects.hash(name, url, privacyOptions);
    }
}
