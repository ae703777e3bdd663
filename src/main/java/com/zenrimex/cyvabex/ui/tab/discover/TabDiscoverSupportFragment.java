/*
 * Runs the discover tab: a list of menu entries in a recycler view, banner footers below them, and
 * a click dispatcher per entry type. Realm queries are created lazily. In onViewCreatedSupport,
 * the moment queries get callbacks that update the moment entry's avatar and badge, and the
 * parental queries get a listener that rebuilds the entries through refreshItems. onDestroyView
 * removes those listeners under the same flags. The adapter reads the fragment's view when first
 * created, so it must not be touched before the view exists.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import io.reactivex.Observable;
import io.reactivex.Single;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.vip.kids.KidsVipRouterConstants;
import com.zenrimex.cyvabex.vip.kids.KidsVipRouterConstantsKt;
import com.zenrimex.cyvabex.vip.premium.RxPremiumSupportPurchase;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.cyvabex.R;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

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
import unnamed.TrustedHostConfig;
import unnamed.DiscoverItem;
import unnamed.BuildFlags;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import unnamed.JTLiveLocationSupportFragment;
import unnamed.LiveLocationSwitch;
import unnamed.LogUploader;
import unnamed.ServerFriendUtils;
import unnamed.SingletonHolder;
import unnamed.TrustedHosts;
import unnamed.VipStatusHelper;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The type numbers of DiscoverItem are shared by buildMenuItems, onItemClick, refreshItems and
 * findMomentEntryIndex; type 1 is the moment entry that the callbacks update.
 */
public final class TabDiscoverSupportFragment extends TabSupportFragment<Object> {

    public static final int defaultIndex = 0;

    /**
     * Reading this calls createDiscoverAdapter, which needs requireView, so the first read must
     * come after the view is created.
     */
    public final Lazy adapterLazy;

    public final Lazy headerLazy;

    /**
     * The moment entry's avatar source; MomentLogCallback listens to it.
     */
    public final Lazy momentLogFlow;

    /**
     * The moment entry's badge source; UnreadCountCallback listens to it.
     */
    public final Lazy unreadCountFlow;

    /**
     * The account's kids; whether it is empty moves entry 3 and, with the parents query, decides
     * entry 6.
     */
    public final Lazy kidsTubeLockFlow;

    /**
     * The account's parents; whether it is empty hides entry 3 when kids exist and gates entry 6.
     */
    public final Lazy parentAccountLockFlow;

    public TabDiscoverSupportFragment() {
        // FragmentLazyInitializer#0/#1 and QueryInitializer#9-#12: bodies lost, written from their
        // sites. The header is the adapter's header layout (nothing reads it); the
        // adapter lists buildMenuItems() in the tab's recycler view.
        this.headerLazy = LazyKt.lazy(() -> getDiscoverAdapter().getHeaderLayout());
        this.adapterLazy = LazyKt.lazy(this::createDiscoverAdapter);
        // The moment entry's avatar: the friends' unread new moments, newest first; its badge: the
        // unread likes and comments (the queries the moment pages use, async so they report once loaded).
        this.momentLogFlow = LazyKt.lazy(() -> MomentUtilsKt.getFriendNewMomentLogList(RealmHelper.getInstance(), true));
        this.unreadCountFlow = LazyKt.lazy(() -> MomentUtilsKt.getInteractMomentLogList(RealmHelper.getInstance(), "moment", true));
        // The parental-control entries depend on the account's kids and parents among its friends.
        this.kidsTubeLockFlow = LazyKt.lazy(() -> ServerFriendUtils.queryKids(RealmHelper.getInstance()));
        this.parentAccountLockFlow = LazyKt.lazy(() -> ServerFriendUtils.queryParents(RealmHelper.getInstance(), false));
    }

    /**
     * Builds the entry list in display order; the type numbers are what onItemClick switches on.
     * The kids and parents queries decide where entry 3 goes and whether entry 6 appears, so
     * they must already hold their results when this runs.
     */
    public final ArrayList<DiscoverItem> buildMenuItems() {
        ArrayList<DiscoverItem> arrayList = new ArrayList<>();
        boolean z = BuildFlags.parentalControlEnabled;
        // Both flags stay false when parental control is off, so the Realm queries are read only
        // when it is on.
        boolean hasKidsTubeLockTask2 = z && !((RealmResults) this.kidsTubeLockFlow.getValue()).isEmpty();
        boolean hasParentLockTask = z && !((RealmResults) this.parentAccountLockFlow.getValue()).isEmpty();
        // Entry 3 goes first when there are no kids and further down when there are kids but no
        // parents. With both kids and parents it is left out.
        if (z && !hasKidsTubeLockTask2) {
            String name = getString(R.string.name6);
            arrayList.add(new DiscoverItem(3, R.drawable.ic_discover_menu_parent_account, R.string.parent_account_tab_discover_support_fragment, name));
        }
        if (!BuildFlags.momentsDisabled) {
            String name2 = getString(R.string.name2);
            arrayList.add(new DiscoverItem(1, R.drawable.ic_discover_menu_moments, R.string.moments_tab_discover_support_fragment, name2));
        }
        if (TrustedHosts.getConfig() != null) {
            String name3 = getString(R.string.name3);
            arrayList.add(new DiscoverItem(5, R.drawable.ic_discover_menu_kidsbooks, R.string.quoted_tab_discover_support_fragment_2, name3));
        }
        if (LiveLocationSwitch.isEnabled()) {
            String name4 = getString(R.string.name4);
            arrayList.add(new DiscoverItem(4, R.drawable.ic_discover_menu_live_location, R.string.location_tab_discover_support_fragment, name4));
        }
        // Traced cases with parental control on (5 and 4 as their switches allow): no kids and no
        // parents gives [3,1,5,4,2]; kids only gives [1,5,4,2,3]; kids and parents gives
        // [1,5,4,2,6]; parents only gives [3,1,5,4,2,6]. With it off, the list is [1,5,4,6].
        if (BuildFlags.parentalControlEnabled) {
            String name5 = getString(R.string.name5);
            arrayList.add(new DiscoverItem(2, R.drawable.ic_discover_menu_kids_tube, R.string.quoted_tab_discover_support_fragment, name5));
        }
        if (hasKidsTubeLockTask2 && !hasParentLockTask) {
            String name6 = getString(R.string.name6);
            arrayList.add(new DiscoverItem(3, R.drawable.ic_discover_menu_parent_account, R.string.parent_account_tab_discover_support_fragment, name6));
        }
        // Entry 6 needs moments enabled and, under parental control, at least one parent. Its text
        // string differs between the two modes.
        if (!BuildFlags.momentsDisabled && (!z || hasParentLockTask)) {
            String name7 = getString(z ? R.string.name7_tab_discover_support_fragment_2 : R.string.name7_tab_discover_support_fragment);
            arrayList.add(new DiscoverItem(6, R.drawable.ic_discover_menu_family, R.string.build_menu_items, name7));
        }
        return arrayList;
    }

    /**
     * Rebuilds the entries after a kids or parents change while keeping the current moment entry
     * object. That object carries the person and unreadCount set by the callbacks, which a fresh
     * entry from buildMenuItems would lack.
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
        // If either list has no type-1 entry, nothing is swapped and the new list is used as
        // built.
        if (momentItem != null && i >= 0) {
            arrayList.set(i, momentItem);
        }
        getDiscoverAdapter().setNewData(arrayList);
    }

    private DiscoverAdapter createDiscoverAdapter() {
        // buildMenuItems runs here, so the parental queries are read at the moment the adapter is
        // first needed.
        DiscoverAdapter adapter = new DiscoverAdapter(R.layout.item_tab_discover, buildMenuItems());
        adapter.setOnItemClickListener(this);
        RecyclerView recyclerView = requireView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(requireContext()));
        // Binding attaches the adapter to this view's recycler, which the header and footer views
        // then live in.
        adapter.bindToRecyclerView(recyclerView);
        return adapter;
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
        return R.layout.fragment_tab_discover;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        // The toolbar is looked up in the view each time, so this works only while the view
        // exists.
        return (Toolbar) requireView().findViewById(R.id.m_toolbar);
    }

    @Override
    public final int getTab() {
        return R.id.tab_discover;
    }

    @Override
    public final String getTitleText() {
        String name = getString(R.string.title_text_tab_discover_support_fragment);
        return name;
    }

    @Override
    public final String getTrackFrom() {
        return "discover";
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        Toolbar supportToolbar = getSupportToolbar();
        // The menu is inflated into the toolbar, not into the menu passed in.
        supportToolbar.inflateMenu(R.menu.menu_tab_discover);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        // The flag checks match onViewCreatedSupport, so only queries that got listeners are
        // touched. Removing the listeners stops later results from updating an adapter whose view
        // is gone.
        if (BuildFlags.parentalControlEnabled) {
            ((RealmResults) this.kidsTubeLockFlow.getValue()).removeAllChangeListeners();
            ((RealmResults) this.parentAccountLockFlow.getValue()).removeAllChangeListeners();
        }
        if (!BuildFlags.momentsDisabled) {
            ((RealmResults) this.momentLogFlow.getValue()).removeAllChangeListeners();
            ((RealmResults) this.unreadCountFlow.getValue()).removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // JSONObject.put in case 5 throws a checked exception. The catch below rethrows it
        // unchanged, without wrapping.
        try {
            DiscoverItem item = (DiscoverItem) baseQuickAdapter.getItem(i);
            // The adapter's getItem gives null for a position outside its data, which ends the
            // click here.
            if (item == null) {
                return;
            }
            switch (item.type) {
                case 1:
                    ProHelper.getInstance().clickMomentEntrance(this);
                    return;
                case 2: {
                    // Whatever value the parental-control request emits is ignored by flatMap;
                    // only its arrival moves the chain on to requestKidsTube.
                    Single<Boolean> request = ProHelper.getInstance().requestParentalControl(this,
                            JTKidsParentControlManager.JTKidsParentControlFrom.KidsTube);
                    // DiscoverTabCallback#0 (the kids tube grant, else the store's purchase page)
                    // and #1 (its web page), un-merged here; the page opens only once
                    // granted or purchased. Unlike case 3, this chain is not bound to the view
                    // lifecycle.
                    request.toObservable()
                            .flatMap(ignored -> requestKidsTube())
                            .filter(granted -> granted)
                            .doOnNext(granted -> BridgeWebViewActivity.launch(requireContext(),
                                    BaseWebViewActivity.getKidsTube().concat("?from=discover")))
                            .subscribe();
                    return;
                }
                case 3: {
                    Single<Boolean> request = ProHelper.getInstance().requestParentalControl(this,
                            JTKidsParentControlManager.JTKidsParentControlFrom.ParentAccount);
                    // DiscoverTabCallback#2, un-merged here: the parent account's page.
                    request.toObservable()
                            .flatMap(ignored -> ProHelper.getInstance()
                                    .requestParentAccount(getChildFragmentManager(), "parentAccountAdd").toObservable())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                    return;
                }
                case 4: {
                    // checkActual is true only with parental control on, VIP access, and at least
                    // one parent among friends. This parents query runs anew on each click rather
                    // than using the lazy one.
                    boolean z = BuildFlags.parentalControlEnabled && VipStatusHelper.hasVipAccess();
                    if (z) {
                        z = true ^ ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).isEmpty();
                    }
                    // PlatformHelper.checkLocationAccess's bodies are lost (servers' reading): the
                    // live-location screen asks for the permission itself. ActionFunction3's
                    // default branch (the live-location entry), un-merged here.
                    openLiveLocation(z);
                    return;
                }
                case 5: {
                    TrustedHostConfig config = TrustedHosts.getConfig();
                    // The entry is listed only when a config exists, but the config is read again
                    // here. If it has become null since, the click does nothing.
                    if (config == null) {
                        return;
                    }
                    String scene = config.scene;
                    String from = config.from;
                    String uuid = UUID.randomUUID().toString();
                    Map<String, String> linkedHashMap = MapsKt.mapOf(new Pair("from", from), new Pair("scene", scene), new Pair("traceId", uuid));
                    // This entry is logged with the same click event name as the image banners,
                    // with its own from, scene and a new traceId.
                    Tracker.track("discoverBannerClick", linkedHashMap);
                    LogUploader.sendLog(8, "discoverBannerClick", linkedHashMap);
                    // LinkOpener.open as the program names it : the scene has no slot in the launcher.
                    BridgeWebViewActivity.launch(requireContext(), config.link, null, from, 0, new JSONObject().put("traceData", new JSONObject().put("from", from).put("scene", scene).put("traceId", uuid)).toString());
                    return;
                }
                case 6:
                    // The family list opens on the home fragment's secondary stack, as the
                    // live-location screen does.
                    LogUploader.sendLog(14, "familyEnterClick", null);
                    ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(new JTFamilyTabListSupportFragment());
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
        // With moments enabled, the adapter is first created by the moment callbacks, the parental
        // refresh or the banner loop below, whichever reaches it first.
        if (!BuildFlags.momentsDisabled) {
            MomentLogCallback callback = new MomentLogCallback(this);
            ((RealmResults) this.momentLogFlow.getValue()).addChangeListener(callback);
            UnreadCountCallback callback2 = new UnreadCountCallback(this);
            ((RealmResults) this.unreadCountFlow.getValue()).addChangeListener(callback2);
        } else {
            // Creates the adapter up front.
            getDiscoverAdapter();
        }
        if (BuildFlags.parentalControlEnabled) {
            // LockTipListener#0/#1 (body lost): the entries depend on these results.
            RealmChangeListener refresh = results -> refreshItems();
            ((RealmResults) this.kidsTubeLockFlow.getValue()).addChangeListener(refresh);
            ((RealmResults) this.parentAccountLockFlow.getValue()).addChangeListener(refresh);
        }
        iterable = (List<JTDiscoverBannerModel>) SingletonHolder.instance.getValue();
        ArrayList<JTDiscoverBannerModel> listBuilder = new ArrayList<>();
        for (JTDiscoverBannerModel jTDiscoverBannerModel : iterable) {
            // Banners flagged hidden and banners of type "kidsbooks" are dropped. A null
            // hideBanner counts as not hidden.
            if (!Intrinsics.areEqual(jTDiscoverBannerModel.getHideBanner(), Boolean.TRUE) && !Intrinsics.areEqual(jTDiscoverBannerModel.getBizType(), "kidsbooks")) {
                listBuilder.add(jTDiscoverBannerModel);
            }
        }
        for (JTDiscoverBannerModel banner : listBuilder) {
            // Each kept banner gets its own footer. The image is loaded into it, and
            // BannerLoadCallback removes the footer again if the load fails.
            View footerView = getLayoutInflater().inflate(R.layout.footer_discover, null, false);
            getDiscoverAdapter().addFooterView(footerView);
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.discover_banner_margin_horizontal);
            int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.dimen_dimension_pixel_size2);
            // The margins are set after addFooterView because a view inflated with no parent has
            // no layout params until it is added to one.
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2);
            ImageView imageView = (ImageView) footerView.findViewById(R.id.discover_banner_image);
            // The request's own target for an ImageView (the into() R8 inlined).
            GlideApp.with(imageView).load(banner.getPicUrl())
                    .listener(new BannerLoadCallback(this, footerView, banner, imageView))
                    .into(imageView);
        }
        TrustedHostConfig config = TrustedHosts.getConfig();
        // The type-5 entry is counted as a banner show once per view creation when its config
        // exists, matching the click event in onItemClick.
        if (config != null) {
            String from = config.from;
            String scene = config.scene;
            Map<String, String> mapLinkedHashMap = MapsKt.mapOf(new Pair("from", from), new Pair("scene", scene));
            Tracker.track("discoverBannerShow", mapLinkedHashMap);
            LogUploader.sendLog(12, "discoverBannerShow", mapLinkedHashMap);
        }
    }

    // ActionFunction3's default branch, un-merged here; its R8 names as the friends tab
    // names them: the home fragment (getHomeFragment) and its secondary stack (secondaryStart).
    private void openLiveLocation(boolean checkActual) {
        ProHelper proHelper = ProHelper.getInstance();
        HomeSupportFragment home = ((MainSupportActivity) requireActivity()).getHomeFragment();
        // The screen opens only when this call reports true; otherwise nothing is pushed.
        if (proHelper.requestLiveLocationPermission(home, 3)) {
            JTLiveLocationSupportFragment jTLiveLocationFragment = new JTLiveLocationSupportFragment();
            // Auto sharing is turned on only in a kids build when checkActual is false. For
            // example, with parental control on, VIP access and a parent present, checkActual is
            // true and no argument is set.
            if (!checkActual && BuildFlags.kids) {
                jTLiveLocationFragment.setArguments(BundleKt.bundleOf(new Pair("arg_kids_auto_share", Boolean.TRUE)));
            }
            ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(jTLiveLocationFragment);
        }
    }

    // DiscoverTabCallback#0: the grant check is VipStatusHelper's (checkBindPhoneGranted's form);
    // without it the premium purchase page opens on the kids tube's router path.
    private Observable<Boolean> requestKidsTube() {
        // With VIP access this emits true at once. Without it, the premium purchase flow runs, and
        // only a purchase result of 1 maps to true.
        boolean granted = VipStatusHelper.hasVipAccess();
        if (!granted) {
            LogUtils.printLog(3, "JTVip", "kids tube is not granted");
            return new RxPremiumSupportPurchase(this, PurchaseTracker.formatFrom("kidsTube", "discover"),
                    KidsVipRouterConstantsKt.transformsRouterFormH5(KidsVipRouterConstants.KIDSCHAT))
                    .request().map(purchase -> purchase.getResult() == 1);
        }
        return Observable.just(Boolean.TRUE);
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast is erased, so any Throwable is rethrown as-is. The declared
        // return type lets callers write throw sneakyThrow(...) so the compiler sees the branch
        // end.
        throw (T) thrown;
    }

    public static final class DiscoverAdapter extends BaseQuickAdapter<DiscoverItem, BaseViewHolder> {
        public DiscoverAdapter(int i, List<DiscoverItem> list) {
            super(i, list);
        }

        /**
         * Returns -1 when no type-1 entry exists.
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
            BaseViewHolder textColor = baseViewHolder.setText(R.id.tvTitle, this.mContext.getText(item.titleRes)).setText(R.id.discover_item_description, item.description).setImageResource(R.id.discover_item_icon, item.iconRes);
            Person person = item.person;
            // The avatar shows only when a person is set and there is no unread count, so a badge
            // always takes the avatar's place.
            BaseViewHolder baseViewHolderVisibleGone = textColor.setGone(R.id.base_view_holder_visible_gone, person != null && item.unreadCount == 0);
            View view = baseViewHolder.getView(R.id.base_view_holder_visible_gone);
            // View R.id.tab_discover_support_fragment is hidden whenever the avatar is visible, so the two never show
            // together. This check depends on the setGone call just above having already run.
            baseViewHolderVisibleGone.setGone(R.id.tab_discover_support_fragment, view.getVisibility() == View.VISIBLE).setGone(R.id.view2, item.unreadCount > 0);
            View view2 = baseViewHolder.getView(R.id.view2);
            // BadgeUtils.showCount (body lost, written from its site) on the program's badge rule
            // (BadgeView.setBadgeCount): 1 to 99 as they are, more as "99+", none as empty text.
            int unreadCount = (int) item.unreadCount;
            ((TextView) view2).setText(unreadCount > 99 ? "99+" : unreadCount > 0 ? String.valueOf(unreadCount) : "");
            // The avatar image is set only when it is visible, under the same condition as the
            // setGone above.
            if (item.unreadCount == 0 && person != null) {
                ((AvatarView) baseViewHolder.getView(R.id.base_view_holder_visible_gone)).setPersonAvatar(person);
            }
        }
    }
}
