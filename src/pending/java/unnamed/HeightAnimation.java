/*
 * An Animation that changes the host view's height on every frame by linear interpolation between
 * two integer heights. Mode 0 shrinks or grows from parcelableSlots toward mobileNumber. Any other
 * mode goes from mobileNumber toward parcelableSlots by editing the layout params directly.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation {
    public final int mode;
    public final int parcelableSlots;
    public final int mobileNumber;
    public final View host;

    public HeightAnimation(int parcelableSlots, int mobileNumber, int mode, View host) {
        super();
        this.mode = mode;
        this.parcelableSlots = parcelableSlots;
        this.mobileNumber = mobileNumber;
        this.host = host;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        switch (this.mode) {
            case 0:
                int from = this.parcelableSlots;
                // For example, from=300, mobileNumber=100 and t=0.25 gives 300 - (int)(200*0.25) =
                // 250. The int cast truncates the step toward zero.
                MediaRouteController.setHeight(this.host, from - ((int) ((from - this.mobileNumber) * interpolatedTime)));
                break;
            default:
                int state = QRScanState.initialState;
                View view = this.host;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // For example, mobileNumber=100, parcelableSlots=300 and t=0.5 gives 100 +
                // (int)(200*0.5) = 200.
                layoutParams.height = this.mobileNumber + ((int) ((this.parcelableSlots - this.mobileNumber) * interpolatedTime));
                // The params are set again so that the view schedules a new layout with the
                // changed height.
                view.setLayoutParams(layoutParams);
                break;
        }
    }
}
