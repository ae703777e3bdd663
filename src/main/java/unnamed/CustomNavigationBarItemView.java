/*
 * Navigation-bar item view that gives the Material base class its own item layout and
 * default-margin dimension, and changes measuring so an item can take the full height an
 * unconstrained parent offers.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.navigation.NavigationBarItemView;
import com.cyvabex.R;

public final class CustomNavigationBarItemView extends NavigationBarItemView {

    @Override
    public final int getItemDefaultMarginResId() {
        return R.dimen.dimen_item_default_margin_res_id;
    }

    @Override
    public final int getItemLayoutResId() {
        return R.layout.view_custom_navigation_bar_item;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Mode 0 is MeasureSpec.UNSPECIFIED, where the spec size is only a hint. The height
        // becomes the larger of the measured height and that hint: measured 56 with hint 80 gives
        // 80. Width and its state flags stay as measured.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == 0) {
            int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            int height = Math.max(this.getMeasuredHeight(), specHeight);
            this.setMeasuredDimension(this.getMeasuredWidthAndState(), height);
        }

    }

    public CustomNavigationBarItemView(Context context) {
        super(context);
    }
}
