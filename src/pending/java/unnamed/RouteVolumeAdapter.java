/*
 * Fills a list of route volume rows, one per RouteItem, from the state of the host
 * MediaRouteController. Each row shows the item's title, icon and a volume slider; the slider is
 * tagged with its item, registered in host.sliders under it, and gets host.seekBarListener when
 * volume can be changed. Row visibility and a transparent hold come from the host's hiddenItems
 * and animatedItems sets. Rows never take clicks, since isEnabled is false for every position.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteVolumeSlider;

import java.util.ArrayList;

public final class RouteVolumeAdapter extends ArrayAdapter<RouteItem> {
    public final float density;
    public final MediaRouteController host;

    public RouteVolumeAdapter(MediaRouteController host, Context context, ArrayList<RouteItem> items) {
        super(context, 0, items);
        this.host = host;
        this.density = DisplayUtils.getDensity(context);
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MediaRouteController host = this.host;
        // Fresh rows use the inflated layout as is; recycled rows get the host's current row
        // offset and square icon size reapplied.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.mr_controller_volume_item, parent, false);
        } else {
            LinearLayout container = (LinearLayout) convertView.findViewById(R.id.volume_item_container);
            MediaRouteController.applyLayout(container, host.rowOffset);
            View icon = convertView.findViewById(R.id.mr_volume_item_icon);
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.height = layoutParams.width = host.iconSize;
            icon.setLayoutParams(layoutParams);
        }

        RouteItem item = (RouteItem) this.getItem(position);
        if (item != null) {
            boolean enabled = item.enabled;
            TextView nameView = (TextView) convertView.findViewById(R.id.mr_volume_item_name);
            nameView.setEnabled(enabled);
            nameView.setText(item.title);
            MediaRouteVolumeSlider slider = (MediaRouteVolumeSlider) convertView.findViewById(R.id.mr_volume_slider);
            Context context = parent.getContext();
            View colorAnchor = host.colorAnchor;
            // The color from DisplayUtils is used as is when fully opaque; otherwise it goes to
            // ColorHelper.tint with the Integer tag read from host.colorAnchor, which must be set.
            int color = DisplayUtils.getColor(context, 0);
            if (Color.alpha(color) != 255) {
                color = ColorHelper.tint(color, (Integer) colorAnchor.getTag());
            }

            slider.setColor(color, color);
            slider.setTag(item);
            host.sliders.put(item, slider);
            // A disabled item's slider hides its thumb and ignores touches; enabled items are
            // handled below.
            slider.setHideThumb(!enabled);
            slider.setEnabled(enabled);
            boolean animated = true;
            if (enabled) {
                boolean volumeControllable;
                // Volume is adjustable only when the host allows sliders, the item is not a group
                // or ContextBoundHelper.isCompatible() holds, and volumeHandling is 1; otherwise
                // the slider shows a full bar (100 of 100) and is disabled.
                if (host.sliderEnabled && (!item.isGroup() || ContextBoundHelper.isCompatible()) && item.volumeHandling == 1) {
                    volumeControllable = true;
                } else {
                    volumeControllable = false;
                }

                if (volumeControllable) {
                    slider.setMax(item.maxVolume);
                    slider.setProgress(item.volume);
                    slider.setOnSeekBarChangeListener(host.seekBarListener);
                } else {
                    slider.setMax(100);
                    slider.setProgress(100);
                    slider.setEnabled(false);
                }
            }

            ImageView iconView = (ImageView) convertView.findViewById(R.id.mr_volume_item_icon);
            int alpha;
            if (enabled) {
                alpha = 255;
            } else {
                // Disabled items get an icon alpha of 255 scaled by the density field.
                alpha = (int) ((float) 255 * this.density);
            }

            iconView.setAlpha(alpha);
            LinearLayout itemContainer = (LinearLayout) convertView.findViewById(R.id.volume_item_container);
            int visibility;
            if (host.hiddenItems.contains(item)) {
                // 4 is View.INVISIBLE, so hidden items keep their row space; 0 is View.VISIBLE.
                visibility = 4;
            } else {
                visibility = 0;
            }

            itemContainer.setVisibility(visibility);
            if (host.animatedItems == null || !host.animatedItems.contains(item)) {
                animated = false;
            }

            // A zero-length alpha animation from 0 to 0 with fill-after holds the row fully
            // transparent; clearAnimation first drops any earlier animation on a recycled view.
            if (animated) {
                AlphaAnimation animation = new AlphaAnimation(0.0F, 0.0F);
                animation.setDuration(0L);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                convertView.clearAnimation();
                convertView.startAnimation(animation);
            }
        }

        return convertView;
    }
}
