/*
 * Runs one action for a VIP benefits fragment, chosen by a step number fixed at construction, and
 * serves as a Kotlin Function0 so callers can store it and invoke it later. Some steps return a
 * value read from the fragment, such as its purchase trace, a boolean argument or a benefit list.
 * The others open screens, dialogs or reactive flows and return Unit. The invoker keeps no state
 * beyond the fragment and the step number, so every call re-reads the fragment's arguments,
 * context and profile data. Any Throwable raised while a step runs reaches the caller unwrapped
 * through sneakyThrow.
 */
package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.RecollectionListActivity;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager$JTKidsParentControlFrom;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.SettingsEnvironment;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class ProStepInvoker implements Function0 {
    /**
     * Steps 0 to 19 each have their own branch; any other value, negative ones included, falls
     * through to the default benefit-list request.
     */
    public final int stepId;
    /**
     * Every branch reads from or acts on this fragment; branches that call requireArguments or
     * requireContext throw IllegalStateException when the fragment is not attached.
     */
    public final VipBenefitsFragment fragment;

    /**
     * The parameters come in the opposite order to the fields: fragment first, then step number.
     */
    public ProStepInvoker(VipBenefitsFragment fragment, int stepId) {
        this.stepId = stepId;
        this.fragment = fragment;
    }

    /**
     * The runtime type of the result depends on stepId (a trace, Boolean, list, benefit info or
     * Unit), so each caller must cast to the type of its own step.
     */
    @Override
    public final Object invoke() {
        // Any Throwable, including checked ones from Class.forName and newInstance, is rethrown
        // unwrapped.
        try {
            int i = this.stepId;
            String str = null;
            // These two values are read once per call and passed into every PeekObservable and
            // CallbackObservable built below.
            ActionHolder actionHolder = hhd.c;
            OnSubscribeConsumer scheduler = hhd.d;
            Unit unitObject = Unit.INSTANCE;
            VipBenefitsFragment fragment = this.fragment;
            switch (i) {
                case 0:
                    PlatformHelper platformHelper = VipBenefitsFragment.HELPER;
                    // Reads the parcelable stored under "arg_trace" as a JTVipPurchaseTrace from
                    // the fragment's arguments.
                    Object trace = ParcelableArgs.get(fragment.requireArguments(), "arg_trace", JTVipPurchaseTrace.class);
                    trace.getClass();
                    // Throws NPE when the trace argument is missing, since the trace is required.
                    return (JTVipPurchaseTrace) trace;
                case 1:
                    PlatformHelper platformHelper2 = VipBenefitsFragment.HELPER;
                    // The skip step runs in a fixed order: track the skip, set the result code,
                    // then take exactly one of three branches: the kids sign-up guide, the trial
                    // dialog, or recording analytics and running the primary button action.
                    AnalyticsTracker.trackAction(fragment.getTrace(), fragment.getTrackingSource(), "skip");
                    // The result code -13 is set before any branch, so every skip path reports it.
                    fragment.setActivityResult(-13, null);
                    // Both conditions must hold; if the kids flag is set but this is not a sign-up
                    // flow, the trial check below decides.
                    if (BuildFlags.kidsEnabled && fragment.isSignUpFlow()) {
                        SignUpAnalytics.record(fragment.getTrace().from, true);
                        // Loaded by name at runtime; a missing class surfaces as
                        // ClassNotFoundException through sneakyThrow.
                        Object newInstance = Class.forName("com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountGuideSupportFragment").newInstance();
                        newInstance.getClass();
                        // The created object must be an el4 to be started as a child; any other
                        // type fails here with ClassCastException.
                        el4 jTKidsSignUpParentAccountGuideSupportFragment = (el4) newInstance;
                        fragment.navigation.startChild(jTKidsSignUpParentAccountGuideSupportFragment, 1);
                    } else if (fragment.isTrialEnabled()) {
                        AlertBuilder alertBuilder = new AlertBuilder(fragment);
                        String string = fragment.getString(2132019666);
                        string.getClass();
                        // Lowercased with Locale.ROOT so the result does not change with the
                        // device's language.
                        String lowerCase = string.toLowerCase(Locale.ROOT);
                        lowerCase.getClass();
                        // The lowercased string is inserted into the title format, so the title
                        // text does not vary with the device locale.
                        alertBuilder.title = fragment.getString(2132018555, lowerCase);
                        Context requireContext = fragment.requireContext();
                        CopyOnWriteArrayList copyOnWriteArrayList = MtcDelegate.listeners;
                        alertBuilder.message = fragment.getString(2132018554, requireContext.getString(2132018736));
                        alertBuilder.positiveText = fragment.getString(2132017927);
                        alertBuilder.negativeText = fragment.getString(2132018283);
                        alertBuilder.positiveTextColor = LifecycleCheck.resolveColor(fragment, 2130968667);
                        // The dialog cannot be dismissed by back or outside taps, so the user has
                        // to pick a button.
                        alertBuilder.cancelable = false;
                        s48 source = AbstractKey.convertToStream(alertBuilder);
                        // Each stage wraps the one before it: alert source, then peek, then
                        // transform, then the purchase-flow handler; G() is called only on the
                        // outermost CallbackObservable.
                        PeekObservable confirmed = new PeekObservable(source, new FunctionAdapter(18, new SwitchFunction(8)), scheduler, actionHolder);
                        TransformObservable filtered = new TransformObservable(confirmed, new FunctionAdapter(19, new SwitchFunction(9)), 3);
                        PeekObservable handled = new PeekObservable(filtered, new FunctionAdapter(20, new PurchaseFlowAction(fragment, 1)), scheduler, actionHolder);
                        new CallbackObservable(handled, new FunctionAdapter(21, new SwitchFunction(10)), actionHolder, 2).G();
                    } else {
                        // Unlike the kids branch, which records true, this branch passes the real
                        // sign-up flag.
                        SignUpAnalytics.record(fragment.getTrace().from, fragment.isSignUpFlow());
                        fragment.onPrimaryButtonClick();
                    }
                    return unitObject;
                case 2:
                    PlatformHelper platformHelper3 = VipBenefitsFragment.HELPER;
                    // Cancelable defaults to true when the argument is absent.
                    return Boolean.valueOf(fragment.requireArguments().getBoolean("arg_cancelable", true));
                case 3:
                    PlatformHelper platformHelper4 = VipBenefitsFragment.HELPER;
                    // Intrinsics.areEqual accepts nulls, so a trace with a null origin yields
                    // false instead of throwing.
                    return Boolean.valueOf(Intrinsics.areEqual(fragment.getTrace().from, AnalyticsTracker.composeFrom("parentPhone", "signup")));
                case 4:
                    PlatformHelper platformHelper5 = VipBenefitsFragment.HELPER;
                    int i2 = PlaceholderSupportActivity.DEFAULT_INT;
                    Context requireContext2 = fragment.requireContext();
                    requireContext2.getClass();
                    // Opens the settings call screen inside the placeholder host activity.
                    PlaceholderLauncher.launch(requireContext2, SettingsCallFragment.class);
                    return unitObject;
                case 5:
                    PlatformHelper platformHelper6 = VipBenefitsFragment.HELPER;
                    String v = ProfileManager.get().getLinkedContact();
                    // Without a linked contact the binding prompt opens instead of the account
                    // info screen.
                    if (v == null || StringsKt.isBlank(v)) {
                        androidx.fragment.app.w childFragmentManager = fragment.getChildFragmentManager();
                        childFragmentManager.getClass();
                        // Shows the binding prompt on the child fragment manager, so it is tied to
                        // this fragment rather than to the activity.
                        new AccountBindingPrompt(childFragmentManager, 1, 1).G();
                    } else {
                        int i3 = PlaceholderSupportActivity.DEFAULT_INT;
                        Context requireContext3 = fragment.requireContext();
                        requireContext3.getClass();
                        PlaceholderLauncher.launch(requireContext3, AccountInfoFragment.class);
                    }
                    return unitObject;
                case 6:
                    PlatformHelper platformHelper7 = VipBenefitsFragment.HELPER;
                    Context requireContext4 = fragment.requireContext();
                    requireContext4.getClass();
                    String str2 = WebHosts.h5Host;
                    // The host is computed once and cached in WebHosts, so switching servers later
                    // does not change it.
                    if (str2 == null) {
                        if (SettingsEnvironment.isTestServer()) {
                            str2 = "test.h5.app.example";
                        } else {
                            str2 = "h5.app.example";
                        }
                        WebHosts.h5Host = str2;
                    }
                    Config.openUrl(requireContext4, StringUtils3.concat("https://", str2, "/stickers/"), null, null, null, null, 124);
                    return unitObject;
                case 7:
                    PlatformHelper platformHelper8 = VipBenefitsFragment.HELPER;
                    // Bundle.getBoolean yields false when "arg_signup" is absent.
                    return Boolean.valueOf(fragment.requireArguments().getBoolean("arg_signup"));
                case 8:
                    PlatformHelper platformHelper9 = VipBenefitsFragment.HELPER;
                    SocialAccountFragment socialAccountFragment = new SocialAccountFragment();
                    // Starts a fresh social account screen as a child each time this step runs.
                    fragment.navigation.startChild(socialAccountFragment, 1);
                    return unitObject;
                case 9:
                    PlatformHelper platformHelper10 = VipBenefitsFragment.HELPER;
                    // The ID is checked only for null or zero length, so a whitespace-only ID
                    // counts as present; the linked account below uses isBlank, so a blank account
                    // is treated as missing.
                    String r = ProfileManager.get().getCyvaBexId();
                    // With no CyvaBex ID the user must first pick one; account binding is checked
                    // only after that.
                    if (r == null || r.length() == 0) {
                        int i5 = PlaceholderSupportActivity.DEFAULT_INT;
                        Context requireContext5 = fragment.requireContext();
                        requireContext5.getClass();
                        PlaceholderLauncher.launch(requireContext5, PickCyvaBexIdNavHostFragment.class);
                    } else {
                        String u = ProfileManager.get().getLinkedAccount();
                        if (u != null && !StringsKt.isBlank(u)) {
                            int i6 = PlaceholderSupportActivity.DEFAULT_INT;
                            Context requireContext6 = fragment.requireContext();
                            requireContext6.getClass();
                            PlaceholderLauncher.launch(requireContext6, AccountInfoFragment.class);
                        } else {
                            androidx.fragment.app.w childFragmentManager2 = fragment.getChildFragmentManager();
                            childFragmentManager2.getClass();
                            new AccountBindingPrompt(childFragmentManager2, 1, 1).G();
                        }
                    }
                    return unitObject;
                case 10:
                    PlatformHelper platformHelper11 = VipBenefitsFragment.HELPER;
                    AppIconSupportFragment.COMPANION.getClass();
                    // The COMPANION null check comes first, then a fragment is created with
                    // "membership" as its argument and started as a child.
                    AppIconSupportFragment appIconFragment = ListSupplier.create("membership");
                    fragment.navigation.startChild(appIconFragment, 1);
                    return unitObject;
                case 11:
                    PlatformHelper platformHelper12 = VipBenefitsFragment.HELPER;
                    // The kids flag picks the flow: the parental-control request through
                    // ProHelper, or the parental flow from CallMenuHelper.
                    if (BuildFlags.kidsEnabled) {
                        // The subscription is bound to view destruction, so a flow still running
                        // is dropped with the view.
                        ProHelper.getInstance().requestParentalControl(fragment, JTKidsParentControlManager$JTKidsParentControlFrom.ParentAccount).q(new IndexedConsumer(23, new PurchaseFlowAction(fragment, 8))).f(fragment.bindUntilEvent(LifecycleEvent2.DESTROY_VIEW)).G();
                    } else {
                        s48 parentalSource = CallMenuHelper.INSTANCE.openParentalFlow(fragment);
                        TransformObservable parentalFiltered = new TransformObservable(parentalSource, new FunctionAdapter(29, new SwitchFunction(13)), 3);
                        // As in the other flows, the last wrapper's G() call starts it, and
                        // PurchaseFlowAction step 9 handles the result.
                        new PeekObservable(parentalFiltered, new PurchaseFlowAdapter(0, new PurchaseFlowAction(fragment, 9)), scheduler, actionHolder).G();
                    }
                    return unitObject;
                case 12:
                    PlatformHelper platformHelper13 = VipBenefitsFragment.HELPER;
                    // getContext is used here, not requireContext, so a detached fragment passes a
                    // null context to start instead of throwing.
                    Context context = fragment.getContext();
                    int i7 = RecollectionListActivity.DEFAULT_INT;
                    BaseNavigationActivity.start(context, RecollectionListActivity.class);
                    return unitObject;
                case 13:
                    PlatformHelper platformHelper14 = VipBenefitsFragment.HELPER;
                    // Opens the live-location entry with "membership" as its source and hands its
                    // result to PurchaseFlowAction step 10.
                    s48 membershipSource = PlatformHelper.open(JTLiveLocationSupportFragment.ENTRY, fragment, "membership", null, 12);
                    new PeekObservable(membershipSource, new PurchaseFlowAdapter(1, new PurchaseFlowAction(fragment, 10)), scheduler, actionHolder).G();
                    return unitObject;
                case 14:
                    PlatformHelper platformHelper15 = VipBenefitsFragment.HELPER;
                    ShareDialogParams shareDialogParams = new ShareDialogParams(fragment.getChildFragmentManager(), "type_share", 1);
                    shareDialogParams.title = fragment.getString(2132018209);
                    // The share dialog cannot be dismissed without a choice; its result goes to
                    // PurchaseFlowAction step 11.
                    shareDialogParams.cancelable = false;
                    s48 shareSource = AbstractKey.toFlow(shareDialogParams);
                    new PeekObservable(shareSource, new PurchaseFlowAdapter(2, new PurchaseFlowAction(fragment, 11)), scheduler, actionHolder).G();
                    return unitObject;
                case 15:
                    PlatformHelper platformHelper16 = VipBenefitsFragment.HELPER;
                    Context requireContext7 = fragment.requireContext();
                    requireContext7.getClass();
                    // getConfig is called twice, once for the URL and once for the title, and each
                    // result is null-checked on its own.
                    WebPageConfig config = TrustedHosts.getConfig();
                    config.getClass();
                    String str3 = config.url;
                    WebPageConfig config2 = TrustedHosts.getConfig();
                    config2.getClass();
                    Config.openUrl(requireContext7, str3, null, null, config2.title, null, 108);
                    return unitObject;
                case 16:
                    PlatformHelper platformHelper17 = VipBenefitsFragment.HELPER;
                    // When purchasing is blocked, only an alert is shown and no purchase flow
                    // starts.
                    if (PurchaseGuard.isBlocked(null)) {
                        AlertBuilder blockedAlert = new AlertBuilder(fragment);
                        blockedAlert.message = fragment.getString(2132018605);
                        blockedAlert.positiveText = fragment.getString(2132017927);
                        AlertPresenter.show(blockedAlert);
                    } else {
                        // The purchase source is wrapped with PurchaseFlowAction step 7 before the
                        // success-event and lifecycle limits are applied.
                        s48 purchaseSource = CallMenuHelper.INSTANCE.openPurchaseFlow(fragment);
                        // The flow keeps running until a purchase success event arrives or the
                        // fragment is destroyed.
                        new PeekObservable(purchaseSource, new FunctionAdapter(28, new PurchaseFlowAction(fragment, 7)), scheduler, actionHolder).L(EventBus2.INSTANCE.observe(PurchaseSucceeded.class)).f(fragment.bindUntilEvent(LifecycleEvent2.DESTROY)).G();
                    }
                    return unitObject;
                case 17:
                    PlatformHelper platformHelper18 = VipBenefitsFragment.HELPER;
                    // Defaults to false when "arg_login" is absent.
                    return Boolean.valueOf(fragment.requireArguments().getBoolean("arg_login"));
                case 18:
                    PlatformHelper platformHelper19 = VipBenefitsFragment.HELPER;
                    // Defaults to false when the argument is absent.
                    return Boolean.valueOf(fragment.requireArguments().getBoolean("arg_show_skip_when_back_from_purchase"));
                case 19:
                    PlatformHelper platformHelper20 = VipBenefitsFragment.HELPER;
                    BenefitListHelper listHelper = BenefitListHolder.HELPER;
                    List list = fragment.getBenefitItems();
                    list.getClass();
                    listHelper.getClass();
                    // Both the item list and the helper are null-checked before wrap builds the
                    // returned value.
                    return BenefitListHelper.wrap(list);
                default:
                    PlatformHelper platformHelper21 = VipBenefitsFragment.HELPER;
                    ProHelper companion = ProHelper.getInstance();
                    Context requireContext8 = fragment.requireContext();
                    // Benefits are filtered to the trace type only when the flag is set; otherwise
                    // str is null and every type is requested.
                    boolean z2 = fragment.requireArguments().getBoolean("arg_show_selected_type_only", false);
                    if (z2) {
                        str = fragment.getTrace().type;
                    }
                    // For example, with the flag set and a trace type of T, only benefits of type
                    // T are requested; the result is returned to the caller as is.
                    return companion.getVipBenefitInfoList(requireContext8, str);
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this outer throw is never reached; it only lets the
            // catch block end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the reflective fragment creation without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is, with
        // no wrapper exception.
        throw (T) thrown;
    }
}
