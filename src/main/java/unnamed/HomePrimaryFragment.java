package unnamed;


import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.cyvabex.R;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import com.jakewharton.rxbinding2.view.RxView;
import com.zenrimex.cyvabex.rx.RxBus;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrimex.cyvabex.event.GiftBoxUrlEvent;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Home screen host that keeps one child tab fragment per bottom navigation menu item, in menu
 * order, and drives the app icon badge from the unread and pending counters below.
 */
@SuppressLint("NonConstantResourceId")
public final class HomePrimaryFragment extends BaseSupportFragmentKt {

    /**
     * Navigation menu item ids in menu order; tabFragments holds the matching fragment at the same
     * index.
     */
    public final ArrayList tabIds = new ArrayList<>();
    public final ArrayList tabFragments = new ArrayList<>();
    // The bottom navigation, and (on layouts that have them) the avatar and its hint dot.
    public final Lazy navigationBarLazy = LazyKt.lazy(() -> requireView().findViewById(R.id.bottom_navigation_bar));
    public final Lazy avatarViewLazy = LazyKt.lazy(() -> requireView().findViewById(R.id.iv_toolbar_avatar));
    public final Lazy hintViewLazy = LazyKt.lazy(() -> requireView().findViewById(R.id.iv_toolbar_avatar_dot));

    public final AtomicInteger unreadMessageCount = new AtomicInteger();
    public final AtomicInteger unreadCallCount = new AtomicInteger();
    public final AtomicInteger unreadNoticeCount = new AtomicInteger();
    public final AtomicInteger pendingCount = new AtomicInteger();
    public final AtomicBoolean pendingFlag = new AtomicBoolean();
    public final AtomicInteger specialCount = new AtomicInteger();
    public final AtomicBoolean specialFlag = new AtomicBoolean();
    public final AtomicInteger unreadAltCount = new AtomicInteger();
    public final AtomicInteger altCount = new AtomicInteger();
    public final AtomicBoolean altFlag = new AtomicBoolean();

    public HomePrimaryFragment() {
        super(R.layout.home_fragment);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public final boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getClassName() {
        return "HomePrimarySupportFragment";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return null;
    }

    @Override
    public final String getTrackFrom() {
        return "main";
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // The bar is hidden while this fragment's saved state says it is hidden, so it does not
        // flash before the tabs are restored.
        getNavigationBar().setVisibility(isHidden() ? View.GONE : View.VISIBLE);
        getNavigationBar().inflateMenu(ProHelper.getInstance().getNavigationMenuResId(requireContext()));

        Menu menu = getNavigationBar().getMenu();
        // Rebuilt from the menu on every view creation, so the ids always match the inflated menu
        // resource.
        tabIds.clear();
        for (int i = 0, size = menu.size(); i < size; i++) {
            tabIds.add(menu.getItem(i).getItemId());
        }

        menu.getItem(0).setChecked(true);

        // The tab is dropped from both the menu and tabIds, so later index lookups never point at
        // a fragment for a missing item.
        if (!LiveLocationSwitch.isEnabled()) {
            if (menu.findItem(R.id.lst_countrycode) != null) {
                menu.removeItem(R.id.lst_countrycode);
                // Boxed so that remove(Object) is called; remove(int) would treat the id as a list
                // index.
                tabIds.remove(Integer.valueOf(R.id.lst_countrycode));
            }
        }

        // A selected item shows its tab and hides the others; reselecting it scrolls the tab's list
        // back to the top.
        getNavigationBar().setOnItemSelectedListener(item -> {
            int index = tabIds.indexOf(item.getItemId());
            if (index == -1 || index >= tabFragments.size()) {
                return false;
            }
            getSupportDelegate().showHideFragment((ISupportFragment) tabFragments.get(index), null);
            return true;
        });
        getNavigationBar().setOnItemReselectedListener(item -> {
            int index = tabIds.indexOf(item.getItemId());
            if (index == -1 || index >= tabFragments.size()) {
                return;
            }
            RecyclerView list = ((TabSupportFragment) tabFragments.get(index)).getRecyclerView();
            if (list != null) {
                list.smoothScrollToPosition(0);
            }
        });

        tabFragments.clear();
        // Each entry is null when the child fragment manager has no restored fragment of that
        // tab's class.
        ArrayList fragments = new ArrayList<>(tabIds.size());
        for (int i = 0, size = tabIds.size(); i < size; i++) {
            int id = ((Number) tabIds.get(i)).intValue();
            Class clazz = TabSupportFragment.getFragmentClass(requireContext(), id);
            //noinspection unchecked
            fragments.add((TabSupportFragment) SupportHelper.findFragment(getChildFragmentManager(), clazz));
        }

        boolean hasMissingFragment = false;
        for (Object fragment : fragments) {
            if (fragment == null) {
                hasMissingFragment = true;
                break;
            }
        }

        // Partial restoration is not reused: if any tab is missing, every child is removed and all
        // tabs are created fresh, keeping tabFragments aligned with tabIds.
        if (hasMissingFragment) {
            // Some tab fragment is missing: drop every child fragment and recreate all tabs
            List existingFragments = getChildFragmentManager().getFragments();
            if (!existingFragments.isEmpty()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                List<Fragment> childFragments = getChildFragmentManager().getFragments();
                for (Fragment item : childFragments) {
                    transaction.remove(item);
                }
                // Commits the removals at once, before the new root fragments are loaded into the
                // same container.
                transaction.commitNow();
            }

            // The requested start tab falls back to the first tab when its id was removed or is
            // not in the menu.
            int tabId = requireArguments().getInt("extra_tab", R.id.tab_chats);
            if (tabIds.indexOf(tabId) == -1) {
                tabId = ((Number) tabIds.get(0)).intValue();
            }

            for (int i = 0, size = tabIds.size(); i < size; i++) {
                int id = ((Number) tabIds.get(i)).intValue();
                TabSupportFragment fragment = TabSupportFragment.newInstance(requireContext(), id);
                tabFragments.add(fragment);
            }

            int index = tabIds.indexOf(tabId);
            // The index is the position of tabId in tabIds, which matches the order of the array
            // passed here.
            getSupportDelegate().loadMultipleRootFragment(R.id.homeFragmentContainer, index, (TabSupportFragment[]) tabFragments.toArray(new TabSupportFragment[0]));
            selectTab(tabId);
        } else {
            // All tabs were restored, so the existing instances are reused in menu order.
            tabFragments.addAll(fragments);
        }

        AvatarView avatarView = (AvatarView) avatarViewLazy.getValue();
        Action defaultAction = Functions.EMPTY_ACTION;
        Consumer<Object> defaultConsumer = Functions.emptyConsumer();

        if (avatarView != null) {
            Observable<View> avatar = RxView.clicks(avatarView)
                    .map(click -> (View) avatarView)
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    // The debounce answers on Rx's computation thread; the dot and the page change on the main one.
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

            avatar.doOnNext(
                    // Each debounced avatar click refreshes the hint dot over the avatar and opens the
                    // user center beside the tabs (the other version's avatar opened its user-center
                    // drawer, BaseTabFragment_ViewBinding's showDrawerLayout).
                    click -> {
                        updateHintVisibility();
                        ((HomeSupportFragment) requireParentFragment()).secondaryStart(new UserCenterNavHostSupportFragment());
                    }
            ).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        }

        updateHintVisibility();

        RxBus bus = RxBus.getInstance();
        Observable<UnreadCountEvent> unreadCounts = bus.toObservable(UnreadCountEvent.class).doOnNext(
                event -> {
                    UnreadCountEvent unread = event;
                    // The type names the counter: 1 messages, 2 calls, 3 notices, 4 the other tab.
                    switch (unread.type) {
                        case 1: unreadMessageCount.set(unread.count); break;
                        case 2: unreadCallCount.set(unread.count); break;
                        case 3: unreadNoticeCount.set(unread.count); break;
                        case 4: unreadAltCount.set(unread.count); break;
                        default: return;
                    }
                    updateTabBadge();
                }
        );
        Observable<PendingCountEvent> pendingCounts = bus.toObservable(PendingCountEvent.class).doOnNext(
                event -> {
                    PendingCountEvent pending = event;
                    // The type names the counter and its flag: 1 pending, 2 special, 3 the other tab.
                    switch (pending.type) {
                        case 1: pendingCount.set(pending.count); pendingFlag.set(pending.flag); break;
                        case 2: specialCount.set(pending.count); specialFlag.set(pending.flag); break;
                        case 3: altCount.set(pending.count); altFlag.set(pending.flag); break;
                        default: return;
                    }
                    updateTabBadge();
                }
        );
        Observable.merge(unreadCounts, pendingCounts).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();

        // Without sticky events the gift box URL is posted again each time the view is created,
        // and onDestroyView clears the stale sticky copy.
        if (!BuildFlags.stickyEventsEnabled) {
            openGiftBox();
        }

        EventBus.getDefault().register(this);

        if (ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            // Wide home layouts pad the root view by the bottom system bar (default mask 56: bottom).
            ViewCompatInsets.applyInsetsPadding(view, false, false, false, true);
        }
    }

    /**
     * Posts the configured gift box URL, replacing "{gaid}" with the stored value. Nothing is
     * posted when the URL is empty, an h5l link has no "link" parameter, or a placeholder needs an
     * empty gaid.
     */
    public static void openGiftBox() {
        String url = com.zenrimex.cyvabex.config.ConfigManager.getInstance().getStringByKey("giftBoxUrl", "");
        if (url.length() <= 0) {
            return;
        }

        Uri uri = Uri.parse(url);

        // "/h5l" links carry the real target in their "link" query parameter
        boolean h5l = Objects.equals(uri.getPath(), "/h5l") || Objects.equals(uri.getPath(), "/h5l/");
        if (h5l) {
            url = uri.getQueryParameter("link");
            if (url == null) {
                return;
            }
        }

        if (!StringsKt.contains(url, "{gaid}", false)) {
            EventBus.getDefault().postSticky(new GiftBoxUrlEvent(url, h5l));
            return;
        }

        String gaid = AppPrefs.getString("key_gaid");
        if (gaid == null || gaid.length() <= 0) {
            return;
        }

        EventBus.getDefault().postSticky(new GiftBoxUrlEvent(StringsKt.replace(url, "{gaid}", gaid, false), h5l));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileManager.ProfileChangedEvent event) {
        JSONObject changedProfileFields = event.data;
        if (changedProfileFields.has("Basic.NickName") || changedProfileFields.has("hdAvatarUrl") || changedProfileFields.has("thumbnailUrl") || changedProfileFields.has("thumbnailLocal") || changedProfileFields.has("hdAvatarUrlLocal")) { // Body lost (AvatarChangeChecker.isAvatarChanged); written from its twin, BaseTabFragment.onProfileChangedEvent.
            AvatarView avatarView = (AvatarView) avatarViewLazy.getValue();
            if (avatarView != null) {
                avatarView.setProfileAvatar(ProfileManager.getInstance());
            }
        }

        // The hint depends on these fields, so it is recomputed only when they change.
        if (changedProfileFields.has("Basic.NickName") || changedProfileFields.has("Ue.Google")) {
            updateHintVisibility();
        }

        // A newly arrived gaid can fill a placeholder that earlier blocked the post.
        if (changedProfileFields.has("gaid")) {
            openGiftBox();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileRefreshedEvent(ProfileManager.ProfileRefreshedEvent event) {
        JSONObject changedProfileFields = event.data;
        if (changedProfileFields.has("Basic.NickName") || changedProfileFields.has("hdAvatarUrl")) {
            AvatarView avatarView = (AvatarView) avatarViewLazy.getValue();
            if (avatarView != null) {
                avatarView.setProfileAvatar(ProfileManager.getInstance());
            }
        }
        if (changedProfileFields.has("Basic.NickName") || changedProfileFields.has("Ue.Google")) {
            updateHintVisibility();
        }
    }

    public final NavigationBarView getNavigationBar() {
        return (NavigationBarView) navigationBarLazy.getValue();
    }

    /**
     * An unknown id selects the first tab. Setting the same id again is skipped so the selection
     * listener does not fire for no change.
     */
    public final void selectTab(int tabId) {
        if (tabIds.indexOf(tabId) == -1) {
            tabId = ((Number) tabIds.get(0)).intValue();
        }
        if (tabId != getNavigationBar().getSelectedItemId()) {
            getNavigationBar().setSelectedItemId(tabId);
        }
    }

    public final void updateHintVisibility() {
        View hintView = (View) hintViewLazy.getValue();
        if (hintView != null) {
            // visible is true when none of the settings has anything new; in that case the hint
            // dot is hidden.
            boolean visible = !(AppSettingsUtil.hasNewThemes(requireContext()) || AppSettingsUtil.hasNewAppIcons(requireContext()) || AppSettingsUtil.hasNewVersion(requireContext()) || AppSettingsUtil.hasNewRingtones(requireContext()) || AppSettingsUtil.hasNewStickers() || AppSettingsUtil.hasSettingsWarning(false));

            hintView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onDestroyView() {
        // Unregistered before super so no toast is queued for a destroyed view.
        EventBus.getDefault().unregister(this);

        if (!BuildFlags.stickyEventsEnabled) {
            EventBus.getDefault().removeStickyEvent(GiftBoxUrlEvent.class);
        }
        super.onDestroyView();
    }

    /**
     * While hidden, only the special counter counts. Otherwise unread counts are added to the
     * pending count, or to 1 when only its flag is set. Example: 2 messages, 1 call, 0 notices,
     * pending 0 with flag set gives 4.
     */
    public final void updateTabBadge() {
        boolean stateHidden = isHidden();
        int count = 0;
        if (stateHidden) {
            if (specialCount.get() > 0) {
                count = specialCount.get();
            } else if (specialFlag.get()) {
                count = 1;
            }
        } else {
            if (BuildFlags.newBadgeLogic) {
                int base = unreadAltCount.get() + unreadMessageCount.get();
                if (altCount.get() > 0) {
                    count = altCount.get();
                } else if (altFlag.get()) {
                    count = 1;
                }
                count += base;
            } else {
                int base = unreadMessageCount.get() + unreadCallCount.get() + unreadNoticeCount.get();
                if (pendingCount.get() > 0) {
                    count = pendingCount.get();
                } else if (pendingFlag.get()) {
                    count = 1;
                }
                count += base;
            }
        }
        CallLogUtils.applyBadgeCount(requireContext(), count);
    }
}
