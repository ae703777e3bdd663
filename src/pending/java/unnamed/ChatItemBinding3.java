package unnamed;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

/**
 * Item binding with one included reply layout in slot 10; the other slots are bound through
 * helpers.
 */
public final class ChatItemBinding3 extends ViewDataBinding {

    public static final IncludedLayouts sIncludes;
    public long dirtyFlags;

    public final ItemChatReplyOutBinding includedReplyBinding;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(11);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, 
                new String[]{"include_item_chat_reply_out"},
                new int[]{10},
                new int[]{2131558703});
    }

    public ChatItemBinding3(View view) {
        super(null, view, 0);
        // Marked fully dirty before mapping so the first pass binds everything.
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 11, sIncludes, null);

        View cardView = (CardView) bindings[1];
        View rootLayout = (ConstraintLayout) bindings[0];
        cardView.setTag(null);

        Object part2 = bindings[2];
        if (part2 != null) {
            ChatBubbleHeaderBinding.bind((View) part2);
        }
        Object part3 = bindings[3];
        if (part3 != null) {
            ChipIconBinder.bind((View) part3);
        }
        ItemChatReplyOutBinding replyBinding = (ItemChatReplyOutBinding) bindings[10];
        this.includedReplyBinding = replyBinding;
        if (replyBinding != null) {
            // Lets the included binding report changes to this parent.
            replyBinding.containingBinding = this;
        }

        Object part5 = bindings[5];
        if (part5 != null) {
            ChatBubbleTextBinding.bind((View) part5);
        }
        Object part6 = bindings[6];
        if (part6 != null) {
            ChatBubbleMediaBinding.bind((View) part6);
        }
        Object part7 = bindings[7];
        if (part7 != null) {
            ChatBubbleStatusBinding.bind((View) part7);
        }

        Object part8 = bindings[8];
        if (part8 != null) {
            ChatBubbleTimeBinding.bind((View) part8);
        }

        Object part9 = bindings[9];
        if (part9 != null) {
            ChatBubbleExtraBinding.bind((View) part9);
        }
        Object part4 = bindings[4];
        if (part4 != null) {
            ObjectParsers.bindRequiredViews((View) part4);
        }

        rootLayout.setTag(null);

        view.setTag(2131362417, this);

        invalidateAll();
    }

    @Override public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Assumes the included reply layout was found; its binding is not checked for null here.
        includedReplyBinding.executePendingBindings();
    }

    @Override public final boolean hasPendingBindings() {
        boolean pending = true;

        synchronized (this) {
            if (dirtyFlags != 0L) {
                return pending;
            }
        }

        // Pending when either this binding or the included one has work.
        boolean hasChanged = includedReplyBinding.hasPendingBindings();
        return hasChanged;
    }

    @Override public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The included binding is invalidated too, so a rebind refreshes both.
        includedReplyBinding.invalidateAll();
        postRebind();
    }

    @Override public final boolean setVariable(int variableId, Object value) {
        return false;
    }
}
