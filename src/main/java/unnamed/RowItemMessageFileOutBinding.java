/*
 * Data binding for an outgoing file message row. It maps 17 slots, keeps the file-related views
 * and the outgoing reply include as fields, and binds the other plain includes in place without
 * keeping them. It has no variables, so its dirty flag only marks a pending pass. Every flag
 * operation also goes to the reply include, so the row and its reply child are invalidated,
 * executed and checked together.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class RowItemMessageFileOutBinding extends ViewDataBinding {

    /**
     * Slot 8 is the outgoing reply include under root index 0, slots 1 to 7 hold the plain include
     * roots bound in the constructor, and slots 9 to 16 come from VIEWS_WITH_IDS.
     */
    public static final IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * All bits are set at construction; the constructor's invalidateAll then leaves only bit 1 set
     * until executeBindings clears it.
     */
    public long dirtyFlags = -1L;
    public final AppCompatImageView bubbleView;
    public final AppCompatImageView avatarView;
    public final ProgressWheel progressWheel;
    public final Space spacer;
    public final AppCompatTextView timeView;
    public final AppCompatTextView statusView;
    public final AppCompatTextView nameView;
    /**
     * Linked through setContainedBinding; executeBindings, hasPendingBindings and invalidateAll
     * dereference it without a null check, so the layout must contain the include.
     */
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding includedReplyOut;

    static {
        INCLUDES = new IncludedLayouts(17);
        INCLUDES.setIncludes(0, new String[]{"include_item_chat_reply_out"}, new int[]{8}, new int[]{R.layout.include_item_chat_reply_out});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.file_spacer, 9);
        VIEWS_WITH_IDS.put(R.id.message_content, 10);
        VIEWS_WITH_IDS.put(R.id.file_icon, 11);
        VIEWS_WITH_IDS.put(R.id.chat_reply_item_binding6_item_chat_message_binding, 12);
        VIEWS_WITH_IDS.put(R.id.progress_loading, 13);
        VIEWS_WITH_IDS.put(R.id.file_name, 14);
        VIEWS_WITH_IDS.put(R.id.chat_reply_item_binding6_item_chat_message_binding_4, 15);
        VIEWS_WITH_IDS.put(R.id.chat_reply_item_binding6_item_chat_message_binding_3, 16);
    }

    public RowItemMessageFileOutBinding(View view) {
        super(null, view, 0);
        // Each cast index below must match the slot that INCLUDES or VIEWS_WITH_IDS gives for that
        // view, or the cast fails at runtime.
        Object[] v = mapBindings(null, view, 17, INCLUDES, VIEWS_WITH_IDS);
        ConstraintLayout container = (ConstraintLayout) v[10];
        AppCompatImageView b = (AppCompatImageView) v[12];
        AppCompatImageView b2 = (AppCompatImageView) v[11];
        ProgressWheel progressWheel = (ProgressWheel) v[13];
        Space space = (Space) v[9];
        AppCompatTextView timeView = (AppCompatTextView) v[16];
        AppCompatTextView statusView = (AppCompatTextView) v[15];
        AppCompatTextView nameView = (AppCompatTextView) v[14];
        View root = (ConstraintLayout) v[0];

        this.progressWheel = progressWheel;
        this.nameView = nameView;
        this.statusView = statusView;
        this.timeView = timeView;
        this.bubbleView = b2;
        this.avatarView = b;
        this.spacer = space;
        // Each plain include is bound only when its slot is filled, so a layout without that
        // include skips it instead of failing; the bind results are not kept.
        Object childBinding1 = v[1];
        if (childBinding1 != null) {
            com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((View) childBinding1);
        }
        Object childBinding2 = v[2];
        if (childBinding2 != null) {
            com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) childBinding2);
        }
        this.includedReplyOut = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) v[8];
        com.cyvabex.databinding.IncludeItemChatReplyOutBinding outBinding = this.includedReplyOut;
        if (outBinding != null) {
            setContainedBinding(outBinding);
        }
        Object childBinding3 = v[3];
        if (childBinding3 != null) {
            com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((View) childBinding3);
        }
        Object childBinding4 = v[4];
        if (childBinding4 != null) {
            com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((View) childBinding4);
        }
        Object childBinding5 = v[5];
        if (childBinding5 != null) {
            com.cyvabex.databinding.IncludeItemChatStateBinding.bind((View) childBinding5);
        }
        Object childBinding6 = v[6];
        if (childBinding6 != null) {
            com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((View) childBinding6);
        }
        Object childBinding7 = v[7];
        if (childBinding7 != null) {
            com.cyvabex.databinding.IncludeItemChatFailBinding.bind((View) childBinding7);
        }
        root.setTag(null);
        //View的tag和data对象绑定
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Called outside the lock, so the child's pass does not run while this binding's monitor
        // is held.
        this.includedReplyOut.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending while either this row's flag is set or the reply child still has work.
        return this.includedReplyOut.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.includedReplyOut.invalidateAll();
        // The child is invalidated before scheduling, so the one pass scheduled here also reaches
        // the child through executeBindings.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or variables: nothing to re-bind on a change.
        return false;
    }
}
