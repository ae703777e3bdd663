/*
 * DataSetObserver whose kind picks the reaction. Kind 0 passes change and invalidation notices on
 * to the chooser view's field a. Any other kind refreshes the view's appearance on change and does
 * nothing beyond the base call on invalidation.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ActivityChooserView;

public final class ActivityChooserObserver extends DataSetObserver {
    public final int kind;
    public final ActivityChooserView chooserView;

    public ActivityChooserObserver(ActivityChooserView activityChooserView, int i) {
        this.kind = i;
        this.chooserView = activityChooserView;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                // The base notification runs first, and only then is the notice forwarded.
                super.onChanged();
                this.chooserView.a.notifyDataSetChanged();
                return;
            default:
                super.onChanged();
                // Other kinds watch the adapter and update the view's appearance.
                this.chooserView.updateAppearance();
                return;
        }
    }

    @Override
    public void onInvalidated() {
        switch (this.kind) {
            case 0:
                super.onInvalidated();
                this.chooserView.a.notifyDataSetInvalidated();
                return;
            default:
                // Non-zero kinds have no view work to do when data is invalidated.
                super.onInvalidated();
                return;
        }
    }
}
