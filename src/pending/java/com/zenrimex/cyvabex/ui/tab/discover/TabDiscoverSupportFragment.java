package com.zenrimex.cyvabex.ui.tab.discover;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.MainSupportActivity;
import androidx.core.os.BundleKt;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import unnamed.BadgeUtils;
import unnamed.ConsumerAdapter;
import unnamed.DefaultHandler;
import unnamed.TrustedHostConfig;
import unnamed.DiscoverItem;
import unnamed.FeatureFlags3;
import unnamed.FragmentLazyInitializer;
import unnamed.FunctionAdapter;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import unnamed.JTLiveLocationSupportFragment;
import unnamed.LiveLocationSwitch;
import unnamed.LockTipListener;
import unnamed.LogUploader;
import unnamed.ObservableResults;
import unnamed.DiscoverTabCallback;
import unnamed.PeekStream;
import unnamed.PlatformHelper;
import unnamed.QueryInitializer;
import unnamed.ServerFriendUtils;
import unnamed.SingletonHolder;
import unnamed.TrustedHosts;
import unnamed.VipStatusHelper;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TabDiscoverSupportFragment extends TabSupportFragment<Object> {

    public static final int defaultIndex = 0;

    public final Lazy adapterLazy;

    public final Lazy headerLazy;

    public final Lazy momentLogFlow;

    public final Lazy unreadCountFlow;

    public final Lazy kidsTubeLockFlow;

    public final Lazy parentAccountLockFlow;

    public TabDiscoverSupportFragment() {
        this.headerLazy = LazyKt.lazy(new FragmentLazyInitializer(this, 0));
        this.adapterLazy = LazyKt.lazy(new FragmentLazyInitializer(this, 1));
        this.momentLogFlow = LazyKt.lazy(new QueryInitializer(9));
        this.unreadCountFlow = LazyKt.lazy(new QueryInitializer(10));
        this.kidsTubeLockFlow = LazyKt.lazy(new QueryInitializer(11));
        this.parentAccountLockFlow = LazyKt.lazy(new QueryInitializer(12));
    }

    /**
     * Builds the entry list in display order; the type numbers are what onItemClick switches on.
     * Parental-control lock tasks decide where entry 3 goes and whether entry 6 appears, so the
     * two lock queries must already hold their results when this runs.
     */
    public final ArrayList<DiscoverItem> buildMenuItems() {
        ArrayList<DiscoverItem> arrayList = new ArrayList<>();
        boolean z = FeatureFlags3.parentalControlEnabled;
        boolean hasKidsTubeLockTask2 = z && !((ObservableResults) this.kidsTubeLockFlow.getValue()).isEmpty();
        boolean hasParentLockTask = z && !((ObservableResults) this.parentAccountLockFlow.getValue()).isEmpty();
        // With parental control on and no KidsTube lock task, entry 3 goes first. Otherwise it is
        // added further down, and only when a KidsTube lock exists but no parent-account lock
        // does.
        if (z && !hasKidsTubeLockTask2) {
            String name = getString(2132017963);
            arrayList.add(new DiscoverItem(3, 2131231682, 2132017948, name));
        }
        if (!FeatureFlags3.momentsDisabled) {
            String name2 = getString(2132017849);
            arrayList.add(new DiscoverItem(1, 2131231681, 2132017846, name2));
        }
        // The banner entry appears only while a config exists; onItemClick re-reads it and returns
        // early if it has since become null.
        if (TrustedHosts.getConfig() != null) {
            String name3 = getString(2132018310);
            arrayList.add(new DiscoverItem(5, 2131231983, 2132018309, name3));
        }
        if (LiveLocationSwitch.isEnabled()) {
            String name4 = getString(2132017775);
            arrayList.add(new DiscoverItem(4, 2131232694, 2132017746, name4));
        }
        if (FeatureFlags3.parentalControlEnabled) {
            String name5 = getString(2132017679);
            arrayList.add(new DiscoverItem(2, 2131231680, 2132017678, name5));
        }
        if (hasKidsTubeLockTask2 && !hasParentLockTask) {
            String name6 = getString(2132017963);
            arrayList.add(new DiscoverItem(3, 2131231682, 2132017948, name6));
        }
        // The family entry needs moments enabled. When parental control is on, it also needs a
        // parent-account lock task, and it uses a different title string in that case.
        if (!FeatureFlags3.momentsDisabled && (!z || hasParentLockTask)) {
            String name7 = getString(z ? 2132019133 : 2132019132);
            arrayList.add(new DiscoverItem(6, 2131231768, 2132017508, name7));
        }
        return arrayList;
    }

    /**
     * Rebuilds the list but keeps the existing moment item object, because the result callbacks
     * have written person and unreadCount into it. A fresh item would drop the avatar and badge
     * until the next change.
     */
    public final void refreshItems() {
        List<DiscoverItem> data = getDiscoverAdapter().getData();
        DiscoverItem momentItem = null;
        for (DiscoverItem item : data) {
            if (item.type == 1) {
                momentItem = item;
                break;
            }
        }
        ArrayList<DiscoverItem> arrayList = buildMenuItems();
        int i = -1;
        int i2 = 0;
        for (Object obj : arrayList) {
            if (((DiscoverItem) obj).type == 1) {
                i = i2;
                break;
            }
            i2++;
        }
        // This swaps only when both the old and the new list contain a moment entry. If moments
        // are absent from either, the new list is used as built.
        if (momentItem != null && i >= 0) {
            arrayList.set(i, momentItem);
        }
        getDiscoverAdapter().setNewData(arrayList);
    }

    public final DiscoverAdapter getDiscoverAdapter() {
        return (DiscoverAdapter) this.adapterLazy.getValue();
    }

    @Override
    public final int getAdBackEventType() {
        return 0;
    }

    @Override
    public final int getAdCloseEventType() {
        return 0;
    }

    @Override
    public final int getAdReplacedEventType() {
        return 0;
    }

    @Override
    public final int getAdShowEventType() {
        return 0;
    }

    @Override
    public final String getClassName() {
        return "TabDiscoverSupportFragment";
    }

    @Override
    public final int getLayoutId() {
        return 2131558620;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return (Toolbar) requireView().findViewById(2131363823);
    }

    @Override
    public final int getTab() {
        return 2131363107;
    }

    @Override
    public final String getTitleText() {
        String name = getString(2132017438);
        return name;
    }

    @Override
    public final String getTrackFrom() {
        return "discover";
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        Toolbar supportToolbar = getSupportToolbar();
        supportToolbar.inflateMenu(2131689490);
        super.onCreateOptionsMenuSupport(menu);
    }

    /**
     * Releases only the queries that onViewCreatedSupport observed, using the same flags. The
     * flags must not change between the two calls, or a query that was never observed gets
     * released.
     */
    @Override
    public final void onDestroyView() {
        if (FeatureFlags3.parentalControlEnabled) {
            ((ObservableResults) this.kidsTubeLockFlow.getValue()).release();
            ((ObservableResults) this.parentAccountLockFlow.getValue()).release();
        }
        if (!FeatureFlags3.momentsDisabled) {
            ((ObservableResults) this.momentLogFlow.getValue()).release();
            ((ObservableResults) this.unreadCountFlow.getValue()).release();
        }
        // The query observers are detached before the view goes, so their callbacks stop touching
        // the adapter of a destroyed view.
        super.onDestroyView();
    }

    /**
     * Any checked exception, such as a JSONException from the banner trace data, is rethrown
     * unchecked through sneakyThrow instead of being swallowed.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        try {
            DiscoverItem item = (DiscoverItem) baseQuickAdapter.getItem(i);
            if (item == null) {
                return;
            }
            switch (item.type) {
                case 1:
                    ProHelper.getInstance().clickMomentEntrance(this);
                    return;
                case 2: {
                    Observable<Boolean> request = ProHelper.getInstance().requestParentalControl(this,
                            JTKidsParentControlManager.JTKidsParentControlFrom.KidsTube);
                    // The parental-control result is mapped by handler 0, peeked by a default
                    // handler, and then consumed by handler 1. Unlike case 3, this chain is not
                    // bound to the view lifecycle.
                    Observable mapped = request.transform(new FunctionAdapter(new DiscoverTabCallback(this, 0), 4));
                    PeekStream peeked = new PeekStream(mapped, new ConsumerAdapter(new DefaultHandler(15), 14), 3);
                    DiscoverTabCallback openPage = new DiscoverTabCallback(this, 1);
                    peeked.doOnNext(openPage::invoke).subscribe();
                    return;
                }
                case 3: {
                    Observable<Boolean> request = ProHelper.getInstance().requestParentalControl(this,
                            JTKidsParentControlManager.JTKidsParentControlFrom.ParentAccount);
                    request.transform(new FunctionAdapter(new DiscoverTabCallback(this, 2), 5))
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                    return;
                }
                case 4: {
                    // The live-location screen is told whether parental control applies. That is
                    // true only with the flag on, VIP access, and at least one parent in the local
                    // friend records.
                    boolean z = FeatureFlags3.parentalControlEnabled && VipStatusHelper.hasVipAccess();
                    if (z) {
                        z = true ^ ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).isEmpty();
                    }
                    Observable session = PlatformHelper.checkLocationAccess(null, this, "discover", null, 12);
                    // ActionFunction3's default branch (the live-location entry), un-merged here
                    // (ruling 9): the dispatcher itself stays out.
                    final boolean checkActual = z;
                    session.doOnNext(canPreviewLocation -> openLiveLocation(checkActual)).subscribe();
                    return;
                }
                case 5: {
                    TrustedHostConfig config = TrustedHosts.getConfig();
                    if (config == null) {
                        return;
                    }
                    String scene = config.scene;
                    String from = config.from;
                    // One trace id ties together the tracked event, the uploaded log and the
                    // opened link's trace data, so all three can be correlated.
                    String uuid = UUID.randomUUID().toString();
                    Map<String, String> linkedHashMap = MapsKt.mapOf(new Pair("from", from), new Pair("scene", scene), new Pair("traceId", uuid));
                    Tracker.track("discoverBannerClick", linkedHashMap);
                    LogUploader.sendLog(8, "discoverBannerClick", linkedHashMap);
                    // LinkOpener.open as the program names it (NAMES.tsv): the scene has no slot in the launcher.
                    BridgeWebViewActivity.launch(requireContext(), config.link, null, from, 0, new JSONObject().put("traceData", new JSONObject().put("from", from).put("scene", scene).put("traceId", uuid)).toString());
                    return;
                }
                case 6:
                    LogUploader.sendLog(14, "familyEnterClick", null);
                    ((MainSupportActivity) requireActivity()).navigator.start(new JTFamilyTabListSupportFragment());
                    return;
                default:
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        Iterable<JTDiscoverBannerModel> iterable;
        super.onViewCreatedSupport(view, bundle);
        // Observing these queries triggers the callbacks, which read the moment entry through the
        // adapter. When moments are disabled nothing else forces creation here, so the adapter is
        // fetched explicitly.
        if (!FeatureFlags3.momentsDisabled) {
            MomentLogCallback callback = new MomentLogCallback(this);
            ((ObservableResults) this.momentLogFlow.getValue()).observe(callback);
            UnreadCountCallback callback2 = new UnreadCountCallback(this);
            ((ObservableResults) this.unreadCountFlow.getValue()).observe(callback2);
        } else {
            // Creates the adapter up front.
            getDiscoverAdapter();
        }
        if (FeatureFlags3.parentalControlEnabled) {
            LockTipListener lockTipListener = new LockTipListener(this, 0);
            ((ObservableResults) this.kidsTubeLockFlow.getValue()).observeChanges(lockTipListener);
            LockTipListener lockTipListener2 = new LockTipListener(this, 1);
            ((ObservableResults) this.parentAccountLockFlow.getValue()).observeChanges(lockTipListener2);
        }
        // Banners flagged hidden, or with biz type "kidsbooks", are skipped. areEqual is used so
        // that a null flag or type counts as not matching.
        iterable = (List<JTDiscoverBannerModel>) SingletonHolder.instance.getValue();
        ArrayList<JTDiscoverBannerModel> listBuilder = new ArrayList<>();
        for (JTDiscoverBannerModel jTDiscoverBannerModel : iterable) {
            if (!Intrinsics.areEqual(jTDiscoverBannerModel.getHideBanner(), Boolean.TRUE) && !Intrinsics.areEqual(jTDiscoverBannerModel.getBizType(), "kidsbooks")) {
                listBuilder.add(jTDiscoverBannerModel);
            }
        }
        // Each banner becomes its own footer view with symmetric side and vertical margins. A
        // footer is removed again by BannerLoadCallback if its image fails to load.
        for (JTDiscoverBannerModel banner : listBuilder) {
            View footerView = getLayoutInflater().inflate(2131558517, null, false);
            getDiscoverAdapter().addFooterView(footerView);
            int dimensionPixelSize = getResources().getDimensionPixelSize(2131166599);
            int dimensionPixelSize2 = getResources().getDimensionPixelSize(2131166600);
            // This cast assumes the inflated footer carries margin layout params after
            // addFooterView has attached it.
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2);
            ImageView imageView = (ImageView) footerView.findViewById(2131362890);
            // The request's own target for an ImageView (the into() R8 inlined).
            GlideApp.with(imageView).load(banner.getPicUrl())
                    .listener(new BannerLoadCallback(this, footerView, banner, imageView))
                    .into(imageView);
        }
        // The banner-show event for the configured entry fires once per view creation, regardless
        // of whether that entry is clicked.
        TrustedHostConfig config = TrustedHosts.getConfig();
        if (config != null) {
            String from = config.from;
            String scene = config.scene;
            Map<String, String> mapLinkedHashMap = MapsKt.mapOf(new Pair("from", from), new Pair("scene", scene));
            Tracker.track("discoverBannerShow", mapLinkedHashMap);
            LogUploader.sendLog(12, "discoverBannerShow", mapLinkedHashMap);
        }
    }

    // ActionFunction3's default branch, un-merged here (ruling 9); its R8 names as the friends tab
    // names them: the home fragment (getHomeFragment) and its secondary stack (secondaryStart).
    private void openLiveLocation(boolean checkActual) {
        ProHelper proHelper = ProHelper.getInstance();
        HomeSupportFragment home = ((MainSupportActivity) requireActivity()).getHomeFragment();
        if (proHelper.requestLiveLocationPermission(home, 3)) {
            JTLiveLocationSupportFragment jTLiveLocationFragment = new JTLiveLocationSupportFragment();
            if (!checkActual && FeatureFlags3.kids) {
                jTLiveLocationFragment.setArguments(BundleKt.bundleOf(new Pair("arg_kids_auto_share", Boolean.TRUE)));
            }
            ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(jTLiveLocationFragment);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class DiscoverAdapter extends BaseQuickAdapter<DiscoverItem, BaseViewHolder> {
        public DiscoverAdapter(int i, List<DiscoverItem> list) {
            super(i, list);
        }

        /**
         * Returns -1 when there is no moment entry. Callers must be sure the entry exists before
         * they use the index.
         */
        public final int findMomentEntryIndex() {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                if (getData().get(i).type == 1) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, DiscoverItem item) {
            BaseViewHolder textColor = baseViewHolder.setText(2131364167, this.mContext.getText(item.titleRes)).setText(2131364149, item.description).setImageResource(2131362833, item.iconRes);
            Person person = item.person;
            // The avatar shows only when a person is set and there are no unread items. The unread
            // badge takes precedence over the avatar.
            BaseViewHolder baseViewHolderVisibleGone = textColor.setGone(2131362070, person != null && item.unreadCount == 0);
            View view = baseViewHolder.getView(2131362070);
            // View 2131362180 is hidden whenever the avatar is visible, so the two never show
            // together. This check depends on the setGone call just above having already run.
            baseViewHolderVisibleGone.setGone(2131362180, view.getVisibility() == 0).setGone(2131362181, item.unreadCount > 0);
            View view2 = baseViewHolder.getView(2131362181);
            BadgeUtils.showCount((TextView) view2, (int) item.unreadCount);
            if (item.unreadCount == 0 && person != null) {
                ((AvatarView) baseViewHolder.getView(2131362070)).setPerson(person);
            }
        }
    }
}
