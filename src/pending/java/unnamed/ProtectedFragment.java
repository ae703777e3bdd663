/*
 * Value object pairing a token string with a source string; equality, hashing and the text form
 * all use both fields.
 */
package unnamed;

public final class ProtectedFragment {
    public final String token;
    public final String source;

    public ProtectedFragment(String tokenStr, String sourceStr) {
        this.token = tokenStr;
        this.source = sourceStr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProtectedFragment) {
                ProtectedFragment other = (ProtectedFragment) obj;
                // Fields are compared with equals, so a null token or source on this side throws
                // NullPointerException.
                if (!this.token.equals(other.token) || !this.source.equals(other.source)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the token's hash times 31 plus the source's hash, so token "a" (97) and
        // source "b" (98) give 3105.
        return this.source.hashCode() + (this.token.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ProtectedFragment(token=" + this.token + ", source=" + this.source + ")";
    }
}
