/*
 * Builds a TokenResult from a raw token string and its parsed claims.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class TokenResultFactory {
    public static final Logger2 LOGGER = new Logger2("GetTokenResultFactory");

    public static TokenResult fromToken(String token) {
        Object claims;
        try {
            claims = TokenClaimsParser.parse(token);
        } catch (WrappedRuntimeException e) {
            Object[] args = new Object[0];
            LOGGER.error(e, "Error parsing token claims", args);
            claims = new HashMap();
        }

        TokenResult result = new TokenResult();
        result.token = token;
        result.claims = (Map)claims;
        return result;
    }
}
