/*
 * Binds an inflated layout's views to typed fields and fills one text view with a formatted title
 * string after each invalidation. The constructor has ViewDataBinding.mapBindings walk the root
 * into a 19-slot array, using VIEW_IDS to place views with resource IDs at slots 2 to 18, then
 * keeps six of them as fields and registers itself on the root. invalidateAll sets a single dirty
 * bit and requests a rebind. executeBindings then clears the flags under the lock and, if that bit
 * was set, writes the title text. There are no variables or observable fields, so the text depends
 * only on resources.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.cyvabex.R;

public final class ActivityTitleBinding extends ViewDataBinding {
    /**
     * Maps view resource IDs to their slot in the array that mapBindings fills; slots 0 and 1 are
     * not listed, so those two views are located through their binding tags instead.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Bit 0 means the title text must be rewritten; reads and writes synchronize on this binding.
     */
    public long dirtyFlags;
    public final ConstraintLayout container;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout footerLayout;
    public final Toolbar toolbar;
    public final AppCompatTextView titleView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.m_toolbar, 2);
        sparseIntArray.put(R.id.age_range_first_row, 3);
        sparseIntArray.put(R.id.age_range_first_icon, 4);
        sparseIntArray.put(R.id.age_range_first_title, 5);
        sparseIntArray.put(R.id.age_range_first_subtitle, 6);
        sparseIntArray.put(R.id.age_range_second_row, 7);
        sparseIntArray.put(R.id.age_range_second_icon, 8);
        sparseIntArray.put(R.id.age_range_second_title, 9);
        sparseIntArray.put(R.id.age_range_second_subtitle, 10);
        sparseIntArray.put(R.id.age_range_third_row, 11);
        sparseIntArray.put(R.id.age_range_third_icon, 12);
        sparseIntArray.put(R.id.age_range_third_title, 13);
        sparseIntArray.put(R.id.age_range_third_subtitle, 14);
        sparseIntArray.put(R.id.age_range_fourth_row, 15);
        sparseIntArray.put(R.id.age_range_fourth_icon, 16);
        sparseIntArray.put(R.id.age_range_fourth_title, 17);
        sparseIntArray.put(R.id.age_range_fourth_subtitle, 18);
    }

    public ActivityTitleBinding(View root) {
        // 19 slots cover indices 0 to 18, one more than the highest slot in VIEW_IDS.
        this(root, ViewDataBinding.mapBindings(null, root, 19, null, VIEW_IDS));
    }

    private ActivityTitleBinding(View root, Object[] views) {
        super(null, root, 0);
        // Slots follow VIEW_IDS, so container holds the view registered as age_range_fourth_row
        // (slot 15), while headerLayout, bodyLayout and footerLayout hold the first, second and
        // third row views.
        ConstraintLayout container = (ConstraintLayout) views[15];
        ConstraintLayout headerLayout = (ConstraintLayout) views[3];
        ConstraintLayout bodyLayout = (ConstraintLayout) views[7];
        ConstraintLayout footerLayout = (ConstraintLayout) views[11];
        AppCompatImageView imageView16 = (AppCompatImageView) views[16];
        AppCompatImageView imageView4 = (AppCompatImageView) views[4];
        AppCompatImageView imageView8 = (AppCompatImageView) views[8];
        AppCompatImageView imageView12 = (AppCompatImageView) views[12];
        Toolbar toolbar = (Toolbar) views[2];
        AppCompatTextView textView18 = (AppCompatTextView) views[18];
        AppCompatTextView textView17 = (AppCompatTextView) views[17];
        AppCompatTextView textView6 = (AppCompatTextView) views[6];
        AppCompatTextView textView5 = (AppCompatTextView) views[5];
        AppCompatTextView textView10 = (AppCompatTextView) views[10];
        AppCompatTextView textView9 = (AppCompatTextView) views[9];
        AppCompatTextView textView14 = (AppCompatTextView) views[14];
        AppCompatTextView textView13 = (AppCompatTextView) views[13];
        AppCompatTextView appCompatTextView = (AppCompatTextView) views[1];
        // -1 sets every bit; invalidateAll at the end narrows it to bit 0.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        this.container = container;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.toolbar = toolbar;
        this.titleView = appCompatTextView;
        this.titleView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be found from the view.
        root.setTag(R.id.dataBinding, this);
        // Marks the title dirty and schedules the first executeBindings pass.
        invalidateAll();
    }


    @Override
    public final void executeBindings() {
        long flags;
        // Copying and resetting under the lock means an invalidateAll that arrives during binding
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 0x1) != 0) {
            AppCompatTextView titleView = this.titleView;
            // The title is execute_bindings_activity_title_binding formatted with the app_name
            // string as its argument.
            TextViewBindingAdapter.setText(titleView, titleView.getResources().getString(R.string.execute_bindings_activity_title_binding, this.titleView.getResources().getString(R.string.app_name)));
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }


    @Override
    public final boolean setVariable(int i, Object obj) {
        // No binding variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change triggers a rebind.
        return false;
    }
}
