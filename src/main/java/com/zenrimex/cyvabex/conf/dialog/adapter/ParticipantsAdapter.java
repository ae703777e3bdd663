/*
 * Binds one ConfParticipant to a list row: the avatar, the name with status, one info line, and
 * the video and mic icons, each enabled or disabled. The info line takes the first matching case,
 * so a self chairman gets host plus you, while a chairman who is someone else shows host only once
 * joined.
 */
package com.zenrimex.cyvabex.conf.dialog.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;

import java.util.List;

public class ParticipantsAdapter extends BaseQuickAdapter<ConfParticipant, BaseViewHolder> {

    public ParticipantsAdapter(int layoutResId, List<ConfParticipant> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, ConfParticipant item) {
        AvatarView avatarView = helper.getView(R.id.avatar);
        avatarView.load(item.person);

        JTNameTextView nameText = helper.getView(R.id.nick_name);
        nameText.setText(item.getName());
        nameText.setStatusObject(item);

        // Order matters: self outranks not-joined, so your own row never shows the not-joined
        // text; a joined non-chairman who is not you ends with empty text.
        String infoText = "";
        if (item.isSelf() && item.isChairman()) {
            infoText = mContext.getString(R.string.conf_host) + ", " + mContext.getString(R.string.conf_information_camera_you);
        } else if (item.isSelf()) {
            infoText = mContext.getString(R.string.conf_information_camera_you);
        } else if (!item.isJoined()) {
            infoText = mContext.getString(R.string.conf_not_recent_log_in_different_device);
        } else if (item.isChairman()) {
            infoText = mContext.getString(R.string.conf_host);
        }
        // setGone here takes a visibility flag, so the line shows only when infoText is non-empty.
        helper.setText(R.id.hostDesc, infoText).setGone(R.id.hostDesc, !TextUtils.isEmpty(infoText));

        helper.setEnabled(R.id.videoIcon, item.isVideo());
        // The mic reads enabled only when audio is on and the participant has joined.
        helper.setEnabled(R.id.micIcon, item.isAudioOn() && item.isJoined());
        // Avatar taps reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.avatar);
    }

}
