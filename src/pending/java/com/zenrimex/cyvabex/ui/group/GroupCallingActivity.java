/*
 * Lists the members held by GroupMeetingHelper and offers to join the ongoing group voice call.
 * onCreate backs a RecyclerView with a GroupMemberAdapter over that member list and registers this
 * activity as the item listener. A row tap opens that member's info page by indexing the adapter's
 * data. The join button opens a confirmation dialog whose Join choice is handled by
 * JoinMeetingListener.
 */
package com.zenrimex.cyvabex.ui.group;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.InfoActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseViewHolder;
import com.zenrimex.cyvabex.group.meeting.GroupMeetingHelper;
import com.zenrimex.cyvabex.util.ViewStyler;
import com.cyvabex.R;
import com.cyvabex.ui.NotificationDefaults;

import android.support.v7.app.AlertDialog;

public class GroupCallingActivity extends BaseActivity implements BaseViewHolder.ItemListener {

    @BindView
    RecyclerView recyclerViewMembers;
    @BindView
    Button btnJoin;
    private GroupMemberAdapter adapter;

    @Override
    protected final String getPageName() {
        return "GroupCallingActivity";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_group_calling;
    }

    @Override
    protected final boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected final String getToolbarTitle() {
        // Formats the number of members reported as calling into the title pattern as a decimal
        // string.
        return getString(com.cyvabex.R.string.Some_members_are_making_voice_call_format, String.valueOf(GroupMeetingHelper.getCallingMembers().size()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, a rebound row is replaced in place instead of cross-fading.
        animator.setSupportsChangeAnimations(false);
        recyclerViewMembers.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMembers.setItemAnimator(animator);
        recyclerViewMembers.setHasFixedSize(true);
        adapter = new GroupMemberAdapter(GroupMeetingHelper.getMembers(), R.layout.row_item_group_list, this);
        recyclerViewMembers.setAdapter(adapter);

        // This title counts all members from getMembers, while getToolbarTitle counts
        // getCallingMembers.
        NotificationDefaults.setTitle(this, getString(com.cyvabex.R.string.Some_members_are_making_voice_call_format, String.valueOf(GroupMeetingHelper.getMembers().size())));

        ViewStyler.applyStyle(btnJoin);
    }

    @OnClick
    void showJoinMeetingDialog() {
        // Passes the builder the Join_the_meeting prompt, a Join choice handled by a
        // JoinMeetingListener on this activity, and a Cancel choice with no listener. It then
        // shows the dialog the builder produces.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.b(R.string.Join_the_meeting);
        builder.a(R.string.Join, new JoinMeetingListener(this));
        builder.b(R.string.Cancel, null);
        builder.a(true);
        builder.a().show();
    }

    @Override
    public final void onItemClick(View v, int position) {
        // position indexes adapter.data directly, the same list handed to the adapter in onCreate.
        // The member is opened with the "meetingMemberList" string.
        InfoActivity.start(this, adapter.data.get(position), "meetingMemberList");
    }

    @Override
    public final void onItemLongClick(View v, int position) {

    }
}
