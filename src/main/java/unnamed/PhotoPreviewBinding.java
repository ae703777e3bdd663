/*
 * Data binding for a layout whose root is a RelativeLayout holding a PhotoView, a ProgressBar and
 * a text view. The public constructor collects the views through ID_MAP and passes them to the
 * private one. That constructor keeps only the PhotoView, tags the root with this binding and
 * schedules a rebind. With no variables or observed fields, a rebind only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class PhotoPreviewBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root.
     */
    public static final SparseIntArray ID_MAP = new SparseIntArray();
    public final PhotoView photoView;
    /**
     * Nonzero means a rebind is pending: all bits are set at construction, it is 1 after
     * invalidateAll and 0 once executeBindings runs.
     */
    public long dirtyFlags;

    static {
        PhotoPreviewBinding.ID_MAP.put(R.id.phone_number, 1);
        PhotoPreviewBinding.ID_MAP.put(R.id.primaryTopControl, 2);
        PhotoPreviewBinding.ID_MAP.put(R.id.view_find_view_by_id, 3);
    }

    public PhotoPreviewBinding(View view) {
        // Four slots: the root plus the three mapped ids.
        this(view, ViewDataBinding.mapBindings((DataBindingComponent) null, view, 4, null, PhotoPreviewBinding.ID_MAP));
    }

    private PhotoPreviewBinding(View view, Object[] bindings) {
        super((DataBindingComponent) null, view, 0);

        PhotoView photoView = (PhotoView)bindings[1];
        ProgressBar progressBar = (ProgressBar)bindings[2];
        AppCompatTextView textView = (AppCompatTextView)bindings[3];

        this.photoView = photoView;
        this.dirtyFlags = -1L;

        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets lookups that start from the root view find this binding.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int arg1, Object arg2) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
