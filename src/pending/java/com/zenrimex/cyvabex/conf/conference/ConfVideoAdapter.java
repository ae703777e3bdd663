/*
 * Binds conference participants into video tiles. convert derives a video type from the
 * participant's primary flag, the main flag and the item count, and reports it to CallStats. It
 * then hands the tile to the static bindView, which sets the render target, name, indicators,
 * avatar fallback and loading spinner. bindView also accepts null data, which clears the render id
 * and hides the spinner. updateData stores the mirrored and pinned flags before dispatching a
 * diff, so that rebinds caused by the diff already use the new flags.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.zenrimex.cyvabex.view.MtcZmfVideoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimatorHolder;
import unnamed.BackgroundDrawables;
import unnamed.CallStats;
import unnamed.DiffUtils;
import unnamed.DrawableUtils2;
import unnamed.DrawableUtils3;
import unnamed.ParticipantDiffCallback;

public class ConfVideoAdapter extends BaseQuickAdapter {

    /**
     * Only affects the video type reported for primary participants.
     */
    public final boolean main;
    /**
     * When true, every participant's video id is rendered; when false, only pinned participants
     * get one.
     */
    public boolean mirrored;
    public boolean pinned = false;

    public ConfVideoAdapter(int layoutResId, List data, boolean main, boolean mirrored) {
        super(layoutResId, data);
        this.main = main;
        this.mirrored = mirrored;
    }

    public static void bindView(View itemView, ConfParticipant data, boolean mirrored, boolean cell) {
        MtcZmfVideoView render = itemView.findViewById(R.id.render);
        String id = null;
        // For example, with mirrored false and data not pinned, id stays null and no video is
        // attached; a screen-sharing participant never gets a video id.
        if (data != null && (mirrored || data.pinned) && !data.screenShared) {
            id = data.videoId;
        }
        boolean full = data != null && data.pinned;
        // Pinned data, or the cell flag, makes the render wrap its content; otherwise it fills the
        // parent.
        render.setRender(render.getRenderType(), full || cell ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ViewGroup.LayoutParams.MATCH_PARENT, id);
        // Visibility follows the render id the view reports after setRender, not the local id.
        render.setVisibility(TextUtils.isEmpty(render.getRenderId()) ? View.INVISIBLE : View.VISIBLE);

        boolean screenShared = data != null && data.screenShared;
        // The name is hidden only when the screen is shared and this layout has no shared_screen
        // view.
        boolean hasSharedScreen = itemView.findViewById(R.id.shared_screen) != null;
        View sharedScreenIndicator = itemView.findViewById(R.id.preferences_screen);
        if (sharedScreenIndicator != null) {
            sharedScreenIndicator.setVisibility(screenShared ? View.VISIBLE : View.GONE);
        }
        boolean showSharedScreenName = screenShared && !hasSharedScreen;
        itemView.findViewById(R.id.user_name).setVisibility(showSharedScreenName
                ? View.GONE : View.VISIBLE);

        // A participant who has not joined never shows the speaking icon.
        boolean speaking = data != null && data.joined && data.isSpeaking();
        itemView.findViewById(R.id.speaking).setVisibility(speaking && !showSharedScreenName
                ? View.VISIBLE : View.GONE);
        ((TextView) itemView.findViewById(R.id.user_name)).setText(data != null ? data.user.displayName : null);
        itemView.findViewById(R.id.muted).setVisibility(!showSharedScreenName && data != null && data.muted
                ? View.VISIBLE : View.GONE);
        // The hand is hidden while speaking, but unlike the muted icon it ignores
        // showSharedScreenName.
        itemView.findViewById(R.id.hand).setVisibility(!speaking && data != null && data.handRaised
                ? View.VISIBLE : View.GONE);

        AvatarView avatarView = itemView.findViewById(R.id.avatar_view);
        if (avatarView != null && data != null) {
            // This reads the render visibility set above, so it must run after it; the avatar
            // appears only when no video is visible and the screen is not shared.
            boolean show = !data.screenShared && render.getVisibility() != View.VISIBLE;
            avatarView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (show) {
                avatarView.setUser(data.user);
            }
        }

        LoadingView loadingView = itemView.findViewById(R.id.loading);
        if (loadingView != null) {
            // Null data counts as joined, so an empty tile never shows the spinner.
            if (data == null || data.joined) {
                // stop the three loading animations
                if (loadingView.animators != null) {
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
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder h = super.onCreateViewHolder(parent, viewType);
        ImageView speaking = h.getView(R.id.speaking);
        Drawable speakingBg = BackgroundDrawables.create(parent.getContext());
        speaking.setBackground(speakingBg);
        Drawable speakingDrawable = DrawableUtils3.getDrawable(parent.getContext(), R.drawable.ic_speaking);
        DrawableUtils2.tintDrawable(parent.getContext().getColor(R.color.primary_grey_100), speakingDrawable);
        speaking.setImageDrawable(speakingDrawable);
        return h;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        ConfParticipant user = (ConfParticipant) item;
        // Worked values: a primary participant in a main adapter holding one item gets 3, or 2
        // with more items; a primary participant in a non-main adapter gets 1; any other
        // participant gets 0.
        int videoType = 0;
        if (user.primary) {
            if (main) {
                videoType = getItemCount() == 1 ? 3 : 2;
            } else {
                videoType = 1;
            }
        }
        CallStats.instance.update(user, videoType);
        // The adapter's pinned flag is passed as the cell argument, so while pinned every tile's
        // render wraps its content.
        bindView(helper.itemView, user, mirrored, pinned);

        helper.addOnClickListener(R.id.preferences_screen);
    }

    public final void updateData(ArrayList newData, int offset, boolean mirrored, boolean pinned) {
        // Set before the diff is dispatched so the rebinds it triggers see the new values.
        this.mirrored = mirrored;
        this.pinned = pinned;
        // The diff compares the current mData with newData using offset, and detects moves because
        // of the true argument.
        DiffUtils.calculateDiff(new ParticipantDiffCallback(mData, newData, offset), true)
                .dispatchUpdates(new AnimatorHolder(this, 3));
        // newData is adopted as the backing list by reference, not copied.
        mData = newData;
    }
}
