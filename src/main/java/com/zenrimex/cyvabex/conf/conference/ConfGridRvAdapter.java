/*
 * Binds conference participants into grid cells showing avatar, name, muted label and speaking,
 * hand and screen indicators, plus a loading spinner for anyone not yet present.
 * onCreateViewHolder styles the speaking icon and fills the muted label text once per holder, and
 * convert then only toggles visibility for each item. When local is true, the speaking, hand and
 * screen indicators stay hidden whatever the participant's state.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.LoadingView;

import java.util.List;

import androidx.core.content.ContextCompat;

import unnamed.BackgroundDrawables;
import unnamed.DrawableUtils2;

public class ConfGridRvAdapter extends BaseQuickAdapter {

    /**
     * When true, speaking, raised-hand and screen-share indicators are never shown.
     */
    public final boolean local;

    public ConfGridRvAdapter(List data, boolean local) {
        super(R.layout.item_conf_grid, data);
        this.local = local;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        ConfParticipant participant = (ConfParticipant) item;
        helper.itemView.setEnabled(false);

        ((AvatarView) helper.getView(R.id.avatar)).setPersonAvatar(participant.person);

        // Computed once so the hand icon can yield to it: an online participant who is speaking
        // with a hand raised shows the speaking icon and no hand.
        boolean speaking = !local && participant.online && participant.isSpeaking();
        // setGone shows the muted label only when muted is true; addOnClickListener routes taps on
        // the screen icon to the adapter's child-click listener.
        helper.setText(R.id.name, participant.person.getDisplayName())
                .setGone(R.id.muted_label, participant.muted)
                .setVisible(R.id.speaking_icon, speaking)
                .setVisible(R.id.hand, !speaking && !local && participant.online && participant.handRaised)
                .setVisible(R.id.screen, !local && participant.online && participant.sharingScreen)
                .addOnClickListener(R.id.screen);

        LoadingView loadingView = helper.getView(R.id.loading);
        // The chairman counts as present even before joining, so the loading spinner is
        // hidden for them too.
        if (participant.host || participant.online) {
            // stop the three loading animations
            if (loadingView.animators != null) {
                // Assumes the animators array holds at least three entries; nulling it afterwards
                // lets later binds skip cancelling again.
                for (int i = 0; i < 3; i++) {
                    loadingView.animators[i].cancel();
                }
                loadingView.animators = null;
            }
            loadingView.setVisibility(View.GONE);
        } else {
            // Runs on every bind of a participant who is neither host nor online.
            loadingView.startAnimations();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Styling is done here so it runs once per created holder rather than on every bind.
        BaseViewHolder h = super.onCreateViewHolder(parent, viewType);
        ImageView speakingView = h.getView(R.id.speaking_icon);
        Drawable speakingBg = BackgroundDrawables.create(parent.getContext());
        speakingView.setBackground(speakingBg);
        Drawable speakingDrawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_speaking);
        DrawableUtils2.tintDrawable(parent.getContext().getColor(R.color.primary_grey_100), speakingDrawable);
        speakingView.setImageDrawable(speakingDrawable);

        TextView muted = h.getView(R.id.muted_label);
        // The label text comes from the MtcUserMute_Desc format string, with callcell_muted filled
        // in as its argument.
        muted.setText(parent.getContext().getString(R.string.MtcUserMute_Desc,
                parent.getContext().getString(R.string.callcell_muted)));
        return h;
    }
}
