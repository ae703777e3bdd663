/*
 * Shows a shared contact card. The content string is parsed as JSON, and its account id, display
 * name and thumbnail URL feed the avatar, the name label and a background chosen per account.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.NameCardPreviewFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.AvatarView;

import org.json.JSONException;
import org.json.JSONObject;

public class NameCardMessageHolder extends MessageHolder {
    @BindView
    public AvatarView avatarView;

    @BindView
    public TextView tvNickName;

    public NameCardMessageHolder(View itemView, int viewType, ChatSupportFragment chatSupportFragment, RecyclerView recyclerView) {
        super(itemView, viewType, chatSupportFragment, recyclerView);
    }

    @Override
    public void setMessage(CallLog callLog, boolean isLeft) throws JSONException {
        super.setMessage(callLog, isLeft);
        // Bad JSON throws to the caller; absent keys read as empty strings, so the card still
        // renders with blank fields.
        JSONObject jsonObject = new JSONObject(callLog.getContent());
        String account = jsonObject.optString("Uid");
        String name = jsonObject.optString("DisplayName");
        String avatarUrl = jsonObject.optString("ThumbnailUrl");
        avatarView.load(Person.create(null, account, name).setAvatarSmall(avatarUrl));
        tvNickName.setText(name);
        // The background goes on the base holder's content view and comes from the same
        // per-account lookup the card preview uses, so one account maps to one resource in both
        // places.
        ViewCompat.setBackground(contentView, AppCompatResources.getDrawable(getContext(), NameCardPreviewFragment.getBackgroundRes(account)));
    }
}
