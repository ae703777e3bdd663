/*
 * View binding for a camera screen layout with a toolbar, preview, divider, menu button and title.
 * The constructor collects the views into slots through VIEW_ID_MAP, keeps them in fields and
 * calls invalidateAll. invalidateAll sets pendingFlags to 1 and schedules a rebind.
 * executeBindings then takes and clears those flags under a lock, and while bit 1 is set it
 * configures the toolbar with the activity title. The layout has no bound variables.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import androidx.databinding.ViewDataBinding;

public final class ActivityBinding extends ViewDataBinding {
    public static final SparseIntArray VIEW_ID_MAP;
    public final View divider;
    public final AppCompatImageView menuButton;
    public long pendingFlags;
    public final PreviewView previewView;
    public final MaterialToolbar toolbar;
    public final TextView titleText;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_MAP = sparseIntArray;
        // The slots the constructor reads (its comment and casts): 1 toolbar, 2 preview, 3 divider,
        // 4 menu button, 5 title.
        sparseIntArray.put(R.id.toolbar, 1);
        sparseIntArray.put(R.id.previewView, 2);
        sparseIntArray.put(R.id.divider, 3);
        sparseIntArray.put(R.id.menu_button, 4);
        sparseIntArray.put(R.id.title_text, 5);
    }

    public ActivityBinding(View view) {
        super(null, view, 0);
        // 6 is the slot count: slot 0 is the root ConstraintLayout and slots 1 to 5 are the ids
        // mapped above.
        Object[] views = ViewDataBinding.mapBindings(null, view, 6, null, VIEW_ID_MAP);
        AppCompatImageView appCompatImageView = (AppCompatImageView) views[4];
        MaterialToolbar materialToolbar = (MaterialToolbar) views[1];
        TextView textView = (TextView) views[5];
        PreviewView previewView = (PreviewView) views[2];
        View dividerView = (View) views[3];
        this.menuButton = appCompatImageView;
        this.toolbar = materialToolbar;
        this.titleText = textView;
        this.previewView = previewView;
        this.divider = dividerView;
        // Marks every bit dirty; invalidateAll below narrows this to bit 1, the only bit
        // executeBindings reads.
        this.pendingFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        this.toolbar.setTag(null);
        // Tagging the root with this binding lets data binding find the existing binding for the
        // view instead of creating a second one.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // unnamed.DataBindingBase
    public final void executeBindings() {
        long j;
        long j2;
        // Flags are read and cleared together under the same lock as invalidateAll, so an
        // invalidation during the bind sets fresh flags for the next pass.
        synchronized (this) {
            j = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        if ((j & 1) != 0) {
            if ((1 & j) != 0) {
                if (ThemeUtils.isFoldableMode(getRoot().getContext())) {
                    j2 = 4;
                } else {
                    j2 = 2;
                }
                j |= j2;
            }
            if ((1 & j) != 0) {
                // The last setupToolbar argument is 0 in foldable mode and -1 otherwise, checked
                // again against the current context on every bind.
                int i = -1;
                if (ThemeUtils.isFoldableMode(getRoot().getContext())) {
                    i = 0;
                }
                ViewBindings.setupToolbar(this.toolbar, this.toolbar.getResources().getString(R.string.application_video_call_activity_title), -1, i);
            }
        }
    }

    @Override // unnamed.DataBindingBase
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // unnamed.DataBindingBase
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override // unnamed.DataBindingBase
    public final boolean setVariable(int i, Object obj) {
        // There are no variables to bind, so every id is reported as not handled.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever requests a rebind.
        return false;
    }
}
