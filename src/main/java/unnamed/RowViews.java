/*
 * Public holder for the badge, icon, subtitle and title views of one row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class RowViews {
    public View badgeView;
    public View iconView;
    public TextView subtitleView;
    public TextView titleView;
}
