/*
 * Shows the user's Facebook friends as a sectioned list, with Cyvabex users sorted first and then
 * people to invite, plus a search filter, pull-to-refresh and an Add or Invite button on each row.
 * refreshContacts starts a load through FacebookManager. The three listener callbacks all end in
 * showContacts, which stores the list and stops the spinner. filterFriends turns the stored
 * contacts and the current query into rows. FriendsAdapter.setData then sorts those rows, inserts
 * section headers and diffs them against a detached snapshot of what is on screen. The same
 * refilter runs again when stored ContactInfo2 records change, when a FriendInfoChangedEvent
 * arrives, or when an add-friend action reports a change.
 */
package com.zenrimex.cyvabex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.contact.ContactUtils;
import com.zenrimex.cyvabex.event.FriendInfoChangedEvent;
import com.zenrimex.cyvabex.facebook.FacebookManager;
import com.zenrimex.cyvabex.facebook.FriendListItem;
import com.zenrimex.cyvabex.facebook.SnsContact;
import com.zenrimex.cyvabex.friend.ContactActions;
import com.zenrimex.cyvabex.friend.ContactInfo2;
import com.zenrimex.cyvabex.model.Analytics;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareContent2;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.MtcResult;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.TransitionNames;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.SafeLinearLayoutManager;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFacebookFriendsActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        FacebookManager.Listener, OrderedRealmCollectionChangeListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private FriendsAdapter adapter;
    /**
     * Holds the last non-empty list delivered by FacebookManager. filterFriends reads it, and
     * onPrepareOptionsMenu shows search only when it has entries. An empty delivery leaves it
     * unchanged.
     */
    private ArrayList<SnsContact> contacts = new ArrayList<>();
    private FacebookManager facebookManager;
    /**
     * Holds the current filter text, so a refilter triggered by a data change reapplies the same
     * search. An empty string means no filter.
     */
    private String searchQuery = "";

    /**
     * Held so that onDestroy can remove the change listener registered on it.
     */
    private RealmResults<ContactInfo2> friendsResults;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_facebooks;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Facebook);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the class for onInfoFriendChanged; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        /*设置刷新时进度条的颜色*/
        mSwipeRefreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor(this));
        /*设置刷新时动作的监听器*/
        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter = new FriendsAdapter();
        // The empty view is attached now but suppressed until showContacts runs, so "no friends"
        // is not shown while the first load is still in progress.
        adapter.setEmptyView(createEmptyView());
        adapter.isUseEmpty(false);

        mRecyclerView.setLayoutManager(new SafeLinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off, so rows that a diff reports as changed are rebound in place
        // without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));

        facebookManager = JApplication.instance.getFacebookManager();
        facebookManager.addListener(this);

        // Starts the first load with the spinner on. The result arrives through the
        // FacebookManager.Listener callbacks below.
        refreshContacts();

        trackEvent("friend_find_facebook_contacts_show", null);
        Analytics.logEvent(this, "friend_find_facebook_contacts_show", (String) null);

        // Any change to the stored ContactInfo2 records reruns the current filter via onChange.
        friendsResults = realm.where(ContactInfo2.class).f();
        friendsResults.addChangeListener(this);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FriendListItem item = (FriendListItem) adapter.getData().get(position);
        // Section header rows ignore clicks.
        if (item.isHeader) {
            return;
        }

        SnsContact fbContact = item.t;
        // The avatar's transition name comes from TransitionNames.forContact, the same value
        // convertContact set on that view, so the shared-element transition lines up with the
        // opened screen.
        InfoActivity.startWithTransition(this, Person.from(fbContact)
                .withTransitionName(TransitionNames.forContact(fbContact)), view.findViewById(R.id.avatar), "facebook_list", "FindFacebookFriendsActivity");
    }

    /**
     * Only the row's action button is registered for child clicks. It reads Add for Cyvabex users
     * and Invite for everyone else, matching the branch here.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SnsContact contact = ((FriendListItem) adapter.getData().get(position)).t;
        if (contact.isCyvabexUser()) {
            addFriend(contact);
        } else {
            shareInvite(contact);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the three registrations made in onCreate, so no load result, event or Realm
        // change reaches the destroyed screen.
        facebookManager.removeListener(this);

        EventBus.getDefault().unregister(this);

        friendsResults.removeChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The toolbar's start inset is saved here and zeroed while search is expanded, so the
        // field uses the full width; collapsing restores the saved value.
        final int contentInsetStart = toolbar.getContentInsetStartWithNavigation();
        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                toolbar.setContentInsetStartWithNavigation(0);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                toolbar.setContentInsetStartWithNavigation(contentInsetStart);
                return true;
            }
        });
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setQueryHint(getResources().getString(R.string.Search));

        /*隐藏searchView下划线*/
        View plate = searchView.findViewById(R.id.search_plate);
        ViewCompat.setBackground(plate, null);

        /*单独修改searchView上AutoCompleteTextView的属性*/
        LinearLayout parent = (LinearLayout) searchView.getChildAt(0);
        LinearLayout all = (LinearLayout) parent.getChildAt(2);
        LinearLayout group = (LinearLayout) all.getChildAt(1);
        View view = group.getChildAt(0);
        AutoCompleteTextView mQueryview = (AutoCompleteTextView) view;
        mQueryview.setHintTextColor(ContextCompat.c(this, R.color.search_hint_text_color));
        mQueryview.setTextColor(ContextCompat.c(this, R.color.search_text_color));
        mQueryview.setHint(R.string.Search);

        if (DeviceUtils.isRtl()) {
            mQueryview.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs again through invalidateOptionsMenu in showContacts, so the search icon
        // appears only once contacts exist.
        menu.findItem(R.id.search).setVisible(contacts != null && contacts.size() > 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FacebookManager gets each result first, and only results it does not consume reach the
        // superclass.
        if (facebookManager == null || !facebookManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterFriends(newText);
        return false;
    }

    @Override
    public boolean onClose() {
        // Closing the search view clears the filter and stores the empty query.
        filterFriends("");
        return false;
    }

    @Override
    public void onRefresh() {
        refreshContacts();
    }

    @Override
    public void onChange(Object element, OrderedCollectionChangeSet changeSet) {
        onFacebookFriendsChanged((RealmResults) element, changeSet);
    }

    public void onFacebookFriendsChanged(RealmResults<ContactInfo2> element, OrderedCollectionChangeSet changeSet) {
        // A null change set is ignored. Any other change rebuilds the rows with the current query.
        if (changeSet == null) {
            return;
        }

        filterFriends(searchQuery);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoFriendChanged(FriendInfoChangedEvent event) {
        filterFriends(searchQuery);
    }

    @Override
    public String getPageName() {
        return "FindFacebookFriendsActivity";
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    private View createEmptyView() {
        View emptyView = View.inflate(this, R.layout.view_find_facebook_friends_empty, null);
        emptyView.findViewById(R.id.iv_empty_background).setBackgroundColor(ThemeUtils.getThemeColor(this));
        TextView txtEmptyContent = (TextView) emptyView.findViewById(R.id.txt_empty_content);
        txtEmptyContent.setText(getString(R.string.No_facebook_friends));
        txtEmptyContent.setTextColor(ThemeUtils.getThemeColor(this));
        return emptyView;
    }

    private void addFriend(SnsContact contact) {
        // Hands the contact's fields to ContactActions with the source label "facebookList". When
        // the contact record changes, the list is refiltered so the row's button and labels
        // update; a deletion is ignored here.
        ContactActions.addFriend(this, realm, mRecyclerView,
                contact.getContactInfo(), contact.getAccountId(), contact.getPhone(),
                contact.getDisplayName(), contact.getAvatarUrl(), contact.getAvatarPath(),
                contact.getEmail(), null, "facebookList",
                new ContactActions.ContactMenuListener() {
                    @Override
                    public void onContactChanged(ContactInfo2 contactInfo2) {
                        filterFriends(searchQuery);
                    }

                    @Override
                    public void onContactDeleted(ContactInfo2 contactInfo2) {

                    }
                });
    }

    private void shareInvite(SnsContact contact) {
        // The share title joins the Invite string and the contact's name, for example "Invite
        // Sam". The message and link are the ShareContent2 defaults.
        String title = getString(R.string.Invite) + " " + contact.getName();
        ShareContent2 shareContent2 = new ShareContent2.Builder(ShareContent2.defaultMessage(),
                ShareContent2.defaultLink()).build();
        SnsShare.share(this, title, new ShareContent.Builder(2, "addFacebookButton", shareContent2).build());
    }

    /**
     * Builds a fresh row list on every call, so setData's sorting and header insertion never
     * modify contacts. An empty query keeps every contact; otherwise only contacts accepted by
     * ContactUtils.matchesQuery become rows.
     */
    private void filterFriends(String searchQuery) {
        this.searchQuery = searchQuery;
        ArrayList<SnsContact> items = new ArrayList<>();
        if (!TextUtils.isEmpty(searchQuery)) {
            for (SnsContact contact : contacts) {
                if (ContactUtils.matchesQuery(contact, searchQuery)) {
                    items.add(contact);
                }
            }
        } else {
            items = contacts;
        }

        List<FriendListItem> flatItems = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            FriendListItem item = new FriendListItem(items.get(i));
            flatItems.add(item);
        }

        adapter.setData(flatItems);
    }

    private void refreshContacts() {
        mSwipeRefreshLayout.setRefreshing(true);

        facebookManager.loadFriends(this);
    }

    private void showContacts(ArrayList<SnsContact> con) {
        adapter.isUseEmpty(true);
        // An empty result clears both the adapter data and the diff snapshot, so the next setData
        // diffs against an empty list. In that case contacts keeps its previous value.
        if (con.size() > 0) {
            contacts = con;
            filterFriends(searchQuery);
        } else {
            adapter.setNewData(null);
            adapter.flatItems.clear();
        }
        // Refreshes the search item's visibility and stops the spinner whether the load succeeded,
        // failed or came back empty.
        invalidateOptionsMenu();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onContactsLoaded(ArrayList<SnsContact> con) {
        showContacts(con);
    }

    @Override
    public void onLoadFailed(String error) {
        ToastUtils.showToast(this, getString(R.string.Contacts_refresh_failed_format, getString(R.string.Facebook)));
        // After a failure the last stored contacts are shown again, which also turns the spinner
        // off.
        showContacts(contacts);
    }

    @Override
    public void onContactsRefreshed() {
        showContacts(contacts);
    }

    /**
     * Renders contact rows and section header rows from FriendListItem. flatItems holds the
     * snapshot of the previously shown rows that the next diff compares against.
     */
    private class FriendsAdapter extends BaseSectionQuickAdapter<FriendListItem, BaseViewHolder> {

        private List<FriendListItem> flatItems = new ArrayList<>();

        void setData(List<FriendListItem> items) {
            // Precondition: items holds only contact rows, because compareByConnection reads t.
            // Collections.sort is stable, so Cyvabex users move ahead and each group keeps its
            // incoming order.
            Collections.sort(items, FriendsAdapter::compareByConnection);
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); ++i) {
                    // Inserts the invite header before the first contact whose uid is not valid,
                    // then stops. Example: sorted [A, C, B] where only B's uid is invalid becomes
                    // [A, C, Invite, B].
                    if (MtcResult.isValid(items.get(i).t.getUid())) {
                        continue;
                    }

                    FriendListItem invite = new FriendListItem(true,
                            getString(R.string.Invite_to_Cyvabex));
                    items.add(i, invite);
                    break;
                }

                // Adds the in-Cyvabex header unless the list already starts with a header.
                // Continuing the example gives [InCyvabex, A, C, Invite, B]. A list of only
                // invalid-uid contacts starts with Invite and gets no second header.
                if (!items.get(0).isHeader) {
                    FriendListItem section = new FriendListItem(true,
                            getString(R.string.Facebook_in_cyvabex));
                    items.add(0, section);
                }
            }

            List<FriendListItem> oldItems = flatItems;
            List<FriendListItem> newItems = new ArrayList<>(items);
            // Diffs the snapshot against a copy of the new rows with move detection on, and sends
            // the inserts, removals, moves and changes to this adapter.
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new FriendsDiffCallback(oldItems, newItems), true);
            diff.dispatchUpdatesTo(this);

            // The list passed in becomes the adapter's live data.
            mData = items;
            flatItems.clear();
            // Keep detached copies so the next diff compares against the state shown now
            for (int i = 0; i < mData.size(); ++i) {

                // A header copy keeps only its text. A contact copy gets id, uid, name, phone and
                // a new ContactInfo2 holding the linked record's fields, so later in-place changes
                // to the shown objects cannot alter the snapshot.
                FriendListItem somethingItem = mData.get(i);
                FriendListItem otherItem = null;
                if (somethingItem.isHeader) {
                    otherItem = new FriendListItem(true, somethingItem.header);
                } else {
                    SnsContact contact = somethingItem.t;
                    SnsContact copy = new SnsContact();
                    copy.setPhone(contact.getPhone());
                    copy.setId(contact.getId());
                    copy.setUid(contact.getUid());
                    copy.setName(contact.getName());
                    ContactInfo2 user = contact.getContactInfo();
                    if (user != null) {
                        ContactInfo2 cp = new ContactInfo2();
                        cp.setUid(user.getUid());
                        cp.setDisplayName(user.getDisplayName());
                        cp.setPhoneNumber(user.getPhoneNumber());
                        cp.setAvatarUrl(user.getAvatarUrl());
                        cp.setRelation(user.getRelation());
                        cp.setId(user.getId());
                        cp.setName(user.getName());
                        cp.setThumbnailUrl(user.getThumbnailUrl());
                        cp.setSortKey(user.getSortKey());
                        cp.setEmail(user.getEmail());
                        cp.setCreateTime(user.getCreateTime());
                        cp.setUpdateTime(user.getUpdateTime());
                        cp.setAccountId(user.getAccountId());
                        cp.setSignature(user.getSignature());
                        cp.setFavorite(user.getFavorite());
                        cp.setBlocked(user.getBlocked());
                        cp.setStatus(user.getStatus());
                        cp.setPinyin(user.getPinyin());

                        copy.setContactInfo(cp);
                    }
                    otherItem = new FriendListItem(copy);
                }
                flatItems.add(otherItem);
            }
        }

        private static int compareByConnection(FriendListItem lhs, FriendListItem rhs) {
            // Returns -1 when only lhs is a Cyvabex user and 1 when only rhs is, which orders
            // users first. Equal status returns 0.
            boolean lIsConnected = lhs.t.isCyvabexUser();
            boolean rIsConnected = rhs.t.isCyvabexUser();
            if (lIsConnected == rIsConnected) {
                return 0;
            }
            if (rIsConnected) {
                return 1;
            }
            return -1;
        }

        FriendsAdapter() {
            // Contact rows use the item-with-action layout and headers use the section header
            // layout. The data starts empty.
            super(R.layout.item_common_with_action, R.layout.item_section_header, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendListItem item) {
            convertContact(helper, item);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, FriendListItem item) {
            convertSectionHeader(helper, item);
        }

        protected void convertContact(BaseViewHolder helper, FriendListItem item) {
            ViewCompat.setBackground(helper.itemView, ThemeUtils.getItemBackground(helper.itemView.getContext()));
            SnsContact contact = item.t;

            // A second line appears only for friends whose display name differs from their name.
            // Example: a friend with name "Ann Lee" and display name "Annie" shows "Ann Lee" above
            // "Annie". A non-friend shows only the name.
            boolean displaySecondary = contact.isFriend() && !TextUtils.equals(contact.getName(), contact.getDisplayName());
            String displayTitle;
            if (contact.isFriend()) {
                displayTitle = contact.getDisplayName();
            } else {
                displayTitle = contact.getName();
            }
            helper.setVisible(R.id.text_secondary, displaySecondary)
                    .setVisible(R.id.text_result, contact.isCyvabexUser() && contact.isFriend())
                    .setText(R.id.text_secondary, displaySecondary ? contact.getDisplayName() : "")
                    .setText(R.id.text_primary, displaySecondary ? contact.getName() : displayTitle)
                    .addOnClickListener(R.id.button);

            AvatarView view = helper.getView(R.id.avatar);
            // The avatar's fallback text is the display name when a second line is shown, and the
            // title otherwise. Its transition name pairs with the one onItemClick passes on.
            view.setAvatar(contact.getId(), contact.getAvatarUrl(), contact.getAvatarPath(), displaySecondary ? contact.getDisplayName() : displayTitle);
            ViewCompat.setTransitionName(view, TransitionNames.forContact(contact));
            TextView txtStatus = helper.getView(R.id.button);
            txtStatus.setTextColor(ThemeUtils.getThemeColor(helper.itemView.getContext()));
            ViewCompat.setBackground(txtStatus, ThemeUtils.getButtonBackground(helper.itemView.getContext()));
            // Button states: Cyvabex users who are already friends get no button, other Cyvabex
            // users get Add, and non-users get Invite. The button's tag carries the contact.
            if (contact.isCyvabexUser()) {
                if (contact.isFriend()) {
                    txtStatus.setVisibility(View.GONE);
                } else {
                    txtStatus.setVisibility(View.VISIBLE);
                    txtStatus.setEnabled(true);
                    txtStatus.setTag(contact);
                    txtStatus.setText(R.string.Add);
                }
            } else {
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setEnabled(true);
                txtStatus.setTag(contact);
                txtStatus.setText(R.string.Invite);
            }
        }

        protected void convertSectionHeader(BaseViewHolder helper, FriendListItem item) {
            helper.setText(R.id.text, item.header);
        }
    }

    /**
     * DiffUtil callback that compares the old snapshot with the newly built rows.
     */
    class FriendsDiffCallback extends DiffUtil.Callback {

        private List<FriendListItem> oldList;
        private List<FriendListItem> newList;

        FriendsDiffCallback(List<FriendListItem> oldList, List<FriendListItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Two rows count as the same item when they are the same object, when neither has a
            // contact, or when both contacts share id and uid.
            FriendListItem oContact = oldList.get(oldItemPosition);
            FriendListItem nContact = newList.get(newItemPosition);
            return (oContact == nContact) ||
                    (oContact.getClass() == nContact.getClass() && ((oContact.t == null && nContact.t == null)
                            || (oContact.t != null && nContact.t != null
                            && TextUtils.equals(oContact.t.getId(), nContact.t.getId())
                            && TextUtils.equals(oContact.t.getUid(), nContact.t.getUid()))));

        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            FriendListItem oContact = oldList.get(oldItemPosition);
            FriendListItem nContact = newList.get(newItemPosition);

            // Header rows fail this check because t is null, so they are always reported as
            // changed and rebound. A contact row is unchanged only if name, avatar URL, display
            // name and friend flag all match.
            return TextUtils.equals(oContact.header, nContact.header)
                    && oContact.isHeader == nContact.isHeader
                    && oContact.t != null && nContact.t != null
                    && TextUtils.equals(oContact.t.getName(), nContact.t.getName())
                    && TextUtils.equals(oContact.t.getAvatarUrl(), nContact.t.getAvatarUrl())
                    && TextUtils.equals(oContact.t.getDisplayName(), nContact.t.getDisplayName())
                    && oContact.t.isFriend() == nContact.t.isFriend();
        }
    }
}
