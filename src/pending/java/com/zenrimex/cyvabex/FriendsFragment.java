/*
 * Shows a friend list tab. Each of four Realm queries (friends, recommendations, new-friend
 * entries, contacts) is handed a handler that refreshes one part of the screen. setLoaded must
 * come first, because it runs the queries that every update method reads and creates the friend
 * adapter. That adapter hosts a tab header, a recommendations header, an empty view and a count
 * footer. Tapping a friend row opens an info screen, either as an activity or in a right-hand
 * panel with the chosen row highlighted. Pull-to-refresh syncs friends, and the tabs and
 * empty-view button open other screens, some through request codes handled in onActivityResult.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.session.ViewHelper;
import com.zenrimex.cyvabex.session.TransitionNames;
import com.zenrimex.cyvabex.session.DimenUtils;
import com.zenrimex.cyvabex.session.DensityUtils;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.AccountHelper;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.calllog.CallLogEntry;
import com.zenrimex.cyvabex.calllog.CallLogQuery;
import com.zenrimex.cyvabex.event.DotEvents;
import com.zenrimex.cyvabex.login.newlogin.VerifyPhoneActivity;
import com.zenrimex.cyvabex.model.EventTracker;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.recommend.Suggestion;
import com.zenrimex.cyvabex.recommend.SuggestionLoader;
import com.zenrimex.cyvabex.recommend.SuggestionActions;
import com.zenrimex.cyvabex.recommend.BackgroundExecutor;
import com.zenrimex.cyvabex.recommend.BackgroundTask;
import com.zenrimex.cyvabex.friend.ContactInfo2;
import com.zenrimex.cyvabex.friend.ContactActions;
import com.zenrimex.cyvabex.rx.DisposableManager;
import com.zenrimex.cyvabex.contact.ContactSyncManager;
import com.zenrimex.cyvabex.accountsync.AccountSyncHelper;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.zenrimex.cyvabex.ui.friends.NewFriendsListActivity;
import com.zenrimex.cyvabex.ui.group.GroupListActivity;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.CloseView;
import com.zenrimex.cyvabex.view.SafeLinearLayoutManager;
import com.zenrimex.cyvabex.view.TabLayout;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;
import com.cyvabex.ui.DeviceUtils;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and as the click and long-click listener for friend
 * rows, so those callbacks below are reached through the friend adapter and the refresh layout.
 */
public class FriendsFragment extends BaseTabFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener {

    @BindView
    SwipeRefreshLayout refreshLayout;

    @BindView
    FastScrollRecyclerView recyclerView;

    @BindView
    View rightView;

    /**
     * The four query results are created in observeData and kept so closeRealms can act on the
     * same objects; they stay null until setLoaded runs.
     */
    private RealmResults<ContactInfo2> friendResults;
    private RealmResults<Suggestion> recommendResults;
    private RealmResults<CallLogEntry> newFriendResults;
    private RealmResults<Suggestion> contactResults;

    private FriendsAdapter friendAdapter;

    /**
     * Null whenever no count footer is attached, so the null check doubles as an "is the footer
     * showing" flag.
     */
    private View totalFooter;
    /**
     * Null whenever the recommendations header is not attached; updateRecommendHeader and
     * shouldInterceptTouch both rely on that.
     */
    private View recommendHeader;

    /**
     * The row currently shown in the right panel. A row counts as selected when its uid matches
     * selectedId or its non-empty account equals selectedAccount.
     */
    private String selectedId;
    private String selectedAccount;

    /**
     * Created on the first right-panel selection and reused afterwards, so later selections update
     * it rather than adding another fragment.
     */
    private InfoFragment infoFragment;

    @Override
    protected int getTabType() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friends;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbarMenu();
        // The refresh layout is configured before its width is adjusted; both run when the view is
        // created, before any data is loaded.
        setupRefreshLayout();
        updateRefreshLayoutWidth();
    }

    @Override
    protected void setLoaded() {
        super.setLoaded();

        // Order matters: observeData assigns the query fields that updateFriendsList reads, and
        // updateFriendsList creates friendAdapter, which updateRecommendHeader then adds its
        // header to.
        observeData();
        updateFriendsList();
        updateRecommendHeader();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposes any running refresh sync registered under this fragment, so stopRefreshing
        // cannot run against a destroyed view.
        DisposableManager.getInstance().clear(this);

        // Before setLoaded the query fields are still null, so closeRealms would fail on them.
        if (!isLoaded()) {
            return;
        }

        closeRealms();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateRefreshLayoutWidth();
        // Passing null as the old selection redraws only the selected row, whose highlight depends
        // on the orientation-dependent isTabletMode. When nothing is selected, both ids are null
        // and the call returns at once.
        refreshItemSelection(null, null, selectedId, selectedAccount);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void setupRefreshLayout() {
        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor(getContext()));
        refreshLayout.setOnRefreshListener(this);
    }

    private void observeData() {
        // Each query gets a lambda that routes its change callback to the matching update method
        // below.
        friendResults = ContactActions.queryFriends(realm);
        friendResults.a(results -> onFriendsChanged(results));

        recommendResults = SuggestionLoader.queryRecommends(realm);
        recommendResults.a(results -> onRecommendsChanged(results));

        newFriendResults = CallLogQuery.queryNewFriends(realm);
        newFriendResults.a(results -> onNewFriendsChanged(results));

        contactResults = SuggestionLoader.queryContacts(realm);
        contactResults.a(results -> onContactsChanged(results));
    }

    /**
     * The handlers ignore the passed results and re-read the stored query fields instead.
     */
    private void onFriendsChanged(RealmResults ajList) {
        updateFriendsList();
    }

    private void onRecommendsChanged(RealmResults ajList) {
        updateRecommendHeader();
    }

    private void onNewFriendsChanged(RealmResults ajList) {
        updateNewFriendsBadge();
    }

    private void onContactsChanged(RealmResults ajList) {
        updateContactsBadge();
    }

    /**
     * Calls j() on all four results that observeData created; it is reached only after setLoaded.
     */
    private void closeRealms() {
        friendResults.j();
        recommendResults.j();
        newFriendResults.j();
        contactResults.j();
    }

    /**
     * Rebuilds the list from friendResults on every change. The first call sets up the adapter and
     * the RecyclerView; later calls hand the new list to setNewData, which computes a diff.
     */
    private void updateFriendsList() {
        // Update friend adapter
        List<ContactInfo2> friends = com.a.a.a.a.a();
        for (ContactInfo2 contactInfo : friendResults) {
            friends.add(contactInfo.copy());
        }

        if (friendAdapter == null) {
            friendAdapter = new FriendsAdapter(friends);
            // In the limited edition no tab header is added, so the recommendations header may end
            // up as the only header.
            if (!JApplication.isLimitedEdition()) {
                // Add header: three tabs
                friendAdapter.addHeaderView(createHeaderTabs());
            }
            friendAdapter.setOnItemClickListener(this);
            friendAdapter.setOnItemLongClickListener(this);
            friendAdapter.setEmptyView(createEmptyView());
            // Keeps the headers visible while the empty view is shown, so tabs and recommendations
            // still appear with no friends.
            friendAdapter.setHeaderAndEmpty(true);

            recyclerView.setLayoutManager(new SafeLinearLayoutManager(getContext()));

            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            // Turning off change animations stops rows from flashing when a diff reports only a
            // content change.
            itemAnimator.setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(itemAnimator);
            recyclerView.setAdapter(friendAdapter);
            recyclerView.setPopupBgColor(ThemeUtils.getThemeColor(getContext()));
            recyclerView.setTrackColor(0);
        } else {
            // Update new data
            friendAdapter.setNewData(friends);
        }

        // Update footer total friends
        boolean showFooter = friends.size() > 8;
        if (showFooter && totalFooter == null) {
            // Add footer: total friends
            totalFooter = createFooterTotal();
            friendAdapter.addFooterView(totalFooter);
        } else if (!showFooter && totalFooter != null) {
            friendAdapter.removeFooterView(totalFooter);
            totalFooter = null;
        }

        if (totalFooter != null) {
            TextView tvTotal = totalFooter.findViewById(R.id.tvTotal);
            // friends was filled from friendResults, so both sizes agree here.
            tvTotal.setText(getString(R.string.friends_total_description,
                    String.valueOf(friendResults.size())));
        }

        // Analytics: friends count
        Analytics.setProperties(getContext(), new String[]{"friendsCount", String.valueOf(friends.size())});
    }

    private void updateRecommendHeader() {
        // Update recommend adapter
        List<Suggestion> recommends = com.a.a.a.a.a();
        for (Suggestion suggestion : recommendResults) {
            recommends.add(suggestion.copy());
        }

        boolean show = recommends.size() > 0;
        if (show && recommendHeader == null) {
            // Add header: recommends
            recommendHeader = createRecommendHeader(recommends);
            // Index 1 places the recommendations after the tab header, which is added first at
            // index 0.
            friendAdapter.addHeaderView(recommendHeader, 1);
        } else if (show) {
            TextView tvTitle = recommendHeader.findViewById(R.id.title);
            // Same title rule as createRecommendHeader: with 3 unread the text becomes the title
            // followed by " (3)" in the unread colour; with 0 it is the plain title in black.
            int unreadCount = (int) CallLogUtils.getRecommendUnreadCount(realm);
            if (unreadCount > 0) {
                tvTitle.setText(getString(R.string.People_you_may_know) + " (" + unreadCount + ")");
            } else {
                tvTitle.setText(getString(R.string.People_you_may_know));
            }
            tvTitle.setTextColor(unreadCount > 0
                    ? ContextCompat.c(requireContext(), R.color.color_unread_dot)
                    : Color.BLACK);

            RecyclerView recyclerView = recommendHeader.findViewById(R.id.recycler_view);
            RecommendAdapter adapter  = (RecommendAdapter) recyclerView.getAdapter();
            // The nested adapter computes its own diff, so only changed suggestion cards are
            // redrawn.
            adapter.setNewData(recommends);
        } else if (recommendHeader != null) {
            friendAdapter.removeHeaderView(recommendHeader);
            recommendHeader = null;
        }

        // A RecommendsChanged event is passed to the bus after every recommendation change,
        // whichever branch ran.
        EventBus.a().c(new DotEvents.RecommendsChanged());

        // The empty view's layout depends on whether recommendations exist, so it is re-laid out
        // on each recommendation change.
        updateEmptyView();
    }

    private void updateNewFriendsBadge() {
        // With no header at all, as in the limited edition, there is no badge to update.
        if (friendAdapter.getHeaderLayoutCount() == 0) {
            return;
        }

        TabLayout tabNewFriends = friendAdapter.getHeaderLayout().findViewById(R.id.tab_new_friends);
        if (tabNewFriends == null) {
            return;
        }

        int unreadCount = (int) CallLogUtils.getNewFriendsUnreadCount(realm);
        // Skips the update and the event when the badge already shows the same count. For example,
        // a badge reading "2" with a count of 2 returns here, which avoids repeated events on
        // unrelated row changes.
        if (TextUtils.equals(tabNewFriends.getUnreadText(), String.valueOf(unreadCount))) {
            return;
        }

        tabNewFriends.setUnreadCount(unreadCount);
        EventBus.a().c(new DotEvents.NewFriendsChanged());
    }

    private void updateContactsBadge() {
        if (friendAdapter.getHeaderLayoutCount() == 0) {
            return;
        }

        TabLayout tabContacts = friendAdapter.getHeaderLayout().findViewById(R.id.tab_contacts);
        if (tabContacts == null) {
            return;
        }

        // Works the same way as the new-friends badge, but for the contacts tab and its own unread
        // count.
        int unreadCount = (int) CallLogUtils.getContactsUnreadCount(realm);
        if (TextUtils.equals(tabContacts.getUnreadText(), String.valueOf(unreadCount))) {
            return;
        }

        tabContacts.setUnreadCount(unreadCount);
        EventBus.a().c(new DotEvents.ContactsChanged());
    }

    /**
     * With recommendations present, the empty text is centred horizontally with 32dp of top
     * padding and no bottom padding. Without them it is fully centred with 120dp of bottom padding
     * and no top padding.
     */
    private void updateEmptyView() {
        View emptyView = friendAdapter.getEmptyView();
        if (emptyView == null) {
            return;
        }
        LinearLayout emptyView2 = emptyView.findViewById(R.id.empty_text);
        if (emptyView2 == null) {
            return;
        }

        boolean hasRecommend = !recommendResults.isEmpty();
        emptyView2.setGravity(hasRecommend ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        // The start and end padding are read here and passed back unchanged, so only the top and
        // bottom padding change.
        int start = ViewCompat.f(emptyView2);
        int end = ViewCompat.g(emptyView2);
        int top = emptyView2.getPaddingTop();
        int bottom = emptyView2.getPaddingBottom();

        int top2 = hasRecommend ? DensityUtils.dp2px(getContext(), 32.0F) : 0;
        int bottom2 = hasRecommend ? 0 : DensityUtils.dp2px(getContext(), 120.0F);
        // Padding is reapplied only when the value that matters for the current case differs,
        // which avoids needless relayouts on repeated calls.
        if (!hasRecommend && bottom != bottom2) {
            ViewCompat.b(emptyView2, start, top2, end, bottom2);
        } else if (hasRecommend && top != top2) {
            ViewCompat.b(emptyView2, start, top2, end, bottom2);
        }
    }

    private void updateRefreshLayoutWidth() {
        // Only layouts that bind a right panel share the width. The list fills the width when
        // isTabletMode() holds, and otherwise takes the fixed left_fragment_width.
        if (!hasRightPanel()) {
            return;
        }

        ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
        if (isTabletMode()) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = getResources().getDimensionPixelSize(R.dimen.left_fragment_width);
        }
        refreshLayout.setLayoutParams(params);
    }

    /**
     * Redraws only the rows whose selection changed, found by matching uid or non-empty account
     * against the old and new selection.
     */
    private void refreshItemSelection(String oldId, String oldAccount, String newId, String newAccount) {
        // Same uid, including both null, means the selection did not change.
        if (TextUtils.equals(oldId, newId)) {
            return;
        }

        // Same non-empty account also means the same contact, even if the uids differ.
        if (!TextUtils.isEmpty(oldAccount) && TextUtils.equals(oldAccount, newAccount)) {
            return;
        }

        int oldPosition = -1;
        int newPosition = -1;
        List<ContactInfo2> contacts = friendAdapter.getData();
        for (int i = 0; i < contacts.size(); i++) {
            ContactInfo2 contactInfo = contacts.get(i);
            String id = contactInfo.getUid();
            String account = contactInfo.getAccount();
            if (TextUtils.equals(id, oldId)) {
                oldPosition = i;
            }
            if (TextUtils.equals(id, newId)) {
                newPosition = i;
            }
            // A row can match by account as well as by uid; a later match in the loop overwrites
            // an earlier position.
            if (!TextUtils.isEmpty(account)) {
                if (account.equals(oldAccount)) {
                    oldPosition = i;
                }
                if (account.equals(newAccount)) {
                    newPosition = i;
                }
            }
            // Keeps scanning while any non-empty id has not been found, and stops as soon as every
            // requested position is known. When both ids are empty, it stops after the first row.
            if ((!TextUtils.isEmpty(oldId) && oldPosition < 0)
                    || (!TextUtils.isEmpty(newId) && newPosition < 0)) {
                continue;
            }
            break;
        }

        // Data indexes are shifted by the header count to get adapter positions. For example, with
        // 2 headers, data index 3 becomes adapter position 5.
        int headerCount = friendAdapter.getHeaderLayoutCount();
        if (oldPosition >= 0) {
            friendAdapter.notifyItemChanged(oldPosition + headerCount);
        }
        if (newPosition >= 0) {
            friendAdapter.notifyItemChanged(newPosition + headerCount);
        }
    }

    // --------------------------------------------
    // Empty view
    // --------------------------------------------
    private View createEmptyView() {
        // Inflated once and kept by the adapter; updateEmptyView later adjusts the same instance.
        View emptyView = View.inflate(getContext(), R.layout.layout_friends_empty, null);

        TextView btnFindFriends = emptyView.findViewById(R.id.btn_find_friends);
        btnFindFriends.setOnClickListener(this::onFindFriendsClick);

        // Offers contact discovery only outside the limited edition and when contact access is not
        // denied. Otherwise the button reads "Add friends" with the general summary.
        if (!JApplication.isLimitedEdition()
                && !PermissionDialogs.isContactsDenied(AccountHelper.requireNonNull(getContext()))) {
            TextView tvFindFriends = emptyView.findViewById(R.id.btn_find_friends);
            tvFindFriends.setText(R.string.Find_friends);

            TextView tvSummary = emptyView.findViewById(R.id.tv_summary);
            tvSummary.setText(R.string.See_contacts_description);
        } else {
            TextView tvFindFriends = emptyView.findViewById(R.id.btn_find_friends);
            tvFindFriends.setText(R.string.Add_friends);

            TextView tvSummary = emptyView.findViewById(R.id.tv_summary);
            tvSummary.setText(R.string.Enjoy_cyvabex_description);
        }

        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.drawable.ic_friends_empty);

        // The button is tinted with the theme colour for both its 1-pixel border and its text.
        ViewHelper.setBorderColor(btnFindFriends, ThemeUtils.getThemeColor(getContext()), 1.0f);
        btnFindFriends.setTextColor(ThemeUtils.getThemeColor(getContext()));
        return emptyView;
    }

    /**
     * Every button label leads to onAddFriendClick, which picks the actual screen.
     */
    private void onFindFriendsClick(View view) {
        onAddFriendClick();
    }

    // --------------------------------------------
    // Header: tabs
    // --------------------------------------------
    private View createHeaderTabs() {
        View headerView = View.inflate(getContext(), R.layout.layout_friends_header_tabs, null);
        // 28dp is converted to pixels once and used as both width and height of every tab icon.
        int iconSize = DensityUtils.dp2px(getContext(), 28.0F);

        TabLayout tabNewFriends = headerView.findViewById(R.id.tab_new_friends);
        tabNewFriends.setIconSize(iconSize, iconSize);
        tabNewFriends.setIconResId(R.drawable.ic_friends_friend);
        tabNewFriends.setText(R.string.New_friends);
        // Initial badge counts are read straight from the database here. Later changes come
        // through updateNewFriendsBadge and updateContactsBadge, which look these tabs up by id.
        tabNewFriends.setUnreadCount((int) CallLogUtils.getNewFriendsUnreadCount(realm));
        tabNewFriends.setOnClickListener(this::onNewFriendsTabClick);

        TabLayout tabContacts = headerView.findViewById(R.id.tab_contacts);
        tabContacts.setIconSize(iconSize, iconSize);
        tabContacts.setIconResId(R.drawable.ic_friends_contact);
        tabContacts.setText(R.string.Contacts);
        tabContacts.setUnreadCount((int) CallLogUtils.getContactsUnreadCount(realm));
        tabContacts.setOnClickListener(this::onContactsTabClick);

        TabLayout tabGroups = headerView.findViewById(R.id.tab_groups);
        tabGroups.setIconSize(iconSize, iconSize);
        tabGroups.setIconResId(R.drawable.ic_friends_group);
        tabGroups.setText(R.string.title_group);
        // The groups tab has no unread source and always shows a count of 0.
        tabGroups.setUnreadCount(0);
        tabGroups.setOnClickListener(this::onGroupsTabClick);
        return headerView;
    }

    /**
     * The new-friends tab opens NewFriendsListActivity through refreshAvatar.
     */
    private void onNewFriendsTabClick(View view) {
        refreshAvatar();
    }

    /**
     * The contacts tab goes through updateAppBarBehavior, which checks for a phone number first.
     */
    private void onContactsTabClick(View view) {
        updateAppBarBehavior();
    }

    /**
     * The groups tab opens GroupListActivity through updateAvatarDot.
     */
    private void onGroupsTabClick(View view) {
        updateAvatarDot();
    }

    // --------------------------------------------
    // Header: recommend friends
    // --------------------------------------------
    private View createRecommendHeader(List<Suggestion> recommends) {
        View headerView = View.inflate(getContext(), R.layout.layout_friends_header_recommends, null);
        CloseView closeView = headerView.findViewById(R.id.close);
        // Closing the card marks every current suggestion as read. The unread count then changes,
        // which retitles the header through updateRecommendHeader.
        closeView.setOnCloseListener(this::markRecommendsAsRead);

        // Set title
        TextView tvTitle = headerView.findViewById(R.id.title);
        int unreadCount = (int) CallLogUtils.getRecommendUnreadCount(realm);
        if (unreadCount > 0) {
            tvTitle.setText(getString(R.string.People_you_may_know) + " (" + unreadCount + ")");
        } else {
            tvTitle.setText(getString(R.string.People_you_may_know));
        }
        tvTitle.setTextColor(unreadCount > 0
                ? ContextCompat.c(requireContext(), R.color.color_unread_dot)
                : Color.BLACK);

        RecommendAdapter adapter = new RecommendAdapter(recommends);
        // A space row is inserted at header position 0 of the nested list, and
        // RecommendDiffCallback reserves its position 0 for it.
        adapter.addHeaderView(createSpaceHeader(), 0, 0);
        adapter.setOnItemClickListener(this::onRecommendItemClick);
        adapter.setOnItemChildClickListener(this::onRecommendChildClick);

        RecyclerView recyclerView = headerView.findViewById(R.id.recycler_view);
        // The suggestions scroll horizontally inside a header of the vertical friend list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(adapter);
        return headerView;
    }

    /**
     * The uids are collected here from the fragment's own results, so only plain strings are
     * passed to the background task.
     */
    private void markRecommendsAsRead() {
        String[] uids = new String[recommendResults.size()];
        for (int i = 0; i < recommendResults.size(); i++) {
            Suggestion suggestion = AccountHelper.requireNonNull(recommendResults.get(i));
            uids[i] = suggestion.getUid();
        }

        // The task name string is used only as a label; the work runs on BackgroundExecutor with
        // the uid array as its input.
        BackgroundExecutor.execute(new BackgroundTask<String[]>(
                "FriendsFragment.createHeaderRecommends", uids) {
            @Override
            protected void run(String[] uids) {
                // Looks up the matching suggestions again in backgroundRealm, selecting by "uid"
                // among the collected values.
                RealmResults<Suggestion> suggestions = backgroundRealm.b(Suggestion.class)
                        .a("uid", uids).f();
                backgroundRealm.c();
                // Every match is set to read between the calls to c() and d(). On any Throwable,
                // e() runs if b() reports true, and the error is not rethrown.
                try {
                    for (Suggestion suggestion : suggestions) {
                        suggestion.setRead(true);
                    }
                    backgroundRealm.d();
                } catch (Throwable ignored) {
                    if (backgroundRealm.b()) {
                        backgroundRealm.e();
                    }
                }
            }
        });
    }

    /**
     * The nested adapter's getItem can return null, so the click is ignored when there is no
     * suggestion at that position.
     */
    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        Suggestion suggestion = (Suggestion) adapter.getItem(position);
        if (suggestion == null) {
            return;
        }
        showRecommendInfo(suggestion, view);
    }

    /**
     * Fired by the action button registered in convertRecommend; showRecommendActions handles a
     * null suggestion itself.
     */
    private void onRecommendChildClick(BaseQuickAdapter adapter, View view, int position) {
        Suggestion suggestion = (Suggestion) adapter.getItem(position);
        showRecommendActions(suggestion);
    }

    /**
     * Adapter for the horizontal suggestion cards in the recommendations header.
     */
    class RecommendAdapter extends BaseQuickAdapter<Suggestion, BaseViewHolder> {

        /**
         * Computes a diff between the current mData and the new list, with move detection, before
         * replacing mData.
         */
        @Override
        public void setNewData(List<Suggestion> data) {
            // Update data
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new RecommendDiffCallback(mData, data), true);

            // Notify data changed
            diffResult.dispatchUpdatesTo(this);
            mData = data;
        }

        RecommendAdapter(List<Suggestion> data) {
            super(R.layout.item_recommend_friend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Suggestion item) {
            convertRecommend(helper, item);
        }

        protected void convertRecommend(BaseViewHolder helper, Suggestion item) {
            // Avatar
            AvatarView avatarView = helper.getView(R.id.avatarView);
            avatarView.bind(item);
            ViewCompat.a(avatarView, TransitionNames.get(item));

            // Name
            helper.setText(R.id.name, item.getName());

            ContactInfo2 ci = item.getContactInfo();
            // Chooses the reason line. A "from_new_recommend" source gets the fixed contacts
            // message. Fewer than 2 mutual friends shows the contact's display name when the
            // person is a friend under a different name, otherwise the formatted number. Otherwise
            // the mutual-friend text is shown, so 5 yields the format filled with "5".
            if ("from_new_recommend".equals(item.getSource())) {
                helper.setText(R.id.reason, R.string.You_are_in_his_contacts);
            } else if (item.getMutualFriendCount() < 2) {
                if (item.isFriend() && !TextUtils.equals(item.getName(), ci.getDisplayName())) {
                    helper.setText(R.id.reason, ci.getDisplayName());
                } else {
                    helper.setText(R.id.reason, MtcResult.formatNumber(item.getNumber()));
                }
            } else {
                helper.setText(R.id.reason, getString(
                        R.string.mutual_friends_format, String.valueOf(item.getMutualFriendCount())));
            }

            // Action
            helper.setTextColor(R.id.action, ThemeUtils.getThemeColor(helper.itemView.getContext()))
                    .setGone(R.id.bvUnread, !item.isUnread())
                    .setGone(R.id.result, false)
                    .setGone(R.id.close, false)
                    .addOnClickListener(R.id.action);
            ViewCompat.a(helper.getView(R.id.action), ThemeUtils.getActionBackground(helper.itemView.getContext()));
        }
    }

    // Position 0 on both sides is the space header.
    class RecommendDiffCallback extends DiffUtil.Callback {
        private List<Suggestion> oldRecommends;
        private List<Suggestion> newRecommends;

        RecommendDiffCallback(List<Suggestion> oldRecommends, List<Suggestion> newRecommends) {
            this.oldRecommends = oldRecommends;
            this.newRecommends = newRecommends;
        }

        @Override
        public int a() {
            return (oldRecommends == null ? 0 : oldRecommends.size()) + 1;
        }

        @Override
        public int b() {
            return (newRecommends == null ? 0 : newRecommends.size()) + 1;
        }

        @Override
        public boolean a(int oldItemPosition, int newItemPosition) {
            if (oldItemPosition == 0 && newItemPosition == 0) {
                return true;
            }

            if (oldItemPosition == 0 || newItemPosition == 0) {
                return false;
            }

            Suggestion oldItem = oldRecommends.get(oldItemPosition - 1);
            Suggestion newItem = newRecommends.get(newItemPosition - 1);
            return TextUtils.equals(oldItem.getUid(), newItem.getUid());
        }

        @Override
        public boolean b(int oldItemPosition, int newItemPosition) {
            if (oldItemPosition == 0 || newItemPosition == 0) {
                return true;
            }

            Suggestion oldItem = oldRecommends.get(oldItemPosition - 1);
            Suggestion newItem = newRecommends.get(newItemPosition - 1);

            // A missing contact info counts as id 0 and owner id 0, so two suggestions without one
            // compare as equal on these fields.
            long oldContactInfoId = oldItem.getContactInfo() == null ? 0 : oldItem.getContactInfo().getContactId();
            long oldContactInfoOwnerId = oldItem.getContactInfo() == null ? 0 : oldItem.getContactInfo().getOwnerId();
            long newContactInfoId = newItem.getContactInfo() == null ? 0 : newItem.getContactInfo().getContactId();
            long newContactInfoOwnerId = newItem.getContactInfo() == null ? 0 : newItem.getContactInfo().getOwnerId();
            // Only the fields drawn on a card, plus the linked contact's identity, decide whether
            // a card is rebound.
            return TextUtils.equals(oldItem.getAvatarUrl(), newItem.getAvatarUrl())
                    && TextUtils.equals(oldItem.getName(), newItem.getName())
                    && oldItem.isUnread() == newItem.isUnread()
                    && oldContactInfoId == newContactInfoId
                    && oldContactInfoOwnerId == newContactInfoOwnerId;
        }
    }

    // --------------------------------------------
    // Footer: total friends
    // --------------------------------------------
    private View createFooterTotal() {
        return View.inflate(getContext(), R.layout.row_item_friends_total, null);
    }

    private View createSpaceHeader() {
        View spaceView = View.inflate(getContext(), R.layout.row_item_space, null);
        return spaceView;
    }

    /**
     * Friend list adapter; it also provides the fast-scroll letter bubble for each position.
     */
    class FriendsAdapter extends BaseQuickAdapter<ContactInfo2, BaseViewHolder>
            implements FastScrollRecyclerView.SectionedAdapter {

        @Override
        public void setNewData(List<ContactInfo2> data) {
            // Header placeholders keep diff positions aligned with adapter positions
            Object head = new Object();
            List<Object> oldItems = com.a.a.a.a.a();
            for (int i = 0; i < getHeaderLayoutCount(); i++) {
                oldItems.add(head);
            }
            oldItems.addAll(mData);
            List<Object> newItems = com.a.a.a.a.a();
            for (int i = 0; i < getHeaderLayoutCount(); i++) {
                newItems.add(head);
            }
            // requireNonNull is applied to data before its elements are appended.
            newItems.addAll(AccountHelper.requireNonNull(data));
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new FriendsDiffCallback(oldItems, newItems), true);

            // Notify data changed
            diffResult.dispatchUpdatesTo(this);
            mData = data;
        }

        FriendsAdapter(List<ContactInfo2> data) {
            super(R.layout.row_item_friends, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactInfo2 item) {
            convertFriend(helper, item);
        }

        protected void convertFriend(BaseViewHolder helper, ContactInfo2 item) {
            AvatarView avatarView = helper.getView(R.id.avatar);
            avatarView.bind(item);
            ViewCompat.a(avatarView, TransitionNames.get(item));
            // The secondary line always holds the Invited text and is shown only for invited
            // contacts.
            helper.setText(R.id.text_primary, item.getDisplayName())
                    .setText(R.id.text_secondary, R.string.Invited)
                    .setGone(R.id.text_secondary, !item.isInvited());
            // Without a right panel there is no selection to show, so the row keeps its default
            // background.
            if (!hasRightPanel()) {
                return;
            }
            // Highlighting applies only when isTabletMode() is false, which is when the right
            // panel is used. A row is selected by uid, or by a non-empty selectedAccount matching
            // its account.
            boolean selected = !isTabletMode()
                    && (TextUtils.equals(item.getUid(), selectedId)
                    || (!TextUtils.isEmpty(selectedAccount)
                    && selectedAccount.equals(item.getAccount())));
            if (selected) {
                helper.itemView.setBackgroundColor(ThemeUtils.getSelectedColor(helper.itemView.getContext()));
            } else {
                // Rows are recycled, so the normal background has to be restored on every
                // unselected bind.
                ViewCompat.a(helper.itemView, ThemeUtils.getItemBackground(helper.itemView.getContext()));
            }
        }

        @Override
        public String getSectionName(int position) {
            // Counts the child views of the header layout and skips any empty-view row to turn a
            // list position into a data index. With 2 header views and no empty view, position 5
            // maps to data index 3; out-of-range positions such as footers return "".
            int headerCount = getHeaderLayoutCount() == 0 ? 0 : getHeaderLayout().getChildCount();
            int emptyCount = getEmptyViewCount();
            int dataIndex = position - headerCount - emptyCount;
            if (dataIndex >= 0 && dataIndex < getData().size()) {
                ContactInfo2 ci = getItem(dataIndex);
                return getSectionLetter(AccountHelper.requireNonNull(ci));
            }
            return "";
        }

        /**
         * Takes the upper-cased first character of the sort key and keeps it only if it falls in
         * A–Z. So "zhang" gives "Z", while "1abc", an empty key or null gives "#".
         */
        private String getSectionLetter(ContactInfo2 item) {
            char letter = '#';
            String name = item.getSortKey();
            if (name != null && name.length() > 0) {
                letter = Character.toUpperCase(name.charAt(0));
                if (letter < 'A' || letter > 'Z') {
                    letter = '#';
                }
            }
            return String.valueOf(letter);
        }
    }

    /**
     * Diffs the header-padded lists built in FriendsAdapter.setNewData.
     */
    class FriendsDiffCallback extends DiffUtil.Callback {
        private List<Object> oldItems;
        private List<Object> newItems;

        FriendsDiffCallback(List<Object> oldItems, List<Object> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int a() {
            return oldItems == null ? 0 : oldItems.size();
        }

        @Override
        public int b() {
            return newItems == null ? 0 : newItems.size();
        }

        @Override
        public boolean a(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldItems.get(oldItemPosition);
            Object newItem = newItems.get(newItemPosition);
            // The shared header placeholder is the same object on both sides, so this identity
            // check pairs each header row with itself.
            if (oldItem == newItem) {
                return true;
            }

            if (oldItem.getClass() != newItem.getClass()) {
                return false;
            }

            // Two contacts are the same row when their uids match, or when the old account is
            // non-empty and equals the new one.
            if (oldItem instanceof ContactInfo2) {
                ContactInfo2 oldContact = (ContactInfo2) oldItem;
                ContactInfo2 newContact = (ContactInfo2) newItem;
                return TextUtils.equals(oldContact.getUid(), newContact.getUid())
                        || (!TextUtils.isEmpty(oldContact.getAccount())
                        && oldContact.getAccount().equals(newContact.getAccount()));
            }

            return true;
        }

        @Override
        public boolean b(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldItems.get(oldItemPosition);
            Object newItem = newItems.get(newItemPosition);

            // A contact row is redrawn only when a field shown in the row, or its contact or owner
            // id, changes.
            if (oldItem instanceof ContactInfo2) {
                ContactInfo2 oldContact = (ContactInfo2) oldItem;
                ContactInfo2 newContact = (ContactInfo2) newItem;
                return TextUtils.equals(oldContact.getAvatarUrl(), newContact.getAvatarUrl())
                        && TextUtils.equals(oldContact.getDisplayName(), newContact.getDisplayName())
                        && oldContact.isInvited() == newContact.isInvited()
                        && oldContact.getContactId() == newContact.getContactId()
                        && oldContact.getOwnerId() == newContact.getOwnerId();
            }

            return true;
        }
    }

    /**
     * Reports a right panel when the bound rightView is non-null; the selection and panel logic
     * all depend on this check.
     */
    private boolean hasRightPanel() {
        return rightView != null;
    }

    private boolean isTabletMode() {
        return DeviceUtils.isPortrait(requireContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 添加好友后，申请头像
        if (requestCode == 2) {
            RemindAvatarEditActivity.start(requireContext());
        }

        // -1 is Activity.RESULT_OK. Only a successful phone verification (request 1) goes on to
        // open contact discovery.
        if (resultCode != -1) {
            return;
        }

        if (requestCode == 1) {
            openFindContacts();
        }
    }

    private void openFindContacts() {
        // Starts the contact sync before showing the find-contacts screen.
        ContactSyncManager.getInstance().startSync();

        Intent intent = new Intent(getContext(), FindContactsActivity.class);
        startActivity(intent);
    }

    private void onFriendItemClick(View view, ContactInfo2 contact) {
        // Uses a separate activity, with the avatar as the shared element, when there is no right
        // panel or isTabletMode() holds. Otherwise the contact is shown in the right panel.
        if (!hasRightPanel() || isTabletMode()) {
            InfoActivity.start(requireActivity(), Person.from(contact)
                            .setTransitionName(TransitionNames.get(contact)),
                    view.findViewById(R.id.avatar), "friends", "FriendsFragment");
        } else {
            // Fragment info at right panel
            String oldId = selectedId;
            String oldAccount = selectedAccount;
            selectedId = contact.getUid();
            selectedAccount = contact.getAccount();
            refreshItemSelection(oldId, oldAccount, selectedId, selectedAccount);
            showInfoFragment(contact);
        }
    }

    // -------------------------------------------
    // View events
    // -------------------------------------------
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter passes data positions here; getItem returns null for an invalid one,
        // which is ignored.
        ContactInfo2 contactInfo = (ContactInfo2) adapter.getItem(position);
        if (contactInfo == null) {
            return;
        }

        onFriendItemClick(view, contactInfo);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ContactInfo2 contactInfo = (ContactInfo2) adapter.getItem(position);
        if (contactInfo == null) {
            return false;
        }

        // A long press behaves like a tap and returns true, so the press counts as handled.
        onFriendItemClick(view, contactInfo);
        return true;
    }

    @Override
    public void onRefresh() {
        // The subscription is registered under this fragment and disposed in onDestroyView.
        // doOnTerminate clears the spinner on both success and error. Supplying an error consumer
        // keeps a failed sync from reaching RxJava's missing-handler path.
        DisposableManager.getInstance().add(this,
                ContactActions.syncFriends(0L)
                        .doOnTerminate(() -> stopRefreshing())
                        .subscribe(
                                FriendsFragment::doNothingText,
                                FriendsFragment::doNothingError));
    }

    private void stopRefreshing() throws Exception {
        refreshLayout.setRefreshing(false);
    }

    private static void doNothingText(String s) throws Exception {
    }

    private static void doNothingError(Throwable throwable) throws Exception {
    }

    @Override
    public boolean shouldInterceptTouch(MotionEvent ev) {
        // Touches are intercepted only while the recommendations header exists.
        if (recommendHeader == null) {
            return false;
        }

        CloseView closeView = recommendHeader.findViewById(R.id.close);
        // Intercepts a touch outside the close control only when tryCollapse() reports true; a
        // touch on the control itself passes through.
        return !DimenUtils.isTouchInside(closeView, ev)
                && closeView.tryCollapse();
    }

    void refreshAvatar() {
        NewFriendsListActivity.start(getContext(), false);
    }

    void updateAppBarBehavior() {
        // Without a phone number, verification starts first with request 1, and onActivityResult
        // opens contact discovery if it succeeds.
        if (TextUtils.isEmpty(AccountManager.getInstance().getPhone())) {
            VerifyPhoneActivity.start(this, "friendsContactsTab", 1);
        } else {
            openFindContacts();
        }
    }

    void updateAvatarDot() {
        GroupListActivity.start(getContext());
    }

    /**
     * Limited edition: addFriends runs once the account sync completes. Contacts denied:
     * addFriends runs directly. No phone: verification starts with request 1. Otherwise contact
     * discovery opens.
     */
    void onAddFriendClick() {
        if (JApplication.isLimitedEdition()) {
            AccountSyncHelper.ensureSynced(requireContext(), this::addFriends);
        } else if (PermissionDialogs.isContactsDenied(AccountHelper.requireNonNull(getContext()))) {
            addFriends();
        } else if (TextUtils.isEmpty(AccountManager.getInstance().getPhone())) {
            VerifyPhoneActivity.start(this, "friendsContactsButton", 1);
        } else {
            openFindContacts();
        }
    }

    void addFriends() {
        // The same click is recorded through both trackEvent and EventTracker.
        trackEvent("friend_fragment_add_friends_clicked", null);
        EventTracker.track((Context) getActivity(), "friend_fragment_add_friends_clicked", (String) null);
        // Request 2 makes onActivityResult open RemindAvatarEditActivity whatever the result code.
        AddFriendsActivity.start(this, 2);
    }

    // -------------------------------------------
    // Recommend friends
    // -------------------------------------------
    void showRecommendInfo(Suggestion suggestion, View view) {
        // The avatarView in the tapped card becomes the shared element for the info screen.
        InfoActivity.start(getActivity(), Person.from(suggestion)
                        .setTransitionName(TransitionNames.get(suggestion)),
                view.findViewById(R.id.avatarView),
                "friend_recommend", "FriendsFragment");
    }

    void showRecommendActions(Suggestion suggestion) {
        if (suggestion == null) {
            return;
        }

        // Opens the contact menu anchored to the friend list. Accepting or rejecting forwards only
        // the uid to SuggestionActions.
        ContactActions.showMenu(getContext(), realm, recyclerView,
                suggestion.getContactInfo(), suggestion.getUid(), suggestion.getNumber(),
                suggestion.getName(), suggestion.getAvatarUrl(), suggestion.getRemark(),
                suggestion.getSignature(), null,
                "friendList", new ContactActions.ContactMenuListener() {
                    @Override
                    public void onAccepted(ContactInfo2 contactInfo) {
                        SuggestionActions.accept(contactInfo.getUid());
                    }

                    @Override
                    public void onRejected(ContactInfo2 contactInfo) {
                        SuggestionActions.reject(contactInfo.getUid());
                    }
                });
    }

    // -------------------------------------------
    // Info Fragment
    // -------------------------------------------
    void showInfoFragment(ContactInfo2 contactInfo) {
        // The arguments are built first, so they can either create the fragment or be checked with
        // needsUpdate against the one already shown.
        Bundle bundle = InfoFragment.createArgs(Person.from(contactInfo));
        FragmentTransaction transaction = getChildFragmentManager().a();
        if (infoFragment == null) {
            infoFragment = InfoFragment.newInstance(bundle);
            transaction.a(R.id.right_fragment, infoFragment);
        } else {
            // Update new person
            if (infoFragment.isAdded() && infoFragment.needsUpdate(bundle)) {
                infoFragment.update(bundle);
            }
            if (infoFragment.isHidden()) {
                transaction.c(infoFragment);
            }
        }

        transaction.c();
    }
}
