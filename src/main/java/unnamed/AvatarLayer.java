package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenrimex.cyvabex.view.MultipleImageView;

/**
 * One image of an AvatarView (a group shows two): the Glide target whose placeholder, image or
 * error drawable is shown as image index of the view. A size of 0 loads at the image's own size.
 */
public final class AvatarLayer extends CustomTarget<Drawable> {
    /**
     * Read by Glide when it fires the callbacks below.
     */
    public final MultipleImageView view;
    public final int index;

    public AvatarLayer(MultipleImageView view, int index, int size, boolean avoidRecycleLayout) {
        // avoidRecycleLayout: the view lays its images out itself (refresh), never by a new layout
        // pass, so a loaded image causes no relayout either way.
        super(size > 0 ? size : Target.SIZE_ORIGINAL, size > 0 ? size : Target.SIZE_ORIGINAL);
        this.view = view;
        this.index = index;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        view.setDrawable(index, placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // With no error drawable, the slot keeps what it shows already, such as the placeholder
        // set in onLoadStarted.
        if (errorDrawable != null) {
            view.setDrawable(index, errorDrawable);
        }
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        view.setDrawable(index, resource);
        // An animated drawable stays on its first frame until it is started; a CustomTarget,
        // unlike Glide's ImageView targets, does not start it.
        if (resource instanceof Animatable) {
            ((Animatable) resource).start();
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Glide may recycle the cleared resource, so the slot must stop drawing it and show the
        // placeholder instead.
        view.setDrawable(index, placeholder);
    }
}
