/*
 * Plain mutable holder that bundles an activity with title, subtitle and message text and a count.
 */
package unnamed;

import android.app.Activity;

public final class ActivityState {
    public Activity activity;
    public String message;
    public String subtitle;
    public String title;
    public int count;
}
