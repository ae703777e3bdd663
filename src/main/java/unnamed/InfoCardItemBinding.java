/*
 * Holds the views of an info card row, which are looked up once when the binding is built. It has
 * no variables, so executeBindings only clears the dirty flag and nothing is ever bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class InfoCardItemBinding extends ViewDataBinding {

    /**
     * Maps layout view ids to slots 3 to 8 of the lookup array; mapBindings fills slots 0 to 2
     * without this table.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        int id430 = R.id.id430;
        sViewsWithIds.put(id430, 3);
        int id195 = R.id.id195;
        sViewsWithIds.put(id195, 4);
        int id427 = R.id.id427;
        sViewsWithIds.put(id427, 5);
        int id428 = R.id.id428;
        sViewsWithIds.put(id428, 6);
        int id423 = R.id.id423;
        sViewsWithIds.put(id423, 7);
        int id425 = R.id.id425;
        sViewsWithIds.put(id425, 8);
    }

    public final AvatarView avatar;
    public final ProgressLoadingButton actionButton;
    public final TextView note;
    public final TextView subtitle;
    public final TextView title;
    public long dirtyFlags;

    public InfoCardItemBinding(View root) {
        super((DataBindingComponent) null, root, 0);
        // The array has nine slots, 0 to 8, and a view missing from the inflated layout leaves its
        // slot null.
        final Object[] bindings = mapBindings((DataBindingComponent) null, root, 9, null, sViewsWithIds);
        int index = 4;
        this.avatar = (AvatarView) bindings[index];
        index = 5;
        this.title = (TextView) bindings[index];
        index = 7;
        this.subtitle = (TextView) bindings[index];
        index = 8;
        this.actionButton = (ProgressLoadingButton) bindings[index];
        index = 6;
        this.note = (TextView) bindings[index];
        // The value is overwritten by invalidateAll at the end of the constructor.
        dirtyFlags = -1L;
        index = 0;
        ((LinearLayout) bindings[index]).setTag(null);
        index = 1;
        ((LinearLayout) bindings[index]).setTag(null);
        index = 2;
        final Object tmp = bindings[index];
        // The included part is optional; when present, it is bound on its own.
        if (tmp != null) {
            InfoCardItemIncludeBinding.bind((View) tmp);
        }
        // Later lookups from the root view return this binding instead of building another.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings report true until executeBindings
            // clears it. Every read and write of the flag holds the lock on this.
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
