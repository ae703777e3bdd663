/*
 * Data binding for a layout with an edit field, a loading button, a toolbar and three text views,
 * and no binding variables. The constructor finds the views by index through mapBindings, clears
 * their tags, registers itself on the root view and calls invalidateAll, which marks bit 0 dirty
 * and requests a rebind. executeBindings then takes and clears the dirty flags under the instance
 * lock and, while bit 0 is set, applies fixed bindings: a 32-character limit, the IME and keyboard
 * helpers, and subtitle visibility and status text chosen by BuildFlags.enabled. setVariable and
 * onFieldChange return false, so nothing outside invalidateAll schedules a rebind.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class LoadingButtonBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots in the mapBindings array; only the toolbar (slot 5) and title (slot
     * 6) are listed, and the other five slots are filled from views tagged in the layout.
     */
    public static final SparseIntArray viewIdMap;
    public final AppCompatEditText editText;
    /**
     * Bit 0 means every binding is stale; reads and writes happen inside synchronized(this).
     */
    public long dirtyFlags;
    public final ProgressLoadingButton loadButton;
    public final TextView statusView;
    public final TextView subtitleView;
    public final Toolbar toolbar;
    public final TextView titleView;

    public LoadingButtonBinding(View view) {
        super(null, view, 0);
        SparseIntArray idMap = viewIdMap;
        // 7 is the size of the result array, so valid slots are 0 to 6.
        Object[] objects = ViewDataBinding.mapBindings(null, view, 7, null, idMap);
        AppCompatEditText editText = (AppCompatEditText) objects[3];
        Toolbar toolbar = (Toolbar) objects[5];
        ProgressLoadingButton loadButton = (ProgressLoadingButton) objects[4];
        FrameLayout root = (FrameLayout) objects[0];
        TextView titleView = (TextView) objects[6];
        TextView subtitleView = (TextView) objects[2];
        TextView statusView = (TextView) objects[1];
        this.editText = editText;
        this.toolbar = toolbar;
        this.loadButton = loadButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
        dirtyFlags = -1L;
        // Clears the binding tags that mapBindings matched on, so the views no longer carry them
        // once bound.
        this.editText.setTag(null);
        root.setTag(null);
        this.loadButton.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so a later lookup from the view
        // returns this instance.
        view.setTag(R.id.dataBinding, (Object) this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long l;
        // Copying and zeroing inside the lock means an invalidateAll that runs during binding sets
        // a fresh bit and is handled by the next pass.
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean b = BuildFlags.enabled;
        if (b && (l & 0x1L) != 0L) {
            l |= 0x14L;
        } else {
            if ((l & 0x1L) != 0L) {
                l |= 0xAL;
            }
        }
        // Bit 0 is set when every binding has to be refreshed
        if ((l & 0x1L) != 0L) {
            TextViewBindingAdapter.setMaxLength(editText, 32);
            ViewBindings.setImeActionTarget(editText, 6, loadButton);
            ProgressLoadingButton loadingButton = loadButton;
            ViewBindings.hideKeyboard(getRoot().getContext(), loadingButton);
            TextView subtitleView = this.subtitleView;
            int i;
            // 0 is View.VISIBLE and 8 is View.GONE, so the subtitle shows only when the flag is
            // on.
            if (b) {
                i = 0;
            } else {
                i = 8;
            }
            subtitleView.setVisibility(i);
            TextView statusTextView = this.statusView;
            TextViewBindingAdapter.setText(statusTextView, statusTextView.getResources().getString(b ? R.string.connecting_status : R.string.loading_status));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, not only bit 0.
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any other bits are dropped; requestRebind is called
            // after the lock is released.
            dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int a, Object o) {
        // The layout declares no variables, so every id is reported as unknown.
        return false;
    }

    static {
        SparseIntArray map = new SparseIntArray();
        viewIdMap = map;
        map.put(R.id.loadLayout, 5);
        map.put(R.id.toolbar_title, 6);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
