/*
 * Applies one step of a Single-based flow for owner.params.uid, chosen by kind. Kind 0 checks a
 * boolean result. Kind 1 reacts to an error by building a new chain that plugs in kind 2 and kind
 * 3 instances of this class. Kind 2 requests a fixed list of property names. Any other kind maps
 * an error either to the same error or to a placeholder info object.
 */
package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import io.reactivex.internal.functions.Functions;

public final class AuthFlowFunction implements RxFunction {

    public final int kind;
    public final SendListener owner;

    public AuthFlowFunction(SendListener sendListener, int i) {
        this.kind = i;
        this.owner = sendListener;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.kind) {
            case 0: {
                // A false result throws the wrapped ApiException, which fails the stream; true
                // continues with the uid mapped and then composed through the next steps.
                if (!(Boolean) o) {
                    throw ExceptionUtils.wrapRuntime(new ApiException());
                }
                final RxSingle single = RxSingle.just(this.owner.params.uid).map(new CallLogSyncFunction(25));
                final LinkedHashMap registry = DisposableRegistry.registry;
                return single.compose(new GroupSyncTask(8));
            }
            case 1: {
                final Throwable t = (Throwable) o;
                // The incoming throwable is not used: the chain starts over from TRUE with the
                // default timeout, fetches the properties through the kind 2 step, and maps the
                // result twice.
                final SingleFunctionOperator mapped = RxSingle.just(Boolean.TRUE).compose(DisposableRegistry.createDefaultTimeout()).flatMap(new AuthFlowFunction(this.owner, 2)).map(new CallLogSyncFunction(26)).map(new CallLogSyncFunction(27));
                // A kind 3 instance runs the default branch below on a Throwable.
                final AuthFlowFunction fallback = new AuthFlowFunction(this.owner, 3);
                final RxSingle single = new SingleFunctionOperator(mapped, fallback, 1).flatMap(new CallLogSyncFunction(21));
                final AuthFlowCallback callback = new AuthFlowCallback(1);
                return new SingleLifecycleOperator(single, callback, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
            case 2: {
                final Boolean value = (Boolean) o;
                // The Boolean input is ignored; the property names go out as one JSON array
                // string, in this order, together with the uid.
                final JSONArray jsonArray = new JSONArray();
                jsonArray.put((Object) "Basic.NickName");
                jsonArray.put((Object) "Basic.Birthday");
                jsonArray.put((Object) "Basic.Gender");
                jsonArray.put((Object) "hdAvatarUrl");
                jsonArray.put((Object) "Public.Version");
                jsonArray.put((Object) "loginCountry");
                jsonArray.put((Object) "cyvabexId");
                jsonArray.put((Object) "suspect");
                jsonArray.put((Object) "SysSetting.BanEndTime");
                jsonArray.put((Object) "app");
                jsonArray.put((Object) "AccountType");
                jsonArray.put((Object) "phone");
                jsonArray.put((Object) "parentPhone");
                jsonArray.put((Object) "familyDue");
                jsonArray.put((Object) "platinumFamilyOwnerDue");
                jsonArray.put((Object) "platinumFamilyMemberDue");
                jsonArray.put((Object) "premiumDue");
                jsonArray.put((Object) "kidsVipDue");
                jsonArray.put((Object) "educationDue");
                jsonArray.put((Object) "plusDue");
                jsonArray.put((Object) "SessionsStatus");
                jsonArray.put((Object) "requireOrgInvite");
                return DrawableUtils3.getProperties(this.owner.params.uid, jsonArray.toString());
            }
            default: {
                final Throwable t3 = (Throwable) o;
                final String message = t3.getMessage();
                Object o2;
                // A null or empty message, or one without the account-deleted-error marker, passes
                // the throwable on unchanged as an error.
                if (TextUtils.isEmpty((CharSequence) message) || !message.contains("account-deleted-error")) {
                    o2 = RxSingle.error(t3);
                }
                else {
                    // a deleted account resolves to a bare info object instead of an error
                    o2 = new FriendInfo();
                    ((FriendInfo) o2).uid = this.owner.params.uid;
                    // The placeholder carries only the uid, and its other fields keep their
                    // defaults.
                    o2 = RxSingle.just(o2);
                }
                return o2;
            }
        }
    }
}
