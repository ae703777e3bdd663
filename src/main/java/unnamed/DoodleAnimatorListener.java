/*
 * Shows, hides or restores doodle editor views when an animation starts, ends or is cancelled,
 * with the constructor's mode choosing which. Modes 0 and 1 make the custom color layout and the
 * color pager visible at start, and modes 2 and 4 hide them at the end. Mode 3 hides the selected
 * object during the animation, then draws it back and clears the selection on end or cancel. Only
 * the end callback in mode 3 removes the Lottie sticker and, while playback is on, sends message 1
 * to the playback handler.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObject;

public final class DoodleAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Fixed at construction; any value without a case in a callback falls through to the adapter's
     * default behaviour.
     */
    public final int mode;
    public final DoodleLayout layout;

    public DoodleAnimatorListener(DoodleLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                layout.customColorLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                layout.colorPagerLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                // The static object is hidden while its animation plays over it (DoodleObjectView:
                // removeObject paints the layer without it, the list unchanged).
                layout.objectView.removeObject(layout.selectedObject);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When an Animator is cancelled, Android calls onAnimationCancel and then onAnimationEnd,
        // so in mode 3 both paths can run for one animation.
        switch (mode) {
            case 2:
                layout.customColorLayout.setVisibility(View.GONE);
                break;
            case 3:
                DoodleObject selected = layout.selectedObject;
                // Clearing selectedObject after redrawing means that when cancel has already run,
                // this end callback skips drawing the object a second time but still removes the
                // sticker and resumes playback.
                if (selected != null) {
                    // Shown again (drawObject paints it back) once the animation is over.
                    layout.objectView.drawObject(selected);
                    layout.selectedObject = null;
                }
                layout.removeLottieSticker();
                if (layout.isPlaying) {
                    layout.playbackHandler.sendEmptyMessage(1);
                }
                break;
            case 4:
                layout.colorPagerLayout.setVisibility(View.GONE);
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 3:
                DoodleObject selected = layout.selectedObject;
                if (selected != null) {
                    // Shown again (drawObject paints it back) once the animation is over.
                    layout.objectView.drawObject(selected);
                    layout.selectedObject = null;
                }
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

}
