/*
 * Binds a chat-item layout with eleven view slots: the root, a card, several included sections and
 * a nested reply binding. The constructor maps the slots using the include table, calls bind on
 * each included section that is present, keeps only the reply binding as a field and attaches
 * itself to the root view. Dirty state is shared with the reply binding: executeBindings clears
 * its own flag and runs the reply's pending bindings, hasPendingBindings also asks the reply, and
 * invalidateAll invalidates both before requesting a rebind. No variables are supported.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatBarrierBinding;
import com.cyvabex.databinding.IncludeItemChatCheckboxBinding;
import com.cyvabex.databinding.IncludeItemChatDateOutBinding;
import com.cyvabex.databinding.IncludeItemChatFailBinding;
import com.cyvabex.databinding.IncludeItemChatProgressBinding;
import com.cyvabex.databinding.IncludeItemChatReactOutBinding;
import com.cyvabex.databinding.IncludeItemChatStateBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvabex.R;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatItemBinding3 extends ViewDataBinding {

    /**
     * Describes the single include inside the slot-0 layout: its name, the slot (10) that receives
     * its binding, and its layout resource given as a number.
     */
    public static final IncludedLayouts sIncludes;
    /**
     * Only bit 1 is used; invalidateAll sets it.
     */
    public long dirtyFlags;

    public final IncludeItemChatReplyOutBinding includedReplyBinding;

    static {
        // The 11 must match the slot count passed to mapBindings below.
        IncludedLayouts includedLayouts = new IncludedLayouts(11);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, 
                new String[]{"include_item_chat_reply_out"},
                new int[]{10},
                new int[]{2131558703});
    }

    public ChatItemBinding3(View view) {
        super(null, view, 0);
        // Temporarily all ones; the invalidateAll call at the end of the constructor sets it to 1.
        this.dirtyFlags = -1L;
        // No id map is passed, so every slot comes from the layout's tags and the include table.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 11, sIncludes, null);

        View cardView = (CardView) bindings[1];
        View rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag on the card now that its slot has been read.
        cardView.setTag(null);

        Object part2 = bindings[2];
        // A slot is null when that section is absent. The object returned by bind is not kept;
        // only the call's effect matters, as with bindRequiredViews for slot 4.
        if (part2 != null) {
            IncludeItemChatDateOutBinding.bind((View) part2);
        }
        Object part3 = bindings[3];
        if (part3 != null) {
            IncludeItemChatCheckboxBinding.bind((View) part3);
        }
        // Slot 10 holds a binding object created from the include table, not a View, which is why
        // it is cast to the binding type.
        IncludeItemChatReplyOutBinding replyBinding = (IncludeItemChatReplyOutBinding) bindings[10];
        this.includedReplyBinding = replyBinding;
        if (replyBinding != null) {
            // Registers the reply binding as a child of this binding.
            setContainedBinding(replyBinding);
        }

        Object part5 = bindings[5];
        if (part5 != null) {
            IncludeItemChatReactOutBinding.bind((View) part5);
        }
        Object part6 = bindings[6];
        if (part6 != null) {
            IncludeItemChatProgressBinding.bind((View) part6);
        }
        Object part7 = bindings[7];
        if (part7 != null) {
            IncludeItemChatStateBinding.bind((View) part7);
        }

        Object part8 = bindings[8];
        if (part8 != null) {
            IncludeItemChatBarrierBinding.bind((View) part8);
        }

        Object part9 = bindings[9];
        if (part9 != null) {
            IncludeItemChatFailBinding.bind((View) part9);
        }
        Object part4 = bindings[4];
        if (part4 != null) {
            bindRequiredViews((View) part4);
        }

        rootLayout.setTag(null);

        // Stores this binding on the root view under the numeric tag key given here.
        view.setTag(2131362417, this);

        invalidateAll();
    }

    @Override public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        includedReplyBinding.executePendingBindings();
    }

    @Override public final boolean hasPendingBindings() {
        boolean pending = true;

        synchronized (this) {
            if (dirtyFlags != 0L) {
                // If this binding's own flag is set, the answer is true without asking the child.
                return pending;
            }
        }

        boolean hasChanged = includedReplyBinding.hasPendingBindings();
        return hasChanged;
    }

    @Override public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The child is invalidated before the rebind request, so one rebind covers both bindings.
        includedReplyBinding.invalidateAll();
        requestRebind();
    }

    @Override public final boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Slot 4's include: a LinearLayout with the message and nick text views, both required.
     * Moved here from the R8-merged ObjectParsers (its bindRequiredViews), so this binding no
     * longer names the merged class.
     */
    private static void bindRequiredViews(View view) {
        // Holds the first id found missing: tv_message if the message view is absent, otherwise
        // tv_nick.
        int missingId = R.id.tv_message;
        if (((TextView) ViewBindings.findChildViewById(view, R.id.tv_message)) != null) {
            missingId = R.id.tv_nick;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.tv_nick)) != null) {
                LinearLayout root = (LinearLayout) view;
                return;
            }
        }
        // The message names the missing resource, for example "Missing required view with ID:
        // <package>:id/tv_nick".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
