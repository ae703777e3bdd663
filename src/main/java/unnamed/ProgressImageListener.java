/*
 * Glide listener that updates the views around an image cell when a Drawable request finishes. On
 * success it hides the progress bar and may show a theme-resolved placeholder. It then sets the
 * content and error views from the loaded flag and the size view's constraint ratio from the
 * drawable. On failure it hides the progress bar and shows a different theme-resolved image. Both
 * callbacks return false, so Glide still delivers the result to the target.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressImageListener implements RequestListener<Drawable> {
    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final JTChatsListAdapter adapter;
    public final boolean showPlaceholder;
    public final boolean loaded;
    public final View contentView;
    public final View errorView;
    public final View sizeView;
    public final boolean useAspectRatio;

    public ProgressImageListener(ProgressBar progressBar, ImageView imageView, JTChatsListAdapter adapter,
                                  boolean showPlaceholder, boolean loaded, View contentView,
                                  View errorView, View sizeView, boolean useAspectRatio) {
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.adapter = adapter;
        this.showPlaceholder = showPlaceholder;
        this.loaded = loaded;
        this.contentView = contentView;
        this.errorView = errorView;
        this.sizeView = sizeView;
        this.useAspectRatio = useAspectRatio;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object image, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = resource;
        // target.getClass() throws NullPointerException on a null target before any view is
        // touched.
        target.getClass();
        this.progressBar.setVisibility(View.GONE);
        // loaded is the flag fixed at construction, not the outcome of this request, so whether
        // the placeholder appears depends only on how the listener was built.
        if (this.showPlaceholder && !this.loaded) {
            this.imageView.setVisibility(View.VISIBLE);
            ImageView imageView = this.imageView;
            JTChatsListAdapter adapter = this.adapter;
            Context context = JTChatsListAdapter.getAdapterContext(adapter);
            context.getClass();
            imageView.setImageResource(ThemeUtils.resolveThemeResourceId(context, 0x7f0400c1));
        }
        View contentView = this.contentView;
        // 0 and 8 are View.VISIBLE and View.GONE, and contentView and errorView always take the
        // same visibility.
        contentView.setVisibility(loaded ? 0 : 8);
        View errorView = this.errorView;
        errorView.setVisibility(loaded ? 0 : 8);
        View sizeView = this.sizeView;
        ViewGroup.LayoutParams layoutParams = sizeView.getLayoutParams();
        layoutParams.getClass();
        // The cast requires sizeView to sit in a ConstraintLayout; any other kind of params throws
        // ClassCastException.
        ConstraintLayout.LayoutParams anchorParams = (ConstraintLayout.LayoutParams) layoutParams;
        // A 640 by 480 drawable gives "640:480"; unless both loaded and useAspectRatio hold, the
        // ratio is cleared to null.
        String referencedIds = (loaded && this.useAspectRatio)
                ? drawable.getIntrinsicWidth() + ":" + drawable.getIntrinsicHeight()
                : null;
        // The params are reassigned only when the ratio string actually differs, since
        // setLayoutParams requests a new layout pass.
        if (!Intrinsics.areEqual(anchorParams.dimensionRatio, referencedIds)) {
            anchorParams.dimensionRatio = referencedIds;
            sizeView.setLayoutParams(anchorParams);
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        target.getClass();
        this.progressBar.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        ImageView imageView = this.imageView;
        JTChatsListAdapter adapter = this.adapter;
        Context context = JTChatsListAdapter.getAdapterContext(adapter);
        context.getClass();
        imageView.setImageResource(ThemeUtils.resolveThemeResourceId(context, 0x7f04006b));
        return false;
    }
}
