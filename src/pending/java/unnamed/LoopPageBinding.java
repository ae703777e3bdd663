/*
 * Data-binding class for a layout with a toolbar, tabs, a looping ViewPager2 with a circle
 * indicator, a scroll view, a card and text views. The constructor fills a 15-slot array through
 * mapBindings, using VIEW_ID_INDEX to place each view by its ID; slot 0 is the root. The layout
 * declares no variables, so the only binding state is the dirtyFlags field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class LoopPageBinding extends ViewDataBinding {

    /**
     * Maps each view ID to its slot in the bindings array; the slots run from 1 to 14 because slot
     * 0 holds the root.
     */
    public static final SparseIntArray VIEW_ID_INDEX;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout rootLayout;
    public final MaterialCardView cardView;
    public final LinearLayout indicatorContainer;
    public final CircleLoopViewPage2Indicator indicator;
    public final NestedScrollView scrollView;
    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;
    public long dirtyFlags;
    public final View divider;
    public final AppCompatTextView titleText;
    public final VectorCompatTextView subtitleText;
    public final TextView hintText;
    public final ViewPager2 pager;

    static {
        VIEW_ID_INDEX = new SparseIntArray();
        VIEW_ID_INDEX.put(2131363830, 1);
        VIEW_ID_INDEX.put(2131363823, 2);
        VIEW_ID_INDEX.put(2131364042, 3);
        VIEW_ID_INDEX.put(2131363820, 4);
        VIEW_ID_INDEX.put(2131364057, 5);
        VIEW_ID_INDEX.put(2131362092, 6);
        VIEW_ID_INDEX.put(2131363725, 7);
        VIEW_ID_INDEX.put(2131362282, 8);
        VIEW_ID_INDEX.put(2131364410, 9);
        VIEW_ID_INDEX.put(2131363407, 10);
        VIEW_ID_INDEX.put(2131363047, 11);
        VIEW_ID_INDEX.put(2131362299, 12);
        VIEW_ID_INDEX.put(2131362407, 13);
        VIEW_ID_INDEX.put(2131364101, 14);
    }

    public LoopPageBinding(View root) {
        super((DataBindingComponent) null, root, 0);
        // The array size of 15 must exceed the largest index in VIEW_ID_INDEX, which is 14.
        Object[] bindings = ViewDataBinding.mapBindings((DataBindingComponent) null, root, 15, null, VIEW_ID_INDEX);
        Barrier barrier = (Barrier) bindings[6];
        this.contentLayout = (ConstraintLayout) bindings[8];
        this.headerLayout = (ConstraintLayout) bindings[12];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.cardView = (MaterialCardView) bindings[13];
        this.indicatorContainer = (LinearLayout) bindings[11];
        this.indicator = (CircleLoopViewPage2Indicator) bindings[10];
        this.scrollView = (NestedScrollView) bindings[7];
        this.tabLayout = (TabLayout) bindings[4];
        this.toolbar = (MaterialToolbar) bindings[2];
        this.divider = (View) bindings[1];
        this.titleText = (AppCompatTextView) bindings[3];
        this.subtitleText = (VectorCompatTextView) bindings[5];
        this.hintText = (TextView) bindings[14];
        this.pager = (ViewPager2) bindings[9];
        // Starts fully dirty; invalidateAll then sets the single bit this binding uses and asks
        // for a rebind.
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under a tag key so it can be retrieved from the
        // view later.
        root.setTag(2131362417, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        // dirtyFlags is always read and written under the lock on this, since invalidateAll and
        // executeBindings may run from different callers.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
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
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
