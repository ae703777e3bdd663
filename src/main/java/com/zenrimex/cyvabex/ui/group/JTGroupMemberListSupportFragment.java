/*
 * Lists a group's members from Realm, with search, pull-to-refresh, an add-members header tile and
 * per-row actions. onViewCreatedSupport loads allMembers for the group read lazily from the
 * arguments and tracks its size for the title. It binds filteredMembers to the adapter through a
 * RealmAdapterListener. filterMembers replaces filteredMembers with either allMembers itself or a
 * query over it, and moves that listener across. Row taps open the member's details, the action
 * button sends a friend request through RxAddFriend, a long press opens the member's info card,
 * and onDestroy removes the change listeners from both result sets.
 */
package com.zenrimex.cyvabex.ui.group;
import io.reactivex.Observable;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.realm.RealmResults;
import io.realm.OrderedRealmCollectionChangeListener;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

import io.realm.RealmQuery;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.AbstractKey;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.analytics.Analytics;
import unnamed.MtcExtUtils;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import androidx.databinding.DataBindingUtil;
import com.cyvabex.databinding.HeaderGroupMemberListBinding;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import unnamed.CardBackgrounds;
import io.realm.Case;
import unnamed.ChatUtils;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import unnamed.ThemeUtils;
import com.zenrimex.cyvabex.realm.RealmAdapterListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.MenuExpandListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import unnamed.RelationGroupDetailsFragment;
import kotlin.text.StringsKt;
import unnamed.ToolbarListBinding;
import unnamed.ViewBindingDelegate;

public final class JTGroupMemberListSupportFragment extends BaseSupportFragmentKt
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener,
        SwipeRefreshLayout.OnRefreshListener {

    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(JTGroupMemberListSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportGroupMemberListBinding;", 0)};

    /**
     * A member's long press (here and on RelationGroupDetailsFragment's member grid). Body lost (R8's
     * VideoEffectsDialog #22); written from its sites (a member and the view pressed): the member's
     * info card opens with the group's tag, as the program's group pages open a member.
     */
    public static void showMemberActions(Fragment fragment, View anchor, ServerMember member) {
        InfoActivity.Companion.launchUserCompatGroup(fragment.requireContext(), Person.fromServerMember(member),
                member.getGroupId());
    }

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    /**
     * The group is resolved lazily on first getGroup call, so it is not read before the fragment's
     * arguments are available.
     */
    // (ActionCallback #2, body lost, written from its site: the group of the page's arguments'
    // "key_group_id", as the group's other member page, GroupManagerSupportFragment, reads it.)
    public final Lazy<ServerGroup> group = LazyKt.lazy(() -> ServerGroupHelpers.getGroupById(RealmHelper.getInstance(), requireArguments().getString("key_group_id")));

    /**
     * Trimmed search text. It starts as "", so closing the search before anything was typed makes
     * filterMembers return at once.
     */
    public String query;
    /**
     * Size of allMembers shown in the title. It follows the full member list, not the filtered
     * one.
     */
    public int memberCount;
    public RealmResults<ServerMember> allMembers;
    /**
     * Either the same object as allMembers or a query over it; the adapter data and changeListener
     * always follow this field.
     */
    public RealmResults<ServerMember> filteredMembers;
    public GroupMemberListAdapter adapter;
    public RealmAdapterListener<ServerMember> changeListener;

    public JTGroupMemberListSupportFragment() {
        super(R.layout.fragment_support_group_member_list);
        query = "";
    }

    public final ToolbarListBinding getBinding() {
        return (ToolbarListBinding) bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final ServerGroup getGroup() {
        return group.getValue();
    }

    @Override
    public final String getTrackFrom() {
        return "groupMemberList";
    }

    @Override
    public final String getClassName() {
        return "JTGroupMemberListSupportFragment";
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
    public final boolean onQueryTextSubmit(@NonNull String s) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(@NonNull String s) {
        filterMembers(s);
        return false;
    }

    @Override
    public final void onRefresh() {
        // Refreshes the group's properties and its member list together. merge ends when both
        // finish or either fails, and doFinally then stops the spinner once.
        Observable stream = Observable.merge(MtcGroupManager.refreshGroupProperties(getGroup().getId()), MtcGroupManager.refreshMemberList(getGroup().getId(), -1L));
        // RunnableTask#20, un-merged: the pull-to-refresh indicator stops.
        stream.doFinally(() -> getBinding().swipeRefreshLayout.setRefreshing(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public final boolean onClose() {
        // Closing the search restores the full list; if the query is already empty, nothing
        // changes.
        filterMembers("");
        return false;
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        // The search view is built in code, so its close button, hint, text colours and plate are
        // styled here from the theme.
        SearchView searchView = new SearchView(requireContext());
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageTintList(ColorStateList.valueOf(ThemeUtils.resolveThemeInt(requireContext(), com.google.android.material.R.attr.colorControlNormal)));
        CardBackgrounds.expandTouchArea(closeButton, 0, 0);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.search));
        // The plate is found by its AppCompat id; clearing its background removes the drawable
        // behind the query field.
        Objects.requireNonNull((View) searchView.findViewById(R.id.search_plate)).setBackground(null);
        // Walks the SearchView's own view tree by child index down to its text field. This depends
        // on that exact nesting, because every index and cast must match it.
        AutoCompleteTextView searchText = (AutoCompleteTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) Objects.requireNonNull(searchView.getChildAt(0))).getChildAt(2)).getChildAt(1)).getChildAt(0);
        searchText.setHintTextColor(ThemeUtils.resolveThemeInt(requireContext(), android.R.attr.textColorSecondary));
        searchText.setTextColor(ThemeUtils.resolveThemeInt(requireContext(), android.R.attr.textColorPrimary));
        searchText.setHint(R.string.group_member_hint_search_members);
        searchText.setTextAlignment(5);
        // The toolbar inset is read before the item is added and handed to MenuExpandListener.
        int inset = getBinding().toolbar.getContentInsetStartWithNavigation();
        // Item id 1 is added in code. SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW lets the icon expand
        // into the search view and collapse back.
        MenuItem item = menu.add(Menu.NONE, 1, 0, getString(R.string.search)).setIcon(R.drawable.mc_action_search).setActionView(searchView);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setOnActionExpandListener(new MenuExpandListener(this, inset, 2));
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Analytics.logEvent(requireContext(), "newGroupMembers_page");
        allMembers = ServerGroupHelpers.getServerMemberList(RealmHelper.getInstance(), getGroup().getId());
        // Before any search both fields hold the same results, so memberCount starts as the full
        // count.
        filteredMembers = allMembers;
        memberCount = filteredMembers.size();
        updateTitle();
        // This listener stays on allMembers and only updates the title count. A size of 0 is
        // ignored: going from 5 members to 0 keeps "(5)" in the title, while going from 5 to 6
        // shows "(6)". An unchanged size skips the update.
        allMembers.addChangeListener((OrderedRealmCollectionChangeListener) (data, changeSet) -> {
            JTGroupMemberListSupportFragment gmfragment = this;
            RealmResults membersRealm = (RealmResults) data;
            int size = membersRealm.size();
            if (size > 0 && size != gmfragment.memberCount) {
                gmfragment.memberCount = size;
                gmfragment.onMemberCountChanged();
            }
        });
        // The adapter starts with filteredMembers, which equals allMembers at this point.
        GroupMemberListAdapter adapter = new GroupMemberListAdapter(R.layout.item_group_member_list, Objects.requireNonNull(filteredMembers));
        // The add-members header is shown for groups whose permission type is not admin. For
        // admin-type groups it is shown only when the current user is the owner. A missing owner
        // compares null with the user's uid, which shows the header only if that uid is null too.
        boolean showHeader = true;
        if (getGroup().isPermissionTypeAdmin()) {
            ServerMember owner = getGroup().getOwner();
            showHeader = Objects.equals(owner == null ? null : owner.getUid(), ProfileManager.getInstance().uid);
        }
        if (showHeader) {
            HeaderGroupMemberListBinding header = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_group_member_list, null, false);
            android.widget.TextView addButton = header.tvAddMembers;
            // Each click the throttled stream emits starts its own member-picker subscription.
            Observable<View> clicks = JTRxView.Companion.throttleClicks(addButton);
            // The add tile: friends who are not members yet (UiGroupDialogs.loadGroupMembers, GroupPickDialogFunction#1).
            clicks.doOnNext(clicked -> UiGroupHelper.pickUserForAddMember(getGroup(), requireActivity()).subscribe())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
            adapter.addHeaderView(header.getRoot());
        }
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        this.adapter = adapter;
        // Attached to filteredMembers rather than allMembers, so filterMembers can move it between
        // result sets.
        changeListener = new RealmAdapterListener<>(adapter, 1);
        filteredMembers.addChangeListener(changeListener);
        // The recycler view is bound after the header is added and the listeners are set.
        adapter.bindToRecyclerView(getBinding().recyclerView);
        getBinding().swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public final void onDestroy() {
        // Both fields are null if onViewCreatedSupport never ran. When filteredMembers is
        // allMembers, the second call finds no listeners left.
        if (allMembers != null) {
            allMembers.removeAllChangeListeners();
        }
        if (filteredMembers != null) {
            filteredMembers.removeAllChangeListeners();
        }
        super.onDestroy();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ServerMember member = (ServerMember) AbstractKey.getAdapterItem(adapter, view, position);
        // A null result from getAdapterItem ends the method without navigating.
        if (member != null) {
            Person person = Person.fromServerMember(member);
            // The person carries the group context: the source "Group", the group name and the
            // current user's own member name in this group. The user must be a member; otherwise
            // requireNonNull throws.
            person.setFrom("Group");
            person.setGroupName(getGroup().getName());
            String uid = ProfileManager.getInstance().uid;
            Objects.requireNonNull(uid);
            ServerMember m = getGroup().getMember(uid);
            Objects.requireNonNull(m);
            person.setGroupMemberName(m.getName());
            JTRelationDetailsSupportFragment fragment;
            // The same page choice as the group list: isNineNineDashId on the member's uid picks
            // RelationGroupDetailsFragment, and any other uid gets
            // JTRelationDetailsSupportFragment.
            if (MtcExtUtils.isNineNineDashId(person.uid)) {
                fragment = new RelationGroupDetailsFragment();
            } else {
                fragment = new JTRelationDetailsSupportFragment();
            }
            Bundle data = BundleKt.bundleOf(new Pair("key_relation", person));
            fragment.setArguments(data);
            fragment.putNewBundle(data);
            start(fragment, 2);
        }
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ServerMember member = (ServerMember) AbstractKey.getAdapterItem(adapter, view, position);
        if (member != null) {
            int viewId = view.getId();
            // Only the action button is registered for child clicks in convert, so this is the one
            // id handled.
            if (viewId == R.id.action) {
                // The Person is built exactly as in onItemClick, so the friend request carries the
                // same group context.
                Person person = Person.fromServerMember(member);
                person.setFrom("Group");
                person.setGroupName(getGroup().getName());
                String uid = ProfileManager.getInstance().uid;
                Objects.requireNonNull(uid);
                ServerMember m = getGroup().getMember(uid);
                Objects.requireNonNull(m);
                person.setGroupMemberName(m.getName());
                // (DialogHelper.show and ActionCallback #0/#1 exist nowhere; the row's action is shown only for
                // a member who is no friend yet: written from the site as the other pages send a friend
                // request, with a progress dialog while it runs.)
                new RxAddFriend(this).addFriend(person, this, () -> {
                    ProgressDialogFragment.Companion.show(this);
                    // Both callbacks return null as their result.
                    return null;
                }, () -> {
                    ProgressDialogFragment.Companion.hide(this);
                    return null;
                }).subscribe();
            }
        }
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ServerMember member = (ServerMember) AbstractKey.getAdapterItem(adapter, view, position);
        if (member != null) {
            // The avatar inside the pressed row is passed as the anchor; a row without one throws.
            View av = view.findViewById(R.id.avatar);
            Objects.requireNonNull(av);
            showMemberActions(this, av, member);
        }
        // Returns true whether or not a member was found, so the long press is always consumed.
        return true;
    }

    public static final class GroupMemberListAdapter extends BaseQuickAdapter<ServerMember,BaseViewHolder> {

        public GroupMemberListAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder v = super.onCreateViewHolder(parent, viewType);
            Objects.requireNonNull(v);
            // Only non-fixed view types, which are the member rows, get the rounded ripple on
            // their action view; the header row is skipped.
            if (!isFixedViewType(viewType)) {
                View action = v.getView(R.id.action);
                Objects.requireNonNull(action);
                CardBackgrounds.applyRoundedRippleWithStroke(action, 0f, 0, 3);
            }
            return v;
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, ServerMember item) {
            // 头像
            helper.<AvatarView>getView(R.id.avatar).setMemberAvatar(item);
            // 备注
            JTNameTextView nameText = helper.getView(R.id.text);
            nameText.setText(ChatUtils.getRemark(item));
            nameText.setStatusObject(item);
            // 操作按钮
            helper.setGone(R.id.indicator, ChatUtils.isOwner(item) || Objects.equals(item.getUid(), ProfileManager.getInstance().uid))
                    .setText(R.id.indicator, ChatUtils.isOwner(item)
                            ? Objects.equals(item.getUid(), ProfileManager.getInstance().uid) ? R.string.group_owner_me : R.string.group_owner_member
                            : R.string.group_member)
                    .setGone(R.id.action, (item.getServerFriend() == null || !item.getServerFriend().isFriendPeople() && !item.getServerFriend().isPending())
                            && !Objects.equals(item.getUid(), ProfileManager.getInstance().uid))
                    .setGone(R.id.invitation, item.getServerFriend() != null && item.getServerFriend().isPending())
                    .addOnClickListener(R.id.action);
        }
    }

    /** The member count changed (the title shows it). */
    public final void onMemberCountChanged() {
        updateTitle();
    }

    public final void updateTitle() {
        // The title is the page name plus the full count: with 12 members, a group that is not
        // admin-type reads as the group_members text followed by " (12)". Admin-type groups use
        // manage_members instead.
        getBinding().toolbar.setTitle(getString(getGroup().isPermissionTypeAdmin() ? R.string.manage_members : R.string.group_members) + " (" + memberCount + ")");
    }

    public final void filterMembers(@NonNull String s) {
        // Surrounding whitespace is ignored: "  ann " becomes "ann". A query equal to the previous
        // one returns without touching the adapter.
        if (Objects.equals(query, StringsKt.trim(s).toString())) {
            return;
        }
        query = StringsKt.trim(s).toString();
        // Only changeListener is removed, so when filteredMembers is allMembers, the count
        // listener stays in place.
        filteredMembers.removeChangeListener(changeListener);
        // An empty query goes back to allMembers itself instead of running a query over it.
        if (query.length() == 0L) {
            filteredMembers = allMembers;
        } else {
            // Searches inside allMembers, case-insensitively, for the text anywhere in name,
            // sortKey or the linked serverFriend's phone. "ann" becomes "*ann*" and matches
            // "Joanne".
            RealmQuery<ServerMember> query = allMembers.where();
            query.like("name", "*" + this.query + "*", Case.INSENSITIVE);
            query.or();
            query.like("sortKey", "*" + this.query + "*", Case.INSENSITIVE);
            query.or();
            query.like("serverFriend.phone", "*" + this.query + "*", Case.INSENSITIVE);
            filteredMembers = query.findAll();
        }
        // memberCount is left alone here, so the title keeps showing the full member count during
        // a search.
        adapter.setNewData(filteredMembers);
        filteredMembers.addChangeListener(changeListener);
    }
}
