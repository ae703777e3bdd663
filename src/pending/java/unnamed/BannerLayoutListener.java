/*
 * One-shot layout listener that loads a banner image into an image view once the view has been
 * laid out. It unregisters itself on the first callback and reads the image URL from the item's
 * banner JSON. It loads at the view's measured size and shows a rounded solid-color placeholder
 * while the image arrives.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import org.json.JSONObject;

public final class BannerLayoutListener implements View.OnLayoutChangeListener {

    public final AppCompatImageView imageView;

    public final TalkiePodsListFragment item;

    public final Context context;

    public BannerLayoutListener(AppCompatImageView imageView, TalkiePodsListFragment item, Context context) {
        this.imageView = imageView;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Removing the listener first makes the load happen only once. Waiting for layout means
        // the measured width and height used below have been set.
        view.removeOnLayoutChangeListener(this);
        AppCompatImageView imageView = this.imageView;
        ImageRequestManager requestManager = ImageLoaders.with(imageView);
        JSONObject bannerJson = item.bannerJson;
        ImageRequest request = requestManager.load(bannerJson.optString("bannerUrl"));
        GradientDrawable drawable = new GradientDrawable();
        // The placeholder is filled with a color resource resolved through the stored context, not
        // through the view.
        drawable.setColor(this.context.getColor(2131100958));
        // Converts 20dp to pixels with the system density; for example, a density of 2.0 gives a
        // 40px radius. The rounded-corners transformation below uses the same value, rounded with
        // +0.5.
        drawable.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 20.0F);
        // Load at the measured size, cropped and with 20dp rounded corners.
        request.placeholder(drawable).override(imageView.getMeasuredWidth(), imageView.getMeasuredHeight())
                .transform(new CombinedTransformation(new CropTransformation(1),
                        new RoundedCornersTransformation((int) (20.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F))))
                .into(imageView);
    }
}
