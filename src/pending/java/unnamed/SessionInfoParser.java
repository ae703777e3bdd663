/*
 * Reads sessionInfo from a JSON string and returns itself; parse failures are rethrown through
 * hcg.c with the input.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionInfoParser implements TokenResponseParser2 {
    public String sessionInfo;

    @Override
    public final TokenResponseParser2 zza(String string) throws DataException2 {
        try {
            // optString with a null fallback hands TextSanitizer.a null when the key is absent.
            this.sessionInfo = TextSanitizer.a(new JSONObject(string).optString("sessionInfo", null));
            return this;
        } catch (JSONException | NullPointerException throwable) {
            throw hcg.c(throwable, "", string);
        }
    }
}
