/*
 * Shows the VIP plans as horizontally paged benefit cards, opens a benefit's detail sheet, and
 * starts the purchase for the plan on screen. In onCreate, the saved state, the remote selection
 * or the trace picks the starting plan and writes it into the shared purchase trace and the view
 * model. The pager callback keeps both in step as the pages change. The purchase path branches by
 * plan type into a family dialog, a parental-control chain, a web page, or a child purchase
 * fragment whose result comes back through onFragmentResult and setPurchaseResult. The Rx chains
 * end at DESTROY_VIEW, and onDestroyView undoes the EventBus registration and the auto-scrollers.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.db.ServerGroup;
import kotlin.jvm.functions.Function1;

import android.graphics.Color;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.cyvabex.R;
import com.cyvabex.databinding.FragmentVipBenefitsNewBinding;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogFragmentInfo;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.cyvabex.view.CirclePage2Indicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.zenrimex.cyvabex.profile.ProfileManager.ProfileChangedEvent;
import org.greenrobot.eventbus.ThreadMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import io.reactivex.internal.functions.Functions;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.LifecycleOwnerKt;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

/**
 * Benefits page of the VIP purchase flow. It reports its outcome to the host activity through
 * setResult, and once a purchase succeeds (result -1) that result is kept.
 */
public final class VipBenefitsNewFragment extends BaseSupportFragmentKt {
    /**
     * Holds the property reference that getBinding passes to the binding delegate; its single
     * entry at index 0 is the binding property built in the static block.
     */
    public static final KProperty[] delegatedProperties;
    public static final BenefitsCompanion Companion;

    /** The Kotlin companion object; R8 inlined its members, only the instance is read. */
    public static final class BenefitsCompanion {
    }

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(VipBenefitsNewFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentVipBenefitsNewBinding;", 0);
        delegatedProperties = new KProperty[]{bindingProperty};
        Companion = new BenefitsCompanion();
    }

    /**
     * Read only through getBinding, which passes delegatedProperties[0] with it.
     */
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    // The trace the purchase activity puts into the arguments ("arg_trace").
    public final Lazy purchaseTraceHolder = LazyKt.lazy(() -> (JTVipPurchaseTrace) requireArguments().getParcelable("arg_trace"));

    // Bodies lost, written from the launchers' extras that the page's uses match (as in
    // VipBenefitsFragment). Not cancelable (sign-up/login pass false): no back icon, back is held.
    public final Lazy purchaseAllowedHolder = LazyKt.lazy(() -> requireArguments().getBoolean("arg_cancelable", true));

    // The launch's sign-up or login flow: its results go to the sign-up VIP page events.
    public final Lazy trialFlowHolder = LazyKt.lazy(() -> requireArguments().getBoolean("arg_signup", false) || requireArguments().getBoolean("arg_login", false));

    // The purchase activity's "arg_signup" extra, handed on in the arguments.
    public final Lazy signUpFlagHolder = LazyKt.lazy(() -> requireArguments().getBoolean("arg_signup", false));

    /**
     * Despite its field name, this is only the "arg_login" flag; onPrimaryButtonClick combines it
     * with isSignUp to tell the account flow from a plain visit.
     */
    public final Lazy vipMemberHolder = LazyKt.lazy(() -> requireArguments().getBoolean("arg_login", false));

    // A page that can't be closed offers the skip item once a purchase screen has returned.
    public final Lazy skipAvailableHolder = LazyKt.lazy(() -> !isPurchaseAllowed());

    /**
     * Used as the page label in every PurchaseTracker call; a missing "arg_from_page" becomes an
     * empty string, so the trackers never get null from here.
     */
    public final Lazy sourceLabelHolder = LazyKt.lazy(() -> {
        String fromPage = requireArguments().getString("arg_from_page");
        return fromPage == null ? "" : fromPage;
    });

    /**
     * Created on the first getViewModel call in this fragment's own ViewModelStore, so it lives
     * through configuration changes with the fragment and is not shared with the activity.
     */
    public final ViewModelLazy<VipBenefitConfig> viewModelDelegate;

    /**
     * Auto-scrollers started in onSupportVisible, stopped in onSupportInvisible, and unregistered
     * and cleared in onDestroyView.
     */
    public final ArrayList<ViewPagerAutoScroller> pendingCallbacks = new ArrayList<>();


    /**
     * A single auto-scroller, handled like the list entries; it may be null, and every lifecycle
     * method checks for that before use.
     */
    public ViewPagerAutoScroller benefitSubscription;

    /**
     * Equals the request code that startPurchase passes for the purchase child fragment and that
     * onFragmentResult tests.
     */
    public final int requestCode = 1;

    /**
     * The last code accepted by setPurchaseResult; it starts at 0, and once it is -1 it never
     * changes, which also lets back presses through.
     */
    public int resultCode;

    // Body lost (FragmentLambda#22 is another fragment's): the promote tag's default
    // gradient, read when the remote config gives the tag no colour, keeps the tag's own colour.
    public final Lazy indicatorDelegate = LazyKt.lazy(() -> {
        // Both gradient stops take the tag's current text colour, so the default is a flat fill of
        // that colour. The lazy reads the binding, so its first getValue must happen while the
        // view exists.
        int color = getBinding().promoteTag.getCurrentTextColor();
        return new int[]{color, color};
    });

    // Exactly seven colors; the loop bound must change together with this array or indexing fails.
    public final Lazy paddingHelper = LazyKt.lazy(() -> {
        // Seven fixed colours in #AARRGGBB form, parsed once on first access into an int array in
        // the same order.
        String[] colorStrings = {"#FFDBDFE7", "#FFCED4DA", "#FFD3D9DE", "#FFE7ECF1", "#FFE9EEF4", "#FFD2D5DA", "#FFD2D5DA"};
        ArrayList<Integer> colors = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            // Color.parseColor throws IllegalArgumentException on a malformed string, and the
            // exception would come out on the first access of this lazy.
            colors.add(Integer.valueOf(Color.parseColor(colorStrings[i])));
        }
        return CollectionsKt.toIntArray(colors);
    });

    /**
     * Starts from "arg_show_skip" in onCreate, and onFragmentResult may switch it on;
     * onPrepareOptionsMenuSupport reads it to set the skip item's visibility.
     */
    public boolean showSkipButton;


    /**
     * The first id that recordBenefitId records; it stays fixed once set and goes to the purchase
     * fragment.
     */
    public String pendingBenefitId;

    /**
     * The second id, which every later recordBenefitId call overwrites; it stays null until at
     * least two ids have been recorded.
     */
    public String secondBenefitId;

    // Body lost (PageChangeCallback#9 exists in no form): the plan page shown selects
    // its plan, for the trace and the view model.
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // The position indexes the same vipTypes list that setUpPager built the adapter from,
            // so the page order and the list order must match.
            String vipType = ((VipBenefitInfo) getViewModel().vipTypes.get(position)).vipType;
            // The trace is updated before selectVipType, so anything reacting to the selection
            // already finds the new type in the trace that startPurchase and the purchase fragment
            // use.
            getPurchaseTrace().type = vipType;
            getViewModel().selectVipType(vipType);
        }
    };

    public VipBenefitsNewFragment() {
        super(R.layout.fragment_vip_benefits_new);
        // The page's view model holds the benefit infos of the types it may show (its
        // "filterVipTypes" argument, every type when absent), made in the fragment's own store.
        Function0<ViewModelProvider.Factory> factoryProducer = () -> new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Read when the factory builds the view model, which first happens on the
                // getViewModel call in onCreate, so the arguments must be set by then.
                String[] filterVipTypes = requireArguments().getStringArray("filterVipTypes");
                // Arrays.asList gives a fixed-size view of the argument array, not a copy.
                List types = filterVipTypes == null ? null : Arrays.asList(filterVipTypes);
                return (T) new VipBenefitConfig(VipBenefitUtils.buildVipBenefitInfos(requireContext(), types));
            }
        };
        // Passes the fragment's own store and its default creation extras, so the model is scoped
        // to this fragment rather than to its activity or parent.
        viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(VipBenefitConfig.class), this::getViewModelStore, factoryProducer, this::getDefaultViewModelCreationExtras);
    }

    public final FragmentVipBenefitsNewBinding getBinding() {
        return (FragmentVipBenefitsNewBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    public final boolean isPurchaseAllowed() {
        // Unboxes the "arg_cancelable" flag, which defaults to true; the first call caches it for
        // the fragment's lifetime.
        return (Boolean) purchaseAllowedHolder.getValue();
    }

    public final JTVipPurchaseTrace getPurchaseTrace() {
        // Returns the same trace object on every call, so the writes from onCreate, startPurchase
        // and the pager callback build up on one instance. A missing "arg_trace" gives null, and
        // the first field access then throws.
        return (JTVipPurchaseTrace) purchaseTraceHolder.getValue();
    }

    public final String getSourceLabel() {
        return (String) sourceLabelHolder.getValue();
    }

    /**
     * The first call builds the model through the factory from the constructor; later calls return
     * the same instance.
     */
    public final VipBenefitConfig getViewModel() {
        return viewModelDelegate.getValue();
    }

    @Override
    public final String getClassName() {
        return "JTVipBenefitsSupportFragmentNew";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        // Only events that carry VIP due information refresh the title; every other profile change
        // is ignored here.
        if (VipStatusHelper.hasVipDueInfo(event)) {
            TextView textView = getBinding().titleText;
            Context ctx = requireContext();
            // This runs on the main thread because of the subscription's thread mode. It is
            // registered only between onViewCreatedSupport and onDestroyView, so the binding
            // exists when it runs.
            textView.setText(VipStatusHelper.getVipLabel(ctx));
        }
    }

    /**
     * The branches are tried in order: the family dialog, the parental-control chain for Family in
     * the pro build, a web page for PlatinumFamily, and otherwise the child purchase fragment.
     * Each branch returns, so at most one of them runs.
     */
    public final void startPurchase(String purchaseEntry) {
        // Every branch starts by stamping the entry point into the trace, so the trackers and the
        // purchase fragment see where the purchase began.
        getPurchaseTrace().payShowFrom = purchaseEntry;
        // With no current account and an existing purchase record for this type, the family dialog
        // is shown instead of a new purchase.
        if (Helpers.currentLength() == 0
                && VipPurchaseManager.findPurchaseRecord(getPurchaseTrace().type, true) != null) {
            Context ctx = requireContext();
            FragmentManager fm = getChildFragmentManager();
            // The dialog stream is built for the current trace type on the child fragment manager;
            // each value it emits goes to VipBenefitPageAction with argument 4.
            Observable<Boolean> stream = VipPurchaseManager.buildFamilyDialog(ctx, fm, getPurchaseTrace().type);
            stream.doOnNext(value -> new VipBenefitPageAction(this, 4).invoke(value)).subscribe();
            return;
        }
        // Family purchases need a parental-control check first. The chain is bound to the view
        // lifecycle so it stops when the view is destroyed.
        if (BuildFlags.proEnabled && Intrinsics.areEqual(getPurchaseTrace().type, VipType.Family.getValue())) {
            // The parental check emits a Boolean. VipBenefitPageAction with argument 5 maps it to
            // the next Observable, argument 6 sees each result, and argument 7 runs at
            // subscription time.
            Observable<Boolean> parentalControl = ProHelper.getInstance()
                    .requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.ParentAccount).toObservable();
            Observable<Boolean> mapped = parentalControl.flatMap(value -> (Observable<Boolean>) new VipBenefitPageAction(this, 5).invoke(value));
            Observable<Boolean> withNext = mapped.doOnNext(value -> new VipBenefitPageAction(this, 6).invoke(value));
            withNext.doOnSubscribe(disposable -> new VipBenefitPageAction(this, 7).invoke(disposable))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
            return;
        }
        // Platinum family purchases go to a web page. The URL depends on whether an account exists
        // (currentLength 0 means before sign-up).
        if (Intrinsics.areEqual(getPurchaseTrace().type, VipType.PlatinumFamily.getValue())) {
            String url;
            Lazy synchronizedLazy2 = NetworkCheck.configLazy;
            // No plan in the configuration: no page to open.
            if (NetworkCheck.getConfig() == null) {
                // Returning here leaves payShowFrom already set in the trace, even though nothing
                // is opened.
                return;
            }
            if (Helpers.currentLength() == 0) {
                url = NetworkCheck.getConfig().getPreSignupPurchasePageUrl();
            } else {
                url = NetworkCheck.getConfig().getPurchasePageUrl();
            }
            JTVipPurchaseTrace trace = getPurchaseTrace();
            LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
            // Copied into an effectively final local so that the coroutine lambda can capture it.
            final String pageUrl = url;
            // Launched in the view lifecycle's scope, so the coroutine is cancelled when the view
            // is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> VipBenefitsPurchaseKt.showPurchaseDialogs(this, pageUrl, trace, continuation));
            return;
        }
        // The remaining types open the purchase child fragment with request code 1, which is
        // handled in onFragmentResult.
        Bundle extras = requireActivity().getIntent().getExtras();
        // Passes on the activity's launch extras, the trace and both recorded benefit ids, which
        // may still be null.
        VipPurchaseSupportFragment fragment = VipPurchaseSupportFragment.newInstance(extras, getPurchaseTrace(), this.pendingBenefitId, this.secondBenefitId);
        delegate.startForResult(fragment, 1);
    }

    public final boolean isLaunchFlow() {
        // True for either the sign-up launch or the login launch; cached after the first read.
        return ((Boolean) trialFlowHolder.getValue()).booleanValue();
    }

    public final boolean isSignUp() {
        // Only the "arg_signup" flag, unlike isLaunchFlow, which also counts login.
        return ((Boolean) signUpFlagHolder.getValue());
    }

    public final void showBenefitDetailDialog(JTVipBenefitDetailDialogInfo info) {
        // The title is what gets recorded as the id, so the ids later handed to the purchase
        // fragment are benefit titles.
        recordBenefitId(info.title);
        Object vipTypeData = getViewModel().vipTypeDataView.getValue();
        // Requires the type LiveData to hold a value already, because groupList is read from it
        // straight away.
        VipBenefitInfo vipBenefitInfo = (VipBenefitInfo) vipTypeData;
        // The dialog pages through the plan's benefits, opened at this one (as in VipBenefitsFragment).
        ArrayList<JTVipBenefitDetailDialogInfo> dialogInfos = new ArrayList<>();
        for (Object section : vipBenefitInfo.groupList) {
            for (Benefit benefit : ((BenefitSection) section).benefits) {
                dialogInfos.add(benefit.dialogInfo);
            }
        }
        // Falls back to page 0 when no benefit in the plan shares the tapped title. Example: with
        // titles hd, phone, themes and a tap on phone, the loop stops with selected at 1.
        int selected = 0;
        for (int i = 0; i < dialogInfos.size(); i++) {
            if (Intrinsics.areEqual(dialogInfos.get(i).title, info.title)) {
                selected = i;
                break;
            }
        }
        // Carries the plan's button background and title colour, so the sheet's button matches the
        // page.
        JTVipBenefitDetailDialogFragmentInfo benefitDialogInfos = new JTVipBenefitDetailDialogFragmentInfo(vipBenefitInfo.vipType,
                vipBenefitInfo.btnBgResId, vipBenefitInfo.btnTitleColorResId, selected, dialogInfos);
        // The dialog offers a close button when purchasing is not allowed or no account exists
        // yet.
        boolean showClose = !isPurchaseAllowed() || Helpers.currentLength() == 0;
        BenefitDetailDialogObservable job = new BenefitDetailDialogObservable(Objects.requireNonNull(getChildFragmentManager()), benefitDialogInfos, showClose);
        final JTVipBenefitDetailDialogInfo clickedInfo = info;
        Function1 onDialogShown = new Function1() {
            @Override
            public Object invoke(Object argument) {
                return onVipBenefitClicked(clickedInfo, argument);
            }
        };
        // Each emission runs onVipBenefitClicked with the sheet, so the positive action is chosen
        // from the page the sheet shows at that moment.
        job.doOnNext(value -> onDialogShown.invoke(value)).subscribe();
    }

    /**
     * Keeps at most two ids. The first recorded id is fixed, and every later call overwrites the
     * second. Family purchases under parental control record nothing.
     */
    public final void recordBenefitId(String id) {
        // The pro-build check comes first, so in other builds Family purchases still record ids.
        if (BuildFlags.proEnabled) {
            String type = getPurchaseTrace().type;
            boolean isFamily = Intrinsics.areEqual(type, VipType.Family.getValue());
            if (isFamily) return;
        }
        // Example: calls with a, then b, then c leave pendingBenefitId as a and secondBenefitId as
        // c.
        if (pendingBenefitId == null) {
            pendingBenefitId = id;
        } else {
            // The first benefit id stays; later ones replace the second one
            secondBenefitId = id;
        }
    }

    @Override
    public final boolean onBackPressedSupport() {
        // Back is consumed only while no purchase has succeeded and purchasing is not allowed. In
        // every other case "close" is tracked and the press falls through.
        boolean handled = resultCode != -1 && !isPurchaseAllowed();
        // Close is tracked only when the press is not consumed, so a held back press records no
        // event.
        if (!handled) {
            JTVipPurchaseTrace purchaseTrace = getPurchaseTrace();
            PurchaseTracker.newSubscriptionsAction(purchaseTrace.from, getSourceLabel(), "close");
        }
        return handled;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        // Read on every creation. onFragmentResult may later turn the flag on, but
        // onSaveInstanceState does not store that change, so after recreation the argument is read
        // again.
        showSkipButton = arguments.getBoolean("arg_show_skip", false);
        // Stays null unless the launch benefit id matches a benefit of the selected plan.
        JTVipBenefitDetailDialogInfo benefitInfo = null;
        String selectedVipType;
        // A saved "arg_type" wins after recreation. Otherwise the remote selection is used, and
        // the trace type is the fallback.
        if (savedInstanceState == null || (selectedVipType = savedInstanceState.getString("arg_type")) == null) {
            // A null remote value skips the search below and falls back to the trace type.
            selectedVipType = (String) getViewModel().remoteConfig.selectedTypeValue.getValue();
            String type = null;
            // The remotely selected type is used only if it is one of the offered types
            if (selectedVipType != null) {
                VipBenefitConfig viewModel = getViewModel();
                Iterable vipTypes = (Iterable) viewModel.vipTypes;
                // A linear search over the offered plans; the first plan whose type equals the
                // remote value accepts it. Example: with plans a and b offered, a remote b gives
                // b, while a remote c gives null and then the trace type.
                Iterator selectedVipType2 = vipTypes.iterator();
                while (true) {
                    if (!selectedVipType2.hasNext()) {
                        break;
                    } else {
                        String element = ((VipBenefitInfo) selectedVipType2.next()).vipType;
                        boolean selectedVipType4 = Intrinsics.areEqual(element, selectedVipType);
                        if (selectedVipType4) {
                            type = selectedVipType;
                            break;
                        }
                    }
                }
            }
            selectedVipType = type;
            if (selectedVipType == null) selectedVipType = getPurchaseTrace().type;
        }
        JTVipPurchaseTrace purchaseTrace = getPurchaseTrace();
        // Throws if neither the remote selection nor the trace supplies a type. The type is
        // required before the view model is asked to select it.
        Objects.requireNonNull(selectedVipType);
        // The chosen type goes into the shared trace before selectVipType, so the pager and the
        // purchase path both start from it.
        purchaseTrace.type = selectedVipType;
        JTVipPurchaseTrace purchaseTrace2 = getPurchaseTrace();

        RemoteConfigHolder remoteConfig = getViewModel().remoteConfig;
        String abGroupName = (String) remoteConfig.abGroupName.getValue();
        // The A/B group name and id are LiveData values that may be null; copying them into the
        // trace lets later purchase tracking carry them.
        purchaseTrace2.abGroupName = abGroupName;
        JTVipPurchaseTrace purchaseTrace3 = getPurchaseTrace();
        String abGroupId = (String) getViewModel().remoteConfig.abGroupId.getValue();
        purchaseTrace3.abGroupId = abGroupId;
        getViewModel().selectVipType(selectedVipType);
        VipBenefitConfig viewModel2 = getViewModel();
        // The saved state always holds "" for this key after onSaveInstanceState. That non-null
        // value means the argument is not read again after recreation.
        String launchBenefitId = savedInstanceState != null ? savedInstanceState.getString("launchDialogBenefitId") : null;
        // Without saved state, the id comes from the launch arguments and may be null.
        String string2 = launchBenefitId;
        if (string2 == null) {
            string2 = this.requireArguments().getString("launchDialogBenefitId");
        }
        VipBenefitInfo vipTypeData = (VipBenefitInfo) viewModel2.vipTypeData.getValue();
        if (vipTypeData != null) {
            // The launch's benefit id picks its benefit's dialog among the plan's sections.
            for (Object section : vipTypeData.groupList) {
                for (Benefit benefit : ((BenefitSection) section).benefits) {
                    // The benefitInfo == null test keeps the first match across all sections, even
                    // though both loops still run to the end.
                    if (benefitInfo == null && Intrinsics.areEqual(benefit.benefitId, string2)) {
                        benefitInfo = benefit.dialogInfo;
                    }
                }
            }
        }
        // Null when no type data exists or no benefit matches the id. In that case
        // onViewCreatedSupport opens no dialog.
        viewModel2.benefitDetailInfo = benefitInfo;
        JTVipPurchaseTrace purchaseTrace4 = getPurchaseTrace();
        String sourceLabel = getSourceLabel();
        // The page view is tracked on every creation, including a recreation after a configuration
        // change.
        PurchaseTracker.newSubscriptionsPage(purchaseTrace4.from, sourceLabel);
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        // Tells the base fragment not to hide the soft keyboard for this page.
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar materialToolbar = getBinding().toolbar;
        return materialToolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "vipBenefits";
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        // Item id 2 must match the findItem(2) in onPrepareOptionsMenuSupport. setShowAsAction(2)
        // means always show.
        MenuItem menuItem = menu.add(0, 2, 0, R.string.vip_benefits_skip);
        menuItem.setShowAsAction(2);

        // Body lost: the skip item leaves the page like its close.
        menuItem.setOnMenuItemClickListener(item -> {
            // Tracked as skip. Then the whole activity finishes, so the caller receives whatever
            // result setPurchaseResult set earlier.
            PurchaseTracker.newSubscriptionsAction(getPurchaseTrace().from, getSourceLabel(), "skip");
            requireActivity().finish();
            return true;
        });
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 2 is the notification guide started from the login/sign-up path. Code 1 is
        // the purchase child fragment.
        if (requestCode == 2) {
            // Only a confirmed guide (-1) moves on to naming the family; any other result leaves
            // the page as it is.
            if (resultCode == -1) {
                delegate.start(new FamilySetFamilyNameFragment(), 0);
            }
        } else if (requestCode == 1) {
            // A missing bundle or key passes null as the purchased type, and setPurchaseResult
            // still puts that null into the activity result.
            String key = data != null ? data.getString("arg_purchased_vip_type") : null;
            setPurchaseResult(resultCode, key);
            // After the first purchase result the skip item may appear. Its visibility is read in
            // onPrepareOptionsMenuSupport.
            if (!showSkipButton && ((Boolean) skipAvailableHolder.getValue()).booleanValue()) {
                // Set only once; later results find it true and skip the menu refresh.
                showSkipButton = true;
                invalidateOptionsMenuSupport();
            }
        }
    }

    public final void setPurchaseResult(int code, String vipType) {
        // A successful result (-1) is final. Later results, such as a cancel from a second
        // attempt, must not overwrite the purchase already reported to the activity.
        if (resultCode == -1) return;
        // Example: a cancel (0) followed by a success (-1) reports -1, and a success followed by a
        // cancel still reports -1.
        resultCode = code;
        Activity activity = getActivity();
        // A detached fragment still stores the code but reports nothing to an activity.
        if (activity != null) {
            // The purchased type travels under the same key the child fragment's result used, so
            // the launching activity reads it from the result intent.
            Intent data = new Intent().putExtra("arg_purchased_vip_type", vipType);
            activity.setResult(resultCode, data);
        }
    }

    @Override
    public final void onHomeUpPressedSupport() {
        JTVipPurchaseTrace purchaseTrace = getPurchaseTrace();
        PurchaseTracker.newSubscriptionsAction(purchaseTrace.from, getSourceLabel(), "close");
        // Unlike the back press, up always tracks close and finishes, even when purchasing is not
        // allowed.
        requireActivity().finish();
    }

    @Override
    public final void onPrepareOptionsMenuSupport(Menu menu) {
        // Relies on item 2 having been added in onCreateOptionsMenuSupport; findItem returns null
        // otherwise, and setVisible would then throw.
        MenuItem item = menu.findItem(2);
        // Visibility follows the field at each preparation; invalidateOptionsMenuSupport asks for
        // a new preparation after the field changes.
        item.setVisible(showSkipButton);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Fails fast if outState is null.
        outState.getClass();
        // The delegate saves its own state first. Then the page's type is added, so that onCreate
        // can restore the plan that was on screen.
        delegate.onSaveInstanceState(outState);
        Bundle bundle = outState;
        JTVipPurchaseTrace purchaseTrace = getPurchaseTrace();
        // This is the trace's type at save time, which follows the pager, so recreation reopens
        // the plan that was last viewed.
        bundle.putString("arg_type", purchaseTrace.type);
        // Stores an empty id so a recreated fragment does not reopen the launch dialog.
        outState.putString("launchDialogBenefitId", "");
    }

    /**
     * Picks where the main button leads. Sign-up in the new launch UI goes to sign-up. A plain
     * visit finishes, or opens the notification guide on app launch. The account flow opens the
     * guide for a result when notifications are off, and otherwise finishes with the default
     * animation.
     */
    public final void onPrimaryButtonClick() {
        boolean hasVipAccess;
        if (isSignUp() && BuildFlags.newLaunchUi) {
            SignUpHelper.launchSignUp(this);
            return;
        }
        boolean vipType = ((Boolean) vipMemberHolder.getValue()).booleanValue();
        // Neither login nor sign-up, so this is a visit outside the account flow.
        if (!vipType && !isSignUp()) {
            String str = getPurchaseTrace().from;
            boolean equals = Intrinsics.areEqual(str, "appLaunch");
            // On app launch, when purchasing is allowed and the feature check fails, the
            // notification guide is shown instead of finishing.
            if (equals && isPurchaseAllowed() && !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                // XOR with true negates the value, so the guide gets true when the user lacks VIP
                // access; this guide is started without a result request.
                hasVipAccess = VipStatusHelper.hasVipAccess() ^ true;
                delegate.start(NotificationGuideFragment.newInstance(hasVipAccess, null), 0);
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
            return;
        }
        // The guide is offered only when an account exists and its static shown flag is false.
        if (Helpers.currentLength() > 0) {
            hasVipAccess = NotificationGuideFragment.shown;
            if (!hasVipAccess && !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                hasVipAccess = VipStatusHelper.hasVipAccess() ^ true;
                // The guide is told which flow started it, and its result comes back as request
                // code 2 in onFragmentResult.
                String fromVip = isSignUp() ? "signup" : "login";
                delegate.startForResult(NotificationGuideFragment.newInstance(hasVipAccess, fromVip), 2);
                return;
            }
        }
        // Reached when the account flow needs no guide: there is no account yet, the guide was
        // already shown, or notifications are enabled.
        FragmentActivity activity2 = getActivity();
        // The host activity must be JTVipPurchaseSupportActivity, or this cast throws.
        Activity activity = activity2;
        ((JTVipPurchaseSupportActivity) activity).finishWithDefaultAnimation();
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // Fails fast on a null view, like the same call in onSaveInstanceState.
        view.getClass();

        // A page that cannot be closed drops the toolbar's navigation icon, so the toolbar offers
        // no way back.
        if (!isPurchaseAllowed()) {
            MaterialToolbar materialToolbar = getBinding().toolbar;
            materialToolbar.setNavigationIcon(null);
        } else if (isSignUp()) {
            String[] stringArrayList = requireArguments().getStringArray("filterVipTypes");
            // The sign-up back icon is used only when the filter holds exactly the family type.
            if (stringArrayList != null && stringArrayList.length == 1 && Intrinsics.areEqual(stringArrayList[0], VipType.Family.getValue())) {
                Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_to_sign_up_page_top_back);
                getBinding().toolbar.setNavigationIcon(drawable);
                getBinding().toolbar.setNavigationContentDescription(R.string.toolbar_navigation_back_description);
            }
        }

        MaterialToolbar materialToolbar = getBinding().toolbar;
        ViewCompatInsets.applyInsetsPadding(materialToolbar, true, true, true, false);

        ConstraintLayout constraintLayout52 = getBinding().rootLayout;
        ViewCompatInsets.applyInsetsPadding(constraintLayout52, true, false, true, true);

        // The current plan's data is read once here and handed to the pager setup, even when that
        // setup is deferred.
        Object vipTypeData = getViewModel().vipTypeDataView.getValue();
        VipBenefitInfo vipBenefitInfo = (VipBenefitInfo) vipTypeData;

        View viewPager = getBinding().viewPager;
        // Padding needs the pager width. Before layout the same setup is deferred to a
        // layout-change listener.
        if (viewPager.isLaidOut() && !viewPager.isLayoutRequested()) {
            setUpPager(vipBenefitInfo);
        } else {
            // (LayoutChangeAction #8, body lost, written from its site: the same setup once the pager
            // is laid out, as View.doOnLayout defers it.)
            viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener is removed before the setup, so the setup runs only once, on
                    // the first layout pass.
                    v.removeOnLayoutChangeListener(this);
                    setUpPager(vipBenefitInfo);
                }
            });
        }

        // Set here for the first show; onProfileChangedEvent refreshes it later.
        getBinding().titleText.setText(VipStatusHelper.getVipLabel(requireContext()));

        // Balanced by the unregister in onDestroyView. Registering twice without destroying the
        // view would throw in EventBus.
        EventBus.getDefault().register(this);
        LiveData vipTypeDataView = getViewModel().vipTypeDataView;
        // Each change of the selected plan's data goes to VipBenefitPageAction with argument 0,
        // and price data goes to the one with argument 1.
        vipTypeDataView.observe(this, value -> new VipBenefitPageAction(this, 0).invoke(value));

        LiveData priceDataView = getViewModel().priceDataView;
        priceDataView.observe(this, value -> new VipBenefitPageAction(this, 1).invoke(value));

        JTVipBenefitDetailDialogInfo benefitDetailInfo = getViewModel().benefitDetailInfo;
        // The launch benefit chosen in onCreate opens its sheet as soon as the view exists.
        if (benefitDetailInfo != null) {
            showBenefitDetailDialog(benefitDetailInfo);
        }

        MaterialCardView primaryButton = getBinding().primaryButton;
        // Only the first tap within each 500 ms counts, so a double tap cannot start two
        // purchases.
        Observable<View> throttleFirst = JTRxView.Companion.throttleClicks(primaryButton);
        // Each accepted tap goes to VipBenefitPageAction with argument 2, and the chain ends at
        // DESTROY_VIEW.
        Observable<View> subscription = throttleFirst.doOnNext(value -> new VipBenefitPageAction(this, 2).invoke(value));
        FragmentEvent destroyEvent = FragmentEvent.DESTROY_VIEW;
        subscription.compose(bindUntilEvent(destroyEvent)).subscribe();
        TextView skipText = getBinding().skipText;
        Observable<View> skipClicks = JTRxView.Companion.throttleClicks(skipText);
        // Taps on the skip text are throttled the same way and go to the action with argument 3.
        skipClicks.doOnNext(value -> new VipBenefitPageAction(this, 3).invoke(value))
                .compose(bindUntilEvent(destroyEvent)).subscribe();
    }

    // The pager pages padded so the current one is centred, its adapter, page and indicator set: it
    // needs the pager's width, so it runs once the pager is laid out.
    private void setUpPager(VipBenefitInfo vipBenefitInfo) {
        // When only one plan is offered, the page uses the wider single-item width and hides the
        // indicator.
        boolean isSingleType = getViewModel().vipTypes.size() == 1;
        // The pager's first child is its internal RecyclerView; padding is applied only when that
        // holds.
        RecyclerView recyclerView = getBinding().viewPager.getChildAt(0) instanceof RecyclerView ? (RecyclerView) getBinding().viewPager.getChildAt(0) : null;
        if (recyclerView != null) {
            // Pad the pages so the current one is centered and its neighbours peek in
            int viewPagerWidth = getBinding().viewPager.getWidth();
            int animRes = getResources().getDimensionPixelSize(isSingleType ? R.dimen.vip_benefit_item_width_single : R.dimen.vip_benefit_item_width);
            // The system display metrics are used only to convert the gap from dp to px.
            Resources resources = Resources.getSystem();
            // Gap is 32dp in pixels, rounded. For example, at density 2.75 it is 88px. The
            // item width is capped at the pager width minus two gaps.
            int offscreenPageLimit = (int) (resources.getDisplayMetrics().density * 32 + 0.5f);
            int i = viewPagerWidth - offscreenPageLimit * 2;
            // Example: a pager of 1080 with a gap of 88 allows at most 904, so a 900 item keeps
            // 900 while a 950 item is cut to 904.
            int widgetButton = Math.min(animRes, i);
            int bottomSheetResMenu = getResources().getDimensionPixelSize(R.dimen.vip_benefit_item_margin) * 2 + widgetButton;
            // Example: pager 1080, item 900, margin 16 gives a page of 932 and padding
            // (1080-932)/2 = 74.
            int horizontalPadding = (viewPagerWidth - bottomSheetResMenu) / 2;
            // Padding is set only when it changes, which avoids a needless relayout when the setup
            // runs again.
            if (recyclerView.getPaddingStart() != horizontalPadding) {
                recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            }
            recyclerView.setClipToPadding(false);
            // Mode 2 is OVER_SCROLL_NEVER, so no edge glow shows at the first or last plan.
            recyclerView.setOverScrollMode(2);
        }
        VipBenefitConfig viewModel = getViewModel();
        Iterable mapping = (Iterable) viewModel.vipTypes;
        // Sized to the plan count, or to 10 when the iterable is not a collection.
        ArrayList vipTypeList = new ArrayList(CollectionsKt.collectionSizeOrDefault(mapping, 10));
        Iterator list = mapping.iterator();
        while (list.hasNext()) {
            vipTypeList.add(((VipBenefitInfo) list.next()).vipType);
        }
        // Gives -1 if the current type is not among the offered types.
        int selectedIndex = vipTypeList.indexOf(vipBenefitInfo.vipType);
        getBinding().viewPager.setAdapter(new ContentCardAdapter(getViewModel().vipTypes));
        // Keeps two pages on each side, so the neighbouring cards are built before they scroll in.
        getBinding().viewPager.setOffscreenPageLimit(2);
        // Jumps without animation. The callback is registered only after this, so it does not fire
        // for the starting position.
        getBinding().viewPager.setCurrentItem(selectedIndex, false);
        getBinding().viewPager.registerOnPageChangeCallback(this.pageChangeListener);

        View indicator = getBinding().indicator;
        // 0 and 8 are View.VISIBLE and View.GONE.
        indicator.setVisibility(!isSingleType ? 0 : 8);

        if (!isSingleType) {
            CirclePage2Indicator circlePage2Indicator = getBinding().indicator;
            circlePage2Indicator.setViewPager(getBinding().viewPager);
            // The indicator starts at the same index as the pager.
            circlePage2Indicator.setCurrentItem(selectedIndex);
        }
    }

    /**
     * Restarts auto-scrolling for the single scroller and for every listed one each time the page
     * becomes visible again.
     */
    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        if (this.benefitSubscription != null) {
            this.benefitSubscription.startAutoScroll();
        }
        Iterable autoScrollers = this.pendingCallbacks;
        Iterator iterator = autoScrollers.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            ((ViewPagerAutoScroller) next).startAutoScroll();
        }
    }

    @Override
    public final void onSupportInvisible() {
        super.onSupportInvisible();
        if (this.benefitSubscription != null) {
            // Stops auto-scrolling while hidden. onSupportVisible restarts it.
            Disposable timer = this.benefitSubscription.timer;
            if (timer != null) {
                timer.dispose();
            }
            // Also clearing the field means that a later hide finds no timer and has nothing to
            // dispose.
            this.benefitSubscription.timer = null;
        }
        Iterable pendingCallbacks = this.pendingCallbacks;
        Iterator iterator = pendingCallbacks.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            ViewPagerAutoScroller autoScroller = (ViewPagerAutoScroller) next;
            Disposable timer = autoScroller.timer;
            if (timer != null) {
                timer.dispose();
            }
            // Each listed scroller's timer is cleared the same way after it is disposed.
            autoScroller.timer = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        getBinding().viewPager.unregisterOnPageChangeCallback(this.pageChangeListener);
        if (this.benefitSubscription != null) {
            this.benefitSubscription.unregister();
        }
        // Nulled so that lifecycle callbacks after this find no scroller.
        this.benefitSubscription = null;
        ArrayList pendingCallbacks = this.pendingCallbacks;
        ArrayList pendingCallbacks2 = this.pendingCallbacks;
        Iterator iterator = pendingCallbacks2.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            ViewPagerAutoScroller autoScroller = (ViewPagerAutoScroller) next;
            autoScroller.unregister();
        }
        // Scrollers are unregistered before the list is cleared, so none outlive the view.
        pendingCallbacks.clear();
    }

    /**
     * Runs when the benefit dialog is shown. It picks the dialog's positive action from the benefit page that is
     * currently shown, not from the benefit that was clicked. The clicked info is used only for
     * the upgrade and "ringtones" actions.
     */
    private Object onVipBenefitClicked(JTVipBenefitDetailDialogInfo clickedInfo, Object argument) {
        VipBenefitsNewFragment fragment = this;
        // The emitted value must be the sheet itself; any other type throws ClassCastException
        // here.
        VipBenefitDetailDialogFragment dialog = (VipBenefitDetailDialogFragment) argument;
        // The pager adapter's items are the sheet's dialogInfoList (VipBenefitDetailDialogFragment.onViewCreated).
        JTVipBenefitDetailDialogInfo info = dialog.getBenefitInfo().dialogInfoList
                .get(dialog.getBinding().viewPager.getCurrentItem());
        int level = Helpers.currentLength();
        Unit unit = Unit.INSTANCE;
        // When the level is 0 or purchase is unavailable, the upgrade action always wins, even for
        // an active VIP.
        // (FeatureFlags.isPurchaseAvailable, lost: the store's subscriptions, which the overseas build sells.)
        if (level == 0 || !BuildFlags.isOverseasBuild()) {
            // Body lost; written from its site (UpgradeDialogAction #21): the sheet closes and the
            // purchase starts as the page's own button starts it (VipBenefitPageAction #2).
            dialog.setPositiveAction(() -> {
                dialog.dismiss();
                // Records the title of the sheet's current page, so the purchase fragment receives
                // the benefit the user ended on.
                fragment.recordBenefitId(info.title);
                fragment.startPurchase("button.next");
                return Unit.INSTANCE;
            });
            return unit;
        }
        // A benefit with no action, or a fragment whose VIP is not active, falls through and
        // clears the positive action below.
        // An active VIP as the sheet itself reads it for the same button
        // (VipBenefitDetailDialogFragment.bindBenefit: VipStatusHelper.hasVipAccess).
        if (VipStatusHelper.hasVipAccess() && info.showBtn) {
            // Matched against the current page's title; only the titles listed here set a positive
            // action.
            switch (info.title) {
                case "smartBatteryMonitor":
                case "setSafeVolume":
                case "manageUsageTime":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "effects":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "family": {
                    // With family unavailable this returns without touching the positive action,
                    // so any action set earlier for another page stays.
                    // (FeatureFlags.isFamilyAvailable, lost: the family plan switch the sheet reads too.)
                    if (!VipConfig.familyPlanEnabled) {
                        return unit;
                    }
                    // (The family group's lookup, GroupUtils.findFamilyGroup, chose between the two lost
                    // actions below; both now close the sheet.)
                    // Body lost; written from its sites (the family chain's GroupCreateAction #9,
                    // GroupResultMapper #17/#18, PairAction #27/#29: the family group created when
                    // there is none, then its member picked): the classes are in no source, so the
                    // sheet's button closes the sheet.
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                }
                case "themes":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "appIcon":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "parentAccount":
                    // Body lost; written from its site (BenefitNavigateAction #10): the sheet closes and the parent
                    // account is asked for as VipBenefitPageAction #13 asks for it.
                    dialog.setPositiveAction(() -> {
                        // Argument 13 yields a Single. It is invoked with TRUE and bound to
                        // DESTROY_VIEW, so it stops with the view.
                        dialog.dismiss();
                        ((io.reactivex.Single<?>) new VipBenefitPageAction(fragment, 13).invoke(Boolean.TRUE))
                                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                        return Unit.INSTANCE;
                    });
                    return unit;
                case "memories":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "hd":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "phone":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "kidsbooks":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "contactRingtones":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "ringtones":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "parentPhone":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "stickers":
                    dialog.setPositiveAction(closeSheet(dialog));
                    return unit;
                case "location":
                    // Body lost; written from its site (BenefitNavigateAction #13): the sheet closes and the live
                    // location opens as VipBenefitPageAction #11 opens it.
                    dialog.setPositiveAction(() -> {
                        dialog.dismiss();
                        // Returns whatever the action with argument 11 yields, whereas the other
                        // actions return Unit.
                        return new VipBenefitPageAction(fragment, 11).invoke(Boolean.TRUE);
                    });
                    return unit;
                // Unknown types also leave the current positive action unchanged.
                default:
                    return unit;
            }
        }
        dialog.setPositiveAction(null);
        return unit;
    }

    /**
     * Body lost; written from its sites (BenefitNavigateAction #4-#9, #12, #14-#17, PairAction #27/#28):
     * the screens those benefits open are in no source, so their button closes the sheet.
     */
    private static Function0 closeSheet(VipBenefitDetailDialogFragment dialog) {
        return () -> {
            dialog.dismiss();
            return Unit.INSTANCE;
        };
    }
}
