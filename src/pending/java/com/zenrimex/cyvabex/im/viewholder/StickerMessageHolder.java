/*
 * Shows a sticker either as a Lottie animation or image or, when no source is found, as the
 * message text in a bubble. The file name comes from the message's user data. A local resource
 * named after the file name without its suffix takes priority over a formatted URL. The content
 * view's tag records load state: each bind sets it to 0, and the Lottie failure listener sets it
 * to 1.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.bean.ImStickerInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.sticker.StickerUtils;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import java.util.Objects;

import org.json.JSONException;

public class StickerMessageHolder extends MessageHolder {
    @BindView
    public LottieAnimationView lottieAnimationView;

    @BindView
    public TextView tvContent;

    /**
     * The bound views are used right after super returns, so the base constructor must have filled
     * them. viewType 19 gets the incoming bubble and any other value gets the outgoing one.
     */
    public StickerMessageHolder(View itemView, int viewType, ChatSupportFragment chatSupportFragment, RecyclerView recyclerView) {
        super(itemView, viewType, chatSupportFragment, recyclerView);
        lottieAnimationView.setFailureListener(e -> {
            contentView.setTag(1);
            LogUtils.e("StickerDynamicMessageHolder", "load fail", e);
        });
        ViewCompat.setBackground(tvContent, viewType == 19 ? MtcThemeColor.getImIncomingBubbleDrawable(getContext()) : MtcThemeColor.getImOutgoingBubbleDrawable(getContext()));
    }

    @Override
    public void setMessage(CallLog callLog, boolean isLeft) throws JSONException {
        super.setMessage(callLog, isLeft);
        // Reset on each bind so a failure from this recycled row's previous message does not stay
        // reported.
        contentView.setTag(0);
        ImStickerInfo stickerInfo = JSONHelper.fromJson(callLog.getUserData(), ImStickerInfo.class);
        if (StickerUtils.isDynamic(Objects.requireNonNull(stickerInfo).getFileName())) {

            // getIdentifier returns 0 when no raw resource has that name, which sends the lookup
            // on to the URL.
            int rawResId = getContext().getResources().getIdentifier(StickerUtils.getFileNameWithoutSuffix(stickerInfo.getFileName()), "raw", getContext().getPackageName());
            // Cancels any Glide request left by a static sticker shown earlier in this reused view
            // before Lottie takes it over.
            GlideApp.with(getContext()).clear(lottieAnimationView);
            // While an animation is running nothing here changes, and the view keeps showing what
            // it had.
            if (!lottieAnimationView.isAnimating()) {
                if (rawResId > 0) {
                    lottieAnimationView.setAnimation(rawResId);
                    showLottieAnimationView(true);
                } else if (!TextUtils.isEmpty(StickerUtils.getFormatUrl(stickerInfo.getFileName()))) {
                    lottieAnimationView.setAnimationFromUrl(StickerUtils.getFormatUrl(stickerInfo.getFileName()));
                    showLottieAnimationView(true);
                } else {
                    setContent(callLog);
                    showLottieAnimationView(false);
                }
            }

        } else {
            int resId = getContext().getResources().getIdentifier(StickerUtils.getFileNameWithoutSuffix(stickerInfo.getFileName()), "drawable", getContext().getPackageName());

            if (resId > 0 || !TextUtils.isEmpty(StickerUtils.getFormatUrl(stickerInfo.getFileName()))) {
                // Glide takes the drawable id when one exists and the URL otherwise; a failed load
                // shows the failure icon rather than the text.
                GlideApp.with(getContext()).load(resId > 0 ? resId : StickerUtils.getFormatUrl(stickerInfo.getFileName())).error(R.drawable.ic_im_stickers_failed).into(lottieAnimationView);
                showLottieAnimationView(true);
            } else {
                setContent(callLog);
                showLottieAnimationView(false);
            }


        }
    }

    public final void setContent(CallLog callLog) {
        tvContent.setText(callLog.getContent());
    }

    public final void showLottieAnimationView(boolean isShow) {
        lottieAnimationView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvContent.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }
}
