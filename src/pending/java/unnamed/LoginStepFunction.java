/*
 * Function1 class in which caseId selects one of many small steps used by login, QR-code, signup
 * and password flows, each mapping a value, checking a condition or building a follow-on task. The
 * QR-code steps share static state on ParentAccountHelper: cases 5 and 9 record the response's
 * creation time and validity period, and case 7 later tests the server time against their sum.
 * Several cases throw errors built by AlertShower or AbstractKey instead of returning, so a chain
 * that uses them fails at that step. Cases 16 and 17 create new instances for cases 19 to 21 and
 * use them as inner steps.
 */
package unnamed;

import com.zenrimex.cyvabex.events.Tracker;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.content.Context;

import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.cyvabex.cloud.lemon.MtcUeDb;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LoginStepFunction implements Function1 {
    // Selects which login step this instance runs.
    public final int caseId;

    public LoginStepFunction(int caseId) {
        this.caseId = caseId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            // Case 0 returns the value of the status's nested state, while case 1 returns its
            // extra field; both throw on a null status.
            case 0:
                AccessStatus accessStatus = (AccessStatus) obj;
                accessStatus.getClass();
                return accessStatus.state.value;
            case 1:
                AccessStatus accessStatus2 = (AccessStatus) obj;
                accessStatus2.getClass();
                return accessStatus2.extra;
            case 2:
                DbStatement it = (DbStatement) obj;
                it.getClass();
                // True only when the model type is exactly zipformer, because the comparison is
                // case-sensitive.
                return Boolean.valueOf(it.model.type.equals("zipformer"));
            case 3:
                LocalScope it2 = (LocalScope) obj;
                hm8 persistentMap = (hm8) it2;
                persistentMap.getClass();
                // Three locals are read from the same persistent map: the Android context, the
                // density and the overscroll config.
                Context context = (Context) LocalReader.read(persistentMap, AndroidLocals.context);
                eg2 density = (eg2) LocalReader.read(persistentMap, UiLocals.density);
                OverscrollConfig config = (OverscrollConfig) LocalReader.read(persistentMap, OverscrollLocals.config);
                // Without an overscroll config, this step returns null instead of a factory.
                if (config != null) {
                    return new OverscrollFactory(context, density, config.glowColor, config.drawPadding);
                }
                return null;
            case 4:
                VerifyQRCodeResponse verifyQRCode1Response = (VerifyQRCodeResponse) obj;
                CharSequence charSequence = (CharSequence) verifyQRCode1Response.getInfo().getInfo().get("parent");
                // A parent entry that is absent or empty passes; a non-empty one fails with error
                // 1041.
                if (charSequence != null && charSequence.length() != 0) {
                    throw AlertShower.buildError(1041, null);
                }
                return Unit.INSTANCE;
            case 5:
                VerifyQRCodeResponse it3 = (VerifyQRCodeResponse) obj;
                // Stores the creation time and validity period that case 7 later compares against;
                // case 9 does the same.
                ParentAccountHelper.lastRequestTime = it3.getInfo().getCreateTime();
                ParentAccountHelper.requestVersion = it3.getInfo().getValidityPeriod();
                return Unit.INSTANCE;
            case 6:
                VerifyQRCodeResponse verifyQRCode1Response2 = (VerifyQRCodeResponse) obj;
                verifyQRCode1Response2.getClass();
                // Cases 6 and 11 both wrap the response's info map in PodsConfig, and
                // requireNonNull throws if that map is null.
                return new PodsConfig(Objects.requireNonNull(verifyQRCode1Response2.getInfo().getInfo()));
            // Example: created at 1000 s with a validity of 300 s, a server time of 1,301,000 ms
            // gives 1301 > 1300, so it throws as expired, while 1,300,000 ms passes. A false
            // argument skips the check, and a null one throws on unboxing.
            case 7:
                // Server time is in milliseconds, the QR code times in seconds.
                if ((Boolean) obj && ServerTimeSync.getServerTimeMillis() / 1000L > ParentAccountHelper.lastRequestTime + ParentAccountHelper.requestVersion) {
                    throw AlertShower.buildError(1041, "qr code expired");
                }
                return Unit.INSTANCE;
            case 8:
                Boolean it4 = (Boolean) obj;
                it4.getClass();
                // true maps to ok and false to cancel; null throws through getClass first.
                return it4.booleanValue() ? "ok" : "cancel";
            case 9:
                VerifyQRCodeResponse it5 = (VerifyQRCodeResponse) obj;
                ParentAccountHelper.lastRequestTime = it5.getInfo().getCreateTime();
                ParentAccountHelper.requestVersion = it5.getInfo().getValidityPeriod();
                return Unit.INSTANCE;
            case 10:
                Boolean ignored = (Boolean) obj;
                // Case 10 always throws error -150 with the message not support, whatever the
                // argument.
                throw AlertShower.buildError(-150, "not support");
            case 11:
                VerifyQRCodeResponse verifyQRCode1Response3 = (VerifyQRCodeResponse) obj;
                verifyQRCode1Response3.getClass();
                return new PodsConfig(Objects.requireNonNull(verifyQRCode1Response3.getInfo().getInfo()));
            // Cases 12, 13, 15, 18 and 20 to 22 use their argument only for a cast plus an
            // unboxing or null check, then return a constant: TRUE, 1 or FALSE.
            case 12:
                ((Integer) obj).intValue();
                return Boolean.TRUE;
            case 13:
                ((Boolean) obj).booleanValue();
                return 1;
            case 14:
                Throwable th = (Throwable) obj;
                th.getClass();
                if (th instanceof ApiException) {
                    // An ApiException gives its own status code and any other throwable gives
                    // -199; that Integer is passed to s48.v, whose result is returned.
                    return s48.v(Integer.valueOf(((ApiException) th).statusCode));
                }
                return s48.v(Integer.valueOf(-199));
            case 15:
                ((Long) obj).getClass();
                return Boolean.FALSE;
            case 16:
                String accountId = (String) obj;
                accountId.getClass();
                // Chains the relation fetch for the account with a SuccessConsumer that wraps case
                // 19, then passes case 20 through MappingFunction5 to w.
                DeferredSingle single = DrawableUtils3.fetchRelation(accountId);
                SuccessConsumer consumer = new SuccessConsumer(7, new LoginStepFunction(19));
                s48 checked = new DeferredTaskAction(single, consumer, hhd.d, hhd.c);
                return checked.w(new MappingFunction5(new LoginStepFunction(20), 22));
            case 17:
                String userId = (String) obj;
                userId.getClass();
                // Same pattern for a user lookup, with case 21 passed through MappingFunction5 to
                // w.
                return UserLookup.query(userId).w(new MappingFunction5(new LoginStepFunction(21), 23));
            case 18:
                ((List) obj).getClass();
                return Boolean.TRUE;
            case 19:
                Integer num = (Integer) obj;
                // Only the value 13 passes; null or any other value throws the kids not add self
                // as friend error.
                if (num != null && num.intValue() == 13) {
                    return Unit.INSTANCE;
                }
                throw AbstractKey.wrapError("kids not add self as friend");
            case 20:
                ((Integer) obj).getClass();
                return Boolean.TRUE;
            case 21:
                ((String) obj).getClass();
                return Boolean.TRUE;
            case 22:
                ((Boolean) obj).getClass();
                return Boolean.TRUE;
            case 23:
                Spacing it6 = (Spacing) obj;
                it6.getClass();
                // A ValueSpacing yields its value and a Gap yields an empty string; any other
                // subtype reaches Branches.unreachable, and null is returned only if that call
                // returns.
                if (it6 instanceof ValueSpacing) {
                    return ((ValueSpacing) it6).value;
                }
                if (it6 instanceof Gap) {
                    return "";
                }
                Branches.unreachable();
                return null;
            case 24:
                Throwable it7 = (Throwable) obj;
                vf6[] delegatedProperties = PasswordNavFragment.$$delegatedProperties;
                it7.getClass();
                // API errors report their status code; any other throwable reports -199, as in
                // case 14.
                DiagnosticsHandler.report("signup_fail:statCode=" + (it7 instanceof ApiException ? ((ApiException) it7).statusCode : -199), "signup_fail", false);
                return Unit.INSTANCE;
            case 25:
                Boolean it8 = (Boolean) obj;
                vf6[] delegatedProperties2 = PasswordNavFragment.$$delegatedProperties;
                it8.getClass();
                // Unboxing and reboxing hands back an equal Boolean; null throws at getClass
                // first.
                return Boolean.valueOf(it8.booleanValue());
            case 26:
                String newPassword = (String) obj;
                vf6[] delegatedProperties3 = PasswordNavFragment.$$delegatedProperties;
                newPassword.getClass();
                // The current password comes from MtcUeDb.Mtc_UeDbGetPassword and goes with the
                // new one into a DeferredCall built with 5, which is wrapped in a DeferredSingle
                // built with 6.
                String currentPassword = MtcUeDb.Mtc_UeDbGetPassword();
                return new DeferredSingle(new DeferredCall(5, currentPassword, newPassword), 6);
            case 27:
                Integer num2 = (Integer) obj;
                vf6[] delegatedProperties4 = PhoneLoginNavFragment.$$delegatedProperties;
                // Case 27 accepts only 0; null or any other value fails with error 57604, account
                // not exist.
                if (num2 != null && num2.intValue() == 0) {
                    return Unit.INSTANCE;
                }
                throw AlertShower.buildError(57604, "account not exist");
            case 28:
                Boolean it9 = (Boolean) obj;
                vf6[] delegatedProperties5 = PhoneLoginNavFragment.$$delegatedProperties;
                it9.getClass();
                // The flag's value is ignored after the null check, and TRUE is passed to s48.v.
                return s48.v(Boolean.TRUE);
            default:
                // Any caseId not matched above, negative ones included, lands here; the argument
                // is unused and the step only logs and tracks a phone login.
                al2 disposable = (al2) obj;
                vf6[] delegatedProperties6 = PhoneLoginNavFragment.$$delegatedProperties;
                LogUtils.printLog(3, "JTSignUpLogin", "loginPhone");
                Tracker.track("newLogin", "type", "phone");
                return Unit.INSTANCE;
        }
    }
}
