package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout item_share_action in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls); nothing to bind.
 */
public class ItemShareActionBinding extends com.cyvabex.databinding.ItemShareActionBinding {
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 3 of the bindings array that mapBindings fills; slot 0 holds the root.
        viewsWithIds.put(R.id.icon_image, 1);
        viewsWithIds.put(R.id.title_text, 2);
        viewsWithIds.put(R.id.badge_image, 3);
    }

    public long dirtyFlags;


    /**
     * view1 and view2 are image views and view3 the text view; the superclass receives them in
     * this order.
     */
    public ItemShareActionBinding(DataBindingComponent bindingComponent, View root, androidx.appcompat.widget.AppCompatImageView view1, androidx.appcompat.widget.AppCompatImageView view2, androidx.appcompat.widget.AppCompatTextView view3) {
        super(bindingComponent, root, 0, view1, view2, view3);
        setRootTag(root);
    }


    @Override
    public void invalidateAll() {
        // -1 marks every field dirty; the pass that requestRebind schedules applies nothing.
        dirtyFlags = -1L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // executeBindings sets nothing on the three views, so no work is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
