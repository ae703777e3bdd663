package com.zenrimex.cyvabex.ui.tab.friend;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding2.view.RxView;
import com.zenrimex.cyvabex.FriendCounts;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.analytics.Analytics3;
import com.zenrimex.cyvabex.base.BaseTabFragment;
import com.zenrimex.cyvabex.db.NewFriendDb;
import com.zenrimex.cyvabex.db.NewFriendRecord;
import com.zenrimex.cyvabex.dialog.DialogHelper;
import com.zenrimex.cyvabex.dialog.rx.RxInviteDialog;
import com.zenrimex.cyvabex.event.MomentsCountEvent;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.friend.FriendManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.popup.RxPopupMenu;
import com.zenrimex.cyvabex.realm.ContactRealmQueries;
import com.zenrimex.cyvabex.realm.FriendRealm;
import com.zenrimex.cyvabex.realm.RealmAdapterListener;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RecommendedFriend;
import com.zenrimex.cyvabex.rx.AppSchedulers;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContent;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsActivity;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsActivity;
import com.zenrimex.cyvabex.ui.friends.AddFriendFlow;
import com.zenrimex.cyvabex.ui.friends.NewFriendsListActivity;
import com.zenrimex.cyvabex.ui.group.GroupListNavActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.ui.tab.TabDataList;
import com.zenrimex.cyvabex.ui.tab.TabItem;
import com.zenrimex.cyvabex.utils.ColorUtils;
import com.zenrimex.cyvabex.utils.ContactUtils;
import com.zenrimex.cyvabex.utils.FeatureFlags;
import com.zenrimex.cyvabex.utils.ImageViewUtils;
import com.zenrimex.cyvabex.utils.LocaleUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.cyvabex.R;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.NetworkUtils;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FriendsFragment extends BaseTabFragment<ServerFriend> implements
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    FastScrollRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.right_view)
    View rightView;

    private View recommendHeader;
    private View footerView;
    private String selectedFriendId;
    private String selectedFriendNumber;
    private String source;

    private RealmResults<RecommendedFriend> recommendResults;
    private RealmResults<NewFriendRecord> newFriendResults;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_friends;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.Contacts);
    }

    @Override
    protected int getTabId() {
        return MainActivity.ID_FRIENDS;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected int getFriendsLoaderId() {
        return 11;
    }

    @Override
    protected int getHeaderCountLoaderId() {
        return 12;
    }

    @Override
    protected int getLoadMoreLoaderId() {
        return 13;
    }

    @Override
    protected boolean isFastScrollEnabled() {
        return true;
    }

    @Override
    public String getPageName() {
        return "friends";
    }

    @Override
    public void sendInvite(Context lifecycleProvider) {
        // Invites are ignored until setupAdapter has created tabDataList.
        if (tabDataList == null) {
            return;
        }
        Analytics3.track(lifecycleProvider, trackPath, source, tabDataList.getInviteAction());
    }

    @Override
    public void sendInviteTo(Context lifecycleProvider, String code) {
        Analytics3.track(lifecycleProvider, trackPath, source, code);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout();
        updateRefreshLayoutWidth();
    }

    @Override
    protected void initData() {
        // The results are observed and the adapter is built before super.initData runs.
        // tabDataList and adapter are assigned in setupAdapter, and the change handlers above read
        // them.
        observeResults();
        setupAdapter();
        super.initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // FriendRealm is released every time the fragment stops.
        FriendRealm.release();
    }

    @Override
    public void onDestroyView() {
        // The adapter and the Realm results exist only after initData, so they are released only
        // when data was initialized.
        if (isDataInitialized()) {
            // Detaching the adapter before releasing the data stops the list from binding rows
            // against released results.
            clearAdapter();
            releaseRealm();
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateRefreshLayoutWidth();
        // Passing null as the old selection makes sure the current selection's row is redrawn
        // after the layout change.
        refreshSelectedItems(null, null, selectedFriendId, selectedFriendNumber);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem tabItem = (TabItem) adapter.getItem(position);
        // Only friend rows that can open info react to taps. Type 1 rows only record an "ad"
        // event.
        if (tabItem != null && tabItem.getItemType() == 2 && ((ServerFriend) tabItem.getValue()).canOpenInfo()) {
            Analytics3.track(requireContext(), trackPath, source, "tap");
            onFriendSelected((ServerFriend) tabItem.getValue());
        } else if (tabItem != null && tabItem.getItemType() == 1) {
            Analytics3.track(requireContext(), trackPath, source, "ad");
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        TabItem tabItem = (TabItem) adapter.getItem(position);
        if (tabItem != null && tabItem.getItemType() == 2 && ((ServerFriend) tabItem.getValue()).canOpenInfo()) {
            Analytics3.track(requireContext(), trackPath, source, "longPress");
            onFriendSelected((ServerFriend) tabItem.getValue());
            return true;
        }
        // Returning false for other rows leaves the long press unhandled.
        return false;
    }

    @Override
    public void onRefresh() {
        // Sync errors are turned into an empty result, so doFinally always hides the spinner. The
        // chain is bound to DESTROY_VIEW so that refreshLayout is not touched after the view is
        // gone.
        Observable.just(0L)
                .compose(RxSchedulers.ioToMain())
                .flatMap(FriendManager::syncFriends)
                .onErrorResumeNext(Observable.empty())
                .doFinally(this::hideRefreshing)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    private void hideRefreshing() throws Exception {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void updateFriendCount(int count) {
        super.updateFriendCount(count);
        Analytics.setUserProperties(requireContext(), new String[]{"friendsCount", String.valueOf(count)});
        // The count footer exists only for more than 8 friends. footerView being null is what
        // records that no footer is attached, so the footer is added or removed only once per
        // crossing of that threshold.
        boolean hasFooter = count > 8;
        if (hasFooter && footerView == null) {
            footerView = createCountFooter();
            adapter.addFooterView(footerView);
        } else if (!hasFooter && footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }

        if (footerView != null) {
            TextView textView = footerView.findViewById(R.id.text_view);
            textView.setText(getString(R.string.FriendsCount, String.valueOf(count)));
        }

        // The empty view is created once, on the first zero count, and is then kept.
        if (count == 0 && adapter.getEmptyView() == null) {
            adapter.setEmptyView(createEmptyView());
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeColors(ColorUtils.getAttrColor(requireContext(), R.attr.themeColor));
        refreshLayout.setOnRefreshListener(this);
    }

    private void observeResults() {
        FriendRealm realm = FriendRealm.getInstance(appContext);
        recommendResults = realm.findRecommendedFriends();
        recommendResults.addChangeListener(new RealmAdapterListener<RecommendedFriend>(null, 1) {
            @Override
            public void onChange(RealmResults<RecommendedFriend> results) {
                updateRecommendHeader(this);
            }
        });

        newFriendResults = NewFriendDb.queryAll(appContext);
        newFriendResults.addChangeListener(this::onResultsChanged);
    }

    private void onResultsChanged(RealmResults results) {
        updateTabUnread();
    }

    private void clearAdapter() {
        recyclerView.setAdapter(null);
    }

    private void releaseRealm() {
        tabDataList.release();
        recommendResults.removeAllChangeListeners();

        newFriendResults.removeAllChangeListeners();
    }

    private void setupAdapter() {
        tabDataList = new TabDataList<>(FriendManager.queryFriends(appContext), this);
        adapter = new FriendsAdapter(tabDataList);
        if (!FeatureFlags.isLiteMode())
            adapter.addHeaderView(createRecommendSpacer());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setHeaderAndEmpty(true);

        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setPopupBgColor(ColorUtils.getAttrColor(requireContext(), R.attr.themeColor));
        recyclerView.setTrackColor(Color.TRANSPARENT);

        tabDataList.load();
    }

    private void updateRecommendHeader(RealmAdapterListener<RecommendedFriend> listener) {
        boolean hasRecommend = recommendResults.size() > 0;
        // The header is built the first time recommendations appear. Later changes only update its
        // title. When the list becomes empty, the header is removed and the field is cleared so it
        // can be built again.
        if (hasRecommend && recommendHeader == null) {
            recommendHeader = createRecommendHeader(recommendResults);
            // Index 1 places the header after the header view added in setupAdapter.
            adapter.addHeaderView(recommendHeader, 1);

            RecyclerView rv = recommendHeader.findViewById(R.id.people_recycler_view);
            RecommendAdapter rvAdapter = (RecommendAdapter) rv.getAdapter();
            //noinspection unchecked
            listener.setAdapter(rvAdapter);
        } else if (hasRecommend) {
            TextView titleTextView = recommendHeader.findViewById(R.id.title_text_view);
            int hiddenCount = (int) FriendCounts.getRecommendUnreadCount(appContext);
            // The title shows the recommend unread count in parentheses only when the count is
            // positive. For example, 3 gives the title followed by " (3)".
            titleTextView.setText(hiddenCount > 0 ? getString(R.string.People_You_May_Know) + " (" + hiddenCount + ")" : getString(R.string.People_You_May_Know));
            titleTextView.setTextColor(hiddenCount > 0 ? ContextCompat.getColor(requireContext(), R.color.pandora_blue) : ColorUtils.getAttrColor(requireActivity(), android.R.attr.textColorPrimary));
        } else if (recommendHeader != null) {
            adapter.removeHeaderView(recommendHeader);
            recommendHeader = null;
        }
        // The total unread count is posted on every recommendation change, whichever branch ran.
        com.zenrimex.cyvabex.rx.RxBus.getDefault().post(new MomentsCountEvent(1, (int) FriendCounts.getTotalUnreadCount(appContext)));
        updateEmptyViewPadding();
    }

    private void updateTabUnread() {
        // When no header view exists, there is no tab1 to update, as in lite mode, where the
        // header is never added.
        if (adapter.getHeaderLayoutCount() == 0) {
            return;
        }
        TabLayout tab1 = adapter.getHeaderLayout().findViewById(R.id.tab1);
        if (tab1 == null) {
            return;
        }
        int count = (int) FriendCounts.getNewFriendsUnreadCount(appContext);
        // The unread count and the event are skipped when the displayed text already equals the
        // count.
        if (TextUtils.equals(tab1.getUnreadText(), String.valueOf(count))) {
            return;
        }
        tab1.setUnreadCount(count);
        com.zenrimex.cyvabex.rx.RxBus.getDefault().post(new MomentsCountEvent(1, (int) FriendCounts.getTotalUnreadCount(appContext)));
    }

    private void updateEmptyViewPadding() {
        View emptyView = adapter.getEmptyView();
        if (emptyView == null) {
            return;
        }
        LinearLayout linearLayout = emptyView.findViewById(R.id.linear_layout);
        if (linearLayout == null) {
            return;
        }
        // With no recommendations, the empty content is centred with 120dp of bottom padding.
        // Otherwise it is centred only horizontally, with 32dp of top padding below the header.
        boolean recommendEmpty = recommendResults.isEmpty();
        linearLayout.setGravity(recommendEmpty ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL);
        int paddingS = ViewCompat.getPaddingStart(linearLayout);
        int paddingE = ViewCompat.getPaddingEnd(linearLayout);
        int paddingT = linearLayout.getPaddingTop();
        int paddingB = linearLayout.getPaddingBottom();
        int paddingTop = recommendEmpty ? 0 : ColorUtils.dp2px(getContext(), 32.0F);
        int paddingBottom = recommendEmpty ? ColorUtils.dp2px(getContext(), 120.0F) : 0;
        // Padding is set only when the relevant side differs from its target, which avoids
        // repeated layout passes on every change.
        if (recommendEmpty && paddingB != paddingBottom) {
            ViewCompat.setPaddingRelative(linearLayout, paddingS, paddingTop, paddingE, paddingBottom);
        } else if (!recommendEmpty && paddingT != paddingTop) {
            ViewCompat.setPaddingRelative(linearLayout, paddingS, paddingTop, paddingE, paddingBottom);
        }
    }

    private void updateRefreshLayoutWidth() {
        // Without a right pane, the width from the layout is left unchanged.
        if (!hasRightView()) {
            return;
        }
        ViewGroup.LayoutParams lp = refreshLayout.getLayoutParams();
        boolean tablet = isTablet();
        if (tablet) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // When isTablet is false, width is set to 0 and the parent layout sizes the list next
            // to the right pane.
            lp.width = 0;
        }
        refreshLayout.setLayoutParams(lp);
    }

    // Redraws the rows of the previous and the new selection
    private void refreshSelectedItems(String oldId1, String oldNumber1, String newId1, String newNumber1) {
        // Nothing needs redrawing when the id is unchanged (this includes both ids being null) or
        // when a non-empty number is unchanged.
        if (TextUtils.equals(oldId1, newId1) || (!TextUtils.isEmpty(oldNumber1) && TextUtils.equals(oldNumber1, newNumber1))) {
            return;
        }

        List<TabItem<ServerFriend>> data = adapter.getData();
        int oldPosition = -1;
        int newPosition = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() != 2) {
                continue;
            }
            TabItem<ServerFriend> tabItem = data.get(i);
            ServerFriend friend = tabItem.getValue();
            String id = friend.getUid();
            String number = friend.getNumber();
            if (TextUtils.equals(id, oldId1)) {
                oldPosition = i;
            }
            if (TextUtils.equals(id, newId1)) {
                newPosition = i;
            }
            // Number matches are checked after id matches and override them, so a row with the
            // same number wins over an earlier row with the same id.
            if (!TextUtils.isEmpty(number)) {
                if (number.equals(oldNumber1)) {
                    oldPosition = i;
                }
                if (number.equals(newNumber1)) {
                    newPosition = i;
                }
            }
            // The scan stops early once every id that was asked for has been found. An empty id
            // counts as found from the start.
            if ((TextUtils.isEmpty(oldId1) || oldPosition >= 0)
                    && (TextUtils.isEmpty(newId1) || newPosition >= 0)) {
                break;
            }
        }

        // Data indexes do not include the header views, so the header count is added to get the
        // adapter position. For example, data index 3 with one header view is notified at position
        // 4.
        int headerLayoutCount = adapter.getHeaderLayoutCount();
        if (oldPosition >= 0) {
            adapter.notifyItemChanged(oldPosition + headerLayoutCount);
        }
        if (newPosition >= 0) {
            adapter.notifyItemChanged(newPosition + headerLayoutCount);
        }
    }

    private View createEmptyView() {
        View emptyView = View.inflate(requireContext(), R.layout.item_empty_friends, null);

        TextView addFriendsBackgroundView = emptyView.findViewById(R.id.add_friends_background_view);
        addFriendsBackgroundView.setOnClickListener(this::onAddFriendsBackgroundClick);

        TextView wifiTextView = emptyView.findViewById(R.id.wifi_text_view);
        wifiTextView.setText(getString(R.string.NoFriendsText2, NetworkUtils.getNetworkName(requireContext())));

        ViewUtils.tintBackground(addFriendsBackgroundView, ColorUtils.getAttrColor(requireContext(), R.attr.themeColor));
        return emptyView;
    }

    private void onAddFriendsBackgroundClick(View v) {
        Analytics3.track(requireContext(), trackPath, source, "addFriends.backgroundView");
        checkParentControl();
    }

    private View createRecommendSpacer() {
        View view = View.inflate(requireContext(), R.layout.header_friends, null);

        int iconSize = ColorUtils.dp2px(getContext(), 28.0F);
        TabLayout tab1 = view.findViewById(R.id.tab1);
        tab1.setIconSize(iconSize, iconSize);
        tab1.setIconResId(R.drawable.vector_friends_new);
        tab1.setText(R.string.NewFriends);
        tab1.setUnreadCount((int) FriendCounts.getNewFriendsUnreadCount(appContext));
        tab1.setOnClickListener(this::onNewFriendsClick);

        TabLayout tab2 = view.findViewById(R.id.tab2);
        tab2.setIconSize(iconSize, iconSize);
        tab2.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.vector_friends_phone));
        tab2.setText(R.string.JustPhone_Contacts);
        tab2.setUnreadVisible(false);
        // throttleFirst ignores further taps on the contacts tab for one second after the first
        // tap.
        RxView.clicks(tab2)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .doOnNext(this::onContactsClick)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        TabLayout tab3 = view.findViewById(R.id.tab3);
        tab3.setIconSize(iconSize, iconSize);
        tab3.setIconResId(R.drawable.vector_friends_group);
        tab3.setText(R.string.Groups);
        tab3.setUnreadCount(0);
        tab3.setOnClickListener(this::onGroupsClick);
        return view;
    }

    private void onNewFriendsClick(View v) {
        Analytics3.track(requireContext(), trackPath, source, "newFriends");
        openNewFriends();
    }

    private void onContactsClick(Object v) throws Exception {
        Analytics3.track(requireContext(), trackPath, source, "contacts");
        openFindContacts();
    }

    private void onGroupsClick(View v) {
        Analytics3.track(requireContext(), trackPath, source, "groups");
        openGroups();
    }

    private View createRecommendHeader(List<RecommendedFriend> data) {
        View view = View.inflate(requireContext(), R.layout.header_people, null);

        AppCompatImageView moreImageView = view.findViewById(R.id.more_image_view);
        ImageViewUtils.setAutoMirrored(moreImageView, false);
        moreImageView.setOnClickListener(this::showPopupMenu);

        TextView titleTextView = view.findViewById(R.id.title_text_view);
        int hiddenCount = (int) FriendCounts.getRecommendUnreadCount(appContext);
        titleTextView.setText(hiddenCount > 0 ? getString(R.string.People_You_May_Know) + " (" + hiddenCount + ")" : getString(R.string.People_You_May_Know));
        titleTextView.setTextColor(hiddenCount > 0 ? ColorUtils.getAttrColor(requireContext(), R.attr.themeColor) : ColorUtils.getAttrColor(requireActivity(), android.R.attr.textColorPrimary));

        RecommendAdapter adapter = new RecommendAdapter(data);
        // The spacer is added as a header at position 0 of the horizontal list.
        adapter.addHeaderView(createRecommendSpacerFooter(), 0, 0);
        adapter.setOnItemClickListener(this::onRecommendItemClick);
        adapter.setOnItemChildClickListener(this::onRecommendAddClick);

        RecyclerView recyclerView = view.findViewById(R.id.people_recycler_view);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        return view;
    }

    private void showPopupMenu(View view) {
        RxPopupMenu popupMenu = new RxPopupMenu(view,
                4,
                2,
                -ColorUtils.dp2px(requireContext(), 4.0F),
                -ColorUtils.dp2px(requireContext(), 16.0F),
                Lists.newArrayList(getString(R.string.Dismiss_All)));
        popupMenu.setStyle(R.style.CommonPopupMenu);
        popupMenu.flatMap(this::dismissRecommendations)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    private ObservableSource<Integer> dismissRecommendations(Integer position) throws Exception {
        return Observable.just(position)
                .doOnNext(this::markRecommendationsHidden)
                .subscribeOn(AppSchedulers.Companion.io());
    }

    // Hides every recommendation from the friends tab; a failed transaction is rolled back
    private void markRecommendationsHidden(Integer position) throws Exception {
        // try-with-resources closes this Realm instance even when the update throws.
        try (Realm realm = RealmHelper.getRealm(requireContext())) {
            RealmResults<RecommendedFriend> all = realm.where(RecommendedFriend.class)
                    .equalTo("canDisplayInFriendsTab", true)
                    .findAll();
            // All matching recommendations are updated in a single transaction.
            realm.beginTransaction();
            try {
                for (RecommendedFriend f : all) {
                    f.setCanDisplayInFriendsTab(false);
                }
                realm.commitTransaction();
            } catch (Throwable e) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecommendedFriend recommendedFriend = (RecommendedFriend) adapter.getItem(position);
        if (recommendedFriend == null) {
            return;
        }
        Analytics3.track(requireContext(), trackPath, source, "tap");
        showRecommendInfo(recommendedFriend, view);
    }

    private void onRecommendAddClick(BaseQuickAdapter adapter, View view, int position) {
        Analytics3.track(requireContext(), trackPath, source, "addFriend");
        addRecommendedFriend((RecommendedFriend) adapter.getItem(position));
    }

    private View createCountFooter() {
        return View.inflate(requireContext(), R.layout.item_friends_footer, null);
    }

    private View createRecommendSpacerFooter() {
        return View.inflate(requireContext(), R.layout.header_recommend_space, null);
    }

    private void openNewFriends() {
        Intent intent = new Intent(requireContext(), NewFriendsListActivity.class);
        startActivity(intent);
    }

    private void openGroups() {
        Intent intent = new Intent(requireContext(), GroupListNavActivity.class);
        startActivity(intent);
    }

    private void checkParentControl() {
        ProHelper.getInstance().checkKidsParentControl(getActivity())
                .filter(FriendsFragment::isParentControlPassed)
                .doOnNext(this::onParentControlPassed)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Only a true result passes, so add-friends opens only when the parental control check
     * succeeds.
     */
    private static boolean isParentControlPassed(Boolean b) throws Exception {
        return b;
    }

    private void onParentControlPassed(Boolean b) throws Exception {
        openAddFriends();
    }

    private void openAddFriends() {
        startActivity(AddFriendsActivity.Companion.newIntent(requireContext(), "friendsAddFriends"));
    }

    private void showRecommendInfo(RecommendedFriend recommendedFriend, View view) {
        InfoActivity.Companion.start(this, Person.fromRecommended(recommendedFriend)
                .setFriendSource(getRecommendSource(recommendedFriend))
                .setEntrance("peopleKnow")
                .setPage(getPageName()));
    }

    private void addRecommendedFriend(RecommendedFriend recommend) {
        if (recommend == null) {
            return;
        }

        if (recommend.isRegistered()) {
            Person person = Person.fromRecommended(recommend).setFriendSource(getRecommendSource(recommend));
            Observable.just(person)
                    .flatMap(this::addFriendFlow)
                    .filter(FriendsFragment::isTrue)
                    .zipWith(Observable.just(person), (aBoolean, person1) -> person1)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        } else {
            new RxInviteDialog.Builder(this, getString(R.string.prompt) + " " + recommend.getContactName(),
                    new SnsShareConfig.Builder(2, "addContactsButton",
                            new SnsShareContent.Builder(SnsShareContent.getInviteText(),
                                    SnsShareContent.getInviteLink())
                                    .build())
                            .setTarget(recommend.getPhone())
                            .build())
                    .build()
                    .show()
                    .compose(RxInviteDialog.Companion.bindActivity(requireActivity()))
                    .zipWith(Observable.just(recommend.getPhone()), (aBoolean, id) -> id)
                    .flatMap(ContactRealmQueries::markInvited)
                    .subscribe();
        }
    }

    private ObservableSource<Boolean> addFriendFlow(Person person) throws Exception {
        return new AddFriendFlow.Request.Builder(this)
                .build()
                .start(person, this)
                .doOnNext(this::hideLoading)
                .compose(AddFriendFlow.Companion.handleResult(this, person))
                .doOnSubscribe(this::showLoading);
    }

    private void hideLoading(Integer r) throws Exception {
        DialogHelper.Companion.hideLoading(this);
    }

    private void showLoading(Disposable b) throws Exception {
        DialogHelper.Companion.showLoading(this);
    }

    private static boolean isTrue(Boolean b) throws Exception {
        return b;
    }

    private String getRecommendSource(RecommendedFriend recommendedFriend) {
        if ("from_new_recommend".equals(recommendedFriend.getFrom())) {
            return "Contacts.peopleKnow";
        } else {
            return "Mutual Friends";
        }
    }

    private void showFriendInfo(ServerFriend friend) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        InfoFragment fragment = InfoFragment.Companion.newInstance(Person.fromServerFriend(friend), getTrackFrom());
        // commitAllowingStateLoss lets a selection replace the pane even after state has been
        // saved. That pane change may not be restored.
        ft.replace(R.id.info_view, fragment).commitAllowingStateLoss();
    }

    private boolean hasRightView() {
        return rightView != null;
    }

    private boolean isTablet() {
        return DeviceUtils.isNarrowLayout(requireContext());
    }

    private void openFindContacts() {
        Intent intent = new Intent(requireContext(), FindContactsActivity.class);
        startActivity(intent);
    }

    private void onFriendSelected(ServerFriend friend) {
        // The friend is shown in the right pane only when a right pane exists and isTablet is
        // false. In every other case, InfoActivity is started.
        boolean tablet = hasRightView() && !isTablet();
        if (!tablet) {
            InfoActivity.Companion.start(this, Person.fromServerFriend(friend)
                    .setEntrance(getPageName())
                    .setPage(getPageName()));
            return;
        }

        // The old selection is captured before the fields are overwritten, so both the old row and
        // the new row can be redrawn.
        String oldId = selectedFriendId;
        String oldNumber = selectedFriendNumber;
        selectedFriendId = friend.getUid();
        selectedFriendNumber = friend.getNumber();
        refreshSelectedItems(oldId, oldNumber, selectedFriendId, selectedFriendNumber);
        showFriendInfo(friend);
    }

    class RecommendAdapter extends BaseQuickAdapter<RecommendedFriend, BaseViewHolder> {

        private final int[] avatarBgRes = {
                R.drawable.shape_avatar_recommend_0,
                R.drawable.shape_avatar_recommend_1,
                R.drawable.shape_avatar_recommend_2,
                R.drawable.shape_avatar_recommend_3,
                R.drawable.shape_avatar_recommend_4,
                R.drawable.shape_avatar_recommend_5,
        };

        RecommendAdapter(List<RecommendedFriend> data) {
            super(R.layout.item_friends_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendedFriend item) {
            bindRecommend(helper, item);
        }

        protected void bindRecommend(BaseViewHolder holder, RecommendedFriend item) {
            ViewCompat.setBackground(holder.getView(R.id.avatar_frame_layout),
                    ContextCompat.getDrawable(mContext, avatarBgRes[item.getColorIndex() % avatarBgRes.length]));
            AvatarView avatarView = holder.getView(R.id.avatar_view);
            avatarView.setRecommendedFriend(item);
            holder.setText(R.id.name_text_view, item.getDisplayName())
                    .setGone(R.id.vip_image_view, !item.isVip())
                    .setImageDrawable(R.id.operate_image_view, ContextCompat.getDrawable(mContext,
                            item.isRequested() ? R.drawable.vector_friends_cancel_recommend_friend
                                    : item.isRegistered() ? R.drawable.vector_friends_add_friend
                                    : R.drawable.vector_friends_invite_contact))
                    .addOnClickListener(R.id.operate_image_view);
            if ("from_new_recommend".equals(item.getFrom())) {
                holder.setText(R.id.location_text_view, R.string.PeopleYouMayKnow);
            } else if (item.getMutualFriendCount() < 2) {
                holder.setText(R.id.location_text_view, ContactUtils.formatAccount(item.getUid()));
                if (LocaleUtils.isRtl()) {
                    if ("phone".equals(ContactUtils.getAccountType(item.getUid()))) {
                        holder.getView(R.id.location_text_view).setTextDirection(View.TEXT_DIRECTION_LTR);
                    } else {
                        holder.getView(R.id.location_text_view).setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                    }
                }
                return;
            } else {
                holder.setText(R.id.location_text_view, getString(R.string.MutualFriendsMore,
                        String.valueOf(item.getMutualFriendCount())));
            }
            // Recommendation and mutual-friend text takes its direction from its first strong
            // character in RTL locales.
            if (LocaleUtils.isRtl()) {
                holder.getView(R.id.location_text_view).setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
            }
        }
    }

    class FriendsAdapter extends TabMultiItemAdapter implements FastScrollRecyclerView.SectionedAdapter {

        FriendsAdapter(List<TabItem<ServerFriend>> data) {
            super(data);
            addItemType(2, R.layout.item_friends_friend);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabItem item) {
            bindFriendItem(helper, item);
        }

        @Override
        protected void bindFriendItem(BaseViewHolder holder, TabItem tabItem) {
            if (tabItem.getItemType() == 2) {
                ServerFriend item = (ServerFriend) tabItem.getValue();
                AvatarView avatarView = holder.getView(R.id.friend_avatar_view);
                avatarView.setServerFriend(item);
                holder.setText(R.id.friend_name_text_view, item.getDisplayName())
                        .setGone(R.id.friend_vip_image_view, !item.isVip())
                        .setGone(R.id.topic_image_view, !item.isVip());
                // Rows are highlighted only when there is a right pane.
                if (!hasRightView()) {
                    return;
                }
                // Highlight the friend shown in the right pane
                boolean selected = !isTablet() &&
                        (TextUtils.equals(item.getUid(), selectedFriendId)
                                || (!TextUtils.isEmpty(selectedFriendNumber)
                                && selectedFriendNumber.equals(item.getNumber())));

                if (selected) {
                    holder.itemView.setBackgroundColor(com.cyvabex.ui.ThemeUtils.getHighlightColor(mContext));
                } else {
                    // The background is cleared explicitly because recycled holders may still
                    // carry the highlight.
                    ViewCompat.setBackground(holder.itemView, null);
                }

            } else {
                super.bindFriendItem(holder, tabItem);
            }
        }

        @Override
        public String getSectionName(int position) {
            // Adapter positions count header views, the section offset and the empty view before
            // the first friend, so this is the adapter position of data index 0. For example, one
            // header child, an offset of 0 and no empty view give 1, so position 1 maps to data
            // item 0. When there are no header views, the header and offset terms are skipped.
            int i = (getHeaderLayoutCount() == 0 ? 0 : (getHeaderLayout().getChildCount() + tabDataList.getSectionOffset())) + getEmptyViewCount();
            // Positions before the first friend or past the last one return an empty section name.
            if (position < i || position >= i + getData().size()) {
                return "";
            }
            return getSectionLetter((ServerFriend) ((TabItem) getItem(position - i)).getValue());
        }

        /**
         * The section letter is the upper-cased first character of the sort key, or '#' for
         * anything outside A–Z. For example, "bob" gives "B", "1abc" gives "#", and a null or
         * empty key gives "#".
         */
        private String getSectionLetter(ServerFriend friend) {
            final char UNKNOWN_LETTER = '#';
            String FA = friend.getSortKey();
            if (FA == null || FA.length() <= 0) {
                return String.valueOf(UNKNOWN_LETTER);
            }

            char c = Character.toUpperCase(FA.charAt(0));
            if (c < 'A' || c > 'Z') {
                c = UNKNOWN_LETTER;
            }
            return String.valueOf(c);
        }
    }
}
