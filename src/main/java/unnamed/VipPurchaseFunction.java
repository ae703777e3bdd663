/*
 * Holds the bodies of the Rx steps of the VIP purchase screen in one Function1, chosen by caseId,
 * all acting on the fragment given at construction. The steps cover verifying an in-app purchase,
 * showing loading on subscribe, a confirmation dialog with the VIP type and expiry date, analytics
 * when a product is chosen, and failure handling by result code. A browser payment flow also runs
 * through it: the pending order's link is opened, a confirm dialog follows 300 ms later, success
 * callbacks are matched once to the pending order, and that order is verified. Each case casts its
 * input to the type its chain emits, and any other type throws ClassCastException.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;

import android.content.Context;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.rx2.RxObservableKt;
import com.zenrimex.cyvabex.analytics.Analytics;
import io.reactivex.Observable;
import com.cyvabex.R;

public final class VipPurchaseFunction implements Function1 {
    /**
     * Selects the branch in invoke. Cases 0 to 20 have their own branches, and any other value,
     * such as the 21 created by case 13, takes the error-dialog default.
     */
    public final int caseId;
    public final VipPurchaseSupportFragment purchaseFragment;

    public VipPurchaseFunction(VipPurchaseSupportFragment vipPurchaseSupportFragment, int i) {
        this.caseId = i;
        this.purchaseFragment = vipPurchaseSupportFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        VipPurchaseSupportFragment vipPurchaseSupportFragment = this.purchaseFragment;
        switch (this.caseId) {
            case 0:
                IAPPurchaseInfo iAPPurchaseInfo = (IAPPurchaseInfo) obj;
                Object toastStyle = VipPurchaseSupportFragment.propertyCompanion;
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                // Case 0 maps an in-app purchase to an Observable whose values come from
                // verifyPurchase, run as a coroutine on the main dispatcher.
                return RxObservableKt.rxObservable(Dispatchers.getMain(), (scope, continuation) -> VipPurchaseVerifyKt.verifyPurchase((ProducerScope) scope, vipPurchaseSupportFragment, iAPPurchaseInfo, (Continuation) continuation));
            case 1:
                Disposable cancelHandle = (Disposable) obj;
                Object toastStyle2 = VipPurchaseSupportFragment.propertyCompanion;
                // Cases 1, 6, 8 and 16 are subscribe-time steps: they receive the Disposable and
                // show the fragment's loading state.
                vipPurchaseSupportFragment.showLoading(true);
                return unit;
            case 2:
                PurchaseResponse purchaseResponse = (PurchaseResponse) obj;
                Object toastStyle3 = VipPurchaseSupportFragment.propertyCompanion;
                // Result code -1 with the current VIP type reports success. Case 12 does the same
                // and then also closes the activity.
                vipPurchaseSupportFragment.setPurchasedResult(-1, vipPurchaseSupportFragment.getUiHelper().getVipType());
                return unit;
            case 3:
                PurchaseResponse purchaseResponse2 = (PurchaseResponse) obj;
                Object toastStyle4 = VipPurchaseSupportFragment.propertyCompanion;
                // Cases 3 and 14 wait for checkFamilyCreation and pass its result, together with
                // the response, to PurchaseResponseFunction. They differ only in that function's
                // case, 1 here and 0 in case 14.
                return vipPurchaseSupportFragment.checkFamilyCreation().map(created -> new PurchaseResponseFunction(purchaseResponse2, 1).invoke(created));
            case 4:
                BaseResponse purchaseResponse3 = (PurchaseResponse) obj;
                Object toastStyle5 = VipPurchaseSupportFragment.propertyCompanion;
                RxBasicConfirmDialog.Builder alertBuilder = new RxBasicConfirmDialog.Builder(vipPurchaseSupportFragment);
                String vipType = ((PurchaseResponse.VipData) purchaseResponse3.getData()).getVipType();
                // Cases 4 and 15 build the same dialog. Its message holds the VIP type's display
                // name and the expiry time, read as epoch milliseconds and formatted in DateFormat
                // style 2 (MEDIUM) in the app's locale. The icon is chosen by the VIP type.
                alertBuilder.message = vipPurchaseSupportFragment.getString(R.string.vip_purchase_function, VipTypeCompanion.getDisplayName(vipType), DateFormat.getDateInstance(2, ContactLocaleUtils.getAppLocale()).format(new Date(((PurchaseResponse.VipData) purchaseResponse3.getData()).getExpireTime())));
                alertBuilder.confirmText = vipPurchaseSupportFragment.getString(R.string.positive_text_feedback_nav_fragment);
                alertBuilder.icon = ProHelper.getInstance().getDialogVipIcon(((PurchaseResponse.VipData) purchaseResponse3.getData()).getVipType());
                return AbstractKey.filterWhen(AbstractKey.convertToStream(alertBuilder), Boolean.TRUE);
            case 5:
                Boolean bool = (Boolean) obj;
                Object toastStyle6 = VipPurchaseSupportFragment.propertyCompanion;
                // Cases 5 and 11 leave the screen through finishOrNavigate, whatever Boolean they
                // receive.
                vipPurchaseSupportFragment.finishOrNavigate();
                return unit;
            case 6:
                Disposable cancelHandle2 = (Disposable) obj;
                Object toastStyle7 = VipPurchaseSupportFragment.propertyCompanion;
                vipPurchaseSupportFragment.showLoading(true);
                return unit;
            case 7:
                StripeSuccessEvent stripeSuccessEvent = (StripeSuccessEvent) obj;
                Object toastStyle8 = VipPurchaseSupportFragment.propertyCompanion;
                String callbackSession = stripeSuccessEvent.sessionId;
                PendingOrder pendingOrder = vipPurchaseSupportFragment.pendingOrder;
                String pendingSession = pendingOrder != null ? pendingOrder.sessionId : null;
                // Case 7 accepts a success callback only when its session id equals the pending
                // order's and handledSessions did not already hold that id. add returns false for
                // a repeat, so two callbacks for session s1 give true and then false. With no
                // pending order the result is false.
                boolean sessionMatched = Intrinsics.areEqual(pendingSession, callbackSession);
                boolean accepted = false;
                // Each pending session is accepted only once
                if (sessionMatched && pendingOrder != null && vipPurchaseSupportFragment.handledSessions.add(pendingOrder.sessionId)) {
                    accepted = true;
                }
                // Priority 3 is a debug-level entry, and the pending session prints as none when
                // no order is pending.
                LogUtils.printLog(3, "JTVipPurchaseSupportFragment", "StripeFallback success callback handled, accepted:" + accepted + ", callbackSession:" + callbackSession + ", pendingSession:" + (pendingOrder != null ? pendingOrder.sessionId : "none") + ", sessionMatched:" + sessionMatched);
                return Boolean.valueOf(accepted);
            case 8:
                Disposable cancelHandle3 = (Disposable) obj;
                Object toastStyle10 = VipPurchaseSupportFragment.propertyCompanion;
                vipPurchaseSupportFragment.showLoading(true);
                return unit;
            case 9:
                StripeSuccessEvent stripeSuccessEvent2 = (StripeSuccessEvent) obj;
                Object toastStyle11 = VipPurchaseSupportFragment.propertyCompanion;
                // Case 9 dismisses whichever of the two payment dialogs is showing. Allowing state
                // loss keeps the dismissal from failing after the fragment's state has been saved.
                for (String dialogTag : CollectionsKt.listOf(new String[]{"JTVipStripePaymentConfirmDialog", "JTVipStripePaymentIncompleteDialog"})) {
                    Fragment fragment = vipPurchaseSupportFragment.getChildFragmentManager().findFragmentByTag(dialogTag);
                    DialogFragment dialogFragment = fragment instanceof DialogFragment ? (DialogFragment) fragment : null;
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                }
                return unit;
            case 10:
                StripeSuccessEvent stripeSuccessEvent3 = (StripeSuccessEvent) obj;
                Object toastStyle12 = VipPurchaseSupportFragment.propertyCompanion;
                PendingOrder pendingOrder2 = vipPurchaseSupportFragment.pendingOrder;
                // With no pending order, case 10 reports nothing and returns
                // EmptyCompletable.INSTANCE instead of verifying.
                if (pendingOrder2 == null) {
                    return EmptyCompletable.INSTANCE;
                }
                vipPurchaseSupportFragment.reportStripeSuccess(pendingOrder2);
                // Reports success before verifying; the action built from the pending order runs
                // once verification ends.
                // R8's ObservableCallable#2 at its site: doFinally.
                // Body lost (StripeFallbackAction#0), written from its site: once verification ends, the
                // verified order is no longer pending (unless another order took its place).
                return vipPurchaseSupportFragment.verifyStripeOrder(pendingOrder2, true).doFinally(() -> {
                    if (vipPurchaseSupportFragment.pendingOrder == pendingOrder2) {
                        vipPurchaseSupportFragment.pendingOrder = null;
                    }
                });
            case 11:
                Boolean bool2 = (Boolean) obj;
                Object toastStyle13 = VipPurchaseSupportFragment.propertyCompanion;
                vipPurchaseSupportFragment.finishOrNavigate();
                return unit;
            case 12:
                Boolean bool3 = (Boolean) obj;
                Object toastStyle14 = VipPurchaseSupportFragment.propertyCompanion;
                vipPurchaseSupportFragment.setPurchasedResult(-1, vipPurchaseSupportFragment.getUiHelper().getVipType());
                // Case 12 requires the host to be a JTVipPurchaseSupportActivity: a different
                // activity throws ClassCastException and a detached fragment's null activity
                // throws NullPointerException.
                FragmentActivity activity = vipPurchaseSupportFragment.getActivity();
                ((JTVipPurchaseSupportActivity) activity).finishWithDefaultAnimation();
                return unit;
            case 13:
                Observable errors = (Observable) obj;
                Object toastStyle15 = VipPurchaseSupportFragment.propertyCompanion;
                // Case 13 hands each emitted error to a new instance with case 21, which takes the
                // default branch and shows the error dialog.
                return errors.flatMap(error -> (io.reactivex.ObservableSource) new VipPurchaseFunction(vipPurchaseSupportFragment, 21).invoke(error));
            case 14:
                PurchaseResponse purchaseResponse4 = (PurchaseResponse) obj;
                Object toastStyle16 = VipPurchaseSupportFragment.propertyCompanion;
                return vipPurchaseSupportFragment.checkFamilyCreation().map(created -> new PurchaseResponseFunction(purchaseResponse4, 0).invoke(created));
            case 15:
                BaseResponse purchaseResponse5 = (PurchaseResponse) obj;
                Object toastStyle17 = VipPurchaseSupportFragment.propertyCompanion;
                RxBasicConfirmDialog.Builder alertBuilder2 = new RxBasicConfirmDialog.Builder(vipPurchaseSupportFragment);
                String vipType2 = ((PurchaseResponse.VipData) purchaseResponse5.getData()).getVipType();
                alertBuilder2.message = vipPurchaseSupportFragment.getString(R.string.vip_purchase_function, VipTypeCompanion.getDisplayName(vipType2), DateFormat.getDateInstance(2, ContactLocaleUtils.getAppLocale()).format(new Date(((PurchaseResponse.VipData) purchaseResponse5.getData()).getExpireTime())));
                alertBuilder2.confirmText = vipPurchaseSupportFragment.getString(R.string.positive_text_feedback_nav_fragment);
                alertBuilder2.icon = ProHelper.getInstance().getDialogVipIcon(((PurchaseResponse.VipData) purchaseResponse5.getData()).getVipType());
                return AbstractKey.filterWhen(AbstractKey.convertToStream(alertBuilder2), Boolean.TRUE);
            case 16:
                Disposable cancelHandle4 = (Disposable) obj;
                Object toastStyle18 = VipPurchaseSupportFragment.propertyCompanion;
                vipPurchaseSupportFragment.showLoading(true);
                return unit;
            case 17:
                JTIAPProductInfo jTIAPProductInfo = (JTIAPProductInfo) obj;
                Object toastStyle19 = VipPurchaseSupportFragment.propertyCompanion;
                // Case 17 logs newSignUpVipPageAction in family mode or when the source qualifies
                // for the VIP guide, adding from only when a sign-up source exists. vipPayClick is
                // logged only when firstPurchase has a value, with last added only when it is
                // non-empty.
                String purchaseSource = vipPurchaseSupportFragment.getPurchaseTrace().from;
                boolean isFamilyMode = vipPurchaseSupportFragment.isFamilyMode();
                boolean isVipGuideEligible = SignUpAnalytics.isVipGuideEligible(purchaseSource);
                if (isFamilyMode || isVipGuideEligible) {
                    String signUpSource = SignUpAnalytics.getSignUpSource(isVipGuideEligible);
                    if (TextUtils.isEmpty(signUpSource)) {
                        Analytics.logEvent("newSignUpVipPageAction", "action", "purchase");
                    } else {
                        Analytics.logEvent("newSignUpVipPageAction", "action", "purchase", "from", signUpSource);
                    }
                }
                // AnalyticsTracker.buildSource("parentPhone", "signup") (body lost): the page path
                // "signup/parentPhone", as SignUpAnalytics.trackVipPurchase compares it.
                if ("signup/parentPhone".equals(purchaseSource)) {
                    SignUpAnalytics.trackSignUpPpVipAction("purchase");
                }
                String firstValue = (String) vipPurchaseSupportFragment.firstPurchase.getValue();
                if (firstValue != null) {
                    String fromValue = vipPurchaseSupportFragment.getPurchaseTrace().from;
                    String lastValue = (String) vipPurchaseSupportFragment.lastPurchase.getValue();
                    HashMap hashMap = new HashMap();
                    hashMap.put("from", fromValue);
                    hashMap.put("first", firstValue);
                    if (!TextUtils.isEmpty(lastValue)) {
                        hashMap.put("last", lastValue);
                    }
                    Analytics.logEvent("vipPayClick", hashMap);
                }
                return unit;
            case 18:
                PendingOrder pendingOrder3 = (PendingOrder) obj;
                // Case 18 records the order as pending before opening the link, so cases 7 and 10
                // and the delayed dialog can match its session.
                vipPurchaseSupportFragment.pendingOrder = pendingOrder3;
                Context requireContext = vipPurchaseSupportFragment.requireContext();
                String paymentLink = pendingOrder3.paymentLink;
                boolean opened = false;
                // An empty link logs at priority 5 (warning) and counts as not opened, which leads
                // to the failure toast below.
                if (paymentLink.length() == 0) {
                    LogUtils.printLog(5, "JTVipStripePurchase", "StripeFallback open browser failed: paymentLink is empty");
                } else {
                    opened = com.zenrimex.cyvabex.utils.ThirdPartAppUtils.startActivity(requireContext, new Intent("android.intent.action.VIEW", Uri.parse(paymentLink)));
                    LogUtils.printLog(3, "JTVipStripePurchase", "StripeFallback open browser, success:" + opened);
                }
                if (opened) {
                    // After 300 ms the dialog appears only if this order's session is still the
                    // pending one, so an order handled or replaced in the meantime shows nothing.
                    vipPurchaseSupportFragment.getBinding().contentView.postDelayed(() -> {
                        PendingOrder currentOrder = vipPurchaseSupportFragment.pendingOrder;
                        if (!Intrinsics.areEqual(currentOrder != null ? currentOrder.sessionId : null, pendingOrder3.sessionId)) {
                            return;
                        }
                        RxBasicConfirmDialog.Builder confirmBuilder = new RxBasicConfirmDialog.Builder(vipPurchaseSupportFragment);
                        confirmBuilder.fragmentTag = "JTVipStripePaymentConfirmDialog";
                        confirmBuilder.title = vipPurchaseSupportFragment.getString(R.string.jt_vip_stripe_payment_confirm_dialog);
                        confirmBuilder.message = vipPurchaseSupportFragment.getString(R.string.dispatch_task8_4);
                        confirmBuilder.confirmText = vipPurchaseSupportFragment.getString(R.string.positive_label);
                        // The dialog cannot be cancelled, so the stream waits for the user to
                        // confirm.
                        confirmBuilder.cancelable = false;
                        Observable<Boolean> convertToStream = AbstractKey.convertToStream(confirmBuilder);
                        // Body lost (VipPurchaseAction#0), written from its site and case 10's Stripe success:
                        // the dialog's answer has the order verified with the server, and once that ends
                        // the order is no longer pending.
                        io.reactivex.functions.Consumer<Boolean> vipPurchaseAction = answer -> vipPurchaseSupportFragment
                                .verifyStripeOrder(pendingOrder3, true)
                                .doFinally(() -> {
                                    if (vipPurchaseSupportFragment.pendingOrder == pendingOrder3) {
                                        vipPurchaseSupportFragment.pendingOrder = null;
                                    }
                                })
                                .compose(vipPurchaseSupportFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                        // The dialog's answer goes to the action (R8's ActionWrapper #9 adapting it to a
                        // Consumer, and its doOnNext with the default error and complete handlers).
                        // The subscription ends when the fragment's view is destroyed.
                        convertToStream.doOnNext(vipPurchaseAction).compose(vipPurchaseSupportFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                    }, 300L);
                } else {
                    com.hjq.toast.ToastUtils.show(ActivityThreadHelper.getApplication().getString(R.string.fail));
                }
                return unit;
            case 19:
                Disposable cancelHandle5 = (Disposable) obj;
                Object toastStyle20 = VipPurchaseSupportFragment.propertyCompanion;
                FragmentActivity requireActivity2 = vipPurchaseSupportFragment.requireActivity();
                // Case 19 shows a progress dialog on the host activity when the chain is
                // subscribed.
                com.zenrimex.cyvabex.dialog.ProgressDialogFragment.Companion.show(requireActivity2);
                return unit;
            case 20:
                Throwable th = (Throwable) obj;
                Object toastStyle21 = VipPurchaseSupportFragment.propertyCompanion;
                // Case 20 requires a PurchaseResultInfo and picks the outcome by its code. -157 is
                // tracked as a cancel with result 0. -158 and every other code are tracked as a
                // failure and end with a toast and result -12. The exception is -158 with a
                // non-empty auto-login value and a VIP type that expires after server time, which
                // reports success with -1 and no toast.
                int i = ((PurchaseResultInfo) th).code;
                if (i == -158) {
                    SignUpAnalytics.trackVipPurchase(vipPurchaseSupportFragment.getPurchaseTrace().from, "fail", vipPurchaseSupportFragment.isFamilyMode());
                    String autoLogin = AppPrefs.getAutoLogin();
                    if (autoLogin.length() > 0) {
                        VipTypeCompanion companion = VipType.Companion;
                        String currentVipType = vipPurchaseSupportFragment.getUiHelper().getVipType();
                        companion.getClass();
                        if (VipType.Companion.isVipType(currentVipType) && VipType.Companion.getExpiryTime(vipPurchaseSupportFragment.getUiHelper().getVipType()) > ServerTimeSync.getServerTimeMillis()) {
                            vipPurchaseSupportFragment.setPurchasedResult(-1, vipPurchaseSupportFragment.getUiHelper().getVipType());
                            return unit;
                        }
                    }
                    com.hjq.toast.ToastUtils.show(ActivityThreadHelper.getApplication().getString(R.string.vip_purchase_function_2));
                    vipPurchaseSupportFragment.setPurchasedResult(-12, null);
                } else if (i != -157) {
                    SignUpAnalytics.trackVipPurchase(vipPurchaseSupportFragment.getPurchaseTrace().from, "fail", vipPurchaseSupportFragment.isFamilyMode());
                    com.hjq.toast.ToastUtils.show(ActivityThreadHelper.getApplication().getString(R.string.fail));
                    vipPurchaseSupportFragment.setPurchasedResult(-12, null);
                } else {
                    SignUpAnalytics.trackVipPurchase(vipPurchaseSupportFragment.getPurchaseTrace().from, "cancel", vipPurchaseSupportFragment.isFamilyMode());
                    vipPurchaseSupportFragment.setPurchasedResult(0, null);
                }
                return unit;
            default:
                Throwable th2 = (Throwable) obj;
                Object toastStyle22 = VipPurchaseSupportFragment.propertyCompanion;
                FragmentActivity requireActivity3 = vipPurchaseSupportFragment.requireActivity();
                // The message comes from the UI helper's error string resource, so the Throwable's
                // own text is never shown.
                String string = vipPurchaseSupportFragment.getString(vipPurchaseSupportFragment.getUiHelper().getErrorMessageRes());
                // Shows the UI helper's error dialog and drops its value, so the caller only waits
                // for it to close.
                // Body lost (ApiProvider.showErrorDialog), written from its site as PhoneLoginNavFragment's
                // showErrorDialog: the message with an OK button, waited for until it closes.
                return new RxBasicConfirmDialog.Builder(requireActivity3).setMessage(string)
                        .setPositiveButtonText(vipPurchaseSupportFragment.getString(R.string.positive_text_feedback_nav_fragment))
                        .build().request().ignoreElements();
        }
    }
}
