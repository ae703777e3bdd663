/*
 * Shows the VIP purchase page. It picks a yearly and a monthly product for the current product
 * type from the configured list, prices them from the store's details, and starts a purchase of
 * the one the user selects. A Stripe order path reports its success back as an RxBus event. All
 * price and trial texts are worked out from two arrays, subsProducts and inappProducts, each with
 * the yearly product at index 0 and the monthly at 1, and the subscription switch and the selected
 * plan choose between them. onCreate must fill those arrays before onViewCreatedSupport binds the
 * views and queries the store, whose answers come back through applyProductInfo into the text
 * updaters. A verified purchase sets resultCode through setPurchasedResult, which then decides how
 * back behaves and what result the host activity returns.
 */
package unnamed;

import com.cyvabex.databinding.FragmentVipPurchaseBinding;
import com.zenrimex.cyvabex.purchase.PurchaseHost;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.zenrimex.cyvabex.analytics.firebase.JTFirebasePurchaseParams;
import com.zenrimex.cyvabex.jushopping.JTJushoppingGiftInfo;
import com.zenrimex.cyvabex.jushopping.JTJushoppingInfo;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.zenrimex.cyvabex.vip.model.JTVipStripePurchaseProduct;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.zenrimex.cyvabex.vip.ui.fragment.StripePaymentIncompleteConfirmFunction;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPProductInfo;
import org.cyvabex.inapppurchase.IAPProductType;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import androidx.core.os.BundleKt;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.rx.RxBus;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import com.zenrimex.cyvabex.utils.ColorsKt;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import kotlin.Unit;
import androidx.core.app.NotificationManagerCompat;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import me.yokeyword.fragmentation.ISupportFragment;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.cyvabex.R;

public final class VipPurchaseSupportFragment extends BaseSupportFragmentKt implements PurchaseHost {

    public static JTFirebasePurchaseParams propertyCompanion;
    /**
     * Holds the single property reference for binding; getBinding hands entry 0 to
     * bindingDelegate, so that entry must stay the binding's reference.
     */
    public static final KProperty[] DELEGATED_PROPERTIES;

    static {
        PropertyReference1Impl binding = new PropertyReference1Impl(VipPurchaseSupportFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentVipPurchaseBinding;", 0);
        DELEGATED_PROPERTIES = new KProperty[]{binding};
    }

    /**
     * The purchase page with the activity's extras as its arguments, plus the trace and the first
     * and the latest benefit viewed.
     */
    public static VipPurchaseSupportFragment newInstance(Bundle activityExtras, JTVipPurchaseTrace trace, String benefitFrom, String benefitFromSecondary) {
        // Copying the extras into a new Bundle keeps the three added keys out of the caller's
        // Bundle; with null extras the page gets only the trace and the two benefit strings.
        Bundle args = activityExtras != null ? new Bundle(activityExtras) : new Bundle();
        args.putParcelable("arg_trace", trace);
        args.putString("arg_benefit_from", benefitFrom);
        args.putString("arg_benefit_from_secondary", benefitFromSecondary);
        VipPurchaseSupportFragment fragment = new VipPurchaseSupportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    // Bodies lost, written from the arguments the launchers put (the purchase activity's
    // extras, newInstance's trace and benefits), as VipBenefitsNewFragment reads them.
    // Leaving the page once a purchase succeeded, unless the caller turned it off (as the benefits
    // pages read "arg_auto_exit_after_purchased").
    public final Lazy isBackEnabledLazy = LazyKt.lazy(() -> requireArguments().getBoolean("arg_auto_exit_after_purchased", true));
    // The cancelable page ("arg_cancelable", the benefits pages' isVipFlow): its back icon shows and
    // back is not held.
    public final Lazy isFirstLaunchLazy = LazyKt.lazy(() -> requireArguments().getBoolean("arg_cancelable", true));
    /**
     * Every call returns the same trace object; createStripeOrder writes its period, so later
     * reads and trace maps carry the Stripe product's months.
     */
    public final Lazy purchaseTraceLazy = LazyKt.lazy(() -> (JTVipPurchaseTrace) requireArguments().getParcelable("arg_trace"));
    // R8's FragmentLazyInitializer#3 at its site: the page's UI helper, made on first use.
    public final Lazy uiHelperLazy = LazyKt.lazy(() -> new UiHelper(this));
    // The sign-up flow (its guide says "signup", its events are the sign-up VIP page's).
    public final Lazy isFamilyLazy = LazyKt.lazy(() -> requireArguments().getBoolean("arg_signup", false));
    /**
     * Read from "arg_login"; in finishOrNavigate this flag, like family mode, leads to the
     * notification guide check and then finishWithDefaultAnimation instead of a plain finish.
     */
    public final Lazy isSignedInLazy = LazyKt.lazy(() -> requireArguments().getBoolean("arg_login", false));
    // The first and the latest benefit viewed (vipPayClick's "first"/"last").
    public final Lazy firstPurchase = LazyKt.lazy(() -> requireArguments().getString("arg_benefit_from"));
    public final Lazy lastPurchase = LazyKt.lazy(() -> requireArguments().getString("arg_benefit_from_secondary"));

    /** The Stripe sessions whose success was handled (each is verified once). */
    public final java.util.LinkedHashSet<String> handledSessions = new java.util.LinkedHashSet<>();

    /**
     * Yearly at index 0, monthly at 1; onCreate throws if either subscription product is missing,
     * so once the view exists this array is set.
     */
    public JTIAPProductInfo[] subsProducts;
    /**
     * Same order as subsProducts, but left null when either one-time product is missing; that null
     * hides inappGroup and makes updateSavingText return at once.
     */
    public JTIAPProductInfo[] inappProducts;
    /**
     * Starts at 0, which is RESULT_CANCELED; setPurchasedResult moves it to RESULT_OK (-1) once,
     * after which onBackPressedSupport no longer holds back.
     */
    public int resultCode;
    /**
     * When true, finishOrNavigate returns at once and the page stays open.
     */
    public boolean actionDone;
    /**
     * The Stripe order waiting for its outcome; showIncompleteDialog clears it only if it still
     * holds that same instance, and onDestroyView drops it.
     */
    public PendingOrder pendingOrder;

    public VipPurchaseSupportFragment() {
        super(R.layout.fragment_vip_purchase);
    }

    /**
     * Hands f three values: the price per month, the price over twelve months and the percent
     * saved against saveBase. With 59,990,000 micros over 12 months the month price is 59.99 / 12
     * = 4.999…, rounded by "#.00" to 5.00, and the year price is 59.99 × 1 = 59.99. A 1-month
     * product at 9,990,000 gives 9.99 and 119.88.
     */
    public static void calculatePrices(JTIAPProductInfo info, boolean asInappPeriod, JTIAPProductInfo saveBase, Function3<String, String, Long, Unit> f) {
        // Until the store amount is synced, only the product's own price string can be used. It
        // fills the month slot for a 1-month product and the year slot for a 12-month one, the
        // other slot gets "" and the saving is 0, and callers read both as "hide".
        if (info.getAmountMicrosNotSynced()) {
            f.invoke(info.getMonths() == 1 ? info.getPrice() : "", info.getMonths() == 12 ? info.getPrice() : "", 0L);
            return;
        }
        // "#.00" under Locale.US rounds to cents with a dot separator, so parseDouble can read the
        // result back. The currency formatter then renders it in the default locale with the
        // product's currency, and Currency.getInstance throws on a code it does not know.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setCurrency(Currency.getInstance(info.getCurrencyCode()));
        // The month price divides the full amount by the period, so a 12-month product shows its
        // per-month equivalent.
        String monthPrice = currencyFormat.format(Double.parseDouble(df.format(info.getAmountMicros() / 1E06 / info.getMonths())));
        // 12 / months is integer division: a 12-month product scales by 1 and a 1-month one by 12,
        // and any other period scales by the truncated quotient.
        String yearPrice = currencyFormat.format(Double.parseDouble(df.format(info.getAmountMicros() / 1E06 * (12 / info.getMonths()))));
        // The saving compares the product with saveBase bought month by month, and long division
        // truncates it. A monthly base of 9,990,000 against a yearly 59,990,000 gives (119,880,000
        // − 59,990,000) × 100 / 119,880,000 = 49.96, shown as 49. Without asInappPeriod or a base
        // it is 0.
        long saving = (asInappPeriod && saveBase != null)
                ? (saveBase.getAmountMicros() * info.getMonths() - info.getAmountMicros()) * 100L
                / (saveBase.getAmountMicros() * info.getMonths())
                : 0L;
        f.invoke(monthPrice, yearPrice, saving);
    }

    /**
     * The PurchaseHost stage hooks map onto one progress dialog: starting and verifying show it,
     * and close hides it.
     */
    @Override
    public final void close() {
        showLoading(false);
    }

    @Override
    public final void onPurchaseStarted() {
        showLoading(true);
    }

    @Override
    public final Fragment getFragment() {
        return this;
    }

    @Override
    public final void onPurchaseVerifying() {
        showLoading(true);
    }

    @Override
    public final FragmentActivity getHostActivity() {
        return requireActivity();
    }

    /**
     * Fills the monthly option's texts from index 1 of the pair the switch selects; when the
     * switch is off, inappProducts must be non-null.
     */
    public final void updateSubsTrialText() {
        JTIAPProductInfo[] prods = getBinding().subsSwitch.isChecked() ? subsProducts : inappProducts;
        JTIAPProductInfo prod = prods[1];
        // The monthly product's prices (TextUpdateFunction's other mode): its price, and its price
        // over a year when there is one.
        calculatePrices(prod, false, null, (month, year, saving) -> {
            getBinding().monthlyPriceText.setText(getString(R.string.text_update_function_purchase_dialog_callback, month));
            if (year.length() > 0) {
                getBinding().monthlyYearPriceText.setText(getString(R.string.Total_yearly_price, year));
                getBinding().monthlyYearPriceText.setVisibility(View.VISIBLE);
            } else {
                getBinding().monthlyYearPriceText.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });
        // The trial line appears only for subscriptions whose product reports a positive trial;
        // one-time products always hide it.
        if (getBinding().subsSwitch.isChecked() && prod.getHasTrial() && prod.getTrial() > 0) {
            getBinding().monthlyTrialText.setText(getString(R.string.subs_trial_text, prod.getTrial()));
            getBinding().monthlyTrialText.setVisibility(View.VISIBLE);
            return;
        }
        getBinding().monthlyTrialText.setVisibility(View.GONE);
    }

    @Override
    public final void onProductDetailsLoaded(Map<String, IAPProductInfo> products) {
        // Which pair to update is judged from the first product's type alone, and anything other
        // than Inapp counts as subscription. An empty map makes first throw
        // NoSuchElementException.
        applyProductInfo(products, (CollectionsKt.first(products.values())).getProductType() != IAPProductType.Inapp);
    }

    /**
     * Sets the info line under the plans and the purchase button label. With the switch off, the
     * info is hidden and the button shows the plain purchase label, whatever the prices are.
     */
    public final void updateSubsPriceText() {
        if (!getBinding().subsSwitch.isChecked()) {
            getBinding().purchaseInfoText.setVisibility(View.GONE);
            getBinding().purchaseButtonText.setText(getString(R.string.positive_text_call_main_function));
            return;
        }
        getBinding().purchaseInfoText.setVisibility(View.VISIBLE);

        final boolean yearly = getBinding().yearlyOption.isSelected();
        // The yearly option takes subsProducts[0], and otherwise the monthly subsProducts[1] is
        // described.
        JTIAPProductInfo prod = yearly ? subsProducts[0] : subsProducts[1];
        // A positive trial takes priority over the price: the info names the trial length and the
        // later price, and the button uses its trial label.
        if (prod.getHasTrial() && prod.getTrial() > 0) {
            getBinding().purchaseInfoText.setText(getString(R.string.cancel_free_trial_description, prod.getTrial(), prod.getPrice()));
            getBinding().purchaseButtonText.setText(getString(R.string.subs_price_text_vip_purchase_support_fragment_2));
            return;
        }
        getBinding().purchaseInfoText.setText(getString(R.string.subs_price_text_vip_purchase_support_fragment));

        // The purchase button names the price of the selected period (PurchaseDialogCallback's
        // branch; its format string is lost: label and price side by side).
        calculatePrices(prod, false, null, (month, year, saving) -> {
            // The month string is used for a 1-month product and the year string otherwise, so a
            // 12-month product at 59.99 shows 59.99 rather than 5.00.
            getBinding().purchaseButtonText.setText(String.format("%s %s", getString(R.string.positive_text_call_main_function),
                    prod.getMonths() == 1 ? getString(R.string.text_update_function_purchase_dialog_callback, month) : getString(R.string.Yearly_price, year)));
            return Unit.INSTANCE;
        });
    }

    /**
     * Fills the yearly option's texts. The saving shown here compares the yearly product with its
     * monthly sibling in the same pair, unlike updateSavingText, which compares the two pairs.
     */
    public final void updateInappPriceText() {
        JTIAPProductInfo[] prods = getBinding().subsSwitch.isChecked() ? subsProducts : inappProducts;
        // Index 0, the yearly product, is priced with the monthly product as the saving base.
        // The yearly product's prices (TextUpdateFunction mode 0): its price, its price per month
        // when there is one, and the saving when positive.
        calculatePrices(prods[0], true, prods[1], (month, year, saving) -> {
            getBinding().yearlyPriceText.setText(getString(R.string.Yearly_price, year));
            if (month.length() > 0) {
                getBinding().yearlyMonthPriceText.setText(getString(R.string.Total_monthly_price, month));
                getBinding().yearlyMonthPriceText.setVisibility(View.VISIBLE);
            } else {
                getBinding().yearlyMonthPriceText.setVisibility(View.GONE);
            }
            // The saving is 0 while amounts are unsynced, and negative when the yearly costs more,
            // so in both cases the save line stays hidden.
            if (saving > 0L) {
                getBinding().yearlySaveText.setText(getString(R.string.text_update_function, saving));
                getBinding().yearlySaveText.setVisibility(View.VISIBLE);
            } else {
                getBinding().yearlySaveText.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });
        // Same rule as the monthly trial line: only a subscription with a positive trial shows it.
        if (getBinding().subsSwitch.isChecked() && prods[0].getHasTrial() && prods[0].getTrial() > 0) {
            getBinding().yearlyTrialText.setText(getString(R.string.subs_trial_text, prods[0].getTrial()));
            getBinding().yearlyTrialText.setVisibility(View.VISIBLE);
            return;
        }
        getBinding().yearlyTrialText.setVisibility(View.GONE);
    }

    /**
     * Emits TRUE only when "arg_create_family_after_purchased_family" is set, the trace's type is
     * the family VIP type, no family group exists yet and createGroup succeeds. Every other path,
     * including a creation error, emits FALSE.
     */
    public final Observable checkFamilyCreation() {
        if (requireArguments().getBoolean("arg_create_family_after_purchased_family")
                && Objects.equals(getPurchaseTrace().type, VipType.Family.getValue())) {
            if (GroupUtils.findFamilyGroup(com.zenrimex.cyvabex.realm.RealmHelper.getInstance()) != null) {
                return Observable.just(Boolean.FALSE);
            }
            // R8's ConversationRepository.createFamilyGroup is the group manager's createGroup (name, category, no members).
            Observable created = com.zenrimex.cyvabex.manager.MtcGroupManager.createGroup(
                    requireContext(),
                    getString(R.string.family_name),
                    "family",
                    null);
            // Un-merged: DispatchFunction#4, a created group counts as true.
            return created.map(group -> Boolean.TRUE)
                    .onErrorReturnItem(Boolean.FALSE);
        }
        return Observable.just(Boolean.FALSE);
    }

    /**
     * Builds and posts a Stripe order for stripePurchase and emits it as a PendingOrder. JSON
     * errors and a months string that parseInt rejects are thrown through sneakyThrow at the call
     * itself, before any Observable exists, not as onError.
     */
    public final Observable createStripeOrder(JTVipStripePurchaseProduct stripePurchase, String fallbackReason) {
        try {
            JTVipPurchaseTrace purchaseTrace = getPurchaseTrace();
            // The test flag is read once, so every priceId call, the request's "test" field and
            // the PendingOrder all use the same value.
            boolean test = AdvancedSettingsActivity.isTestMode();
            String priceId = stripePurchase.priceId(test);
            LogUtils.printLog(Log.DEBUG, "JTVipStripePurchase", "StripeFallback createOrder start" +
                    ", type:" + stripePurchase.getType() +
                    ", months:" + stripePurchase.getMonths() +
                    ", stripeProduct:" + priceId +
                    ", reason:" + fallbackReason +
                    ", test:" + test);
            // Writes the period into the shared trace before toTraceMap runs, so the traceData
            // below carries the Stripe product's months.
            purchaseTrace.period = Integer.parseInt(stripePurchase.getMonths());

            // traceData is the trace map plus the price id, the product type, Stripe as the
            // fallback provider, the caller's reason and a fresh spanId.
            JSONObject jsonData = new JSONObject(purchaseTrace.toTraceMap())
                    .put("product", stripePurchase.priceId(test))
                    // Body lost (LookupKeys.productTypeOf), written from its site as PurchaseResultReporter's
                    // "productType": the product type's name.
                    .put("productType", String.valueOf(stripePurchase.getProductType()))
                    .put("fallback", PaymentProvider.Stripe.getValue())
                    .put("fallbackReason", fallbackReason)
                    .put("spanId", LogUploader.generateRandomId());

            String baseScheme;
            if (BuildFlags.kids) {
                baseScheme = "justalkkids";
            } else if (BuildFlags.familyBuild) {
                baseScheme = "justalkfamily";
            } else {
                baseScheme = "cyvabex";
            }

            JSONObject jsonBody = new JSONObject()
                    .put("platform", PaymentProvider.Stripe.getValue())
                    .put("productId", stripePurchase.priceId(test))
                    .put("successUrl", baseScheme.concat("://stripe/success"))
                    .put("test", test)
                    .put("traceData", jsonData);

            // R8's PurchaseApi.createOrder: the order request (POST /purchase/createOrder), ApiRequests.postJsonRequest.
            Observable request = ApiRequests.postJsonRequest(jsonBody);
            // Body lost (StripeOrderFunction), written from its site and PendingOrder: the created order's
            // data (the answer's JSON) becomes the pending order of this product, trace and test flag.
            Observable ordered = request.flatMap(response -> {
                JSONObject order = new JSONObject((String) response);
                // optString returns "" for a missing key instead of throwing, so an answer without
                // a session or a link still becomes a PendingOrder.
                return Observable.just(new PendingOrder(stripePurchase, order.optString(ORDER_SESSION_KEY),
                        order.optString(ORDER_LINK_KEY), purchaseTrace, test));
            });
            // Un-merged: DispatchFunction#11 logs the order, MomentActionFunction#1 the failure.
            Observable logged = ordered.doOnNext(order -> LogUtils.printLog(Log.DEBUG, "JTVipStripePurchase",
                    "StripeFallback createOrder success, session:".concat(((PendingOrder) order).sessionId)));
            // Only the failure log names the fallback reason; the error still goes on to the
            // subscriber.
            Observable withReason = logged.doOnError(e -> LogUtils.e("JTVipStripePurchase",
                    "StripeFallback createOrder failed, reason:" + fallbackReason, (Throwable) e));
            // R8's FragmentTransformer #10, the chain's shared transformer: its schedulers, io then main.
            Observable composed = withReason.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.ioTransformer());
            // VipPurchaseFunction step 8 runs when the chain is subscribed.
            Observable subscribed = composed.doOnSubscribe(new VipPurchaseFunction(this, 8)::invoke);
            // doFinally hides the progress dialog on success, on error and on dispose alike.
            Observable finalized = subscribed.doFinally(() -> showLoading(false));
            return finalized.doOnNext(new VipPurchaseFunction(this, 18)::invoke);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final FragmentVipPurchaseBinding getBinding() {
        return (FragmentVipPurchaseBinding) bindingDelegate.getValue(this, DELEGATED_PROPERTIES[0]);
    }

    @Override
    public final String getClassName() {
        return "JTVipPurchaseSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "vipPurchase";
    }

    public final JTVipPurchaseTrace getPurchaseTrace() {
        return (JTVipPurchaseTrace) purchaseTraceLazy.getValue();
    }

    public final UiHelper getUiHelper() {
        return (UiHelper) uiHelperLazy.getValue();
    }

    /**
     * Decides where the page goes after a purchase, in a fixed order. actionDone stops everything.
     * The kids family case opens the parent-account guide even when auto-exit is off. Otherwise
     * auto-exit off keeps the page, family builds in family mode start sign-up, signed-in or
     * family pages may get the notification guide before finishing, and app-launch pages may get
     * it too. Anything else finishes the activity.
     */
    public final void finishOrNavigate() {
        try {
            if (actionDone) {
                return;
            }
            BaseSupportFragmentKt navigator = this;
            if (BuildFlags.kids && isFamilyMode()) {
                // The guide is created from its class name, so a missing class or no-argument
                // constructor surfaces as an exception rethrown through sneakyThrow.
                Object instance = Class.forName("com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountGuideSupportFragment")
                        .newInstance();
                Fragment fragment = (Fragment) instance;
                // isParentalLockEnabled always returns false, so the guide is always told it may
                // go back.
                fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("arg_can_go_back", !isParentalLockEnabled())));
                navigator.start((ISupportFragment) instance, 1);
                return;
            }

            // "arg_auto_exit_after_purchased" false keeps every remaining case on this page.
            if (!(Boolean) isBackEnabledLazy.getValue()) {
                return;
            }

            if (isFamilyMode() && BuildFlags.familyBuild) {
                SignUpHelper.launchSignUp(this);
                return;
            }

            if ((Boolean) isSignedInLazy.getValue() || isFamilyMode()) {
                // The guide is offered only when Helpers.currentLength() is positive,
                // NotificationGuideFragment.shown is false and notifications are off; its source
                // is "signup" in family mode and "login" otherwise.
                if (Helpers.currentLength() > 0) {
                    if (!NotificationGuideFragment.shown && !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                        navigator.start(NotificationGuideFragment.newInstance(!VipStatusHelper.hasVipAccess(),
                                isFamilyMode() ? "signup" : "login"), 1);
                        return;
                    }
                }
                FragmentActivity activity = getActivity();
                ((JTVipPurchaseSupportActivity) activity).finishWithDefaultAnimation();
                return;
            }

            // Only app-launch pages that are cancelable get the guide here, and with no source;
            // otherwise the host simply finishes.
            if (Objects.equals(getPurchaseTrace().from, "appLaunch") && (Boolean) isFirstLaunchLazy.getValue()
                    && !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                navigator.start(NotificationGuideFragment.newInstance(!VipStatusHelper.hasVipAccess(), null), 1);
                return;
            }
            Activity hostActivity = getActivity();
            if (hostActivity != null) {
                hostActivity.finish();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final boolean isFamilyMode() {
        return (Boolean) isFamilyLazy.getValue();
    }

    /**
     * Copies the store's details into the local products with the same product id and skips ids
     * the store did not return. It then refreshes the texts only if the switch currently shows
     * that pair; the other pair waits for the next switch change. For one-time products,
     * inappProducts must be non-null.
     */
    public final void applyProductInfo(Map products, boolean subs) {
        JTIAPProductInfo[] prods = subs ? subsProducts : inappProducts;
        for (JTIAPProductInfo info : prods) {
            IAPProductInfo productInfo = (IAPProductInfo) products.get(info.getProductId());
            if (productInfo != null) {
                PurchaseUtils.syncProductInfo(info, productInfo);
            }
        }
        if (getBinding().subsSwitch.isChecked() == subs) {
            updateInappPriceText();
            updateSubsTrialText();
            updateSavingText(getBinding().yearlyOption.isSelected());
            // updateSubsPriceText runs only for the subscription pair, since with the switch off
            // it ignores prices.
            if (subs) {
                updateSubsPriceText();
            }
        }
    }

    @Override
    public final LifecycleOwner getHostLifecycleOwner() {
        return getViewLifecycleOwner();
    }

    /**
     * Turns a pending Stripe order into a stream that emits once the order counts as a purchase.
     * When Helpers.currentLength() is 0 it only records the order; otherwise it verifies it, sets
     * the purchased result and runs steps 14 and 15.
     */
    public final Observable verifyStripeOrder(PendingOrder stripePurchase, boolean supportJoinFamily) {
        if (Helpers.currentLength() == 0) {
            // Body lost (OrderCallable#5, ResultFunction#9), written from the site and ProductPurchaseAction's
            // signed-out twin: the order is recorded as a purchase for the next sync, which verifies it
            // with the server, and the page goes on as after a verified one.
            Observable pending = Observable.fromCallable(() -> {
                VipPurchaseManager.addPurchaseRecord(stripePurchase.buildPurchaseRequest(), true);
                return Unit.INSTANCE;
            });
            // This branch has no retry or error fallback, so a failure in addPurchaseRecord
            // reaches the subscriber.
            return pending.map(value -> Boolean.TRUE);
        }
        // The Stripe order verified as a purchase record, through the purchase flow (no store manager).
        Observable verified = PurchaseFlowFactory.buildPurchaseFlow(stripePurchase.buildPurchaseRequest(), null);
        // Body lost (FragmentOrderLambda#5), written from its site as the store purchase's twin
        // (VipPurchaseFunction#2): the verified order is the page's purchased result.
        Observable reported = verified.doOnNext(response -> setPurchasedResult(-1, getUiHelper().getVipType()));
        // Steps 14 and 15 answer streams (the family check, the VIP dialog), so they are flat-mapped.
        Observable mapped = reported.flatMap(v -> (ObservableSource) new VipPurchaseFunction(this, 14).invoke(v));
        Observable remapped = mapped.flatMap(v -> (ObservableSource) new VipPurchaseFunction(this, 15).invoke(v));
        // Body lost (OrderLambda#2), written from its site: the verified order is logged, as createStripeOrder
        // logs its steps.
        Observable ret = remapped.doOnNext(v -> LogUtils.printLog(Log.DEBUG, "JTVipStripePurchase",
                "StripeFallback verify success, session:".concat(stripePurchase.sessionId)));
        // Only with supportJoinFamily does subscribing run step 16 and the end of the stream hide
        // the progress dialog.
        if (supportJoinFamily) {
            Observable subscribed = ret.doOnSubscribe(new VipPurchaseFunction(this, 16)::invoke);
            ret = subscribed.doFinally(() -> showLoading(false));
        }
        // Step 13 turns the error stream into the retry signal. Any error it lets through is
        // swallowed, so the stream then completes without a value.
        return ret.retryWhen(errors -> (ObservableSource) new VipPurchaseFunction(this, 13).invoke(errors))
                .onErrorResumeNext(Observable.empty());
    }

    /**
     * Marks exactly one option as selected, and true means yearly. It refreshes only the saving
     * line, so callers also refresh the price text themselves.
     */
    public final void selectPlan(boolean subs) {
        getBinding().yearlyOption.setSelected(subs);
        getBinding().monthlyOption.setSelected(!subs);
        updateSavingText(subs);
    }

    /**
     * Returning true consumes back. With an earlier fragment in the stack it pops. Otherwise back
     * is held only while resultCode is not RESULT_OK and "arg_cancelable" is false, so a page that
     * cannot be cancelled keeps the user until a purchase sets RESULT_OK.
     */
    @Override
    public final boolean onBackPressedSupport() {
        if (getPreFragment() != null) {
            pop();
            return true;
        }
        return resultCode != Activity.RESULT_OK && !(Boolean) isFirstLaunchLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JTIAPProductInfo subsYearly = null;
        // The first configured product of the UI helper's type that is 12 months, a subscription
        // and not a discount becomes the yearly subscription; without one, creation throws.
        for (Object o : IAPHelper.INSTANCE.getConfig().getProducts()) {
            JTIAPProductInfo h = (JTIAPProductInfo) o;
            if (Objects.equals(h.getType(), getUiHelper().getProductType()) && h.getMonths() == 12 && h.isSubscription() && !h.isDiscount()) {
                subsYearly = h;
                break;
            }
        }
        if (subsYearly == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        JTIAPProductInfo subsMonthly = null;
        for (Object o : IAPHelper.INSTANCE.getConfig().getProducts()) {
            JTIAPProductInfo h = (JTIAPProductInfo) o;
            // Same search for the 1-month subscription, which is equally required.
            if (Objects.equals(h.getType(), getUiHelper().getProductType()) && h.getMonths() == 1 && h.isSubscription() && !h.isDiscount()) {
                subsMonthly = h;
                break;
            }
        }
        if (subsMonthly == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        JTIAPProductInfo[] products = new JTIAPProductInfo[2];
        products[0] = subsYearly;
        products[1] = subsMonthly;
        subsProducts = products;

        // The one-time pair is optional: both products must be found, otherwise inappProducts
        // stays null and the one-time group is hidden.
        JTIAPProductInfo inappYearly = null;
        for (Object o : IAPHelper.INSTANCE.getConfig().getProducts()) {
            JTIAPProductInfo h = (JTIAPProductInfo) o;
            if (Objects.equals(h.getType(), getUiHelper().getProductType()) && h.getMonths() == 12 && !h.isSubscription() && !h.isDiscount()) {
                inappYearly = h;
                break;
            }
        }
        JTIAPProductInfo inappMonthly = null;
        for (Object o : IAPHelper.INSTANCE.getConfig().getProducts()) {
            JTIAPProductInfo h = (JTIAPProductInfo) o;
            if (Objects.equals(h.getType(), getUiHelper().getProductType()) && h.getMonths() == 1 && !h.isSubscription() && !h.isDiscount()) {
                inappMonthly = h;
                break;
            }
        }
        if (inappYearly != null && inappMonthly != null) {
            inappProducts = new JTIAPProductInfo[]{inappYearly, inappMonthly};
        }

        // The fresh spanId goes into a copy of the trace map, and that one copy is logged, tracked
        // and sent as the show event.
        HashMap map = new HashMap<>(getPurchaseTrace().toTraceMap());
        map.put("spanId", LogUploader.generateRandomId());
        LogUtils.printLog(Log.DEBUG, "JTPurchase.Inapp", "payShow:" + map);
        Tracker.track("payShow", map);
        LogUploader.sendLog(12, "payShow", Collections.singletonMap("purchase", map));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        pendingOrder = null;
        handledSessions.clear();
    }

    @Override
    public final void onHomeUpPressedSupport() {
        if (getPreFragment() != null) {
            pop();
        } else {
            requireActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileManager.ProfileChangedEvent event) {
        if (VipStatusHelper.hasVipDueInfo(event)) {
            getBinding().vipStatusText.setText(VipStatusHelper.getVipLabel(requireContext()));
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // Only the bottom fragment of the stack sets its navigation icon: cancelable pages show
        // the attribute's icon, others none.
        if (getPreFragment() == null) {
            if ((Boolean) isFirstLaunchLazy.getValue()) {
                getBinding().toolbar.setNavigationIcon(ExtendFragmentKt.getAttrResId(this, R.attr.attr_view_created_support_moment_list_support_fragment));
            } else {
                getBinding().toolbar.setNavigationIcon(null);
            }
        }
        // window insets
        // R8's applyInsets$default masks (55, 61) read as ViewCompatInsets.applyInsetsPadding's sides, as
        // FamilyJoinPreviewActivity has them: the toolbar all but the bottom, the bottom bar all but the top.
        ViewCompatInsets.applyInsetsPadding(getBinding().toolbar, true, true, true, false);
        ViewCompatInsets.applyInsetsPadding(getBinding().bottomLayout, true, false, true, true);

        getBinding().setUiHelper(getUiHelper());

        // Bodies lost, written from the sites: a plan click selects it, and the texts and
        // the gift frame that depend on the selected plan follow.
        getBinding().yearlyOption.setOnClickListener(v -> {
            selectPlan(true);
            updateSubsPriceText();
            applyGiftBackground();
        });
        getBinding().monthlyOption.setOnClickListener(v -> {
            selectPlan(false);
            updateSubsPriceText();
            applyGiftBackground();
        });
        // withAlpha(128) sets each text's color to about half opacity; the link spans later take
        // agreementText's current color, so they match that faded color.
        getBinding().noteText.setTextColor(getBinding().noteText.getTextColors().withAlpha(128));
        getBinding().autoRenewText.setTextColor(getBinding().autoRenewText.getTextColors().withAlpha(128));
        getBinding().autoRenewText.setText(DebugFlags.isCouponAvailable() ? R.string.view_created_support_vip_purchase_support_fragment_3 : R.string.view_created_support_vip_purchase_support_fragment_4);
        getBinding().agreementText.setTextColor(getBinding().agreementText.getTextColors().withAlpha(128));

        final String terms = getString(R.string.terms);
        final String text = getString(R.string.view_created_support_vip_purchase_support_fragment_2, terms);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The link covers the first place the terms text appears. If the formatted string lacks
        // it, indexOf gives -1 and setSpan throws.
        // The link spans (LinkSpan(color, underlined, kind)): the text's own color, underlined.
        ssb.setSpan(new LinkSpan(getBinding().agreementText.getCurrentTextColor(), true, 0), text.indexOf(terms), text.indexOf(terms) + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight removes the press tint, and LinkMovementMethod is what makes
        // the span answer taps.
        getBinding().agreementText.setText(ssb);
        getBinding().agreementText.setHighlightColor(Color.TRANSPARENT);
        getBinding().agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        getBinding().privacyText.setTextColor(getBinding().privacyText.getTextColors().withAlpha(128));

        final String privacyPolicy = getString(R.string.privacy_policy_about_nav_click_action);
        final String text3 = getString(R.string.view_created_support_vip_purchase_support_fragment, privacyPolicy);
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(text3);

        // Same setup as the agreement link, with kind 1 on the privacy text; the policy text must
        // occur in the formatted string, or indexOf gives -1 and setSpan throws.
        ssb2.setSpan(new LinkSpan(getBinding().privacyText.getCurrentTextColor(), true, 1), text3.indexOf(privacyPolicy), text3.indexOf(privacyPolicy) + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getBinding().privacyText.setText(ssb2);
        getBinding().privacyText.setHighlightColor(Color.TRANSPARENT);
        getBinding().privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        // Shown only when onCreate found both one-time products.
        getBinding().inappGroup.setVisibility(inappProducts != null ? View.VISIBLE : View.GONE);
        // The purchase (the family-record dialog, else the parental check, then the selected
        // product), bound to the view.
        getBinding().purchaseButton.setOnClickListener(v -> Observable.defer(this::requestPurchase)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe());
        getUiHelper().setupPurchaseButton(getBinding().purchaseButton.getChildAt(0));
        // Switching between subscription and one-time products shows the other pair's texts.
        getBinding().subsSwitch.setOnCheckedChangeListener((button, checked) -> {
            updateInappPriceText();
            updateSubsTrialText();
            updateSavingText(getBinding().yearlyOption.isSelected());
            updateSubsPriceText();
        });

        getBinding().vipStatusText.setText(VipStatusHelper.getVipLabel(requireContext()));
        // The yearly plan starts selected before the first texts are computed.
        selectPlan(true);
        updateInappPriceText();
        updateSubsTrialText();

        if (BuildFlags.familyBuild) {
            JTJushoppingInfo jushoppingInfo = JushoppingStore.jushoppingInfo.getValue();
            if (jushoppingInfo != null) {
                JTJushoppingGiftInfo giftInfo = jushoppingInfo.getGiftInfo();
                // The gift frame appears only in family builds whose shopping info carries a gift
                // for the yearly VIP plan.
                if (giftInfo != null && giftInfo.getGiftForYearlyVip()) {
                    getBinding().giftLayout.setVisibility(View.VISIBLE);
                    // The gift comes with the yearly plan: its frame selects that plan.
                    getBinding().giftLayout.setOnClickListener(v -> {
                        selectPlan(true);
                        updateSubsPriceText();
                        applyGiftBackground();
                    });
                    applyGiftBackground();
                    getBinding().giftTitleText.setText(giftInfo.getTitle());
                    // parseColor throws IllegalArgumentException on a color string it cannot read.
                    getBinding().giftTitleText.setTextColor(Color.parseColor(giftInfo.getForegroundColor()));

                    String leftImgUrl = giftInfo.getLeftImgUrl();
                    if (leftImgUrl != null && !leftImgUrl.isEmpty()) {
                        getBinding().giftLeftImage.setVisibility(View.VISIBLE);
                        RequestBuilder<Drawable> request = Glide.with(requireContext()).load(giftInfo.getLeftImgUrl());
                        // Converts dp with the system density and rounds by truncating after
                        // adding 0.5: at density 2.75, 22 dp gives 60.5 + 0.5 = 61 px. The right
                        // image uses 16 dp the same way.
                        int dp22 = (int) (22 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                        request.override(dp22, dp22).into(getBinding().giftLeftImage);
                    } else {
                        getBinding().giftLeftImage.setVisibility(View.GONE);
                    }

                    String rightImgUrl = giftInfo.getRightImgUrl();
                    if (rightImgUrl != null && !rightImgUrl.isEmpty()) {
                        getBinding().giftRightImage.setVisibility(View.VISIBLE);
                        RequestBuilder<Drawable> request = Glide.with(requireContext()).load(giftInfo.getRightImgUrl());
                        int dp16 = (int) (16 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                        request.override(dp16, dp16).into(getBinding().giftRightImage);
                    } else {
                        getBinding().giftRightImage.setVisibility(View.GONE);
                    }
                }
            }
        }

        updateSubsPriceText();

        // Without a store manager the prices stay as configured. With one, each pair is queried by
        // its product ids, tied to the view's lifecycle owner, and the one-time pair only if it
        // exists.
        IAPManager manager = IAPHelper.INSTANCE.getManager();
        if (manager != null) {
            ArrayList<String> subsIds = new ArrayList<>(subsProducts.length);
            for (JTIAPProductInfo info : subsProducts) {
                subsIds.add(info.getProductId());
            }
            // The store's answer updates the local products and their texts (lambda bodies lost:
            // applyProductInfo is what takes the store's products).
            manager.queryProduct(IAPProductType.Subs, subsIds, getViewLifecycleOwner(), results -> {
                applyProductInfo(results.getProductInfos(), true);
                return Unit.INSTANCE;
            });
            if (inappProducts != null) {
                ArrayList<String> inappIds = new ArrayList<>(inappProducts.length);
                for (JTIAPProductInfo info : inappProducts) {
                    inappIds.add(info.getProductId());
                }
                manager.queryProduct(IAPProductType.Inapp, inappIds, getViewLifecycleOwner(), results -> {
                    applyProductInfo(results.getProductInfos(), false);
                    return Unit.INSTANCE;
                });
            }
        }

        // Registered here and unregistered in onDestroyView, so profile events reach only a live
        // view.
        EventBus.getDefault().register(this);

        Observable<StripeSuccessEvent> events = RxBus.getInstance().toObservable(StripeSuccessEvent.class);
        Observable<StripeSuccessEvent> observed = events.observeOn(AndroidSchedulers.mainThread());
        // Stripe success events are handled on the main thread: step 7 filters them, step 9 runs
        // for each one, step 10 maps each to its verification stream and step 11 runs for each
        // result.
        Observable<StripeSuccessEvent> subscribed = observed.filter(event -> (Boolean) new VipPurchaseFunction(this, 7).invoke(event));
        Observable<StripeSuccessEvent> checked = subscribed.doOnNext(new VipPurchaseFunction(this, 9)::invoke);
        // Step 10 answers the verification stream of the pending order.
        Observable mapped = checked.flatMap(event -> (ObservableSource) new VipPurchaseFunction(this, 10).invoke(event));
        // Any error ends the whole pipeline quietly, so after one, later events for this view are
        // not handled; the subscription also ends with the view.
        mapped.doOnNext(new VipPurchaseFunction(this, 11)::invoke)
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * The same progress dialog serves every purchase stage. Hiding swallows IllegalStateException,
     * so close and the doFinally hooks never fail on it.
     */
    public final void showLoading(boolean show) {
        if (show) {
            String message = getString(R.string.barcode_jt_scan_qr_activity);
            ProgressDialogFragment.Companion.show(this, message);
            return;
        }
        try {
            ProgressDialogFragment.Companion.hide(this);
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    public final void showIncompleteDialog(PendingOrder stripePurchase) {
        // The dialog cannot be dismissed without a button, and its positive button runs
        // StripePaymentIncompleteConfirmFunction for this fragment.
        RxBasicConfirmDialog.Builder dialogBuilder = new RxBasicConfirmDialog.Builder(this);
        dialogBuilder.fragmentTag = "JTVipStripePaymentIncompleteDialog";
        dialogBuilder.title = getString(R.string.incomplete_dialog_vip_purchase_support_fragment);
        dialogBuilder.message = getString(R.string.incomplete_dialog_vip_purchase_support_fragment_2);
        dialogBuilder.cancelText = getString(R.string.negative_text_vip_purchase_support_fragment);
        String positiveText = getString(R.string.positive_text_vip_purchase_support_fragment);
        StripePaymentIncompleteConfirmFunction positiveAction = new StripePaymentIncompleteConfirmFunction(this);
        dialogBuilder.confirmText = positiveText;
        dialogBuilder.buttonClickFunction = positiveAction;
        dialogBuilder.cancelable = false;

        Observable shown = dialogBuilder.build().request();
        // Body lost (FragmentOrderLambda#1), written from its site: once answered, the incomplete order
        // is no longer pending (unless another order took its place).
        shown.doOnNext(answer -> {
                    // Compared by identity: an order created while the dialog was open stays
                    // pending.
                    if (pendingOrder == stripePurchase) {
                        pendingOrder = null;
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    public final void reportStripeSuccess(PendingOrder stripePurchase) {
        // Reports under the Stripe provider with the price id for the order's own test flag and
        // its session id; token and order id are empty and the price is 0.
        JTVipPurchaseTrace purchaseTrace = stripePurchase.purchaseTrace;
        JTVipStripePurchaseProduct product = stripePurchase.product;
        reportPurchaseSuccess(purchaseTrace, product.priceId(stripePurchase.test), "", product.isSubscription(), "", 0L,
                PaymentProvider.Stripe.getValue(), stripePurchase.sessionId, null);
        // Body lost (PurchaseReporter.reportResult), written from its site as the store purchase's twin
        // (ProductPurchaseAction#1): the sign-up VIP page's purchase result.
        SignUpAnalytics.trackVipPurchase(stripePurchase.purchaseTrace.from, "ok", isFamilyMode());
    }

    /** The created order's session id in the order answer's data. Value lost: in no source. */
    static final String ORDER_SESSION_KEY = null;
    /** The created order's payment link in the order answer's data. Value lost: in no source. */
    static final String ORDER_LINK_KEY = null;
    /** The purchase-success event's name. Value lost: in no source. */
    static final String PURCHASE_SUCCESS_EVENT = null;

    /**
     * Body lost (LookupKeys.reportPurchaseSuccess); written from its site (reportStripeSuccess) as
     * PurchaseResultReporter reports a purchase step: the trace's map with the keys that reporter shows
     * (product, productType, orderId, result, error, spanId), logged and sent under the success event. The
     * token, price, way of payment and session have no key in any source, so they are not put.
     */
    private static void reportPurchaseSuccess(JTVipPurchaseTrace trace, String productId, String token, boolean subscription,
                                              String orderId, long priceMicros, String payWay, String sessionId, String error) {
        // A null orderId becomes "", error is added only when given, and result is always "ok".
        // While PURCHASE_SUCCESS_EVENT is null, the map is only logged, not tracked or sent.
        HashMap map = new HashMap<>(trace.toTraceMap());
        map.put("product", productId);
        map.put("productType", String.valueOf(subscription ? IAPProductType.Subs : IAPProductType.Inapp));
        map.put("orderId", orderId == null ? "" : orderId);
        if (error != null) {
            map.put("error", error);
        }
        map.put("result", "ok");
        map.put("spanId", LogUploader.generateRandomId());
        LogUtils.printLog(Log.DEBUG, "JTPurchase.Inapp", "purchase success:" + map);
        if (PURCHASE_SUCCESS_EVENT != null) {
            Tracker.track(PURCHASE_SUCCESS_EVENT, map);
            LogUploader.sendLog(12, PURCHASE_SUCCESS_EVENT, Collections.singletonMap("purchase", map));
        }
    }

    /**
     * Body lost (ParentalLock.isEnabled); written from its site (finishOrNavigate, the kids sign-up's parent
     * guide): the program's parental control (ProHelper.requestParentalControl) has no lock, it answers allowed.
     */
    private static boolean isParentalLockEnabled() {
        return false;
    }

    /**
     * The saving of a subscription over the one-time product of the same period, where true picks
     * index 0. One-time 79,990,000 against subscription 59,990,000 gives 20,000,000 × 100 /
     * 79,990,000 = 25. The one-time amount must be non-zero.
     */
    public final void updateSavingText(boolean subs) {
        if (inappProducts == null) {
            return;
        }
        final boolean yearly = subs;
        long saving = (inappProducts[yearly ? 0 : 1].getAmountMicros() - subsProducts[yearly ? 0 : 1].getAmountMicros()) * 100 / inappProducts[yearly ? 0 : 1].getAmountMicros();
        getBinding().saveText.setText(getString(R.string.Turn_on_auto_renewal, (int) saving));
    }

    /**
     * Paints the gift frame only in family builds with a yearly gift: a ripple over a fill in the
     * gift's background color with 18 dp bottom corners.
     */
    public final void applyGiftBackground() {
        if (!BuildFlags.familyBuild) {
            return;
        }
        JTJushoppingInfo jushoppingInfo = JushoppingStore.jushoppingInfo.getValue();
        if (jushoppingInfo == null) {
            return;
        }
        JTJushoppingGiftInfo giftInfo = jushoppingInfo.getGiftInfo();
        if (giftInfo == null || !giftInfo.getGiftForYearlyVip()) {
            return;
        }

        float radius = Resources.getSystem().getDisplayMetrics().density * 18.0F;

        // Ripple 效果
        ColorStateList rsl = ColorStateList.valueOf(ColorsKt.alpha(Color.GRAY, 0.5f));
        MaterialShapeDrawable contentDrawable = new MaterialShapeDrawable();
        contentDrawable.setFillColor(ColorStateList.valueOf(Color.parseColor(giftInfo.getBackgroundColor())));
        // only the bottom corners are rounded
        ShapeAppearanceModel shapeModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(0.0F)
                .setTopRightCornerSize(0.0F)
                .setBottomRightCornerSize(radius)
                .setBottomLeftCornerSize(radius)
                .build();
        contentDrawable.setShapeAppearanceModel(shapeModel);
        RippleDrawable ripple = new RippleDrawable(rsl, contentDrawable, null);

        // 内边距 2dp
        int inset = getBinding().yearlyOption.isSelected() ? (int) (2 * Resources.getSystem().getDisplayMetrics().density + 0.5f) : 0;
        InsetDrawable inset2 = new InsetDrawable(
                ripple,
                inset
        );

        getBinding().giftLayout.setBackground(inset2);
    }

    /**
     * When Helpers.currentLength() is 0 and a purchase record already exists for this VIP type, no
     * new purchase starts: the family dialog runs, and each value it emits sets RESULT_OK and
     * closes the activity.
     */
    private Observable<?> requestPurchase() {
        if (Helpers.currentLength() == 0 && VipPurchaseManager.findPurchaseRecord(getUiHelper().getVipType(), true) != null) {
            Observable<Boolean> stream = VipPurchaseManager.buildFamilyDialog(requireContext(), getChildFragmentManager(), getUiHelper().getVipType());
            return stream.doOnNext(value -> {
                setPurchasedResult(-1, getUiHelper().getVipType());
                ((JTVipPurchaseSupportActivity) getActivity()).finishWithDefaultAnimation();
            });
        }

        // Index 0 when the yearly option is selected, else 1; the chosen product array must hold
        // at least two entries.
        final int index = getBinding().yearlyOption.isSelected() ? 0 : 1;
        final JTIAPProductInfo[] iAPProductInfos = getBinding().subsSwitch.isChecked() ? subsProducts : inappProducts;
        final JTIAPProductInfo product = iAPProductInfos[index];
        ProductPurchaseAction action = new ProductPurchaseAction(this, product);
        // Parental control is asked first; ProductPurchaseAction receives its answer and returns
        // the purchase stream for the chosen product.
        return ProHelper.getInstance()
                .requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.Purchase)
                .toObservable()
                .flatMap(allowed -> (Observable<?>) action.invoke(allowed));
    }

    /**
     * Only the first RESULT_OK sticks: once resultCode is OK, later calls change nothing. The VIP
     * type goes to both the fragment result and the activity result under
     * "arg_purchased_vip_type".
     */
    public final void setPurchasedResult(int resultCode, String vipType) {
        if (this.resultCode != Activity.RESULT_OK) {
            this.resultCode = resultCode;
            setFragmentResult(resultCode, BundleKt.bundleOf(TuplesKt.to("arg_purchased_vip_type", vipType)));
            Activity hostActivity = getActivity();
            if (hostActivity != null) {
                hostActivity.setResult(resultCode, new Intent()
                        .putExtra("arg_purchased_vip_type", vipType));
            }
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
