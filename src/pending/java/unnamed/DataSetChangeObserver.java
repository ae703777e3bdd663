/*
 * Adapts DataSetObserver callbacks to one of four targets chosen by kind: an ItemAdapter (0), an
 * ActionSheet (1), a TabLayout (2), or a ViewPager (any other value). The target is cast on every
 * callback, so it must match its kind or a ClassCastException follows.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class DataSetChangeObserver extends DataSetObserver {
    public final int kind;
    public final Object target;

    public DataSetChangeObserver(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ItemAdapter adapter = (ItemAdapter) obj;
                // Marks the data usable before notifying, so adapter listeners see the valid state
                // when they run.
                adapter.dataValid = true;
                adapter.notifyDataSetChanged();
                return;
            case 1:
                ActionSheet actionSheet = (ActionSheet) obj;
                // Re-shows the sheet only while its dialog is visible, so a hidden sheet is not
                // popped up by a data change.
                if (actionSheet.dialog.isShowing()) {
                    actionSheet.show();
                    return;
                }
                return;
            case 2:
                ((TabLayout) obj).j();
                return;
            default:
                ((ViewPager) obj).f();
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ItemAdapter adapter = (ItemAdapter) obj;
                adapter.dataValid = false;
                adapter.notifyDataSetInvalidated();
                return;
            case 1:
                ((ActionSheet) obj).dismiss();
                return;
            // TabLayout and ViewPager react the same way to a change and to invalidation.
            case 2:
                ((TabLayout) obj).j();
                return;
            default:
                ((ViewPager) obj).f();
                return;
        }
    }
}
