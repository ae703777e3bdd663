/*
 * Data binding for a layout that has no variables. The static table maps view ids to slots in a
 * bindings array. The public constructor passes that table to mapBindings over 10 slots, and the
 * private constructor reads views from those slots, keeps only bgTop, tags the root and
 * invalidates. After that, dirtyFlags is the only state: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.vip.view.JTVipBenefitDetailMovieView;
import com.cyvabex.R;

public final class VipBenefitDetailBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;

    public final View bgTop;

    public long dirtyFlags;

    static {
        // Each entry maps a view id to its index in the array that mapBindings returns; indices 1
        // through 9 are filled here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_top, 1);
        sViewsWithIds.put(R.id.iv_header, 2);
        sViewsWithIds.put(R.id.pb_gif, 3);
        sViewsWithIds.put(R.id.tv_header, 4);
        sViewsWithIds.put(R.id.mr_picker_header_name, 5);
        sViewsWithIds.put(R.id.action_barrier, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.content_view, 8);
        sViewsWithIds.put(R.id.tv_benefit_detail_title, 9);
    }

    public VipBenefitDetailBinding(View root) {
        this(root, ViewDataBinding.mapBindings((DataBindingComponent) null, root, 10, null, sViewsWithIds));
    }

    private VipBenefitDetailBinding(View root, Object[] bindings) {
        // The zero passed here means no observed local fields, which fits onFieldChange always
        // returning false.
        super((DataBindingComponent) null, root, 0);
        Barrier actionBarrier = (Barrier) bindings[6];
        View bgTop = (View) bindings[1];
        AppCompatImageView ivHeader = (AppCompatImageView) bindings[2];
        JTVipBenefitDetailMovieView jtvbdHeader = (JTVipBenefitDetailMovieView) bindings[5];
        ProgressBar progressHeader = (ProgressBar) bindings[3];
        NestedScrollView scroll = (NestedScrollView) bindings[0];
        AppCompatTextView tvAction = (AppCompatTextView) bindings[8];
        AppCompatTextView tvTitle = (AppCompatTextView) bindings[9];
        AppCompatTextView tvHeader = (AppCompatTextView) bindings[4];
        AppCompatTextView tvDesc = (AppCompatTextView) bindings[7];
        this.bgTop = bgTop;
        // Starts with every bit set and is narrowed to 1 by invalidateAll just below; in both
        // cases hasPendingBindings reports true until executeBindings runs.
        this.dirtyFlags = -1L;
        scroll.setTag(null);
        // Tagging the root lets this binding be found again from its view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
                // No expressions are bound, so executing bindings only clears the pending flag.
                this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Check if any dirty flag is set
            if (this.dirtyFlags != 0) {
                // At least one dirty flag is set, return true
                return true;
            }
            // No dirty flags are set, return false
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; requestRebind then gets executeBindings run
            // later.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // There are no binding variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
