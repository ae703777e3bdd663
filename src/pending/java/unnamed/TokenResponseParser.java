/*
 * Parses a JSON token response, storing the normalized id token and refresh token plus the expiry,
 * and returns itself.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenResponseParser implements TokenResponseParser2 {
    public String idToken;
    public String refreshToken;
    public long expiresIn = 0;

    @Override
    public final TokenResponseParser2 parseResponse(String str) throws DataException2 {
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.idToken = TextSanitizer.normalize(jSONObject.optString("idToken", null));
            TextSanitizer.normalize(jSONObject.optString("displayName", null));
            TextSanitizer.normalize(jSONObject.optString("email", null));
            this.refreshToken = TextSanitizer.normalize(jSONObject.optString("refreshToken", null));
            // A missing expiresIn yields 0, the same as the field's initial value.
            this.expiresIn = jSONObject.optLong("expiresIn", 0L);
            return this;
        } catch (JSONException | NullPointerException e) {
            // A JSONException or NullPointerException while parsing is rethrown through
            // ErrorFactory.parseFailure with the raw input attached.
            throw ErrorFactory.parseFailure(e, "", str);
        }
    }
}
