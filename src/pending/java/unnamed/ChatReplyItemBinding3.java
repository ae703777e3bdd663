/*
 * Data binding for a chat row that wraps an outgoing reply layout. The constructor maps the row's
 * views, binds the plain include layouts and keeps only the reply include as a contained binding.
 * Dirty flags and rebind calls on this class are forwarded to that child, so the row has no
 * variables of its own to bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.databinding.IncludeItemChatBarrierBinding;
import com.cyvabex.databinding.IncludeItemChatCheckboxBinding;
import com.cyvabex.databinding.IncludeItemChatDateOutBinding;
import com.cyvabex.databinding.IncludeItemChatFailBinding;
import com.cyvabex.databinding.IncludeItemChatProgressBinding;
import com.cyvabex.databinding.IncludeItemChatReactOutBinding;
import com.cyvabex.databinding.IncludeItemChatReplyOutBinding;
import com.cyvabex.databinding.IncludeItemChatStateBinding;

public final class ChatReplyItemBinding3 extends ViewDataBinding {
    /**
     * Describes one include at slot 8 inside the root layout at slot 0; the total of 11 slots
     * matches the count passed to mapBindings.
     */
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(11);
    public static final SparseIntArray VIEW_IDS;
    /**
     * Starts with every bit set so the row counts as dirty from the outset; the constructor's
     * invalidateAll call then sets it to 1, and executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    public final IncludeItemChatReplyOutBinding includedBinding;

    static {
        INCLUDES.setIncludes(0, new String[]{"include_item_chat_reply_out"}, new int[]{8}, new int[]{2131558703});
        VIEW_IDS = new SparseIntArray();
        // Views located by id rather than by include, stored at slots 9 and 10.
        VIEW_IDS.put(2131362378, 9);
        VIEW_IDS.put(2131364205, 10);
    }

    public ChatReplyItemBinding3(View view) {
        super((DataBindingComponent) null, view, 0);
        // Indexes 9 and 10 are views found by id, index 0 is the root, 8 is the include, and 1 to
        // 7 are handed to their binders (the plain includes of an outgoing row, in the order its twin
        // RowItemMessageChatHistoryOutBindingImpl binds them).
        Object[] bindings = mapBindings((DataBindingComponent) null, view, 11, INCLUDES, VIEW_IDS);

        LinearLayout layout = (LinearLayout) bindings[9];
        EmojiAppCompatTextView brandTextView = (EmojiAppCompatTextView) bindings[10];
        View rootLayout = (ConstraintLayout) bindings[0];
        Object binding = bindings[1];
        if (binding != null) {
            IncludeItemChatDateOutBinding.bind((View) binding);
        }

        binding = bindings[2];
        if (binding != null) {
            IncludeItemChatCheckboxBinding.bind((View) binding);
        }

        // Registered as contained so the child is tied to this parent binding; the other includes
        // are bound but not kept.
        this.includedBinding = (IncludeItemChatReplyOutBinding) bindings[8];
        if (this.includedBinding != null) {
            setContainedBinding(this.includedBinding);
        }

        binding = bindings[3];
        if (binding != null) {
            IncludeItemChatReactOutBinding.bind((View) binding);
        }

        binding = bindings[4];
        if (binding != null) {
            IncludeItemChatProgressBinding.bind((View) binding);
        }

        binding = bindings[5];
        if (binding != null) {
            IncludeItemChatStateBinding.bind((View) binding);
        }

        binding = bindings[6];
        if (binding != null) {
            IncludeItemChatBarrierBinding.bind((View) binding);
        }

        binding = bindings[7];
        if (binding != null) {
            IncludeItemChatFailBinding.bind((View) binding);
        }

        // Clears the root's tag, then stores this binding on the passed view under a keyed tag.
        rootLayout.setTag(null);
        view.setTag(2131362417, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing of its own is bound, so clearing the flags and pushing pending work to the
            // reply include is the whole rebind.
            dirtyFlags = 0L;
        }
        includedBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending if this row is dirty or the included reply binding still has work.
        return this.includedBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Invalidates the child as well, so the next rebind refreshes it.
        includedBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts no variables, so every id returns false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
