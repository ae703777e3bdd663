/*
 * Handles the outcome of a Glide drawable load for a chat-list item that has a Lottie view beside
 * its image view. Both callbacks first compare the image view's sticker_error_view tag with
 * imageKey; if another item now owns the view, they return true so Glide leaves the target alone.
 * Otherwise the progress bar is hidden. After a failure, the image view is kept visible or hidden
 * according to progressFlag. After a success with progressFlag false, the Lottie view is resized
 * and, on a later post, loaded with the url in extraText.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import android.app.Activity;


import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.GlideRequest;
import com.cyvabex.R;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final AppCompatImageView imageView;
    public final String imageKey;
    public final ProgressBar progressBar;
    /**
     * Read when a callback runs, not when the listener is built, so a change the caller makes to
     * element in between still counts.
     */
    public final Ref.BooleanRef progressFlag;
    /**
     * Passed unchanged to setViewSize for the Lottie view.
     */
    public final int[] size;
    public final LottieAnimationView lottieView;
    public final JTChatsListAdapter adapter;
    public final String extraText;
    public final boolean extraFlag;

    /**
     * Only stores the references; nothing is loaded or changed until Glide calls one of the
     * callbacks.
     */
    public ImageLoadListener(AppCompatImageView imageView, String imageKey, ProgressBar progressBar, Ref.BooleanRef progressFlag, int[] size, LottieAnimationView lottieAnimationView, JTChatsListAdapter jTChatsListAdapter, String extraText, boolean extraFlag) {
        this.imageView = imageView;
        this.imageKey = imageKey;
        this.progressBar = progressBar;
        this.progressFlag = progressFlag;
        this.size = size;
        this.lottieView = lottieAnimationView;
        this.adapter = jTChatsListAdapter;
        this.extraText = extraText;
        this.extraFlag = extraFlag;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        View imageView = this.imageView;
        // A recycled view now shows another image.
        if (!Intrinsics.areEqual(imageView.getTag(R.id.sticker_error_view), this.imageKey)) {
            // Returning true tells Glide the event is handled, so the stale failure is not applied
            // to the target.
            return true;
        }
        this.progressBar.setVisibility(View.GONE);
        // Example: element false gives 0 (VISIBLE), true gives 8 (GONE).
        imageView.setVisibility(!this.progressFlag.element ? 0 : 8);
        // Returning false lets Glide go on with its normal failure handling on the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = resource;
        View imageView = this.imageView;
        if (!Intrinsics.areEqual(imageView.getTag(R.id.sticker_error_view), this.imageKey)) {
            return true;
        }
        this.progressBar.setVisibility(View.GONE);
        if (!this.progressFlag.element) {
            JTChatsListAdapter.setViewSize(this.lottieView, this.size);
            // Posting defers the Lottie work until after the view size set above has been applied.
            // TaggedTask#1, un-merged: only while the view still shows the same item and
            // the adapter's Activity is alive, the sticker url is loaded into the Lottie view (a
            // placeholder colour, centre-cropped when the flag says so).
            final AppCompatImageView itemView = this.imageView;
            final String key = this.imageKey;
            final JTChatsListAdapter listAdapter = this.adapter;
            final LottieAnimationView animationView = this.lottieView;
            final String url = this.extraText;
            final boolean crop = this.extraFlag;
            animationView.post(() -> {
                if (!Intrinsics.areEqual(itemView.getTag(R.id.sticker_error_view), key)) {
                    return;
                }
                Object adapterContext = JTChatsListAdapter.getAdapterContext(listAdapter);
                // A context that is not an Activity leaves activity null, so the load is skipped
                // as well.
                Activity activity = adapterContext instanceof Activity ? (Activity) adapterContext : null;
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    GlideRequest<Drawable> request = GlideApp.with(animationView).load(url)
                            .placeholder(new ColorDrawable(JTChatsListAdapter.getAdapterContext(listAdapter).getColor(R.color.color_request)));
                    if (crop) {
                        request = request.centerCrop();
                    }
                    request.into(animationView);
                }
            });
        }
        // Returning false lets Glide place the loaded drawable on its target as usual.
        return false;
    }
}
