/*
 * Shows the conference participant list, one row per ConfParticipant. It shows the avatar, name, a
 * chairman label, a "You" or "calling" line, and camera-off and mute icons. Updates come through
 * setNewData, which builds old and new container lists in the same way and diffs them. Rows are
 * matched by participant uid and are rebound only when a displayed field changes. The diff also
 * accepts entries that are not participants: two such entries of the same class count as the same
 * item with the same content. Clicks on the avatar are reported through the adapter's child-click
 * mechanism.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;
import android.widget.TextView;

import com.a.a.a.a_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.util.TransitionNames;
import com.zenrimex.cyvabex.util.ViewHelper;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

import java.util.List;

public class ConfParticipantAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    ConfParticipantAdapter(List<Object> data) {
        super(R.layout.row_item_conf_participant, data);
    }

    @Override
    public void setNewData(List<Object> data) {
        // Both containers are built the same way, so the diff compares like with like. mData is
        // then set to the caller's list, not to the container.
        List<Object> oldItemsContainer = a_2.a(new Object());
        oldItemsContainer.addAll(mData);
        List<Object> newItemsContainer = a_2.a(new Object());
        newItemsContainer.addAll(data);
        ConfParticipantDiffCallback diffCallback = new ConfParticipantDiffCallback(oldItemsContainer, newItemsContainer);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
        diffResult.dispatchUpdatesTo(this);
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item is cast to ConfParticipant, so every entry the adapter binds as a row must be
        // a participant.
        bindParticipant(helper, (ConfParticipant) item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs convert first, so the border is applied after the row's contents are bound.
        // Holders whose layout has no tvChairman view are skipped.
        super.onBindViewHolder(holder, position);
        TextView textChairman = holder.getView(R.id.tvChairman);
        if (textChairman != null) {
            ViewHelper.setRoundBorder(textChairman, Color.parseColor("#FFAAAAAA"), 0.5f, 4);
        }
    }

    /**
     * setGone shows a view when its flag is true. For example, another participant who has not
     * joined shows "calling", and the camera and mute icons stay hidden whatever their flags are.
     * A joined participant who is not the user shows no secondary line, but does show the camera
     * icon when the camera is off and the mute icon when muted.
     */
    protected void bindParticipant(BaseViewHolder helper, ConfParticipant item) {
        AvatarView avatarView = helper.getView(R.id.avatar);
        avatarView.setAvatar(
                item.getUid(),
                item.getAvatarUrl(),
                item.getThumbnailUrl(),
                item.getName());
        // The transition name comes from the participant, so a shared-element transition from this
        // avatar can be matched by the same TransitionNames call elsewhere.
        ViewCompat.setTransitionName(avatarView, TransitionNames.forParticipant(item));
        // TextUtils.equals treats two nulls as equal, so a participant with a null uid counts as
        // the user when the profile uid is also null.
        boolean isMe = TextUtils.equals(item.getUid(), ProfileManager.getInstance().getUid());
        helper.setText(R.id.text_primary, item.getName())
                .setGone(R.id.tvChairman, item.isChairman())
                .setText(R.id.text_secondary,
                         isMe ? R.string.You : R.string.calling)
                .setGone(R.id.text_secondary,
                             isMe || !item.isJoined())
                .setGone(R.id.iv_camera, item.isCameraOff() && item.isJoined())
                .setGone(R.id.iv_mute, item.isMuted() && item.isJoined())
                .addOnClickListener(R.id.avatar);
    }

    private class ConfParticipantDiffCallback extends DiffUtil.Callback {
        private List<Object> oldList;
        private List<Object> newList;
        ConfParticipantDiffCallback(List<Object> oldData, List<Object> newData) {
            this.oldList = oldData;
            this.newList = newData;
        }

        @Override
        public int a() {
            return oldList.size();
        }

        @Override
        public int b() {
            return newList.size();
        }

        /**
         * The same instance always matches. Entries of different classes never match. Two
         * participants match by uid, and two non-participant entries of the same class always
         * match.
         */
        @Override
        public boolean a(int oldPosition, int newPosition) {
            Object itemOld = oldList.get(oldPosition);
            Object itemNew = newList.get(newPosition);
            if (itemOld == itemNew) return true;
            if (itemOld.getClass() != itemNew.getClass()) return false;
            boolean sameItem = true;
            if(itemOld instanceof ConfParticipant && itemNew instanceof ConfParticipant) {
                ConfParticipant participantOld = (ConfParticipant) itemOld;
                ConfParticipant participantNew = (ConfParticipant) itemNew;
                sameItem = TextUtils.equals(participantOld.getUid(), participantNew.getUid());
            }
            return sameItem;
        }

        /**
         * Only the fields shown in the row are compared. For a non-participant old entry the
         * content always counts as unchanged.
         */
        @Override
        public boolean b(int oldPosition, int newPosition) {
            Object itemOld = oldList.get(oldPosition);
            Object itemNew = newList.get(newPosition);
            boolean sameContent = true;
            if (itemOld instanceof ConfParticipant) {
                ConfParticipant participantOld = (ConfParticipant) itemOld;
                ConfParticipant participantNew = (ConfParticipant) itemNew;
                sameContent =
                        TextUtils.equals(participantOld.getAvatarUrl(), participantNew.getAvatarUrl()) &&
                        TextUtils.equals(participantOld.getName(), participantNew.getName()) &&
                        participantOld.isChairman() == participantNew.isChairman() &&
                        participantOld.isMuted() == participantNew.isMuted() &&
                        participantOld.isJoined() == participantNew.isJoined() &&
                        participantOld.isCameraOff() == participantNew.isCameraOff()
                ;
            }
            return sameContent;
        }
    }
}
