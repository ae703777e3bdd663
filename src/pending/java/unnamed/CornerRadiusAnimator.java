/*
 * Resets a view's scale and translation with an animation, and works out once per instance which
 * display corner radii apply to that view's on-screen corners. createRestoreAnimator animates the
 * view held by the base class and attaches a listener built from the view passed in.
 * getRoundedCornerRadii fills cachedRadii and returns it on every later call. The constructor
 * reads the minimum and maximum radii from dimension resources, and neither method shown here uses
 * them.
 */
package unnamed;

import com.cyvabex.R;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

public final class CornerRadiusAnimator extends ViewAnimatorBase {
    public final float minCornerRadius;
    public final float maxCornerRadius;
    public Rect previousBounds;
    public float scale;
    public Rect currentBounds;
    public float[] cachedRadii;

    public CornerRadiusAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        int res = R.dimen.manage_card_corner_radius_min;
        // getDimension returns the dimension in pixels as a float, already scaled for the current
        // display density.
        this.minCornerRadius = resources.getDimension(res);
        this.maxCornerRadius = resources.getDimension(R.dimen.manage_card_corner_radius_max);
    }

    /**
     * The parameter goes only to the listener, while the animation targets the base class's view
     * field, so the two views may differ.
     */
    public final AnimatorSet createRestoreAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        View target = this.view;

        // Targets of 1 for scale and 0 for translation undo any scaling or offset, starting from
        // whatever values the view holds when the set starts.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.0f);
        ObjectAnimator transX = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, 0.0f);
        ObjectAnimator transY = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0.0f);

        set.playTogether(scaleX, scaleY, transX, transY);

        VisibilityAnimatorListener listener = new VisibilityAnimatorListener(view, 0);
        set.addListener(listener);
        return set;
    }

    /**
     * Computed once and cached, so later position changes are not reflected.
     */
    public final float[] getRoundedCornerRadii() {
        if (this.cachedRadii != null) {
            return this.cachedRadii;
        }

        float[] radii;

        // Android 12+ (API 31)
        if (Build.VERSION.SDK_INT >= 31) {
            // RoundedCorner and WindowInsets.getRoundedCorner exist only from API 31, which is why
            // they sit behind the version check.
            View target = this.view;
            WindowInsets insets = target.getRootWindowInsets();
            boolean hasInsets = insets != null;
            // Without window insets the radii stay zero, and that zero result is still cached.
            if (!hasInsets) {
                radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            } else {
                DisplayMetrics metrics = target.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;

                // getLocationOnScreen writes x then y into the array, in screen pixels, the same
                // units as the display metrics compared below.
                int[] location = new int[2];
                target.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                // For example, a view at x 0 that is 1080 wide on a 1080-pixel-wide screen gives
                // right 1080, which passes right >= screenWidth. So the top-right radius applies
                // when top is also 0.
                int right = target.getWidth() + left;
                int bottom = top + target.getHeight();

                int topLeft = 0, topRight = 0, bottomLeft = 0, bottomRight = 0;

                // A display corner radius is used only where the view reaches that screen corner.
                // Left and top must be exactly 0, while right and bottom may reach or pass the
                // screen edge.
                if (left == 0 && top == 0) {
                    // getRoundedCorner can return null for a position with no rounded corner, and
                    // then that radius stays 0.
                    RoundedCorner corner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                    if (corner != null) topLeft = corner.getRadius();
                }
                if (right >= screenWidth && top == 0) {
                    RoundedCorner corner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                    if (corner != null) topRight = corner.getRadius();
                }
                if (right >= screenWidth && bottom >= screenHeight) {
                    RoundedCorner corner = insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
                    if (corner != null) bottomRight = corner.getRadius();
                }
                if (left == 0 && bottom >= screenHeight) {
                    RoundedCorner corner = insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
                    if (corner != null) bottomLeft = corner.getRadius();
                }

                // Each corner appears twice, as an x and y radius, in the order top-left,
                // top-right, bottom-right, bottom-left that path radius arrays use.
                radii = new float[]{
                        topLeft, topLeft,
                        topRight, topRight,
                        bottomRight, bottomRight,
                        bottomLeft, bottomLeft
                };
            }
        } else {
            // Android < 12
            radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        }

        this.cachedRadii = radii;
        return radii;
    }
}
