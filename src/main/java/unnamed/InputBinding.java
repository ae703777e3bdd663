/*
 * Binds an input form's views to fields and applies a hint, a 32-character limit and an IME action
 * to the name field. The constructor maps the view tree into seven slots using idToIndex, keeps
 * three views, and calls invalidateAll, which sets dirtyFlags to 2 and requests a rebind.
 * executeBindings later reads and clears the flags under the object's lock and runs each block
 * whose bits are set. The hint is read from its public field at binding time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class InputBinding extends ViewDataBinding {

    /**
     * Maps view ids to their slot in the array that mapBindings returns; slots 0 and 1 have no
     * entry here.
     */
    public static final SparseIntArray idToIndex=new SparseIntArray();

    public String hint;

    public final AppCompatEditText nameEdit;
    public final AppCompatEditText phoneEdit;
    public final ProgressLoadingButton submitButton;

    public long dirtyFlags;

    static {
        idToIndex.put(R.id.m_toolbar, 2);
        idToIndex.put(R.id.pb_loading, 3);
        idToIndex.put(R.id.tvTitle, 4);
        idToIndex.put(R.id.request_message_edit, 5);
        idToIndex.put(R.id.input_binding_2, 6);
    }

    public InputBinding(View view) {
        super(null, view, 0);
        Object[] bindings=ViewDataBinding.mapBindings(null,view,7,null,idToIndex);
        nameEdit= (AppCompatEditText) bindings[1];
        phoneEdit= (AppCompatEditText) bindings[5];
        submitButton= (ProgressLoadingButton) bindings[3];
        MaterialToolbar toolbar = (MaterialToolbar) bindings[2];
        AppCompatTextView secondText = (AppCompatTextView) bindings[6];
        AppCompatTextView firstText = (AppCompatTextView) bindings[4];

        // All bits stay set only until invalidateAll below replaces them with 2.
        dirtyFlags= 0xFFFFFFFFFFFFFFFFL;
        nameEdit.setTag(null);
        ConstraintLayout cons = (ConstraintLayout) bindings[0];
        cons.setTag(null);
        // Storing the binding as the root's tag lets data binding find it from the view later.
        view.setTag(R.id.dataBinding,this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Reading and clearing under the lock keeps any flag set during this pass for the next
        // one.
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String hint = this.hint;
        // Mask 3 covers bits 0 and 1. invalidateAll sets only bit 1, and 2 & 3 = 2, so a full
        // rebind runs this block and the one below.
        if((dirty & 3L) != 0L) {
            nameEdit.setHint(hint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nameEdit, hint);
        }

        if((dirty & 2L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(nameEdit,32);
            ViewBindings.setImeActionTarget(nameEdit,6,submitButton);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets only bit 1, which both masks in executeBindings select.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The hint is set on its field directly; no variable id is bound.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
