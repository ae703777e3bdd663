/*
 * A Function1 whose caseId picks between two jobs on a shared JSONObject. Case 0 turns the JSON
 * into the body of a POST to /purchase/createOrder and returns that request as an Observable. Any
 * other id treats the argument as a relative path, checks it, and reads its entry from the JSON as
 * a ModelFile. Any throwable, including org.json's checked JSONException, leaves invoke unwrapped
 * through rethrow$.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class PurchaseFunction implements Function1 {
    public final int caseId;
    public final JSONObject json;

    public PurchaseFunction(final int caseId, final JSONObject json) {
        this.caseId = caseId;
        this.json = json;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            switch (this.caseId) {
                case 0: {
                    // Without an auto-login value, the licensing info is added to the JSON; with
                    // one, the profile's uuid is put under uuid. Either way the JSON is changed in
                    // place before it is serialized.
                    final String autoLogin = AppPrefs.getAutoLogin();
                    if (autoLogin.length() == 0) {
                        VipPurchaseManager.appendLicensingInfo(this.json);
                    }
                    else {
                        this.json.put("uuid", ProfileManager.getInstance().getUuid());
                    }
                    final String string = this.json.toString();
                    // Arrays.copyOf pads the headers with nulls up to 10 entries, or cuts them off
                    // at 10.
                    final String[] copy = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    final HttpMethod post = HttpMethod.POST;
                    // DeferredSingle kind 6 is Observable.create (as HeartbeatRequest, NAMES).
                    return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, post, "/purchase/createOrder", string, copy, BaseResponse.class));
                }
                default: {
                    final String path = (String)o;
                    ModelFile result = null;
                    // The path must be non-empty and hold no backslash or colon, so C:x fails
                    // here. Each split part must then be non-empty and neither . nor ..
                    if (path.length() > 0 && path.indexOf('\\') < 0 && path.indexOf(':') < 0) {
                        final Iterable parts = (Iterable)ValueExtractor1.split(path, new char[0], 0, 6);
                        // An empty Collection skips the loop and goes straight to the JSON lookup.
                        if (!(parts instanceof Collection) || !((Collection)parts).isEmpty()) {
                            for (final String part : (Iterable<String>)parts) {
                                if (part.length() != 0 && !part.equals(".") && !part.equals("..")) {
                                    continue;
                                }
                                // After throwIllegalArgument, result is still null, so invoke
                                // yields null if that call returns.
                                CaseDispatcher.throwIllegalArgument("Failed requirement.");
                                return result;
                            }
                        }
                        // getJSONObject, getLong and getString throw JSONException when the path
                        // or a key is missing.
                        final JSONObject entry = this.json.getJSONObject(path);
                        final long sizeBytes = entry.getLong("sizeBytes");
                        final String sha256 = entry.getString("sha256");
                        // A ModelFile is returned only for a positive size whose sha256 matches
                        // the pattern. Anything else reaches the same failed requirement.
                        if (sizeBytes > 0L) {
                            final Pattern pattern = Pattern.compile("");
                            if (pattern.matcher(sha256).matches()) {
                                return new ModelFile(sizeBytes, path, sha256);
                            }
                        }
                        CaseDispatcher.throwIllegalArgument("Failed requirement.");
                    }
                    else {
                        CaseDispatcher.throwIllegalArgument("Failed requirement.");
                    }
                    return result;
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The erased cast lets any throwable escape unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
