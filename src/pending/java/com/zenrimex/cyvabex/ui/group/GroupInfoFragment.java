/*
 * Shows a group's details: a header with name, avatar and member count, a short member preview
 * list, and buttons for calls, chat, camera and settings. onViewCreated looks up the group by the
 * id in its arguments and builds the preview adapter. It then attaches callbacks so that
 * onGroupChanged and onMembersChanged keep the header and preview current through refreshHeader.
 * Most actions start another screen for a result and continue in onActivityResult, where a
 * settings choice leads to the rename, alias, leave or clear-conversation steps. When the group
 * stops being valid, finishWithDropOut returns its id to the caller and finishes.
 */
package com.zenrimex.cyvabex.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.BasicConfirmActivity;
import com.zenrimex.cyvabex.BasicSingleSelectActivity;
import com.zenrimex.cyvabex.InfoActivity;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.MessageFragment;
import com.zenrimex.cyvabex.PermissionDialogs;
import com.zenrimex.cyvabex.UserNameEditActivity;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.util.ToastUtils;
import com.zenrimex.cyvabex.util.TransitionNames;
import com.zenrimex.cyvabex.util.DimenUtils;
import com.zenrimex.cyvabex.util.AccountHelper;
import com.zenrimex.cyvabex.util.DensityUtils;
import com.zenrimex.cyvabex.util.DrawableTinter;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.tracker.ActiveChatTracker;
import com.zenrimex.cyvabex.chooseuser.ChooseUserActivity;
import com.zenrimex.cyvabex.contact.ContactActions;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.db.ServerGroupDao;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.manager.GroupManager;
import com.zenrimex.cyvabex.manager.CallSettingsManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.camera.CameraActivity;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.cyvabex.ui.CallHelper;
import com.cyvabex.ui.ThemeUtils;

import io.realm.Sort;
import io.realm.aj;
import io.realm.s;
import io.realm.u;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the item and the item-child click listener for the member preview adapter; the
 * child clicks come from the avatar and add-friend views in each row.
 */
public class GroupInfoFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.avatarView)
    AvatarView avatarView;
    @BindView(R.id.tvMemberCount)
    TextView tvMemberCount;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.divider_more)
    View dividerMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.recyclerView_members)
    RecyclerView recyclerViewMembers;
    @BindView(R.id.cardViewMembers)
    CardView cardViewMembers;
    @BindView(R.id.tvDeleteMembers)
    TextView tvDeleteMembers;
    /**
     * The four action icons in this order; tintMenuIcons walks the list to apply the theme color.
     */
    @BindViews({R.id.ivVideoCall, R.id.ivVoiceCall, R.id.ivMessage, R.id.ivCamera})
    List<ImageView> menuList;

    /**
     * Item ids for the settings single-select list. They are compared only with
     * BasicSingleSelectActivity.getSelectedId, so sharing numbers with the request codes causes no
     * clash.
     */
    private static final int MENU_GROUP_NAME = 1;
    private static final int MENU_ALIAS = 2;
    private static final int MENU_LEAVE = 3;
    private static final int MENU_CLEAR = 4;

    /**
     * Request codes for screens started for a result. onActivityResult dispatches on them, so each
     * must be distinct. REQUEST_CODE_SETTINGS matches no case of the first switch, so it falls
     * through to the menu switch.
     */
    private static final int REQUEST_CODE_SETTINGS = 1;
    private static final int REQUEST_CODE_VIDEO_CALL = 4;
    private static final int REQUEST_CODE_VOICE_CALL = 5;
    private static final int REQUEST_CODE_CAMERA = 6;
    private static final int REQUEST_CODE_GROUP_NAME = 2;
    private static final int REQUEST_CODE_ALIAS = 3;
    private static final int REQUEST_CODE_CLEAR = 7;
    /**
     * Parent view name that adds the clear-conversation entry in showGroupSettings.
     */
    private static final String FRAGMENT_MESSAGE_FRAGMENT = "MessageFragment";
    /**
     * Upper bound on members shown in the preview list; onViewCreated lowers it to 1 on narrow
     * screens.
     */
    private static int previewMemberCount = 3;

    private GroupMemberListAdapter memberListAdapter;
    /**
     * Set in onViewCreated. refreshHeader and onMembersChanged test it with isValid before use,
     * because the group can stop being valid while the screen is open.
     */
    private ServerGroup group;
    /**
     * Kept as a plain string so that finishWithDropOut and the leave callback can still use the id
     * after group is no longer valid.
     */
    private String groupId;
    private boolean fromMessageActivity;

    /**
     * The argument keys written here are read back in onViewCreated (group id and from-message
     * flag) and in showGroupSettings (parent view name).
     */
    public static GroupInfoFragment newInstance(String groupId, String parentViewName, boolean fromMessageActivity) {
        GroupInfoFragment fragment = new GroupInfoFragment();
        Bundle args = new Bundle();
        args.putString("extra_group_id", groupId);
        args.putString("extra_parent_view_name", parentViewName);

        args.putBoolean("from_message_activity", fromMessageActivity);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Narrow screens show only one member in the preview list
        if (getResources().getConfiguration().smallestScreenWidthDp < 330) {
            previewMemberCount = 1;
        }

        Bundle args = AccountHelper.checkNotNull(getArguments());
        group = ServerGroupDao.findGroup(realm, args.getString("extra_group_id"));
        // For an unknown group the fragment finishes before any adapter or callback is set up, so
        // onDestroyView sees a null group and skips cleanup.
        if (group == null) {
            finish();
            return;
        }
        fromMessageActivity = getArguments().getBoolean("from_message_activity", false);

        groupId = group.getGroupId();

        // The preview starts with at most previewMemberCount members taken from getPreviewMembers.
        memberListAdapter = new GroupMemberListAdapter(
                R.layout.row_item_group_member_list_small,
                getPreviewMembers(group.getMembers()),
                1
        );
        memberListAdapter.setOnItemClickListener(this);
        memberListAdapter.setOnItemChildClickListener(this);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Disabling change animations stops the default cross-fade when setNewData replaces rows
        // in onMembersChanged.
        animator.setSupportsChangeAnimations(false);
        recyclerViewMembers.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewMembers.setItemAnimator(animator);
        recyclerViewMembers.setHasFixedSize(true);
        recyclerViewMembers.setAdapter(memberListAdapter);

        // refreshHeader must run after the adapter is attached, because it sizes the list from the
        // adapter's item count.
        refreshHeader();
        tintMenuIcons();

        ServerGroupDao.syncGroup(group.getGroupId());
        // Callbacks are attached last, once every view they touch exists; onDestroyView removes
        // the group's listeners while it is still valid.
        group.addChangeListener(this::onGroupChanged);
        group.getMembers().a(this::onMembersChanged);
    }

    /**
     * The passed object is ignored; refreshHeader reads the group field directly.
     */
    private void onGroupChanged(ServerGroup serverGroup) {
        refreshHeader();
    }

    /**
     * Rebuilds the preview from the changed members and refreshes the header. If the group has
     * become invalid, the screen drops out instead. The changes argument is not used.
     */
    private void onMembersChanged(aj<ServerMember> serverMembers, s changes) {
        if (group == null || !group.isValid()) {
            finishWithDropOut();
            return;
        }
        memberListAdapter.setNewData(getPreviewMembers(serverMembers));
        refreshHeader();
    }

    @Override
    public void onDestroyView() {
        // Skipped when the group was never found or is no longer valid.
        if (group != null && group.isValid()) {
            group.removeAllChangeListeners();
            group.getMembers().j();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are handled before the RESULT_OK check because the camera screen reports
        // success with its own result codes. Any other code sends nothing.
        if (requestCode == REQUEST_CODE_CAMERA) {
            String photo = null;
            String video = null;
            // 101: photo taken, 102: video recorded
            if (resultCode == 101) {
                photo = data.getStringExtra("taken_path");
            } else if (resultCode == 102) {
                video = data.getStringExtra("taken_path");
            }
            // A photo is chosen first if present. A video is sent only if its file still exists.
            // After either send, startGroupChat opens or returns to the chat.
            if (!TextUtils.isEmpty(photo)) {
                CallSettingsManager.sendImage(CallLog.create(group.getGroupId(), null, group.getName(),
                        6, null), photo);
                startGroupChat();
            } else if (!TextUtils.isEmpty(video) && new File(video).exists()) {
                CallSettingsManager.sendVideo(CallLog.create(group.getGroupId(), null, group.getName(),
                        8, null), video);
                startGroupChat();
            }
            return;
        }
        // Every request from here on needs RESULT_OK, so cancelled edits, selections and
        // confirmations do nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GROUP_NAME: {
                final String groupName = UserNameEditActivity.getName(data);
                // Only onFailure reacts, with a toast; the header is not changed here.
                GroupManager.renameGroup(group.getGroupId(), groupName, new GroupManager.GroupNameCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(getContext(), R.string.edit_group_name_failed);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                break;
            }
            case REQUEST_CODE_ALIAS: {
                final String alias = UserNameEditActivity.getName(data);
                // Same pattern as the rename, with the fragment's realm passed in: only a failure
                // shows a toast.
                GroupManager.setGroupAlias(realm, group.getGroupId(), alias, new GroupManager.AliasCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(getContext(), R.string.edit_group_alias_failed);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                break;
            }
            case REQUEST_CODE_VIDEO_CALL:
            case REQUEST_CODE_VOICE_CALL: {
                // The members picked in GroupMemberListActivity. The video flag comes from which
                // request code returned: 4 starts a video call and 5 a voice call. The screen
                // finishes once the call is started.
                ArrayList selectedList = data.getParcelableArrayListExtra("extra_group_members");
                Person person = Person.of("", group.getGroupId(), group.getName());
                CallHelper.startGroupCall(person, requestCode == REQUEST_CODE_VIDEO_CALL, true, selectedList);
                finish();
                break;
            }
            case REQUEST_CODE_CLEAR: {
                // Reached only after the confirmation screen opened for MENU_CLEAR returns
                // RESULT_OK.
                MessageFragment.deleteConversation(getContext(), group.getGroupId());
                break;
            }
        }

        // Only the settings menu continues. Example: choosing Leave returns request 1 with
        // RESULT_OK, matches nothing in the switch above, and its selected id 3 reaches
        // MENU_LEAVE.
        if (requestCode != REQUEST_CODE_SETTINGS) return;
        switch (BasicSingleSelectActivity.getSelectedId(data)) {
            case MENU_GROUP_NAME: {
                // The editor reports back as REQUEST_CODE_GROUP_NAME, which the first switch
                // handles on a later call.
                UserNameEditActivity.startForResult(this,
                        getString(R.string.title_edit_group_name, group.getName()),
                        group.getName(),
                        getString(R.string.group_new_hint),
                        true,
                        REQUEST_CODE_GROUP_NAME
                );
                break;
            }
            case MENU_ALIAS: {
                ServerMember myself = group.getMyself();
                // Without the user's own membership there is no alias to edit, so nothing opens.
                if (myself == null) return;
                UserNameEditActivity.startForResult(this,
                        getString(R.string.title_edit_alias, myself.getAlias()),
                        myself.getAlias(),
                        getString(R.string.edit_group_alias_hint),
                        true,
                        REQUEST_CODE_ALIAS
                );
                break;
            }
            case MENU_LEAVE: {
                // Leaves at once, with no confirmation step; on success the chat entry for the
                // cached groupId is removed from ActiveChatTracker.
                GroupManager.leaveGroup(group, new GroupManager.LeaveGroupCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(getContext(), R.string.leave_group_failed);
                    }

                    @Override
                    public void onSuccess() {
                        ActiveChatTracker.removeChat(JApplication.instance, groupId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            }
            // Clearing asks for confirmation first; the answer comes back as REQUEST_CODE_CLEAR.
            case MENU_CLEAR:
                BasicConfirmActivity.startForResult(this,
                        getString(R.string.del_conversation_title), getString(R.string.Remove),
                        REQUEST_CODE_CLEAR);
                break;
        }
    }


    @OnClick(R.id.tv_more)
    void showAllMembers() {
        GroupMemberListActivity.start(getContext(), group.getGroupId());
    }

    /**
     * Rename, alias and leave are always offered. Clear conversation is added only when the parent
     * view name is MessageFragment. The choice comes back as REQUEST_CODE_SETTINGS.
     */
    @OnClick(R.id.tvSettings)
    void showGroupSettings() {
        List<BasicSingleSelectActivity.ItemData> items = com.a.a.a.a_2.a(
                new BasicSingleSelectActivity.ItemData(MENU_GROUP_NAME, getString(R.string.edit_group_name)),
                new BasicSingleSelectActivity.ItemData(MENU_ALIAS, getString(R.string.edit_group_alias)),
                new BasicSingleSelectActivity.ItemData(MENU_LEAVE, getString(R.string.leave_group)));
        Bundle args = AccountHelper.checkNotNull(getArguments());
        String fromFragment = args.getString("extra_parent_view_name");
        if (FRAGMENT_MESSAGE_FRAGMENT.equals(fromFragment)) {
            items.add(new BasicSingleSelectActivity.ItemData(MENU_CLEAR, getString(R.string.del_conversation)));
        }

        BasicSingleSelectActivity.start(this, group.getName(), null, null, items, REQUEST_CODE_SETTINGS);
    }

    /**
     * Opens the user picker with the uids of everyone already in the group and the group id, then
     * closes this screen.
     */
    @OnClick(R.id.tvAddMembers)
    void addMembers() {
        List<String> userIds = com.a.a.a.a_2.a();

        generateAddMemberExcludedIds(userIds);
        ChooseUserActivity.start(getActivity(), false, true, getString(R.string.title_group_add_members), true, "", group.getGroupId(), (ArrayList<String>) userIds);
        finish();
    }

    /**
     * Opens the full member list in mode 2; refreshHeader shows this button only to the owner.
     */
    @OnClick(R.id.tvDeleteMembers)
    void deleteMembers() {
        GroupMemberListActivity.startWithMode(getContext(), group.getGroupId(), 2);
    }

    /**
     * The call and camera buttons hand off to GroupCallHelper with this fragment, so permission
     * checks run before anything starts.
     */
    @OnClick(R.id.ivVideoCall)
    void startGroupVideoCall() {
        GroupCallHelper.startVideoCallWithPermissionCheck(this);
    }

    @OnClick(R.id.ivVoiceCall)
    void startGroupVoiceCall() {
        GroupCallHelper.startVoiceCallWithPermissionCheck(this);
    }

    /**
     * When opened from MessageActivity, finishing alone returns to the existing chat; otherwise a
     * MessageActivity is started first. Also used after camera media is sent.
     */
    @OnClick(R.id.ivMessage)
    void startGroupChat() {
        if (!fromMessageActivity) {
            Person person = Person.create(null, group.getGroupId(), group.getName(), null, null);
            MessageActivity.start(getActivity(), person, "GroupInfoFragment");
        }
        finish();
    }

    @OnClick(R.id.ivCamera)
    void startCamera() {
        GroupCallHelper.startCameraWithPermissionCheck(this);
    }

    /**
     * The camera's result returns to onActivityResult under REQUEST_CODE_CAMERA.
     */
    void openCamera() {
        CameraActivity.startForResult(this, REQUEST_CODE_CAMERA);
    }

    /**
     * Both selectors open GroupMemberListActivity for a result; the chosen members return under
     * the matching request code and start the call.
     */
    public void selectVideoCallMembers() {
        openMemberSelector(REQUEST_CODE_VIDEO_CALL, true);
    }

    public void selectVoiceCallMembers() {
        openMemberSelector(REQUEST_CODE_VOICE_CALL, false);
    }

    /**
     * The three permission names are joined with commas into one string for the dialog.
     */
    void showCameraStoragePermissionDialog() {
        PermissionDialogs.show(requireActivity(),
                getString(R.string.Permission_camera) + ", " + getString(R.string.Permission_storage) + ", " + getString(R.string.Permission_microphone),
                getString(R.string.Permission_open_camera), null);
    }

    void showVideoCallPermissionDialog() {
        PermissionDialogs.show(requireActivity(), getString(R.string.Permission_camera_and_microphone), getString(R.string.Permission_content_video_call), null);
    }

    void showVoiceCallPermissionDialog() {
        PermissionDialogs.show(requireActivity(), getString(R.string.Permission_microphone), getString(R.string.Permission_content_voice_call), null);
    }

    /**
     * Applies the theme color to each action icon and resizes it through DimenUtils.
     */
    private void tintMenuIcons() {
        for (ImageView iv : menuList) {
            iv.setImageDrawable(DrawableTinter.tint(iv.getDrawable(), ThemeUtils.getThemeColor(getContext())));
            DimenUtils.adjustSize(iv, false);
        }
    }

    /**
     * Also serves as the drop-out check for group changes. Example of the list height: with 3
     * preview rows, a row dimension of 60 px and 16 dp equal to 32 px, the list is 3 × 60 + 32 =
     * 212 px tall.
     */
    private void refreshHeader() {
        if (group == null || !group.isValid()) {
            finishWithDropOut();
            return;
        }
        // Comparing first skips setText when the name has not changed.
        if (!TextUtils.equals(tvName.getText().toString(), group.getName())) {
            tvName.setText(group.getName());
        }
        avatarView.setGroup(group);
        int memberCount = group.getMembers().size();

        // The more link shows only when members exceed the preview, for example 5 members with a
        // limit of 3.
        if (memberCount > previewMemberCount) {
            dividerMore.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
        } else {
            dividerMore.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        }
        // Counts above 1 use the plural string; both 0 and 1 use the singular one.
        tvMemberCount.setText(getString(memberCount > 1 ? R.string.many_members : R.string.one_member, memberCount));

        ViewGroup.LayoutParams params = recyclerViewMembers.getLayoutParams();
        params.height = recyclerViewMembers.getAdapter().getItemCount()
                * getResources().getDimensionPixelSize(R.dimen.row_item_group_member_list_small_height)
                + DensityUtils.dpToPx(getContext(), 16.0F);
        recyclerViewMembers.setLayoutParams(params);
        // The members card is hidden for an empty group.
        cardViewMembers.setVisibility(memberCount > 0 ? View.VISIBLE : View.GONE);

        // Only the owner sees the delete-members action.
        tvDeleteMembers.setVisibility(group.isOwner() ? View.VISIBLE : View.GONE);
    }

    /**
     * Walks members in the order returned for relationType ascending and adds member.copy() of
     * each. It stops once previewMemberCount have been collected. The size check comes after the
     * add, so a non-empty group always yields at least one member, and an empty group yields an
     * empty list.
     */
    private List<ServerMember> getPreviewMembers(aj<ServerMember> realmGroupMembers) {
        aj<ServerMember> groupMembers = ((u) realmGroupMembers).a("relationType", Sort.ASCENDING);
        List<ServerMember> memberList = com.a.a.a.a_2.a();

        for (ServerMember member : groupMembers) {
            memberList.add(member.copy());
            if (memberList.size() >= previewMemberCount) {
                break;
            }
        }
        return memberList;
    }

    /**
     * isFinishing prevents a second finish when refreshHeader and onMembersChanged both react to
     * the same change. The caller receives RESULT_OK with the dropped group id.
     */
    private void finishWithDropOut() {
        if (isFinishing()) return;
        Intent result = new Intent();
        result.putExtra("extra_drop_out_group_id", groupId);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Appends every current member's uid to ids, which addMembers passes to the picker.
     */
    private void generateAddMemberExcludedIds(List<String> ids) {
        for (ServerMember member : group.getMembers()) {
            ids.add(member.getUid());
        }
    }

    /**
     * When hosted by MainActivity this returns without calling super, so every finish call in this
     * class, including drop-out and after calls, leaves the screen in place.
     */
    @Override
    public void finish() {
        if (getActivity() instanceof MainActivity) return;
        super.finish();
    }

    /**
     * The selector mode differs for video and voice; the request code routes the result back.
     */
    private void openMemberSelector(int requestCode, boolean video) {
        GroupMemberListActivity.startForResult(this, group.getGroupId(), video ? 7 : 3, requestCode);
    }

    /**
     * Forwards the grant results to GroupCallHelper after the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GroupCallHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * Null items are ignored. The row's avatar is used as the shared element. When this is reached
     * from onItemChildClick with the avatar view itself, findViewById returns that same view
     * because its own id matches.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ServerMember member = (ServerMember) adapter.getItem(position);
        if (member == null) {
            return;
        }
        Person person = Person.fromMember(member);
        InfoActivity.startGroupWithTransition(requireActivity(), person.setTransitionName(TransitionNames.forMember(member)), group.getGroupId(), view.findViewById(R.id.avatar), null, "GroupInfoFragment");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Avatar taps reuse the row click. Add-friend taps pass the member's account id, uid,
        // nickname, phone, email and avatar URL to ContactActions with source groupInfo.
        if (view.getId() == R.id.avatar) {
            onItemClick(adapter, view, position);
        } else if (view.getId() == R.id.tv_add_friend) {
            ServerMember member = (ServerMember) AccountHelper.checkNotNull(adapter.getItem(position));
            ContactActions.addFriend(getContext(),
                    realm,
                    null,
                    member.getAccountId(),
                    member.getUid(),
                    null,
                    member.getNickname(),
                    member.getPhone(),
                    member.getEmail(),
                    member.getAvatarUrl(),
                    null,
                    "groupInfo",
                    null);
        }
    }
}
