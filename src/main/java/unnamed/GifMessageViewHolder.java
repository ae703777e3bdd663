/*
 * Binds a chat row that shows a GIF. After the base holder binds the call log, the JSON in the
 * log's user data is parsed into GIF info. The image view is then sized to a fit computed from the
 * GIF's dp dimensions, and Glide loads the normalized URL into it. GIFs whose source is GIPHY also
 * get an attribution strip set to the same width. A spinner shows while loading, and the content
 * view's tag records the outcome: 0 while loading or after success, 1 after a failure.
 */
package unnamed;

import com.cyvabex.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.bean.ImGifInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

import org.json.JSONException;

/**
 * Views are looked up once per holder, while bind runs again on the same instance each time the
 * row is recycled for another message, so every bind must set each view state it relies on.
 */
public final class GifMessageViewHolder extends CallLogViewHolder {

    public final ImageView gifImage;
    public final ViewGroup gifContainer;
    public final ImageView giphyLogo;
    public final TextView giphyLabel;
    public final ProgressBar progressBar4;

    public GifMessageViewHolder(View itemView, int type, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, type, fragment, recyclerView);
        gifImage = itemView.findViewById(R.id.iv_image);
        gifContainer = itemView.findViewById(R.id.rl_container_gif);
        giphyLogo = itemView.findViewById(R.id.iv_giphy);
        giphyLabel = itemView.findViewById(R.id.tv_giphy);
        progressBar4 = itemView.findViewById(R.id.pb_load);
    }

    @Override
    public final void bind(CallLog callLog, boolean scrolling) throws JSONException {
        super.bind(callLog, scrolling);

        // A null parse result ends the bind early. The image, spinner, strip and tag then stay as
        // the previous message on this recycled row left them.
        ImGifInfo gifInfo = JsonHelper.fromJsonClass(callLog.getUserData(), ImGifInfo.class);
        if (gifInfo == null) {
            return;
        }

        // Only the exact, case-sensitive string GIPHY counts. A null source gives false rather
        // than an exception, because equals is called on the literal.
        boolean isGiphy = "GIPHY".equals(gifInfo.getFrom());
        if (isGiphy) {
            giphyLogo.setImageResource(R.drawable.ic_giphy_logo);
            String giphy = itemView.getContext().getString(R.string.giphy);
            giphyLabel.setText(giphy);
        }

        // Both GIF dimensions are converted from dp to pixels before the fit is computed. The
        // returned array holds the fitted width at index 0 and the height at index 1.
        int[] size = ImageLoader.getGifFitSize(itemView.getContext(), ViewDragCallback.dpToPx(gifInfo.getWidth()),
                ViewDragCallback.dpToPx(gifInfo.getHeight()));
        int width = size[0];
        int height = size[1];
        ViewGroup.LayoutParams layoutParams = gifImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        gifImage.setLayoutParams(layoutParams);

        // Visibility is set on both branches because rows are reused. GIPHY rows give the strip
        // the image's fitted width. Other rows use GONE, so the strip takes no space in the
        // layout.
        if (isGiphy) {
            gifContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams containerLayoutParams = gifContainer.getLayoutParams();
            containerLayoutParams.width = width;
            gifContainer.setLayoutParams(containerLayoutParams);
        } else {
            gifContainer.setVisibility(View.GONE);
        }

        // Resetting the tag to 0 before each load keeps a failure mark from an earlier message on
        // this row from carrying over to the new one.
        contentView.setTag(0);
        progressBar4.setVisibility(View.VISIBLE);

        // (GlideRequestManagerHandle is GlideApp's requests under R8's names, loaded as the sister
        // GifMessageHolder loads a GIF: load, override, centerCrop, error, listener, into. LoadListener #2,
        // lost, written as that holder's listener: the spinner goes, and a failure marks the row 1.)
        GlideApp.with(itemView.getContext())
                .load(UrlNormalizer.normalizeUrl(gifInfo.getUrl()))
                .override(width, height)
                .centerCrop()
                .error(R.drawable.ic_im_gif_failed)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar4.setVisibility(View.GONE);
                        contentView.setTag(1);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar4.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(gifImage);
    }
}
