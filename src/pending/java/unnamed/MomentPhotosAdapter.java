/*
 * Binds moment photos into ImageViews and forwards taps to an optional listener. The constructor
 * resolves a themed drawable once, and every load reuses it as both the placeholder and the error
 * image. displayImage turns the item at the position into a load model, centers it inside the view
 * and delivers it on the main thread. onItemClick passes the tapped index to pageListener.
 */
package unnamed;

import com.zenrimex.cyvabex.loader.GlideRequest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenrimex.cyvabex.moment.view.MomentPhotosView;

import java.util.List;

public final class MomentPhotosAdapter extends ImageBinder {
    public final Drawable placeholder;
    public OnIndexSelectedListener pageListener;

    public MomentPhotosAdapter(MomentPhotosView view, CallLogList list) {
        super(view.getContext(), list);
        final Context context = view.getContext();
        // The theme attribute is resolved to a resource id against this context, so the drawable
        // follows the current theme.
        this.placeholder = DrawableUtils3.getDrawable(context, ThemeUtils.resolveThemeResourceId(context, 2130969952));
    }

    @Override
    public final void displayImage(ImageView itemView, int position, List images) {
        final ImageRequestBuilder builder = ImageRequestBuilder.with(itemView);
        // Items must be MomentFile instances; the cast below fails for anything else.
        final Object image = images.get(position);

        final GlideRequest request = builder.load(MomentFileModels.toModel((MomentFile) image)).centerInside();
        final Drawable drawable = this.placeholder;
        final GlideRequestHolder holder = request.error(drawable).placeholder(drawable);

        holder.into(new ImageTarget(itemView, 1), null, holder, ExecutorHolder.MAIN_THREAD);
    }

    @Override
    public final void onItemClick(ImageView holder, int position, List payloads) {
        final OnIndexSelectedListener listener = this.pageListener;
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onIndexSelected(position);
        }
    }
}
