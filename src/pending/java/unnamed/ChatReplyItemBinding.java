/*
 * Binds a chat reply row layout through the data binding library and declares no binding
 * variables. The constructor maps nine view slots and binds each included part that is present. It
 * keeps the include at slot 6 as a child binding, tags the view with itself and schedules a first
 * bind. Dirty state is the one flag binding0dirtyFlags, guarded by the object's lock, and every
 * bind, check or invalidate also forwards to the child.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

public final class ChatReplyItemBinding extends ViewDataBinding {

    /**
     * The single include, registered at slot 0, places the include_item_chat_reply_in layout into
     * slot 6 of the bindings array.
     */
    public static final IncludedLayouts sIncludes;

    /**
     * Maps the line and tv_reply view ids to slots 7 and 8.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, invalidateAll in the constructor then sets it to 1, and 0 means
     * nothing is left to bind.
     */
    public long binding0dirtyFlags = -1L;

    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding binding2;

    static {
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"include_item_chat_reply_in"},
            new int[]{6},
            new int[]{2131558702});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.tv_reply, 8);
    }

    public ChatReplyItemBinding(View view) {
        this(view, mapBindings(null, view, 9, sIncludes, sViewsWithIds));
    }

    // The views are mapped before the base constructor runs.
    private ChatReplyItemBinding(View view, Object[] bindings) {
        super(null, view, 0);
        LinearLayout line = (LinearLayout) bindings[7];
        EmojiAppCompatTextView replyText = (EmojiAppCompatTextView) bindings[8];
        View root = (ConstraintLayout) bindings[0];

        // Bind the included part layouts that are present in this layout
        Object textPart = bindings[1];
        // Slots 1 to 5 are each bound only when non-null, and the resulting bindings are not
        // stored.
        if (textPart != null) {
            com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) textPart);
        }
        Object imagePart = bindings[2];
        if (imagePart != null) {
            com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) imagePart);
        }
        Object filePart = bindings[3];
        if (filePart != null) {
            com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) filePart);
        }
        Object videoPart = bindings[4];
        if (videoPart != null) {
            com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) videoPart);
        }

        binding2 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        if (binding2 != null) {
            // Registering the child lets the base class treat the child's pending work as part of
            // this binding.
            setContainedBinding(binding2);
        }

        Object cardPart = bindings[5];
        if (cardPart != null) {
            com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) cardPart);
        }

        // Storing the binding under R.id.dataBinding lets it be found again from the view.
        root.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before the child runs, so an invalidate that
            // arrives meanwhile marks the row dirty again.
            binding0dirtyFlags = 0L;
        }
        binding2.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (binding0dirtyFlags != 0L) {
                return true;
            }
        }
        if (binding2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            binding0dirtyFlags = 1L;
        }
        binding2.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int index, Object value) {
        // There are no binding variables, so every index is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
