package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

import org.json.JSONException;

/**
 * A name card (view types 7 and 8, row_item_message_name_card_in/out). Body lost; written from its site
 * (CallLogAdapter cases 7, 8) and its twin NameCardMessageHolder: the card's person (content JSON Uid,
 * DisplayName, ThumbnailUrl) with the card background picked by the uid (a tap opens the person:
 * CallLogViewHolder.itemClick's NameCard branch).
 */
public final class ViewType7Holder extends CallLogViewHolder {
    public final com.zenrimex.cyvabex.view.AvatarView cardAvatar;
    public final TextView nickNameView;

    public ViewType7Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);
        cardAvatar = itemView.findViewById(R.id.avatar);
        nickNameView = itemView.findViewById(R.id.tv_nickname);
    }

    @Override
    public final void bind(CallLog callLog, boolean selectionMode) throws JSONException {
        super.bind(callLog, selectionMode);
        org.json.JSONObject json = new org.json.JSONObject(callLog.getContent());
        String uid = json.optString("Uid");
        String name = json.optString("DisplayName");
        com.zenrimex.cyvabex.model.Person person = com.zenrimex.cyvabex.model.Person.create(null, uid, name);
        person.avatarSmall = json.optString("ThumbnailUrl");
        cardAvatar.load(person);
        nickNameView.setText(name);
        if (contentView != null) {
            contentView.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), com.zenrimex.cyvabex.NameCardPreviewFragment.getBackgroundRes(uid)));
        }
    }
}
