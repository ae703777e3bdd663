/*
 * Binds a layout holding a toolbar, a text input, icon views, a nine-image grid and a progress
 * bar. The constructor collects views into 11 slots with mapBindings, and sViewsWithIds places
 * views with ids in slots 2 to 10. It then copies the slots into final fields and builds a
 * ListTask from the two icons inside slot 2's view. No variables or observable fields are bound,
 * so the dirty flags only record whether a rebind is pending.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar;
import com.lzy.ninegrid.NineGridView;
import androidx.databinding.ViewDataBinding;

public final class PublishPostBinding extends ViewDataBinding {
    public final EditText editText;
    public final ListTask includedIcons;
    public final AppCompatImageView imageViewLeft;
    public final AppCompatImageView imageViewRight;

    public final ConstraintLayout contentLayout;

    public final NineGridView nineGridView;

    public final JTProgressBar progressBar;

    public final MaterialToolbar toolbar;

    public final TextView titleView;

    /**
     * Pending-change bits: -1 during construction, 1 after invalidateAll and 0 after
     * clearDirtyState. Any non-zero value means a rebind is pending.
     */
    public long mDirtyFlags;

    /**
     * Maps each view id to the slot mapBindings stores it in. Slots 0 and 1 have no entry here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.editText, 4);
        sViewsWithIds.put(R.id.addIcon, 5);
        sViewsWithIds.put(R.id.closeIcon, 6);
        sViewsWithIds.put(R.id.linkLayout, 7);
        sViewsWithIds.put(R.id.linkImage, 8);
        sViewsWithIds.put(R.id.nineGridView, 9);
        sViewsWithIds.put(R.id.iconActive, 10);
    }

    public PublishPostBinding(View view) {
        super(0, view, null);
        // Eleven slots, one for each table entry (2 to 10) plus slots 0 and 1.
        Object[] objects = mapBindings(view, 11, (IncludeLayoutSpec) null, sViewsWithIds);
        this.editText = (EditText) objects[4];
        this.imageViewLeft = (AppCompatImageView) objects[6];
        this.imageViewRight = (AppCompatImageView) objects[10];
        ListTask listTask = null;

        Object object;
        // When slot 2 holds a view, that view must contain like_icon and up_icon children. If
        // either is missing, construction fails with an exception naming the resource. If slot 2
        // is empty, includedIcons stays null.
        if ((object = objects[2]) != null) {
            View view2 = (View) object;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(view2, R.id.like_icon);
            if (appCompatImageView == null) {
                CaseDispatcher.throwNullPointer("Missing required view with ID: "
                        + view2.getResources().getResourceName(R.id.like_icon));
                throw null;
            }
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(view2, R.id.up_icon);
            if (appCompatImageView2 == null) {
                CaseDispatcher.throwNullPointer("Missing required view with ID: "
                        + view2.getResources().getResourceName(R.id.up_icon));
                throw null;
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) view2;

            listTask = new ListTask(18, appCompatImageView, appCompatImageView2);
        }

        this.includedIcons = listTask;
        this.contentLayout = (ConstraintLayout) objects[5];
        this.nineGridView = (NineGridView) objects[9];
        this.progressBar = (JTProgressBar) objects[8];
        this.toolbar = (MaterialToolbar) objects[3];
        this.titleView = (TextView) objects[7];
        this.mDirtyFlags = -1L;
        ((LinearLayout) objects[0]).setTag(null);
        ((ConstraintLayout) objects[1]).setTag(null);
        // Slots 0 and 1 have their tags cleared, and the root is tagged with this binding under
        // R.id.dataBinding so the binding can be found from the view. invalidateAll then schedules
        // the first bind.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void clearDirtyState() {
        // Every access to mDirtyFlags holds the instance lock, which keeps the writes here and in
        // invalidateAll consistent with the check in hasPendingBindings.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        // A rebind is requested only after the flag is set and the lock is released.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj) {
        // Returns false for every field id, so no field change triggers a rebind.
        return false;
    }
}
