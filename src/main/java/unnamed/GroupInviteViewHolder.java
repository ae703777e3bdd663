/*
 * Fills a chat row for a group invitation stored in a CallLog, after CallLogViewHolder has done
 * its common binding. bind reads the invite JSON from one of two CallLog fields depending on the
 * log's type. It then shows the group avatar, the group name, a status line and a pluralised
 * joined-member count. The category "family" switches both the status text and the count text to
 * family wording.
 */
package unnamed;

import com.cyvabex.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.Objects;

import org.json.JSONException;

public final class GroupInviteViewHolder extends CallLogViewHolder {
    public final AvatarView avatar;
    public final TextView groupNameText;
    public final TextView memberCountText;
    public final TextView statusText;

    /**
     * The four views are looked up once here, so bind only sets their contents.
     */
    public GroupInviteViewHolder(View view, int i, ChatSupportFragment chatSupportFragment, RecyclerView recyclerView) {
        super(view, i, chatSupportFragment, recyclerView);
        this.avatar = (AvatarView) view.findViewById(R.id.avatar);
        this.groupNameText = (TextView) view.findViewById(R.id.group_name_text);
        this.memberCountText = (TextView) view.findViewById(R.id.member_count_text);
        this.statusText = (TextView) view.findViewById(R.id.status_text);
    }

    @Override // com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder
    public final void bind(CallLog callLog, boolean z) throws JSONException {
        ServerGroupInviteInfo serverGroupInviteInfo;
        super.bind(callLog, z);
        // statusIcon is inherited from the superclass and may be missing from this layout, which
        // is why it is null-checked below.
        View view = this.statusIcon;
        // A shared group keeps its invite in the user-data JSON and always uses the share title.
        // Other invites keep it in the message content.
        if ("GroupShare".equals(callLog.realmGet$type())) {
            this.statusText.setText(this.itemView.getContext().getString(R.string.chat_group_share_invitation_title));
            serverGroupInviteInfo = JsonHelper.fromJsonClass(callLog.getUserData(), ServerGroupInviteInfo.class);
            // Throws NullPointerException when parsing gives no object, so the bind stops before
            // any group field is read.
            Objects.requireNonNull(serverGroupInviteInfo);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            serverGroupInviteInfo = JsonHelper.fromJsonClass(callLog.getContent(), ServerGroupInviteInfo.class);
            Objects.requireNonNull(serverGroupInviteInfo);
            this.statusText.setText(this.itemView.getContext().getString("family".equals(serverGroupInviteInfo.getCategory()) ? R.string.chat_group_family_invitation_title : R.string.im_has_added_the_invite));
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        this.avatar.load(serverGroupInviteInfo.getServerGroupCopy());
        this.groupNameText.setText(serverGroupInviteInfo.getGroupName());
        // The count both chooses the plural form and fills the placeholder. For example, in
        // English a count of 1 picks the "one" form and 3 picks the "other" form, and each prints
        // its number.
        this.memberCountText.setText(this.itemView.getContext().getResources().getQuantityString("family".equals(serverGroupInviteInfo.getCategory()) ? R.plurals.chat_family_member_joined_count : R.plurals.chat_group_member_joined_count, serverGroupInviteInfo.getCount(), Integer.valueOf(serverGroupInviteInfo.getCount())));
    }
}
