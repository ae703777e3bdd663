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

import unnamed.BackgroundDrawables;
import unnamed.DrawableUtils2;
import unnamed.DrawableUtils3;

public class ConfGridRvAdapter extends BaseQuickAdapter {

    public final boolean local;

    public ConfGridRvAdapter(List data, boolean local) {
        super(R.layout.item_conf_grid, data);
        this.local = local;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        ConfParticipant participant = (ConfParticipant) item;
        // The cell itself takes no clicks; only the screen badge, registered below, reports a
        // click.
        helper.itemView.setEnabled(false);

        ((AvatarView) helper.getView(R.id.avatar)).setUser(participant.user);

        // Speaking, hand and screen badges only show for remote participants who have joined; the
        // hand stays hidden while the speaking icon shows.
        boolean speaking = !local && participant.joined && participant.isSpeaking();
        helper.setText(R.id.name, participant.user.displayName)
                .setGone(R.id.muted_label, participant.muted)
                .setVisible(R.id.speaking_icon, speaking)
                .setVisible(R.id.hand, !speaking && !local && participant.joined && participant.handRaised)
                .setVisible(R.id.screen, !local && participant.joined && participant.screenShared)
                .addOnClickListener(R.id.screen);

        LoadingView loadingView = helper.getView(R.id.loading);
        // A pinned participant counts as present even before joining, so the loading spinner is
        // hidden for them too.
        if (participant.pinned || participant.joined) {
            // stop the three loading animations
            if (loadingView.animators != null) {
                // Exactly three animators are cancelled, so the loading view must hold at least
                // three; clearing the array lets startAnimations build them again.
                for (int i = 0; i < 3; i++) {
                    loadingView.animators[i].cancel();
                }
                loadingView.animators = null;
            }
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.startAnimations();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder h = super.onCreateViewHolder(parent, viewType);
        ImageView speakingView = h.getView(R.id.speaking_icon);
        // Icon background, tint and muted text are set once per created holder rather than on
        // every bind, since they do not depend on the participant.
        Drawable speakingBg = BackgroundDrawables.create(parent.getContext());
        speakingView.setBackground(speakingBg);
        Drawable speakingDrawable = DrawableUtils3.getDrawable(parent.getContext(), R.drawable.ic_speaking);
        DrawableUtils2.tintDrawable(parent.getContext().getColor(R.color.primary_grey_100), speakingDrawable);
        speakingView.setImageDrawable(speakingDrawable);

        TextView muted = h.getView(R.id.muted_label);
        muted.setText(parent.getContext().getString(R.string.MtcUserMute_Desc,
                parent.getContext().getString(R.string.callcell_muted)));
        return h;
    }
}
