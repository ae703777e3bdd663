/*
 * Binds a chat reply row to its inflated view tree. The public constructor has the data-binding
 * library map the tree into a 17-slot array: slot 0 is the root, slot 8 the binding of the one
 * included reply layout, and slots 9 to 16 views matched by id. The private constructor casts
 * those slots, binds slots 1 to 7 when present, and attaches the reply binding as a contained
 * binding. executeBindings, hasPendingBindings and invalidateAll act on this binding's dirtyFlags
 * under a lock on this, then forward to that reply binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class ChatMessageReplyBinding extends ViewDataBinding
{

    public ChatMessageReplyBinding(View view)
    {
        // mapBindings fills the array from the slot numbers that INCLUDES and VIEW_ID_MAP hold;
        // the static block has filled both before any constructor can run.
        this(view, mapBindings(null, view, 17, INCLUDES, VIEW_ID_MAP));
    }

    // The views are mapped before the base constructor runs.
    private ChatMessageReplyBinding(View view, Object[] os)
    {
        super(null, view, 0);
        ConstraintLayout contentLayout = (ConstraintLayout) os[13];
        MaterialCardView bubbleCard = (MaterialCardView) os[9];
        AppCompatImageView statusIcon = (AppCompatImageView) os[14];
        AppCompatImageView actionIcon = (AppCompatImageView) os[15];
        VectorCompatTextView messageText = (VectorCompatTextView) os[10];
        AppCompatTextView timeText = (AppCompatTextView) os[16];
        AppCompatTextView nameText = (AppCompatTextView) os[12];
        AppCompatTextView titleText = (AppCompatTextView) os[11];
        // Slot 0 is always the root of the mapped tree, here a ConstraintLayout.
        View rootLayout = (ConstraintLayout) os[0];
        Object headerView = os[1];
        // Slots 1 to 7 stay null when the inflated layout lacks that view, so each bind call is
        // guarded.
        if (headerView != null) {
            com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((View) headerView);
        }
        Object quoteView = os[2];
        if (quoteView != null) {
            com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) quoteView);
        }
        // Slot 8 holds a binding object, not a View, because INCLUDES declares it as the
        // include_item_chat_reply_out layout; setContainedBinding ties it to this binding.
        replyBinding = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) os[8];
        if (replyBinding != null) {
            setContainedBinding(replyBinding);
        }
        Object textView = os[3];
        if (textView != null) {
            com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((View) textView);
        }
        Object mediaView = os[4];
        if (mediaView != null) {
            com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((View) mediaView);
        }
        Object fileView = os[5];
        if (fileView != null) {
            com.cyvabex.databinding.IncludeItemChatStateBinding.bind((View) fileView);
        }
        Object linkView = os[6];
        if (linkView != null) {
            com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((View) linkView);
        }
        Object footerView = os[7];
        if (footerView != null) {
            com.cyvabex.databinding.IncludeItemChatFailBinding.bind((View) footerView);
        }
        // The root's tag is cleared, and the view is tagged with R.id.dataBinding so the library
        // can find this binding again from the view.
        rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 flags with 1, invalidates the reply binding too, and schedules
        // the first rebind.
        invalidateAll();
    }

    /**
     * Clears the flags under the lock, then runs the reply binding's pending work in the same pass
     * so the included layout updates together with this one.
     */
    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        replyBinding.executePendingBindings();
    }

    /**
     * Reports true if this binding's own flags are nonzero; otherwise the answer comes from the
     * reply binding.
     */
    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (replyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The flag is set before requestRebind so that the scheduled rebind sees the binding as dirty.
     */
    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        replyBinding.invalidateAll();
        requestRebind();
    }

    /**
     * There are no binding variables, so every id is rejected with false.
     */
    @Override
    public final boolean setVariable(int i, Object obj)
    {
        return false;
    }

    public static final IncludedLayouts INCLUDES = new IncludedLayouts(17);
    public static final SparseIntArray VIEW_ID_MAP;
    /**
     * Written only inside synchronized (this); any nonzero value means a rebind is pending.
     */
    public long dirtyFlags = -1L;
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding replyBinding;

    static 
    {
        // Records that the root, slot 0, contains one include whose binding is placed in slot 8.
        INCLUDES.setIncludes(0, new String[] {"include_item_chat_reply_out"}, new int[] {8}, new int[] {R.layout.include_item_chat_reply_out});
        VIEW_ID_MAP = new SparseIntArray();
        // These slot numbers must match the casts in the constructor; for example
        // R.id.message_content goes to slot 9, cast to MaterialCardView.
        VIEW_ID_MAP.put(R.id.message_content, 9);
        VIEW_ID_MAP.put(R.id.tag_view, 10);
        VIEW_ID_MAP.put(R.id.tvTitle, 11);
        VIEW_ID_MAP.put(R.id.item_summary, 12);
        VIEW_ID_MAP.put(R.id.link_content_layout, 13);
        VIEW_ID_MAP.put(R.id.cover_view, 14);
        VIEW_ID_MAP.put(R.id.badge_view, 15);
        VIEW_ID_MAP.put(R.id.link_button, 16);
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }
}
