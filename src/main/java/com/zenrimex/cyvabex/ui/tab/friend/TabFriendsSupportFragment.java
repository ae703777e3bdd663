/*
 * Shows the friends tab: a list of server friends fed by an async Realm query, with optional
 * header rows (shortcut tabs for new friends, contacts and groups, and a horizontal strip of
 * people you may know), a total-count footer and an empty view. onLoadUI registers the Realm
 * queries and then builds the list. Change listeners on recommend contacts and unread friend
 * requests then keep the recommend header, the tab badge and the empty-view layout in step with
 * the data. onDestroyView tears this down only if the UI was loaded. Taps open info screens, add
 * friends or share invites, and each action is logged with imTrackFrom and imTrackFromPage.
 */
package com.zenrimex.cyvabex.ui.tab.friend;

import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.beust.jcommander.internal.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.ShowDotUtils;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.db.FriendRequest;
import com.zenrimex.cyvabex.db.FriendRequestHelpers;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.event.TabBadgeNumberEvent;
import com.zenrimex.cyvabex.events.NewIMTrackerKt;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.popup.RxPopupListView;
import com.zenrimex.cyvabex.realm.InviteContactManagerKt;
import com.zenrimex.cyvabex.realm.RealmAdapterListener;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RecommendContact;
import com.zenrimex.cyvabex.realm.RecommendContactStorage;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxMtcBuddy;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsSupportFragment;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import com.zenrimex.cyvabex.ui.group.GroupListSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.tab.MultiAsyncRealmResults;
import com.zenrimex.cyvabex.ui.tab.MultiItemData;
import com.zenrimex.cyvabex.ui.tab.TabMultiItemAdapter;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Objects;

public class TabFriendsSupportFragment extends TabSupportFragment<ServerFriend> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView recyclerView;

    /**
     * Created by registerRealm, so it stays null until onLoadUI has run; refreshRecommendView and
     * refreshEmptyViewLayout read it to decide on the header and the empty-view layout.
     */
    public RealmResults<RecommendContact> recommendContacts;
    /**
     * Its change listener drives refreshNewFriendsTabView, which keeps the New friends tab badge
     * and the tab badge event current.
     */
    public RealmResults<FriendRequest> unReadFriendRequestList;

    /**
     * Non-null exactly while the recommend strip is in the adapter; refreshRecommendView uses null
     * to choose between adding, updating and removing it.
     */
    public View headerView;
    /**
     * Follows the same null-means-absent rule as headerView, managed only by onMultiRealmChanged.
     */
    public View footerView;
    /**
     * Starts as "none", may be replaced in onCreate from saved state or the parent's arguments,
     * and is written back in onSaveInstanceState.
     */
    public String imTrackFromPage = "none";

    /**
     * A value set before onCreate is overwritten there whenever saved state or parent arguments
     * exist.
     */
    public void setImTrackFromPage(String imTrackFromPage) {
        this.imTrackFromPage = imTrackFromPage;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.Friends);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_support_tab_friends;
    }

    @Override
    public int getTab() {
        return MainSupportActivity.TAB_FRIENDS;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    @Override
    public void trackPage() {
        // multiRealmResults is only built in initFriendList, so tracking before onLoadUI is
        // skipped rather than failing.
        if (multiRealmResults != null) {
            NewIMTrackerKt.newFriendsPage(imTrackFrom, imTrackFromPage, multiRealmResults.getData());
        }
    }

    @Override
    public int getAdShowEventType() {
        return 11;
    }

    @Override
    public int getAdBackEventType() {
        return 12;
    }

    @Override
    public int getAdReplacedEventType() {
        return 13;
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "friends";
    }

    @NonNull
    @Override
    public String getClassName() {
        return "TabFriendsSupportFragment";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate for the value to survive recreation.
        outState.putString("key_im_track_from_page", imTrackFromPage);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved state takes precedence over the parent's arguments, so a restored fragment
            // keeps the page it was opened from.
            imTrackFromPage = savedInstanceState.getString("key_im_track_from_page");
        } else if (getParentFragment() != null && getParentFragment().getArguments() != null) {
            // The home's friends page source (HomeSupportFragment.getOpenTabTrackParam).
            imTrackFromPage = getParentFragment().getArguments().getString("arg_from_page", "none");
        }
    }

    @Override
    public void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        setupRefreshView();
    }

    @Override
    public void onLoadUI() {
        // registerRealm's listeners fire only on later Realm notifications, by which time
        // initFriendList has set adapter, which both listeners use; super runs last so the base
        // class sees the finished adapter and results.
        registerRealm();
        initFriendList();
        super.onLoadUI();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        RecommendContactStorage.markFriendsAsDelete();
    }

    @Override
    public void onDestroyView() {
        // releaseView and unregisterRealm use objects created in onLoadUI; without this guard they
        // would hit null fields when the view is destroyed before the UI loaded.
        if (isUILoaded()) {
            releaseView();
            unregisterRealm();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        MultiItemData item = (MultiItemData) adapter.getItem(position);
        // Type 2 rows wrap a ServerFriend; the isValid check skips Realm objects deleted since the
        // row was bound, so no info screen opens for them.
        if (item != null && item.getItemType() == 2 && ((ServerFriend) item.getData()).isValid()) {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "tap");
            handleRecyclerViewItemClick((ServerFriend) item.getData());
        } else if (item != null && item.getItemType() == 1) {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "ad");
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        MultiItemData item = (MultiItemData) adapter.getItem(position);
        // A long press on a friend behaves like a tap but logs "longPress" and returns true to
        // consume the event; every other row returns false so default handling continues.
        if (item != null && item.getItemType() == 2 && ((ServerFriend) item.getData()).isValid()) {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "longPress");
            handleRecyclerViewItemClick((ServerFriend) item.getData());
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // A single seed value runs the connect step, then the engine refresh; errors are swallowed
        // so doFinally, which also runs on disposal, always stops the spinner, and the binding
        // disposes the call when the view is destroyed.
        Observable.just(0L)
                .compose(RxUtilsKt.connectTransformer())
                // The engine's friends refresh (ServerFriendManager has no getRefreshObservable:
                // named at the site).
                .flatMap(RxMtcBuddy::Mtc_BuddyRefresh)
                .onErrorResumeNext(Observable.empty())
                .doFinally(() -> refreshLayout.setRefreshing(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public void onMultiRealmChanged(int count) {
        super.onMultiRealmChanged(count);
        // Example: a count of 9 adds the footer showing "9"; when the count drops to 8 the footer
        // is removed and the field cleared. The empty view is installed once at zero and left in
        // place for later counts.
        Tracker.setUserProperties("friendsCount", String.valueOf(count));
        // The total footer is only shown once the list is longer than 8 friends
        final boolean needTotalFooter = count > 8;
        if (needTotalFooter && footerView == null) {
            footerView = createFooterView();
            adapter.addFooterView(footerView);
        } else if (!needTotalFooter && footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }
        if (footerView != null) {
            TextView tvTotal = footerView.findViewById(R.id.tvTotal);
            tvTotal.setText(getString(R.string.friends_total_description, String.valueOf(count)));
        }
        if (count == 0 && adapter.getEmptyView() == null) {
            adapter.setEmptyView(createEmptyView());
        }
    }

    public final void setupRefreshView() {
        // The refresh spinner uses the theme's themeColor attribute rather than a fixed color.
        refreshLayout.setColorSchemeColors(ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));
        refreshLayout.setOnRefreshListener(this);
    }

    public final void registerRealm() {
        // findAllAsync returns before loading, so the header is first built in the listener, not
        // here; the listener passes itself to refreshRecommendView so it can be given the strip's
        // adapter once that exists.
        recommendContacts = RecommendContactStorage.getPeopleYouMayKnownToDisplayInFriendsTabQuery(realm).findAllAsync();
        recommendContacts.addChangeListener(new RealmAdapterListener<RecommendContact>() {
            @Override
            public void onDataChanged(@NonNull RealmResults<RecommendContact> elements) {
                refreshRecommendView(this);
            }
        });
        unReadFriendRequestList = FriendRequestHelpers.getUnReadList(realm);
        unReadFriendRequestList.addChangeListener(elements -> refreshNewFriendsTabView());
    }

    public final void releaseView() {
        // Detaching the adapter lets the RecyclerView release its views before the fragment's view
        // goes away.
        recyclerView.setAdapter(null);
    }

    public final void unregisterRealm() {
        // Mirrors registerRealm and initFriendList; it relies on both having run, which the
        // isUILoaded check in onDestroyView ensures.
        multiRealmResults.unRegister();
        recommendContacts.removeAllChangeListeners();
        unReadFriendRequestList.removeAllChangeListeners();
    }

    public final void initFriendList() {
        // The results wrapper gets this fragment as its callback, whose onMultiRealmChanged
        // override updates the footer, empty view and friendsCount property.
        multiRealmResults = new MultiAsyncRealmResults<>(ServerFriendManager.getFriendListAsync(realm), this);
        adapter = new FriendsAdapter(multiRealmResults);
        // In the kids channel no header tabs are added, so the header layout may be empty;
        // refreshNewFriendsTabView returns early in that case.
        if (!ChannelHelper.isKids()) {
            adapter.addHeaderView(createHeaderTabs());
        }
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Lets header rows stay visible while the empty view is shown, so the tabs and recommend
        // strip appear even with no friends.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setPopupBgColor(ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));
        recyclerView.setTrackColor(Color.TRANSPARENT);
        // Registered last, so the first query results arrive into an adapter already attached to
        // the RecyclerView.
        multiRealmResults.register();
    }

    public final void refreshRecommendView(RealmAdapterListener<RecommendContact> listener) {
        // First non-empty results insert the strip at header index 1, after the tabs; later
        // non-empty results only refresh the title; empty results remove the strip. Example: 3
        // unread recommendations give "People you may know (3)" in the unread-dot color, while 0
        // gives the plain title in the primary text color.
        final boolean hasRecommend = recommendContacts.size() > 0;
        if (hasRecommend && headerView == null) {
            headerView = createHeaderRecommends(recommendContacts);
            adapter.addHeaderView(headerView, 1);
            RecommendAdapter recommendAdapter = (RecommendAdapter) ((RecyclerView) headerView.findViewById(R.id.recycler_view)).getAdapter();
            // Fails at once if the inflated header has no adapter, rather than handing null to the
            // listener.
            Objects.requireNonNull(recommendAdapter);
            listener.setAdapter(recommendAdapter);
        } else if (hasRecommend) {
            TextView title = headerView.findViewById(R.id.title);
            int unReadCount = (int) ShowDotUtils.getMayKnowToDisplayInFriendsTabUnReadCount(realm);
            title.setText(unReadCount > 0 ? getString(R.string.People_you_may_know)
                    + " (" + unReadCount + ")" : getString(R.string.People_you_may_know));
            title.setTextColor(unReadCount > 0 ? ContextCompat.getColor(requireContext(), R.color.color_unread_dot)
                    : ExtendContextKt.getAttrColor(requireActivity(), android.R.attr.textColorPrimary));
        } else if (headerView != null) {
            adapter.removeHeaderView(headerView);
            headerView = null;
        }
        // After every recommendation change the combined friends-tab badge is recomputed and the
        // empty view relaid, because the empty view's layout depends on whether recommendations
        // exist.
        RxBus.getInstance().post(new TabBadgeNumberEvent(3, (int) ShowDotUtils.getFriendsTabUnReadCount(realm)));
        refreshEmptyViewLayout();
    }

    public final void refreshNewFriendsTabView() {
        // No header layout (kids channel) or no new-friends tab means there is no badge to update.
        if (adapter.getHeaderLayoutCount() == 0) return;
        TabLayout newFriendsTab = adapter.getHeaderLayout().findViewById(R.id.tab_new_friends);
        if (newFriendsTab == null) return;
        int unreadCount = (int) ShowDotUtils.getFriendRequestUnReadCount(realm);
        // When the badge already shows the current count, for example "2" with 2 unread, nothing
        // is set and no badge event is posted.
        if (TextUtils.equals(newFriendsTab.getUnreadText(), String.valueOf(unreadCount))) return;
        newFriendsTab.setUnreadCount(unreadCount);
        RxBus.getInstance().post(new TabBadgeNumberEvent(3, (int) ShowDotUtils.getFriendsTabUnReadCount(realm)));
    }

    public final void refreshEmptyViewLayout() {
        View emptyView = adapter.getEmptyView();
        if (emptyView == null) return;
        LinearLayout emptyText = emptyView.findViewById(R.id.empty_text);
        if (emptyText == null) return;
        // Example: with no recommendations the text is fully centered with 0 top and 120dp bottom
        // padding; with recommendations it is only centered horizontally with 32dp top and 0
        // bottom. Start and end padding are preserved.
        boolean noRecommends = recommendContacts.isEmpty();
        emptyText.setGravity(noRecommends ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL);
        int paddingStart = ViewCompat.getPaddingStart(emptyText);
        int paddingEnd = ViewCompat.getPaddingEnd(emptyText);
        int paddingTop = emptyText.getPaddingTop();
        int paddingBottom = emptyText.getPaddingBottom();
        int top = noRecommends ? 0 : ExtendContextKt.dp2px(requireContext(), 32);
        int bottom = noRecommends ? ExtendContextKt.dp2px(requireContext(), 120) : 0;
        // Padding is rewritten only when the side that matters for the current mode differs, so
        // repeated calls cause no extra layout passes.
        if (noRecommends && paddingBottom != bottom) {
            ViewCompat.setPaddingRelative(emptyText, paddingStart, top, paddingEnd, bottom);
        } else if (!noRecommends && paddingTop != top) {
            ViewCompat.setPaddingRelative(emptyText, paddingStart, top, paddingEnd, bottom);
        }
    }

    public final View createEmptyView() {
        View view = View.inflate(requireContext(), R.layout.layout_friends_empty, null);
        TextView btnFindFriends = view.findViewById(R.id.btn_find_friends);
        btnFindFriends.setOnClickListener(v -> {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "addFriends.backgroundView");
            // The Find friends button goes through jump2AddFriends, so it is subject to the
            // parental-control check.
            jump2AddFriends();
        });
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.Welcome_to_format, MtcDelegate.getAppName(requireContext())));
        TintUtils.drawFillRoundView(btnFindFriends, ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));
        return view;
    }

    public final View createHeaderTabs() {
        View view = View.inflate(requireContext(), R.layout.layout_friends_header_tabs, null);
        // All three shortcut tabs use 28dp icons.
        int iconSize = ExtendContextKt.dp2px(requireContext(), 28);
        TabLayout newFriendsTab = view.findViewById(R.id.tab_new_friends);
        newFriendsTab.setIconSize(iconSize, iconSize);
        newFriendsTab.setIconResId(R.drawable.ic_friends_friend);
        newFriendsTab.setText(R.string.New_friends);
        // The badge starts at the current unread count; refreshNewFriendsTabView keeps it current
        // afterwards.
        int friendRequestUnReadCount = (int) ShowDotUtils.getFriendRequestUnReadCount(realm);
        newFriendsTab.setUnreadCount(friendRequestUnReadCount);
        newFriendsTab.setOnClickListener(v -> {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "newFriends");
            jump2NewFriends();
        });
        TabLayout contactsTab = view.findViewById(R.id.tab_contacts);
        contactsTab.setIconSize(iconSize, iconSize);
        contactsTab.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_friends_contact));
        contactsTab.setText(R.string.Contacts);
        contactsTab.showUnread(false);
        // The contacts tab uses throttled clicks bound to the view's lifetime, unlike the other
        // two tabs, so rapid taps open find contacts only once.
        JTRxView.Companion.throttleClicks(contactsTab).doOnNext(v -> {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "contacts");
            onOpenFindContacts();
        }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        TabLayout groupsTab = view.findViewById(R.id.tab_groups);
        groupsTab.setIconSize(iconSize, iconSize);
        groupsTab.setIconResId(R.drawable.ic_friends_group);
        groupsTab.setText(R.string.title_group);
        groupsTab.setUnreadCount(0);
        groupsTab.setOnClickListener(v -> {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "groups");
            jump2GroupList();
        });
        return view;
    }

    public final View createHeaderRecommends(List<RecommendContact> list) {
        View view = View.inflate(requireContext(), R.layout.layout_friends_header_recommends, null);
        ImageView aivMore = view.findViewById(R.id.aivMore);
        ViewUtils.setCircleBackground(aivMore, false);
        aivMore.setOnClickListener(v -> {
            // The popup offers a single option; any selection clears canDisplayInFriendsTab on
            // every contact that has it set. The write runs on the Realm thread with its own
            // instance, closed by try-with-resources, and a failed transaction is cancelled
            // without rethrowing.
            RxPopupListView popup = new RxPopupListView(v, 4, 2,
                    -ExtendContextKt.dp2px(requireContext(), 4), -ExtendContextKt.dp2px(requireContext(), 16),
                    Lists.newArrayList(getString(R.string.Ignore_these_people)));
            popup.setAnimationStyle(R.style.RightScaleAnim);
            popup.flatMap(which -> Observable.just(which).doOnNext(index -> {
                try (Realm realm = RealmHelper.getInstance()) {
                    RealmResults<RecommendContact> recommendContacts = realm.where(RecommendContact.class).equalTo("canDisplayInFriendsTab", true).findAll();
                    realm.beginTransaction();
                    try {
                        for (RecommendContact item : recommendContacts) {
                            item.setCanDisplayInFriendsTab(false);
                        }
                        realm.commitTransaction();
                    } catch (Throwable e) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    }
                }
            }).subscribeOn(RxSchedulers.Companion.realmThread())).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        });
        TextView title = view.findViewById(R.id.title);
        int unReadCount = (int) ShowDotUtils.getMayKnowToDisplayInFriendsTabUnReadCount(realm);
        title.setText(unReadCount > 0 ? getString(R.string.People_you_may_know) + " (" + unReadCount + ")" : getString(R.string.People_you_may_know));
        // When unread items exist the title takes the theme color, otherwise the primary text
        // color.
        title.setTextColor(ExtendContextKt.getAttrColor(unReadCount > 0 ? requireContext() : requireActivity(),
                unReadCount > 0 ? R.attr.themeColor : android.R.attr.textColorPrimary));
        BaseQuickAdapter recommendAdapter = new RecommendAdapter(list);
        // A space view inserted as the first horizontal header leaves a leading gap before the
        // first card.
        recommendAdapter.addHeaderView(createSpaceView(), 0, LinearLayout.HORIZONTAL);
        recommendAdapter.setOnItemClickListener((adapter, view1, position) -> {
            final RecommendContact item = (RecommendContact) adapter.getItem(position);
            if (item == null) return;
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "tap");
            showRecommendContactInfo(item);
        });
        // Child clicks come from the action icon registered with addOnClickListener in
        // RecommendAdapter.convert.
        recommendAdapter.setOnItemChildClickListener((adapter, view12, position) -> {
            NewIMTrackerKt.newFriendsAction(imTrackFrom, imTrackFromPage, "addFriend");
            addRecommendContactFriend((RecommendContact) adapter.getItem(position));
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(recommendAdapter);
        return view;
    }

    public final View createFooterView() {
        return View.inflate(requireContext(), R.layout.row_item_tab_friends_total, null);
    }

    public final View createSpaceView() {
        return View.inflate(requireContext(), R.layout.row_item_space, null);
    }

    public final void jump2NewFriends() {
        ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(new NewFriendsSupportFragment());
    }

    public final void onOpenFindContacts() {
        ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(new FindContactsSupportFragment());
    }

    public final void jump2GroupList() {
        ((MainSupportActivity) requireActivity()).getHomeFragment().secondaryStart(new GroupListSupportFragment());
    }

    public final void jump2AddFriends() {
        // Navigation happens only when the parental-control check emits success.
        ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.AddFriends)
                .doOnSuccess(aBoolean -> {
                    ((MainSupportActivity) requireActivity()).getHomeFragment()
                            .secondaryStart(AddFriendsSupportFragment.Companion.newInstance("friendsAddFriends"));
                }).subscribe();
    }

    public final void showRecommendContactInfo(@NonNull RecommendContact item) {
        // The info screen gets the add-from value from getAddFrom, the fixed "peopleKnow" page and
        // this tab's track name as previous page.
        InfoActivity.Companion.launchUser(this,
                Person.create(item)
                        .putUserInfoAddFrom(getAddFrom(item))
                        .putUserInfoFromPage("peopleKnow")
                        .putUserInfoPreviousPage(getTrackFrom()));
    }

    public final void addRecommendContactFriend(RecommendContact item) {
        if (item == null) return;
        // CyvaBex users get a friend request with a progress dialog. Anyone else gets an SMS/share
        // invite addressed to their uid, and once the share succeeds the contact is marked as
        // invited.
        if (item.isCyvaBex()) {
            Person person = Person.create(item).putUserInfoAddFrom(getAddFrom(item));
            // The show and hide callbacks return null to satisfy Kotlin Unit-returning function
            // types; only a positive result from addFriend passes the filter and is mapped back to
            // the person.
            Observable.just(person)
                    .flatMap(p -> new RxAddFriend(TabFriendsSupportFragment.this)
                            .addFriend(
                                    p,
                                    TabFriendsSupportFragment.this,
                                    () -> {
                                        ProgressDialogFragment.Companion.show(TabFriendsSupportFragment.this);
                                        return null;
                                    },
                                    () -> {
                                        ProgressDialogFragment.Companion.hide(TabFriendsSupportFragment.this);
                                        return null;
                                    }
                            )
                    )
                    .filter(o -> o > 0)
                    .zipWith(Observable.just(person), (o, p) -> p)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        } else {
            // The share dialog is addressed to the contact's uid; the zip turns each emission of
            // the share flow into that uid, which markContactAsInvited receives.
            new RxSnsShareDialog.Builder(
                    this,
                    getString(R.string.Invite) + " " + item.getName(),
                    new SnsShareConfig.Builder(
                            2,
                            new SnsShareContentConfig.Builder(
                                    SnsShareContentConfig.getInviteTitle(),
                                    SnsShareContentConfig.getInviteUrl()
                            ).build()
                    ).setPhone(item.getUid()).build()
            ).build()
                    .request()
                    .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                    .zipWith(Observable.just(item.getUid()), (o, uid) -> uid)
                    .flatMap(InviteContactManagerKt::markContactAsInvited)
                    .subscribe();
        }
    }

    public final String getAddFrom(RecommendContact item) {
        // Example: source "from_new_recommend" gives "Contacts.peopleKnow"; any other source, null
        // included, gives "Mutual Friends", since equals is called on the literal.
        return "from_new_recommend".equals(item.getSource()) ? "Contacts.peopleKnow" : "Mutual Friends";
    }

    public final void handleRecyclerViewItemClick(ServerFriend friend) {
        // Friend rows pass this tab's track name as both the from page and the previous page.
        InfoActivity.Companion.launchUser(this,
                Person.create(friend)
                        .putUserInfoFromPage(getTrackFrom())
                        .putUserInfoPreviousPage(getTrackFrom()));
    }

    /**
     * Registers the layout for type 2 rows only; other item types are bound by
     * TabMultiItemAdapter.
     */
    public static class FriendsAdapter extends TabMultiItemAdapter<ServerFriend> implements FastScrollRecyclerView.SectionedAdapter {

        public FriendsAdapter(@Nullable List<MultiItemData<ServerFriend>> data) {
            super(data);
            addItemType(2, R.layout.row_item_tab_friends);
        }

        @Override
        public void convert(BaseViewHolder helper, MultiItemData<ServerFriend> item) {
            if (item.getItemType() == 2) {
                ServerFriend serverFriend = item.getData();
                AvatarView avatar = helper.getView(R.id.avatar);
                avatar.load(serverFriend);
                // Visibility of the secondary text and the top control is driven by isCyvaBex(),
                // so rows differ by that flag.
                helper.setText(R.id.text_primary, serverFriend.getDisplayName())
                        .setGone(R.id.text_secondary, !serverFriend.isCyvaBex())
                        .setGone(R.id.primaryTopControl, !serverFriend.isCyvaBex());
            } else {
                super.convert(helper, item);
            }
        }

        @NonNull
        @Override
        public String getSectionName(int position) {
            // Skip header and empty views to map the adapter position into the data list
            int offset = 0;
            // Example: two header views and no empty view give an offset of 2, so position 5 reads
            // data index 3; positions that map to no friend row give an empty section name.
            offset += (getHeaderLayoutCount() == 0 ? 0 : getHeaderLayout().getChildCount());
            offset += getEmptyViewCount();
            MultiItemData<ServerFriend> item = getItem(position - offset);
            if (item != null && item.getItemType() == 2) {
                return serverFriend2SectionName(item.getData());
            }
            return "";
        }

        public final String serverFriend2SectionName(@NonNull ServerFriend friend) {
            // Example: sort key "zoe" gives "Z"; a key that is null or empty, or starts with a
            // digit or a letter outside A to Z after upper-casing, gives "#".
            char ch = '#';
            String sortKey = friend.getSortKey();
            if (sortKey != null && sortKey.length() > 0) {
                char firstChar = Character.toUpperCase(sortKey.charAt(0));
                if (firstChar >= 'A' && firstChar <= 'Z') {
                    ch = firstChar;
                }
            }
            return String.valueOf(ch);
        }

    }

    public static class RecommendAdapter extends BaseQuickAdapter<RecommendContact, BaseViewHolder> {

        /**
         * Cards cycle through these six backgrounds by item index: index 7 gives 7 % 6 = 1, the
         * second drawable.
         */
        public final int[] backgroundList = {
                R.drawable.bg_item_may_know_1,
                R.drawable.bg_item_may_know_2,
                R.drawable.bg_item_may_know_3,
                R.drawable.bg_item_may_know_4,
                R.drawable.bg_item_may_know_5,
                R.drawable.bg_item_may_know_6,
        };

        public RecommendAdapter(@Nullable List<RecommendContact> data) {
            super(R.layout.item_recommend_friend, data);
        }

        @Override
        public void convert(BaseViewHolder helper, RecommendContact item) {
            ViewCompat.setBackground(helper.getView(R.id.cardLayout),
                    ContextCompat.getDrawable(mContext, backgroundList[item.getIndex() % backgroundList.length]));
            AvatarView avatarView = helper.getView(R.id.avatarView);
            avatarView.load(item);
            // The unread dot's visibility follows isRead(); the action icon is "added" for
            // friends, "add" when isCyvaBex() is true and "invite" otherwise, matching the
            // branches in addRecommendContactFriend.
            helper.setText(R.id.name, item.getDisplayName())
                    .setGone(R.id.bvUnread, !item.isRead())
                    .setImageDrawable(R.id.action, ContextCompat.getDrawable(mContext,
                            item.isFriend() ? R.drawable.ic_added_people_may_know :
                                    item.isCyvaBex() ? R.drawable.ic_add_people_may_know :
                                            R.drawable.ic_invite_people_may_know))
                    .addOnClickListener(R.id.action);
            // Contacts from "from_new_recommend" show a fixed reason; others show the user id when
            // there are fewer than 2 mutual friends, and otherwise the mutual count, for example
            // "5" formatted into mutual_friends_format.
            if ("from_new_recommend".equals(item.getSource())) {
                helper.setText(R.id.reason, R.string.You_are_in_his_contacts);
            } else {
                if (item.getMutualNumber() < 2) {
                    helper.setText(R.id.reason, MtcExtUtils.Mtc_UserGetId(item.getUri()));
                    if ("phone".equals(MtcExtUtils.Mtc_UserGetIdTypeX(item.getUri()))) {
                        // Phone ids are forced left-to-right so digits and symbols keep their
                        // order in right-to-left locales; the early return skips the reset below.
                        helper.getView(R.id.reason).setTextDirection(View.TEXT_DIRECTION_LTR);
                    } else {
                        helper.getView(R.id.reason).setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                    }
                    return;
                }
                helper.setText(R.id.reason, mContext.getString(R.string.mutual_friends_format, item.getMutualNumber() + ""));
            }
            // Holders are recycled, so the direction is reset in case this view last showed a
            // phone id forced left-to-right.
            helper.getView(R.id.reason).setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        }
    }

}
