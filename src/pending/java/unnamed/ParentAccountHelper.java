/*
 * Runs a parent-account flow with RxJava: it checks whether a parent link exists, reports parent
 * status changes to the server, binds through a QR code with confirm and error dialogs, verifies a
 * scanned code and confirms an unbind. Static fields carry state between these calls.
 * handleVerifyResponse stores a verified code's creation time and validity period, and
 * reportParentEvent sends requestVersion with each request. Keys for the parent record join the
 * current profile id, a hash derived from it, and the other person's id.
 */
package unnamed;

import java.util.Objects;

import io.reactivex.internal.functions.Functions;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.analytics.firebase.JTFirebasePurchaseParams;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.ModifyQRCodeBody;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentaccount.ParentAccountQRCodeHelperKt$bindParentAccount$1;
import com.zenrimex.cyvabex.parental.parentaccount.ParentAccountQRCodeHelperKt$bindParentAccount$2;
import com.zenrimex.cyvabex.profile.ProfileManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class ParentAccountHelper {

    /**
     * The one-minute timer races the lookups, so whichever of the timer's result and the paired
     * lookup result arrives first is emitted.
     */
    public static final Observable getParentAccount(Person person) {
        // The key joins the other person's id with the current profile id in the layout built by
        // buildParentKey.
        String myKey = ValueKeys.of("parentAccount",
                buildParentKey(person.cyvaBexId, ProfileManager.getInstance().getCyvaBexId()));
        EnvironmentConfig environment = Environment.CURRENT;
        // Emits FALSE after one minute. That becomes the result if the lookups have not finished
        // by then.
        Observable timeout = Observable.timer(1L, TimeUnit.MINUTES, AndroidSchedulers.mainThread())
                .map(tick -> Boolean.FALSE); // LoginStepFunction#15, un-merged
        // Waits five seconds, then fetches the person's relation. Only relation 13 passes; any
        // other value throws. Retry resubscribes the whole chain on every error, so each attempt
        // waits another five seconds.
        RetryingSingle myMatch = Observable.just(person.uid)
                .delay(5L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                // LoginStepFunction#16 (un-merged): the relation is fetched, only relation 13
                // passes (#19), then TRUE (#20).
                .flatMap(uid -> DrawableUtils3.fetchRelation((String) uid)
                        .doOnNext(relation -> {
                            Integer num = (Integer) relation;
                            if (num == null || num.intValue() != 13) {
                                throw AbstractKey.wrapError("kids not add self as friend");
                            }
                        })
                        .map(relation -> Boolean.TRUE))
                .retry(Long.MAX_VALUE, Functions.alwaysTrue());
        // Also retried on every error, with a new five-second delay each time, until the lookup
        // emits.
        RetryingSingle crushMatch = Observable.just(myKey)
                .delay(5L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                // LoginStepFunction#17 (un-merged): the user is looked up, any result is TRUE (#21).
                .flatMap(key -> UserLookup.query((String) key).map(user -> Boolean.TRUE))
                .retry(Long.MAX_VALUE, Functions.alwaysTrue());
        // concat starts the user lookup only after the relation check completes, and toList waits
        // for both to complete.
        Observable pair = Observable.concat(myMatch, crushMatch).toList().toSingle();
        // ambArray keeps whichever source signals first and drops the other, so the result is
        // FALSE from the timer or TRUE from the paired lookups.
        Observable ret = Observable.ambArray(timeout, pair.map(list -> Boolean.TRUE) /* LoginStepFunction#18 */);
        return new SingleAdapter(ret).toSingle();
    }

    public static String buildParentKey(String crush, String me) {
        // Example: for me = "A" and crush = "B", the key is "A#" + hash("parentAccount#parent#A")
        // + "#B".
        String hashed = HashHelper.hash("parentAccount#parent#".concat(me));
        return me + "#" + hashed + "#" + crush;
    }

    /**
     * Page tracker that reports "parentAccount" both as the path and as the source.
     */
    public static final PagePathTracker parentStateCache = new PagePathTracker() {
        @Override
        public String getTrackFromPath() {
            return "parentAccount";
        }

        @Override
        public String getTrackFrom() {
            return "parentAccount";
        }
    };

    /**
     * Creation time of the last verified code, written by handleVerifyResponse.
     */
    public static long lastRequestTime = 0;
    /**
     * Sent as the version in every reportParentEvent request. It is set from a verified code's
     * validity period or from a positive version argument.
     */
    public static int requestVersion = 0;
    public static boolean hasPendingBind = false;

    public static void reportParentEvent(
            String qrCode,
            String action,
            int version,
            Boolean isSupport,
            String reason,
            JTFirebasePurchaseParams purchaseParams,
            int defaultsMask) {
        // Each set bit in defaultsMask replaces the matching optional argument with its default
        if ((defaultsMask & 4) != 0) {
            // Example: a mask of 0x14 (4 + 16) resets version to 0 and reason to null, but keeps
            // isSupport and purchaseParams as passed.
            version = 0;
        }
        if ((defaultsMask & 8) != 0) {
            isSupport = null;
        }
        if ((defaultsMask & 0x10) != 0) {
            reason = null;
        }
        if ((defaultsMask & 0x20) != 0) {
            purchaseParams = null;
        }
        // A zero or negative version leaves the stored requestVersion as it is, so the request
        // reuses the last known value.
        if (version > 0) {
            requestVersion = version;
        }

        String selfUid = ProfileManager.getInstance().getCyvaBexId();
        String parentNs = HashHelper.hash("parentAccount#parent#".concat(selfUid));
        // The parent field is the same hash used in buildParentKey, so it matches the middle part
        // of keys built for this profile.
        Map parentAccount = Maps.mutableMapOf(
                new KeyValue("parent", parentNs),
                new KeyValue("parentUid", ProfileManager.getInstance().getCyvaBexId()),
                new KeyValue("parentAvatar", ProfileManager.getInstance().getAvatar()),
                new KeyValue("parentDisplayName", ProfileManager.getInstance().getDisplayName()),
                new KeyValue("status", action),
                new KeyValue("parentProduct", ProHelper.getInstance().getProduct()),
                new KeyValue("parentVipType", VipUtils.getVipType()));

        if (isSupport != null) {
            parentAccount.put("isSupport", String.valueOf(isSupport.booleanValue()));
        }
        if (reason != null) {
            parentAccount.put("parentReason", reason);
        }
        // Purchase details are added only for the "ok" status, and only when purchaseParams is not
        // null.
        if (EqualityChecks.areEqual(action, "ok")) {
            if (purchaseParams != null) {
                parentAccount.put("parentCurrency", purchaseParams.getCurrency());
                parentAccount.put("parentRevenue", String.valueOf(purchaseParams.getValue()));
                parentAccount.put("parentPlatform", ProHelper.getInstance().getPlatform());
                parentAccount.put("parentPurchaseParams", JsonHelper.toJson(purchaseParams));
            }
        }

        // The body carries the QR code, the field map and the current requestVersion.
        Observable request = AlertShower.prepare(false, Observable.just(
                new ModifyQRCodeBody(qrCode, parentAccount, requestVersion)));
        Observable mapped = request
                .flatMap(body -> (io.reactivex.ObservableSource) new ApiResponseMapper(25).invoke(body));
        Observable converted = mapped
                .map(response -> new ApiResponseMapper(26).invoke(response));
        LinkedHashMap pendingRequests = RequestRegistry.PENDING;
        Observable handled = AlertShower.handleErrors(converted);
        EnvironmentConfig environment = Environment.CURRENT;
        // Fire-and-forget: the request is subscribed on the IO scheduler, errors go to
        // onErrorResumeNext, and nothing is returned to the caller.
        handled
                .subscribeOn(Schedulers.IO)
                .onErrorResumeNext(EmptyCompletable.INSTANCE)
                .subscribe();
    }

    public static final Observable bindParentAccount(
            androidx.fragment.app.FragmentActivity activity,
            String qrCode,
            PodsConfig podsConfig,
            Person person) {
        // Shared with the button callback. Its value is sent as the reason when the flow errors.
        ValueHolder11 isAllowed = new ValueHolder11(0);

        RxBasicConfirmDialog.Builder alert = new RxBasicConfirmDialog.Builder(activity);
        alert.customPanelFunction = new ParentAccountQRCodeHelperKt$bindParentAccount$1(activity, podsConfig, person);
        alert.confirmText = activity.getString(2132017163);
        alert.cancelText = activity.getString(2132017311);
        alert.buttonClickFunction = new ParentAccountQRCodeHelperKt$bindParentAccount$2(
                podsConfig, qrCode, activity, person, isAllowed);
        Observable base = AbstractKey.filterWhen(alert.build().request(), Boolean.FALSE);

        base = base.doOnNext(new PodsSource(podsConfig, 2)::invoke);
        Observable checked = base.doOnError(new ConfigMapper(0, (Function1<Throwable, Unit>) error -> {
            // Every error is reported with a "cancel" status and logged before the recovery step
            // below sees it.
            EventTracker.track(qrCode, "cancel", 0, null, (String) isAllowed.value, null, 44);
            LogHelper.logJoined("bind parent account error:", error.getMessage(), "ParentAccount");
            return Unit.INSTANCE;
        }));

        // ObservableOperator#1 is RxJava's onErrorResumeNext (its ErrorResumeObserver), and
        // MappingFunction5#12 only adapts the lambda: both as RxJava's own call.
        Observable result = checked.onErrorResumeNext(
                (io.reactivex.functions.Function<Throwable, io.reactivex.ObservableSource>) error -> {
                    // The cast expects every error reaching here to be an ApiException. Codes
                    // -1000 and -152 show one dialog, -148 shows another, and any other code is
                    // re-emitted as the same error.
                    int code = ((ApiException) error).code;
                    int defaultTitleRes = 2132017948;
                    if (code != -1000 && code != -152) {
                        if (code != -148) {
                            return Observable.error(error);
                        }
                        RxBasicConfirmDialog.Builder dialog = new RxBasicConfirmDialog.Builder(activity);
                        dialog.title = activity.getString(2132018719, activity.getString(2132018084));
                        dialog.message = activity.getString(2132019699, activity.getString(2132017948));
                        dialog.confirmText = activity.getString(2132017927);
                        // Only a confirmed press passes the filter. A dismissal emits nothing
                        // further.
                        Observable<Boolean> shown = dialog.build().request().filter(confirmed -> confirmed);
                        return new DoOnNextStream(shown, new ErrorCallbackAdapter(6, new ErrorCallbacks(2, error)), Functions.emptyConsumer(), Functions.EMPTY_ACTION);
                    }
                    RxBasicConfirmDialog.Builder dialog = new RxBasicConfirmDialog.Builder(activity);
                    // The inner title string depends on podsConfig.primaryTitle; when it is false,
                    // the default title resource is used.
                    dialog.title = activity.getString(2132018719,
                            activity.getString(podsConfig.primaryTitle ? 2132018084 : defaultTitleRes));
                    dialog.message = activity.getString(2132018069);
                    dialog.confirmText = activity.getString(2132017927);
                    Observable<Boolean> shown = dialog.build().request().filter(confirmed -> confirmed);
                    return new DoOnNextStream(shown, new ErrorCallbackAdapter(5, new ErrorCallbacks(1, error)), Functions.emptyConsumer(), Functions.EMPTY_ACTION);
                });

        return result;
    }

    public static final Observable handleVerifyResponse(
            VerifyQRCodeResponse response,
            androidx.fragment.app.FragmentActivity activity,
            String qrCode,
            int action) {
        // LoginStepFunction#5/#6 un-merged: the code's creation time and validity are
        // kept for the expiry check, then its info becomes the pods config.
        Observable checked = Observable.just(response).doOnNext(value -> {
            VerifyQRCodeResponse verified = (VerifyQRCodeResponse) value;
            ParentAccountHelper.lastRequestTime = verified.getInfo().getCreateTime();
            ParentAccountHelper.requestVersion = verified.getInfo().getValidityPeriod();
        });
        return checked
                .map(value -> new PodsConfig(Objects.requireNonNull(((VerifyQRCodeResponse) value).getInfo().getInfo())))
                .flatMap(new ResultFunction(
                        new CloseAction(activity, qrCode, action, 6), 8))
                // Un-merged: CallLogSyncFunction#29 (its default), any answer maps to true.
                .map(value -> Boolean.TRUE);
    }

    public static final ReactiveSourceSubscription confirmUnbind(androidx.fragment.app.FragmentActivity activity, String parentUid) {
        RxBasicConfirmDialog.Builder alert = new RxBasicConfirmDialog.Builder(activity);
        alert.title = activity.getString(2132018166);
        alert.message = activity.getString(2132018165);
        alert.confirmText = activity.getString(2132018566);
        alert.cancelText = activity.getString(2132017311);
        Observable base = AbstractKey.filterWhen(alert.build().request(), Boolean.FALSE);

        // AvatarPickFunction's default kind, un-merged.
        Observable step1 = base.doOnNext(confirmed -> {
            if (((Boolean) confirmed).booleanValue()) {
                PermissionHelper.handle(activity);
            }
        });

        Observable step2 = step1.doOnNext(ignored -> {
            // LoginStepFunction#10 (un-merged): always fails.
            throw AlertShower.buildError(-150, "not support");
        });

        return new ReactiveSourceSubscription(step2,
                new ConfigMapper(3, new ActionBinder(parentUid, 24)), Functions.EMPTY_ACTION, 2);
    }
}
