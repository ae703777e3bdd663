package unnamed;

import android.view.View;

public final class ViewPivot {
    // 0 sets the X pivot, 1 the Y pivot
    public final int axis;
    // -2 puts the pivot at the far edge, -1 in the middle, anything else is the pivot itself
    public final int pivot;

    public ViewPivot(int axis, int pivot) {
        this.axis = axis;
        this.pivot = pivot;
    }

    public final void apply(View view) {
        int pivot = this.pivot;
        int axis = this.axis;
        if (axis == 0) {
            if (pivot != -2) {
                if (pivot != -1) {
                    view.setPivotX(pivot);
                    return;
                } else {
                    view.setPivotX(view.getWidth() * 0.5f);
                    return;
                }
            }
            view.setPivotX(view.getWidth());
        } else if (axis == 1) {
            if (pivot != -2) {
                if (pivot != -1) {
                    view.setPivotY(pivot);
                    return;
                } else {
                    view.setPivotY(view.getHeight() * 0.5f);
                    return;
                }
            }
            view.setPivotY(view.getHeight());
        }
    }
}
