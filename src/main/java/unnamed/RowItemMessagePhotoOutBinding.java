/*
 * Data binding for an outgoing photo message row. It maps eleven slots, binds the plain includes
 * it finds and links the outgoing reply include as a child binding. With no variables, its dirty
 * flag only marks a pending pass. Each flag operation is forwarded to the reply child, so both are
 * rebound together.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.im.view.IMImageMaskView;
import com.zenrimex.cyvabex.im.view.IMPercentView;

/**
 * Data binding for a reply item; it holds no variables and only forwards work to the included
 * reply-out binding.
 */
public final class RowItemMessagePhotoOutBinding extends ViewDataBinding {

    /**
     * Declares the reply include under root index 0, so that mapBindings creates its binding in
     * slot 8 instead of returning a plain view.
     */
    public static final IncludedLayouts includes;

    public static final SparseIntArray viewsWithIds;

    /**
     * Nonzero while a pass is pending; it is guarded by the instance lock.
     */
    public long dirtyFlags;

    /**
     * Dereferenced by executeBindings, hasPendingBindings and invalidateAll without a check, so
     * the layout must contain the include.
     */
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding replyOut;

    static {
        // Eleven bound views: slots 0 to 7 from layout tags, 8 the include, 9 and 10 by id.
        IncludedLayouts includedLayouts = new IncludedLayouts(11);
        includes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"include_item_chat_reply_out"}, new int[]{8}, new int[]{R.layout.include_item_chat_reply_out});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.label, 9);
        sparseIntArray.put(R.id.percent, 10);
    }

    public RowItemMessagePhotoOutBinding(View view) {
        super(null, view, 0);
        // All bits dirty until invalidateAll and the first executeBindings run.
        this.dirtyFlags = -1L;
        // Reads the whole view tree once; each index used below must match a slot in the two
        // static tables, or the cast fails.
        Object[] bindings = mapBindings(null, view, 11, includes, viewsWithIds);
        IMImageMaskView iMImageMaskView = (IMImageMaskView) bindings[9];
        IMPercentView iMPercentView = (IMPercentView) bindings[10];
        View view2 = (ConstraintLayout) bindings[0];
        // Each included section is bound only if its tagged view exists in this layout, so a
        // missing section is skipped rather than failing.
        Object header = bindings[1];
        if (header != null) {
            com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((View) header);
        }
        Object name = bindings[2];
        if (name != null) {
            com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) name);
        }
        com.cyvabex.databinding.IncludeItemChatReplyOutBinding itemChatReplyOutBinding = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        this.replyOut = itemChatReplyOutBinding;
        if (itemChatReplyOutBinding != null) {
            // Links the include back so its rebind requests go through this binding.
            setContainedBinding(itemChatReplyOutBinding);
        }
        Object plain = bindings[3];
        if (plain != null) {
            View view3 = (View) plain;
        }
        Object text = bindings[4];
        if (text != null) {
            com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((View) text);
        }
        Object image = bindings[5];
        if (image != null) {
            com.cyvabex.databinding.IncludeItemChatStateBinding.bind((View) image);
        }
        Object file = bindings[6];
        if (file != null) {
            com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((View) file);
        }
        Object status = bindings[7];
        if (status != null) {
            com.cyvabex.databinding.IncludeItemChatFailBinding.bind((View) status);
        }
        view2.setTag(null);
        // Registering under the dataBinding tag lets a later lookup on this view find this
        // instance.
        view.setTag(R.id.dataBinding, this);
        // Runs last, after the child is linked and the view is tagged, so the pass it schedules
        // can reach the child.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the include runs, so changes arriving
            // meanwhile set them again.
            this.dirtyFlags = 0L;
        }
        this.replyOut.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while the include has work, even if this binding is clean.
        return this.replyOut.hasPendingBindings() ? true : false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.replyOut.invalidateAll();
        // The child is invalidated first, so the one pass scheduled here also executes the child
        // through executeBindings.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i8, Object obj) {
        // No variables exist, so every set is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or variables: nothing to re-bind on a change.
        return false;
    }
}
