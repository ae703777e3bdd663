/*
 * Renders a chat message that describes a GIF. The CallLog's user data is parsed into an
 * ImGifInfo, the GIF is sized from its stated dimensions, and Glide loads it into ivGif while
 * pbGif is shown. When the source is "GIPHY", an attribution row under the image is shown and
 * stretched to the GIF's width; for any other source that row is hidden. The content view's tag
 * records load state: 0 while loading and 1 after a failed load.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrimex.cyvabex.bean.ImGifInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

import org.json.JSONException;

public class GifMessageHolder extends MessageHolder {

    @BindView
    public ImageView ivGif;
    @BindView
    public ViewGroup llFromContainer;
    @BindView
    public ImageView ivFrom;
    @BindView
    public TextView tvFrom;
    @BindView
    public ProgressBar pbGif;

    public GifMessageHolder(View itemView, int layoutId, ChatSupportFragment fragment, RecyclerView rvChatLogs) {
        super(itemView, layoutId, fragment, rvChatLogs);
    }

    @Override
    public void setMessage(CallLog callLog, boolean allowGif) throws JSONException {
        super.setMessage(callLog, allowGif);
        // If the user data does not parse to an object, the method returns after the base binding,
        // and the size, attribution and image keep what this holder last showed.
        ImGifInfo imGifInfo = JSONHelper.fromJson(callLog.getUserData(), ImGifInfo.class);
        if (imGifInfo == null) {
            return;
        }
        boolean hasGiphy = "GIPHY".equals(imGifInfo.getFrom());
        if (hasGiphy) {
            ivFrom.setImageResource(R.drawable.ic_giphy_circle_45);
            tvFrom.setText(itemView.getContext().getString(R.string.Giphy));
        }

        // The stated width and height are treated as dp and converted to pixels. getGifFitSize
        // then returns the displayed size as a two-element array, width first and height second.
        int[] fitSize = ImageLoader.getGifFitSize(getContext(), ExtendContextKt.dp2px(getContext(), imGifInfo.getWidth()), ExtendContextKt.dp2px(getContext(), imGifInfo.getHeight()));
        int fitWidth = fitSize[0];
        int fitHeight = fitSize[1];

        ViewGroup.LayoutParams contentParams = ivGif.getLayoutParams();
        contentParams.width = fitWidth;
        contentParams.height = fitHeight;
        ivGif.setLayoutParams(contentParams);

        // The attribution row takes the GIF's width so it lines up under the image. For other
        // sources it is set to GONE, which also hides any GIPHY icon and text left by an earlier
        // binding.
        if (hasGiphy) {
            llFromContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams fromParams = llFromContainer.getLayoutParams();
            fromParams.width = fitWidth;
            llFromContainer.setLayoutParams(fromParams);
        } else {
            llFromContainer.setVisibility(View.GONE);
        }

        // Reset to 0 before each load so a failure tag from an earlier binding does not carry
        // over; only onLoadFailed sets it to 1.
        this.contentView.setTag(0);
        pbGif.setVisibility(View.VISIBLE);

        GlideApp.with(itemView.getContext())
                .load(OSSUtilsKt.guessUrl(imGifInfo.getUrl()))
                .override(fitWidth, fitHeight)
                .centerCrop()
                .error(R.drawable.ic_im_retry)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pbGif.setVisibility(View.GONE);
                        GifMessageHolder.this.contentView.setTag(1);
                        // Returning false lets Glide still apply the ic_im_retry error drawable to
                        // ivGif.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbGif.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ivGif);
    }
}
