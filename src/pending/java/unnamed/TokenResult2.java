/*
 * Immutable value holding a token string, its expiration timestamp and a response code; it is
 * compared, hashed and printed by all three fields.
 */
package unnamed;

public final class TokenResult2 {
    public final String token;
    public final long expirationTimestamp;
    public final TokenResponseCode responseCode;

    public TokenResult2(String token, long expirationTimestamp, TokenResponseCode responseCode) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.responseCode = responseCode;
    }

    /**
     * Returns a ValueBuilder whose timestamp starts at 0L.
     */
    public static ValueBuilder builder() {
        ValueBuilder builder = new ValueBuilder(8, false);
        builder.timestamp = 0L;
        return builder;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult2) {
            TokenResult2 tokenResult = (TokenResult2) obj;
            String otherToken = tokenResult.token;
            String token = this.token;
            // Tokens and response codes are compared null-safely, so two nulls are equal, and
            // timestamps must match exactly; hashCode uses the same three fields, so equal values
            // always hash alike.
            if ((token == null ? otherToken == null : token.equals(otherToken)) && this.expirationTimestamp == tokenResult.expirationTimestamp) {
                TokenResponseCode otherCode = tokenResult.responseCode;
                TokenResponseCode code = this.responseCode;
                if (code == null ? otherCode == null : code.equals(otherCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String token = this.token;
        // The long timestamp folds its high and low 32 bits together with XOR before the int cast.
        // Example: 4294967298 (2^32 + 2) gives 1 ^ 4294967298 = 4294967299, whose low 32 bits are
        // 3.
        int hashCode = (((token == null ? 0 : token.hashCode()) ^ 1000003) * 1000003) ^ ((int) ((this.expirationTimestamp >>> 32) ^ this.expirationTimestamp));
        TokenResponseCode code = this.responseCode;
        return (hashCode * 1000003) ^ (code != null ? code.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.expirationTimestamp + ", responseCode=" + this.responseCode + "}";
    }
}
