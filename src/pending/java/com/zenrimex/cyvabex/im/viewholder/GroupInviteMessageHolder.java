/*
 * Fills a group invite or group share card from a CallLog. The log type decides the title string,
 * which field holds the JSON, and whether the state indicator shows. The parsed
 * ServerGroupInviteInfo then supplies the avatar, the group name and the member count.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

import java.util.Objects;

import org.json.JSONException;

public class GroupInviteMessageHolder extends MessageHolder {

    @BindView
    public AvatarView avatarView;
    @BindView
    public TextView tvGroupName;
    @BindView
    public TextView tvMemberCount;
    @BindView
    public TextView tvInviteTitle;

    public GroupInviteMessageHolder(View itemView, int layoutId, ChatSupportFragment fragment, RecyclerView rvChatLogs) {
        super(itemView, layoutId, fragment, rvChatLogs);
    }

    @Override
    public void setMessage(CallLog callLog, boolean allowGif) throws JSONException {
        super.setMessage(callLog, allowGif);
        ServerGroupInviteInfo info;
        // "GroupShare" logs carry their JSON in user data, and every other type is read from
        // content. A parse that yields null stops binding with a NullPointerException from
        // requireNonNull.
        if ("GroupShare".equals(callLog.getType())) {
            tvInviteTitle.setText(getContext().getString(R.string.share_group));
            info = JSONHelper.fromJson(callLog.getUserData(), ServerGroupInviteInfo.class);
            Objects.requireNonNull(info);
            // ivState is inherited and may be absent from this layout, hence the null check in
            // both branches.
            if (ivState != null) {
                ivState.setVisibility(View.VISIBLE);
            }
        } else {
            tvInviteTitle.setText(getContext().getString(R.string.group_invite));
            info = JSONHelper.fromJson(callLog.getContent(), ServerGroupInviteInfo.class);
            Objects.requireNonNull(info);
            if (ivState != null) {
                ivState.setVisibility(View.GONE);
            }
        }

        avatarView.load(info.getServerGroupCopy());
        tvGroupName.setText(info.getGroupName());
        // Only counts above 1 use the plural string; a count of 1 or 0 uses the singular one. The
        // count is passed as the format argument either way.
        tvMemberCount.setText(getContext().getString(info.getCount() > 1 ? R.string.many_members : R.string.one_member
                , info.getCount()));
    }
}
