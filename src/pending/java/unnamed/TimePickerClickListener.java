/*
 * Click listener whose behavior is picked by classId: 0 and 1 do nothing, 2 only reads
 * TimePickerView.r, and any other value passes the clicked view's context to ClickTracker.track.
 */
package unnamed;

import android.view.View;

import com.google.android.material.timepicker.TimePickerView;

public final class TimePickerClickListener implements View.OnClickListener {

    public final int classId;

    /**
     * Always uses classId 2; the view argument is not stored.
     */
    public TimePickerClickListener(TimePickerView timePickerView) {
        this.classId = 2;
    }

    private final void onHourClick(View view) {
    }

    private final void onMinuteClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
            case 1:
                break;
            case 2: {
                int play = TimePickerView.r;
                break;
            }
            default:
                ClickTracker.track(view.getContext());
                return;
        }
    }

    public TimePickerClickListener(int i) {
        this.classId = i;
    }
}
