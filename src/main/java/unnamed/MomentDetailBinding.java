/*
 * Binds the views of a moment-detail layout to fields and, on each binding pass with the dirty bit
 * set, turns off the recycler's change animations and colors the swipe-refresh indicator with a
 * color taken from the theme. The constructor maps six view slots, keeps five of them as fields,
 * attaches itself to the root view and calls invalidateAll, which sets the dirty bit and requests
 * a rebind. executeBindings reads and clears the flags under the object lock, so the theme work
 * runs only when bit 1 was set. No variables or observable fields exist, so setVariable and
 * onFieldChange always return false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.JTMomentDetailSwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.JTKeyboard;
import com.zenrimex.cyvabex.view.JTRecyclerView;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class MomentDetailBinding extends ViewDataBinding {

    /**
     * Gives the array slot for each view that has an id but no binding expression. Slots 0, 1 and
     * 2 are not listed here, so mapBindings fills them from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.m_toolbar, 3);
        sparseIntArray.put(R.id.moment_detail_root_layout, 4);
        sparseIntArray.put(R.id.comment_input, 5);
    }

    /**
     * Bit 1 means the theme binding is pending. invalidateAll sets it, and executeBindings reads
     * and clears it in one locked step.
     */
    public long dirtyFlags;

    public final FrameLayout rootLayout;
    public final JTKeyboard keyboard;
    public final JTRecyclerView recyclerView;
    public final JTMomentDetailSwipeRefreshLayout swipeRefreshLayout;
    public final MaterialToolbar toolbar;

    public MomentDetailBinding(View view) {
        super(null, view, 0);

        // Six slots, one per mapped view: 0 root, 1 swipe layout, 2 recycler, 3 toolbar, 4 frame,
        // 5 keyboard. The casts below depend on this order.
        Object[] views = mapBindings(null, view, 6, null, sViewsWithIds);
        FrameLayout frameLayout = (FrameLayout) views[4];
        JTKeyboard jTKeyboard = (JTKeyboard) views[5];
        JTRecyclerView jTRecyclerView = (JTRecyclerView) views[2];
        JTMomentDetailSwipeRefreshLayout jTMomentDetailSwipeRefreshLayout = (JTMomentDetailSwipeRefreshLayout) views[1];
        MaterialToolbar materialToolbar = (MaterialToolbar) views[3];

        rootLayout = frameLayout;
        keyboard = jTKeyboard;
        recyclerView = jTRecyclerView;
        swipeRefreshLayout = jTMomentDetailSwipeRefreshLayout;
        toolbar = materialToolbar;
        dirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        // Clears the binding tags on the root, the recycler and the swipe layout now that
        // mapBindings has read them. The root view then stores this binding under R.id.dataBinding
        // so it can be found from the view.
        recyclerView.setTag(null);
        swipeRefreshLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the -1 set above with 1 and requests a rebind, so the first pass runs the theme
        // block.
        invalidateAll();
    }

    @Override public final void executeBindings() {
        long flags;

        // Taking the flags and clearing them together means an invalidateAll that arrives after
        // this point starts another pass rather than being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        int resolvedTheme = 0;
        if ((flags & 1L) != 0) {
            // The color is read from the root view's theme. If bit 1 is clear it stays 0, but the
            // block below is skipped in that case anyway.
            resolvedTheme = ThemeUtils.resolveThemeInt(getRoot().getContext(), R.attr.attr_draw_state);
        }

        if ((flags & 1L) != 0) {
            ViewBindings.disableChangeAnimations(recyclerView);
            JTMomentDetailSwipeRefreshLayout refreshLayout = swipeRefreshLayout;
            // getClass() serves as a null check and throws NullPointerException if the view is
            // missing.
            refreshLayout.getClass();
            refreshLayout.setColorSchemeColors(resolvedTheme);
        }
    }

    @Override public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override public final boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
