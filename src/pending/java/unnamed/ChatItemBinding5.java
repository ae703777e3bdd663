/*
 * Data-binding class for one chat list item view. The constructor maps the inflated view tree into
 * an array of 11 slots, binds the included sub-layouts found there, and keeps only the reply
 * include as a contained binding. The class declares no variables. Its binding work is therefore
 * limited to clearing its own dirty flag and passing execute, pending-check and invalidate calls
 * on to the reply binding. The static tables must be filled before any constructor runs, because
 * mapBindings reads them.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

public final class ChatItemBinding5 extends ViewDataBinding {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so every bit reads as dirty; the constructor's call to invalidateAll then sets
     * it to 1.
     */
    public long mDirtyFlags = -1L;
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding chatReplyBinding;

    public ChatItemBinding5(View view) {
        super(null, view, 0);
        // Slot 0 is the root, slots 1 to 6 hold include roots or bindings, and slots 7 to 10 hold
        // the views keyed in sViewsWithIds.
        Object[] bindings = mapBindings(null, view, 11, sIncludes, sViewsWithIds);
        MaterialCardView materialCardView = (MaterialCardView)bindings[7];
        VectorCompatTextView vectorCompatTextView = (VectorCompatTextView)bindings[10];
        TextView textView = (TextView)bindings[9];
        TextView textView2 = (TextView)bindings[8];
        ConstraintLayout constraintLayout = (ConstraintLayout)bindings[0];
        Object object = bindings[1];
        if (object != null) {
            com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View)object);
        }
        if ((object = bindings[2]) != null) {
            com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) object);
        }
        if ((object = bindings[3]) != null) {
            com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) object);
        }
        if ((object = bindings[4]) != null) {
            com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) object);
        }
        // Only the reply include is kept as a field; the other includes are bound, but their
        // returned bindings are not stored.
        this.chatReplyBinding = (com.cyvabex.databinding.IncludeItemChatReplyInBinding)bindings[6];
        com.cyvabex.databinding.IncludeItemChatReplyInBinding includedBinding = this.chatReplyBinding;
        if (includedBinding != null) {
            setContainedBinding(includedBinding);
        }
        if ((object = bindings[5]) != null) {
            com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) object);
        }
        constraintLayout.setTag(null);
        view.setTag(2131362417, this);
        this.invalidateAll();
    }

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(11);
        sIncludes = includedLayouts;
        String[] layoutNames = new String[]{"include_item_chat_reply_in"};
        int[] indexes = new int[]{6};
        int[] layoutIds = new int[]{R.layout.include_item_chat_reply_in};
        // Include group 0 belongs to the root layout, and the reply layout is placed in slot 6 of
        // the mapped array.
        sIncludes.setIncludes(0, layoutNames, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362378, 7);
        sViewsWithIds.put(2131364167, 8);
        sViewsWithIds.put(2131364155, 9);
        sViewsWithIds.put(2131363997, 10);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        this.chatReplyBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding's own flag is dirty or if the reply binding
            // still has bindings to run.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.chatReplyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.chatReplyBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int n, Object object) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
