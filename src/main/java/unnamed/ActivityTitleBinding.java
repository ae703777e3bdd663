package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ActivityTitleBinding extends ViewDataBinding {
    public static final SparseIntArray VIEW_IDS;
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
        sparseIntArray.put(2131363823, 2);
        sparseIntArray.put(2131361988, 3);
        sparseIntArray.put(2131362796, 4);
        sparseIntArray.put(2131363972, 5);
        sparseIntArray.put(2131363971, 6);
        sparseIntArray.put(2131361989, 7);
        sparseIntArray.put(2131362798, 8);
        sparseIntArray.put(2131363974, 9);
        sparseIntArray.put(2131363973, 10);
        sparseIntArray.put(2131361990, 11);
        sparseIntArray.put(2131362799, 12);
        sparseIntArray.put(2131363976, 13);
        sparseIntArray.put(2131363975, 14);
        sparseIntArray.put(2131361987, 15);
        sparseIntArray.put(2131362795, 16);
        sparseIntArray.put(2131363970, 17);
        sparseIntArray.put(2131363969, 18);
    }

    public ActivityTitleBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 19, null, VIEW_IDS));
    }

    private ActivityTitleBinding(View root, Object[] views) {
        super(null, root, 0);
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
        this.dirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        this.container = container;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.toolbar = toolbar;
        this.titleView = appCompatTextView;
        this.titleView.setTag(null);
        root.setTag(2131362417, this);
        invalidateAll();
    }


    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 0x1) != 0) {
            AppCompatTextView titleView = this.titleView;
            TextViewBindingAdapter.setText(titleView, titleView.getResources().getString(2132017215, this.titleView.getResources().getString(2132018736)));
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
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
