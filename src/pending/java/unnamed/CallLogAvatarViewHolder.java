/*
 * Call-log row holder that, after the base bind, shows a second avatar and name for the person
 * described in the call log's JSON content. bind resolves that person through the host's chat
 * adapter and fills in a missing avatar URL from the JSON. It then picks the content view's
 * background from the uid.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallLogAvatarViewHolder extends CallLogViewHolder {

    public final AvatarView avatarView2;
    public final JTNameTextView nameView2;

    public CallLogAvatarViewHolder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);
        avatarView2 = (AvatarView) itemView.findViewById(R.id.avatar_view2);
        nameView2 = (JTNameTextView) itemView.findViewById(R.id.name_view2);
    }

    @Override
    public final void bind(CallLog callLog, boolean silent) throws JSONException {
        super.bind(callLog, silent);
        // Throws JSONException when the content is not a JSON object; optString returns an empty
        // string for a missing key, so absent fields do not throw.
        JSONObject notificationInfo = new JSONObject(callLog.getContent());
        String uid = notificationInfo.optString("Uid");
        String displayName = notificationInfo.optString("DisplayName");
        Person person = this.host.getChatAdapter().resolvePerson(uid, displayName);
        // Writes the thumbnail URL into the Person object that resolvePerson returned, and only
        // when that object has no avatar URL of its own.
        if (TextUtils.isEmpty(person.avatarUrl)) {
            person.avatarUrl = notificationInfo.optString("ThumbnailUrl");
        }
        avatarView2.setPerson(person);
        nameView2.setText(person.displayName);
        nameView2.setStatusObject(person);
        View contentView = this.contentView;
        // contentView is inherited from the base holder; a null here throws NullPointerException
        // before the background is set.
        Objects.requireNonNull(contentView);
        Context context = itemView.getContext();
        contentView.setBackground(DrawableLoader.getDrawable(context, CustomBackgroundStore.getLastCharIconRes(uid)));
    }

}
