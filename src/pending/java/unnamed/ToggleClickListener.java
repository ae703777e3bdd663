/*
 * Click listener for a LongVideoLimitDialog. Mode 0 sets its dismissed flag and any other mode
 * clears it; either way, updateViews is then called so the dialog's views follow the flag.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final int mode;
    public final LongVideoLimitDialog host;

    public ToggleClickListener(LongVideoLimitDialog host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        int m = mode;
        LongVideoLimitDialog h = host;
        switch (m) {
            case 0:
                h.dismissed = true;
                h.updateViews();
                return;
            default:
                h.dismissed = false;
                h.updateViews();
                return;
        }
    }
}
