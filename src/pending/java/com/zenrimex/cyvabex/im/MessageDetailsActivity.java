/*
 * Shows and edits the settings of one chat, either one-to-one or a group, depending on the Person
 * passed in the intent. initData picks the path. For a peer it loads or creates the contact record
 * and watches it. For a group it loads the stored group, calls ServerGroupDao.fetch and watches
 * the group and its members. updateViews then fills the header and footer views held by the member
 * list adapter. Mute and sticky toggles are saved later through MessageHandler, while renaming,
 * clearing, leaving, alias and background choices go through helper activities whose results
 * return to onActivityResult under request codes 10 to 15.
 */
package com.zenrimex.cyvabex.im;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.BasicConfirmActivity;
import com.zenrimex.cyvabex.BasicSingleSelectActivity;
import com.zenrimex.cyvabex.InfoActivity;
import com.zenrimex.cyvabex.UserNameEditActivity;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.session.TransitionNames;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogEntry;
import com.zenrimex.cyvabex.calllog.CallLogQuery;
import com.zenrimex.cyvabex.calllog.tracker.ActiveChatTracker;
import com.zenrimex.cyvabex.chooseuser.ChooseUserActivity;
import com.zenrimex.cyvabex.common.WeakHandler;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupDao;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.cleanup.CallLogCleaner;
import com.zenrimex.cyvabex.contact.ContactActions;
import com.zenrimex.cyvabex.contact.ContactInfo2;
import com.zenrimex.cyvabex.manager.CallSettingsManager;
import com.zenrimex.cyvabex.manager.GroupManager;
import com.zenrimex.cyvabex.manager.RefreshCallback;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.task.BackgroundExecutor;
import com.zenrimex.cyvabex.task.BackgroundTask;
import com.zenrimex.cyvabex.ui.background.BackgroundCategoryActivity;
import com.zenrimex.cyvabex.ui.group.GroupMemberListAdapter;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.SafeLinearLayoutManager;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

import io.realm.aj;
import io.realm.am;
import io.realm.s;
import io.realm.u;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailsActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Member list; the details header and the settings footer are added to its adapter as header
     * and footer views.
     */
    @BindView(R.id.recyclerView_members)
    RecyclerView recyclerViewMembers;
    /**
     * Pull to refresh, enabled only for groups in updateViews.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Header and footer views are found when those views are inflated, so they stay null until
     * createHeaderView and createFooterView have run in initData.
     */
    private AvatarView avatarView;
    private TextView nameText;
    private TextView memberCountText;
    private TextView leaveGroupText;
    private TextView myAliasText;
    private View myAliasRow;
    private CheckBox muteCheckBox;
    private CheckBox stickyCheckBox;

    /**
     * Read from the "person" extra in initData and used everywhere after; it must be present,
     * since initData calls methods on it at once.
     */
    private Person person;

    private GroupMemberListAdapter membersAdapter;

    /**
     * Set only on the group path, after the group is found valid, so it stays null for one-to-one
     * chats and for groups that could not be loaded; exitWithResult returns it as is.
     */
    private String groupId;
    private ServerGroup group;

    /**
     * Contact record of the peer on the one-to-one path; replaced in onPeerInfoChanged when the
     * watched results change.
     */
    private ContactInfo2 peerInfo;
    /**
     * Holds the watched contact query so stopPeerListener can reach it; stays null for groups.
     */
    private aj<ContactInfo2> realmResults;

    /**
     * Last values shown in the header; the refresh methods compare new values against them and
     * redraw only on a change.
     */
    private String displayName;
    private String remoteName;
    private String remoteDetail;

    /**
     * Once true, queryMembers stops cutting the list at 10, and it is never reset, so later member
     * updates keep the full list.
     */
    private boolean expanded;
    private View headerView;

    /**
     * Handles the delayed saves; onDestroy clears every pending message on it, so no save runs
     * after the activity is destroyed.
     */
    private MessageHandler handler = new MessageHandler(this);

    // Runs the delayed saves: 100 for mute, 101 for sticky on top.
    static class MessageHandler extends WeakHandler<MessageDetailsActivity> {
        MessageHandler(MessageDetailsActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg, MessageDetailsActivity activity) {
            // Each save reads the checkbox when the message is handled, not when it was sent, so
            // the latest state is what gets stored.
            if (msg.what == 100) {
                activity.saveMuteSetting();
            } else if (msg.what == 101) {
                activity.saveStickyTopSetting();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData can call exitWithResult when the group is missing. In that case the adapter and
        // views were never built, and updateViews would dereference null views, so it is skipped.
        initData();
        if (isFinishing()) {
            return;
        }
        updateViews();
    }

    @Override
    protected void onDestroy() {
        // Listeners go before super.onDestroy; removeGroupListeners skips the removal when the
        // group is null or no longer valid.
        stopPeerListener();
        removeGroupListeners();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled helper screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 10 comes back from the single-select screen opened by editGroupName; it chains into
            // the name editor, whose result arrives as 11.
            case 10:
                UserNameEditActivity.startForResult(this, getString(R.string.title_edit_name, group.getName()), group.getName(),
                        getString(R.string.group_new_hint), true, 11);
                break;
            case 11:
                onGroupNameEdited(intent);
                break;
            // 12 and 13 are the confirm screens; the actual clear or leave only runs after the
            // user confirms.
            case 12:
                clearHistory();
                break;
            case 13:
                leaveGroup();
                break;
            case 14:
                onAliasEdited(intent);
                break;
            // 15 is the background chooser; once a background is picked, this screen closes as
            // well.
            case 15:
                finish();
                break;
        }
    }

    private void initData() {
        person = getIntent().getParcelableExtra("person");
        // One-to-one chats start with an empty member list and no item listeners, so taps, child
        // clicks and long presses on members are handled only for groups.
        if (!person.isGroup()) {
            peerInfo = ContactActions.findOrCreate(realm, person.getUid(), person.getUri(), false, person.getName(), person.getRemoteName(), person.getRemoteDetail(), person.getPhone(), person.getAccountId(), true);
            queryPeerInfo();
            membersAdapter = new GroupMemberListAdapter(R.layout.row_item_details_member_list_small, Lists.newArrayList(), 6);
            membersAdapter.addFooterView(createFooterView(false));
        } else {
            group = ServerGroupDao.find(realm, person.getUid());
            if (group != null && group.isValid()) {
                addGroupListeners();
                groupId = group.getGroupId();
                // The stored group fills the screen at once; the fetch result, if it updates the
                // stored objects, reaches the screen through the listeners added above.
                ServerGroupDao.fetch(groupId);
                List<ServerMember> members = queryMembers(group.getMembers());
                membersAdapter = new GroupMemberListAdapter(R.layout.row_item_details_member_list_small, members, 6);
                membersAdapter.setOnItemClickListener(this);
                membersAdapter.setOnItemChildClickListener(this);
                membersAdapter.setOnItemLongClickListener(this);
                // The "more" row is shown only when the group has more members than the first page
                // returned by queryMembers, for example 25 against 10.
                membersAdapter.addFooterView(createFooterView(group.getMembers().size() > members.size()));
            } else {
                exitWithResult();
                return;
            }
        }
        // The details header goes in first, then the optional add-members row, so the add row sits
        // between the header and the members.
        membersAdapter.addHeaderView(createHeaderView());
        if (!JApplication.isAddMembersDisabled()) {
            membersAdapter.addHeaderView(createAddMembersView());
        }
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turning off change animations keeps rows from cross-fading each time setNewData replaces
        // the list.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerViewMembers.setItemAnimator(itemAnimator);
        recyclerViewMembers.setLayoutManager(new SafeLinearLayoutManager(this));
        recyclerViewMembers.setAdapter(membersAdapter);
    }

    private void updateViews() {
        boolean muted, sticky;
        if (!person.isGroup()) {
            refreshPeerInfo();
            muted = peerInfo.isMuted();
            sticky = peerInfo.isStickyOnTop();
            // The alias row, member count and leave entry only apply to groups.
            myAliasRow.setVisibility(View.GONE);
            memberCountText.setVisibility(View.GONE);
            leaveGroupText.setVisibility(View.GONE);
        } else {
            refreshGroupInfo();
            muted = group.isMuted();
            sticky = group.isStickyOnTop();
            myAliasRow.setVisibility(View.VISIBLE);
            memberCountText.setVisibility(View.VISIBLE);
            leaveGroupText.setVisibility(View.VISIBLE);
            ServerMember my = group.getMyMember();
            if (my != null) {
                myAliasText.setText(my.getAlias());
            }
        }
        // The checkbox listeners are already attached in createFooterView. Setting a value that
        // differs from the layout's initial state therefore schedules a save of the value just
        // read.
        muteCheckBox.setChecked(muted);
        stickyCheckBox.setChecked(sticky);
        ViewCompat.a(headerView, ThemeUtils.getItemBackground(this, -1));
        ViewCompat.a(myAliasRow, ThemeUtils.getItemBackground(this, -1));
        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor(this));
        refreshLayout.setOnRefreshListener(this);
        // Refresh reloads a group by person uid, so it stays off for one-to-one chats.
        refreshLayout.setEnabled(person.isGroup());
    }

    private View createHeaderView() {
        // Keeps the header in a field because updateViews sets its background later.
        headerView = View.inflate(this, R.layout.layout_message_details_header, null);
        avatarView = headerView.findViewById(R.id.avatarView);
        nameText = headerView.findViewById(R.id.tvName);
        memberCountText = headerView.findViewById(R.id.tvMemberCount);
        // Tapping the header opens the peer's info page or the group name menu; see editGroupInfo.
        headerView.setOnClickListener(this::onHeaderClick);
        return headerView;
    }

    private void onHeaderClick(View v) {
        editGroupInfo();
    }

    private View createAddMembersView() {
        View view = View.inflate(this, R.layout.layout_add_members_small, null);
        // In a group the row adds members; in a one-to-one chat it starts a new group seeded with
        // the peer.
        view.findViewById(R.id.view_top_space).setVisibility(person.isGroup() ? View.VISIBLE : View.GONE);
        VectorCompatTextView addMembersText = view.findViewById(R.id.tvAddMembers);
        addMembersText.setIconColor(ThemeUtils.getThemeColor(this));
        addMembersText.setText(person.isGroup() ? R.string.Add_members : R.string.title_group_new);
        ViewCompat.a(addMembersText, ThemeUtils.getItemBackground(this, -1));
        view.setOnClickListener(this::onAddMembersClick);
        return view;
    }

    private void onAddMembersClick(View v) {
        if (person.isGroup()) {
            // allMembers is used instead of queryMembers, so every current uid is passed even
            // while the list shows only the first 10.
            List<String> addedUids = Lists.newArrayList();
            for (ServerMember member : allMembers(group.getMembers())) {
                addedUids.add(member.getUid());
            }
            // The casts hold because Guava's Lists.newArrayList returns an ArrayList.
            ChooseUserActivity.startForAddMembers(this, false, true, getString(R.string.title_group_add_members), true, "", group.getGroupId(), (ArrayList<String>) addedUids);
        } else {
            List<String> addUids = Lists.newArrayList(person.getUid());
            ChooseUserActivity.startForNewGroup(this, false, true, getString(R.string.title_group_add_members), true, "", "", (ArrayList<String>) addUids, true);
        }
    }

    /**
     * Builds the settings footer and stores its controls in fields; hasMore decides whether the
     * divider and the "more" row show.
     */
    private View createFooterView(boolean hasMore) {
        View footerView = View.inflate(this, R.layout.layout_message_details_footer, null);
        leaveGroupText = footerView.findViewById(R.id.tv_leave_group);
        myAliasText = footerView.findViewById(R.id.tv_my_alias);
        myAliasRow = footerView.findViewById(R.id.ll_my_alias);
        muteCheckBox = footerView.findViewById(R.id.cb_mute_notifications);
        stickyCheckBox = footerView.findViewById(R.id.cb_sticky_on_top);
        View setBgView = footerView.findViewById(R.id.tv_set_background);
        View clearHistoryView = footerView.findViewById(R.id.tv_clear_history);
        View divider = footerView.findViewById(R.id.view_divider);
        View bottomSpace = footerView.findViewById(R.id.view_bottom_space);
        TextView moreText = footerView.findViewById(R.id.tv_more);

        divider.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        moreText.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        // The bottom spacer shows only for groups.
        bottomSpace.setVisibility(person.isGroup() ? View.VISIBLE : View.GONE);

        leaveGroupText.setOnClickListener(this::onLeaveGroupClick);
        myAliasRow.setOnClickListener(this::onMyAliasClick);

        muteCheckBox.setOnCheckedChangeListener(this::onMuteChanged);
        stickyCheckBox.setOnCheckedChangeListener(this::onStickyChanged);

        clearHistoryView.setOnClickListener(this::onClearHistoryClick);
        setBgView.setOnClickListener(this::onSetBackgroundClick);
        ViewCompat.a(setBgView, ThemeUtils.getItemBackground(this, -1));

        // The "more" row is visible only when hasMore is true, which on the one-to-one path is
        // never, so group is non-null whenever expandMembers runs.
        moreText.setOnClickListener(v -> expandMembers(divider, moreText, v));
        return footerView;
    }

    private void onLeaveGroupClick(View v) {
        confirmLeaveGroup();
    }

    private void onMyAliasClick(View v) {
        editMyAlias();
    }

    private void onMuteChanged(CompoundButton btn, boolean checked) {
        scheduleMuteUpdate();
    }

    private void onStickyChanged(CompoundButton btn, boolean checked) {
        scheduleStickyUpdate();
    }

    private void onClearHistoryClick(View v) {
        confirmClearHistory();
    }

    private void onSetBackgroundClick(View v) {
        openBackgroundSetting();
    }

    private void expandMembers(View divider, TextView moreText, View v) {
        // Set before queryMembers so the call returns the whole sorted list, for example all 25
        // members instead of 10.
        expanded = true;
        membersAdapter.setNewData(queryMembers(group.getMembers()));
        // Hiding the divider and "more" row is posted, so it runs after the current pass that
        // applies the new data.
        divider.post(() -> hideViews(divider, moreText));
    }

    private static void hideViews(View divider, TextView moreText) {
        divider.setVisibility(View.GONE);
        moreText.setVisibility(View.GONE);
    }

    private void editGroupInfo() {
        if (!person.isGroup()) {
            // For a peer the avatar is passed along as the shared element of the transition.
            InfoActivity.startWithTransition(this, person.withTransitionName(TransitionNames.ofPerson(person)), avatarView, null, "MessageDetailsActivity");
        } else {
            editGroupName();
        }
    }

    private void editGroupName() {
        List<BasicSingleSelectActivity.ItemData> moreItems = Lists.newArrayList();
        // A single menu entry with id -1; choosing it returns RESULT_OK under request code 10.
        moreItems.add(new BasicSingleSelectActivity.ItemData(-1, getString(R.string.edit_group_name)));
        BasicSingleSelectActivity.start(this, group.getName(), null, null, moreItems, 10);
    }

    private void onGroupNameEdited(Intent intent) {
        String name = UserNameEditActivity.getName(intent);
        // Success does nothing here; the header name is updated by refreshGroupInfo, run from the
        // group change listener, when the stored name differs from the shown one.
        GroupManager.setGroupName(group.getGroupId(), name, new GroupManager.GroupNameCallback() {
            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(MessageDetailsActivity.this, R.string.edit_group_name_failed);
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void confirmClearHistory() {
        BasicConfirmActivity.start(this, getString(R.string.Are_you_sure_clear_chat_history),
                getString(R.string.Clear), 12);
    }

    private void clearHistory() {
        // The tracker is cleared on the calling thread before the background task starts; the uid
        // is handed to the task as its argument.
        ActiveChatTracker.clear(this, person.getUid());
        BackgroundExecutor.execute(new BackgroundTask<String>("MessageDetailsActivity.clearHistory", this, person.getUid()) {
            @Override
            protected void doInBackground(String uid) {
                // No call log entry for this uid means there is nothing to delete.
                CallLogEntry entry = realm.b(CallLogEntry.class).a("uid", uid).i();
                if (entry == null) {
                    return;
                }
                realm.c();
                try {
                    // Each log goes through CallLogCleaner before deleteFromRealm, since a Realm
                    // object can no longer be read once it is deleted.
                    for (CallLog log : CallLogQuery.getCallLogs(realm, entry)) {
                        CallLogCleaner.clean(realm, log);
                        log.deleteFromRealm();
                    }
                    // The entry itself is kept, with its last type set to -1 and its last content
                    // emptied.
                    entry.setLastType(-1);
                    entry.setLastContent("");
                    realm.d();
                } catch (Throwable e) {
                    if (realm.b()) {
                        realm.e();
                    }
                }
            }
        });
    }

    private void confirmLeaveGroup() {
        BasicConfirmActivity.start(this, getString(R.string.Are_you_sure_leave_group),
                getString(R.string.leave_group), 13);
    }

    private void leaveGroup() {
        // The group may have been deleted while the confirm screen was open; the screen then just
        // closes with its result.
        if (group == null || !group.isValid()) {
            exitWithResult();
            return;
        }
        GroupManager.leaveGroup(group, new GroupManager.LeaveGroupCallback() {
            @Override
            public void onSuccess() {
                // JApplication.instance is used because the callback may run after this activity has
                // finished.
                ActiveChatTracker.clear(JApplication.instance, groupId);
                // exitWithResult returns early if the activity is already finishing, so a late
                // callback does not finish it twice.
                exitWithResult();
            }

            @Override
            public void onFailure(String errMsg) {
                // The activity itself is the toast context here, unlike the success path.
                ToastUtils.show(MessageDetailsActivity.this, R.string.leave_group_failed);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void editMyAlias() {
        // Without the user's own member in the group, nothing opens.
        ServerMember my = group.getMyMember();
        if (my == null) {
            return;
        }
        UserNameEditActivity.startForResult(this, getString(R.string.title_edit_alias, my.getAlias()), my.getAlias(), getString(R.string.edit_group_alias_hint), true, 14);
    }

    private void onAliasEdited(Intent intent) {
        String newAlias = UserNameEditActivity.getName(intent);
        // The alias row is updated only on success; a failure leaves the old alias shown and shows
        // a toast.
        GroupManager.setMyAlias(realm, groupId, newAlias, new GroupManager.AliasCallback() {
            @Override
            public void onSuccess() {
                myAliasText.setText(newAlias);
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(MessageDetailsActivity.this, R.string.edit_group_alias_failed);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    // The setting is saved 500 ms after the last toggle.
    private void scheduleMuteUpdate() {
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 500);
    }

    private void saveMuteSetting() {
        boolean muted = muteCheckBox.isChecked();
        if (person.isGroup()) {
            // Both paths store 1 or 0, and the call log copy keyed by the chat's uid is then
            // updated with the same value.
            GroupManager.updateGroupSettings(group.edit().setMute(muted ? 1 : 0));
        } else {
            CallSettingsManager.update(peerInfo.edit().setMute(muted ? 1 : 0), (CallSettingsManager.UpdateCallback) null);
        }
        CallLogQuery.setMute(person.getUid(), muted ? 1 : 0);
    }

    // The setting is saved 500 ms after the last toggle.
    private void scheduleStickyUpdate() {
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 500);
    }

    private void saveStickyTopSetting() {
        boolean sticky = stickyCheckBox.isChecked();
        if (person.isGroup()) {
            GroupManager.updateGroupSettings(group.edit().setStickyOnTop(sticky ? 1 : 0));
        } else {
            // No callback is passed for the contact update, so its outcome is not reported here.
            CallSettingsManager.update(peerInfo.edit().setStickyOnTop(sticky ? 1 : 0), (CallSettingsManager.UpdateCallback) null);
        }
        // Unlike the mute save, the call log update also receives the person's name.
        CallLogQuery.setStickyOnTop(person.getUid(), person.getName(), sticky ? 1 : 0);
    }

    private void openBackgroundSetting() {
        BackgroundCategoryActivity.start(this, person.getUid(), 15);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Null when the position holds no member.
        ServerMember member = (ServerMember) adapter.getItem(position);
        if (member == null) {
            return;
        }
        String transitionname = TransitionNames.ofMember(member);
        // The member's avatar view is the shared element, and its transition name is made from the
        // member.
        InfoActivity.startGroupWithTransition(this, Person.fromMember(member).withTransitionName(transitionname).withRelationType(member.getRelationType()), groupId, view.findViewById(R.id.avatar), null, "MessageDetailsActivity");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.avatar) {
            // A tap on the avatar acts like a tap on the row.
            onItemClick(adapter, view, position);
        } else if (view.getId() == R.id.tv_add_friend) {
            ServerMember member = (ServerMember) adapter.getItem(position);
            if (member == null) {
                return;
            }
            // Friend requests use the member's alias as the name, along with its remote name and
            // detail.
            ContactActions.addFriend(this, realm, null, member.getUri(), member.getUid(), null, member.getAlias(),
                    member.getRemoteName(), member.getRemoteDetail(), member.getPhone(), null, "MessageDetailsActivity", null);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the owner gets the menu, and never for its own row; returning false leaves the long
        // press unhandled.
        if (!group.isOwner()) {
            return false;
        }
        ServerMember member = (ServerMember) adapter.getItem(position);
        if (member == null || member.isSelf()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Picking the single Delete entry removes the member at once; no further confirmation is
        // asked.
        builder.setItems(new String[]{getResources().getString(R.string.Delete)}, (dialog, which) -> confirmDeleteMember(member, dialog, which));
        builder.b().show();
        return true;
    }

    private void confirmDeleteMember(ServerMember member, DialogInterface dialog, int which) {
        GroupManager.removeMembers(group.getGroupId(), Lists.newArrayList(member.getUid()), new GroupManager.DeleteMembersCallback() {
            ProgressDialog progressDialog;

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(MessageDetailsActivity.this, R.string.group_delete_members_failed);
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onStart() {
                progressDialog = ProgressDialog.show(MessageDetailsActivity.this, "", getString(R.string.delete_group_members_ing));
            }

            @Override
            public void onFinish() {
                // The null check covers onFinish arriving without a prior onStart, and it also
                // keeps a second onFinish from dismissing twice.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    private void refreshPeerInfo() {
        // The display name is refreshed first, so syncPeerInfo redraws the avatar with the current
        // name.
        refreshDisplayName();
        syncPeerInfo();
    }

    private void syncPeerInfo() {
        String remoteName = null;
        String remoteDetail = null;
        if (peerInfo != null) {
            remoteName = peerInfo.getRemoteName();
            remoteDetail = peerInfo.getRemoteDetail();
        }
        // Empty values from the contact fall back to the person's; for example, an empty contact
        // remote name with a person remote name of "x" yields "x".
        if (TextUtils.isEmpty(remoteName)) {
            remoteName = person.getRemoteName();
        }
        if (TextUtils.isEmpty(remoteDetail)) {
            remoteDetail = person.getRemoteDetail();
        }
        boolean changed = false;
        if (!TextUtils.equals(this.remoteName, remoteName)) {
            this.remoteName = remoteName;
            changed = true;
        }
        if (!TextUtils.equals(this.remoteDetail, remoteDetail)) {
            this.remoteDetail = remoteDetail;
        }
        // Only a remote name change redraws the avatar here; a detail change is stored but waits
        // for the next redraw.
        if (changed) {
            avatarView.setAvatar(person.getUid(), this.remoteName, this.remoteDetail, displayName);
        }
    }

    private void refreshDisplayName() {
        String newDisplay = person.getName();
        if (peerInfo != null) {
            String remark = peerInfo.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                // A non-empty remark replaces the person's name in the header.
                newDisplay = remark;
            }
        }
        boolean changed = false;
        if (!TextUtils.equals(displayName, newDisplay)) {
            displayName = newDisplay;
            changed = true;
        }
        if (changed) {
            nameText.setText(displayName);
            // When a remote name is known, a changed display name does not redraw the avatar here;
            // syncPeerInfo handles redraws in that case.
            if (TextUtils.isEmpty(remoteName)) {
                avatarView.setAvatar(person.getUid(), remoteName, remoteDetail, displayName);
            }
        }
    }

    // Watches the contact by uid and, when a phone is known, also by phone.
    private void queryPeerInfo() {
        io.realm.ai<ContactInfo2> query = realm.b(ContactInfo2.class).a("uid", person.getUid());
        String phone;
        // The stored phone is preferred; otherwise it is parsed from the person's uri, and an
        // empty result leaves the query on uid alone.
        if (peerInfo == null || TextUtils.isEmpty(peerInfo.getPhone())) {
            phone = MtcResult.parsePhone(person.getUri());
        } else {
            phone = peerInfo.getPhone();
        }
        if (!TextUtils.isEmpty(phone)) {
            query.c().a().b("phone").d("phone").c("phone", phone).b();
        }
        realmResults = query.f();
        // The phone is captured once, so later lookups in onPeerInfoChanged keep using the value
        // chosen here.
        realmResults.a((aj<ContactInfo2> results, s changeSet) -> {
            onPeerInfoChanged(phone, results, changeSet);
        });
    }

    private void onPeerInfoChanged(String phone, aj<ContactInfo2> results, s changeSet) {
        // peerInfo is looked up again by phone (and created if absent) only when one of the two
        // change set arrays is non-empty, while the header is refreshed on every notification.
        if (changeSet.a().length > 0 || changeSet.b().length > 0) {
            peerInfo = ContactActions.findOrCreateByPhone(realm, person.getUid(), person.getUri(), false, displayName, remoteName, remoteDetail, phone, true);
        }
        refreshPeerInfo();
    }

    private void stopPeerListener() {
        // Null for groups, since only the one-to-one path builds the query.
        if (realmResults != null) {
            realmResults.j();
        }
    }

    private void refreshGroupInfo() {
        // The group may become invalid while shown; the screen then closes and returns the group
        // id.
        if (group == null || !group.isValid()) {
            exitWithResult();
            return;
        }
        // setText is skipped when the name is unchanged.
        if (!TextUtils.equals(nameText.getText().toString(), group.getName())) {
            nameText.setText(group.getName());
        }
        avatarView.setGroupAvatar(group);
        int count = group.getMembers().size();
        // Counts above 1 use the plural string, so 0 and 1 both use the singular one; for example
        // 5 gives the plural string with 5.
        memberCountText.setText(getString(count > 1 ? R.string.many_members : R.string.one_member, count));
    }

    // Sorted by relation type; only the first 10 until the list is expanded.
    private List<ServerMember> queryMembers(aj<ServerMember> members) {
        aj<ServerMember> realmResults = ((u) members).a("relationType", am.ASCENDING);
        List<ServerMember> list = Lists.newArrayList();
        for (ServerMember member : realmResults) {
            // The adapter receives copies, not the live result objects; with 25 members and the
            // list collapsed, the loop stops after 10.
            list.add(member.copy());
            if (!expanded && list.size() >= 10) {
                break;
            }
        }
        return list;
    }

    /**
     * Copies every member in stored order, with no limit and no sorting, for building the full uid
     * list.
     */
    private List<ServerMember> allMembers(aj<ServerMember> members) {
        List<ServerMember> list = Lists.newArrayList();
        for (ServerMember member : members) {
            list.add(member.copy());
        }
        return list;
    }

    private void addGroupListeners() {
        // Both listeners are removed in removeGroupListeners when the activity is destroyed.
        group.addChangeListener(this::onGroupChanged);
        group.getMembers().a(this::onMembersChanged);
    }

    private void onGroupChanged(ServerGroup serverGroup) {
        refreshGroupInfo();
    }

    private void onMembersChanged(aj<ServerMember> results, s changeSet) {
        // The list is rebuilt on every notification, keeping the expanded or collapsed length,
        // while the header is refreshed only when a change set array is non-empty.
        membersAdapter.setNewData(queryMembers(results));
        if (changeSet.b().length > 0 || changeSet.a().length > 0) {
            refreshGroupInfo();
        }
    }

    private void removeGroupListeners() {
        // Skips the removal when the group is null or no longer valid.
        if (group == null || !group.isValid()) {
            return;
        }

        group.removeAllChangeListeners();
        group.getMembers().j();
    }

    private void exitWithResult() {
        // Several paths can call this, from initData, leaveGroup and refreshGroupInfo, so later
        // calls do nothing once finishing has begun.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        // The caller gets this group id, which is null for one-to-one chats or groups that failed
        // to load.
        data.putExtra("extra_drop_out_group_id", groupId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onRefresh() {
        // The spinner stops in onFinish whatever the outcome; -1L is passed through as given.
        GroupManager.refreshGroup(person.getUid(), -1L, new RefreshCallback() {
            @Override
            public void onFinish() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Starts the screen for a result; the caller receives RESULT_OK with the group id when the
     * screen closes through exitWithResult.
     */
    public static void start(Activity context, Person person, int requestCode) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("person", person);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getPageName() {
        // The same name is passed as the source tag when other screens are opened from here.
        return "MessageDetailsActivity";
    }

    @Override
    protected boolean isTitleBarHidden() {
        // The title bar stays visible to show the Details title from getTitleText.
        return false;
    }

    @Override
    protected boolean isBackEnabled() {
        // Back navigation is on, so the title bar offers a way out.
        return true;
    }
}
