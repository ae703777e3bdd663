/*
 * Data binding for a chat video message row. The constructor maps the inflated view tree into a
 * nine-slot array and binds the optional date, checkbox, avatar, name and react includes once. It
 * keeps only the reply include as a child binding. The layout takes no variables, so the dirty
 * flag only records whether a rebind was requested. Executing, checking and invalidating each
 * forward to the reply binding as well.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.im.view.IMVideoLayout;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class ImVideoBinding extends ViewDataBinding {

    /**
     * Nine mapped slots in all; setIncludes puts the reply include in slot 7, inside the subtree
     * of the root view in slot 0.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(9);

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sIncludes.setIncludes(0, new String[]{"include_item_chat_reply_in"}, new int[]{7}, new int[]{R.layout.include_item_chat_reply_in});
        sViewsWithIds = new SparseIntArray();
        // Slot 8 is the message content view, which the constructor reads as the video layout.
        sViewsWithIds.put(R.id.message_content, 8);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the child runs, because this binding has no expressions
            // of its own to evaluate.
            this.mDirtyFlags = 0;
        }
        this.replyInclude.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind pending in the reply include also counts as pending for this binding.
        if (this.replyInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.replyInclude.invalidateAll();
        requestRebind();
    }

    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding replyInclude;

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    public ImVideoBinding(View root) {
        super(null, root, 0);
        // Starts with every bit set; invalidateAll at the end of the constructor sets it to 1 and
        // requests the first rebind.
        this.mDirtyFlags = -1;
        // Slots 1 to 6 may come back null, which is why each is checked before it is bound.
        Object[] os = mapBindings(null, root, 9, ImVideoBinding.sIncludes, ImVideoBinding.sViewsWithIds);
        IMVideoLayout videoLayout = (IMVideoLayout) os[8];
        View mboundView0 = (ConstraintLayout) os[0];
        if (os[1] != null) {
            com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) os[1]);
        }
        if (os[2] != null) {
            com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) os[2]);
        }
        if (os[3] != null) {
            com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) os[3]);
        }
        if (os[4] != null) {
            com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) os[4]);
        }
        this.replyInclude = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) os[7];
        if (this.replyInclude != null) {
            // Registering the reply binding as a contained child is what lets the forwarding calls
            // above reach it.
            setContainedBinding(this.replyInclude);
        }
        if (os[5] != null) {
            View view5 = (View) os[5];
        }
        if (os[6] != null) {
            com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) os[6]);
        }
        mboundView0.setTag(null);
        // Tagging the root with this binding lets later lookups on that view return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // The layout declares no variables.
        return false;
    }
}
