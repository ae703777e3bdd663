/*
 * Binds one chat reply row. The constructor maps the inflated view tree into 11 slots, binds the
 * optional included layouts for date, checkbox, avatar, name and reaction once, keeps the reply
 * content include as a child binding, and tags the root view with itself. After that, a single
 * dirty flag is tracked, and execute, pending checks and invalidation are forwarded to the child.
 * No variables are declared, so setVariable and onFieldChange always return false.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatAvatarBinding;
import com.cyvabex.databinding.IncludeItemChatCheckboxBinding;
import com.cyvabex.databinding.IncludeItemChatDateInBinding;
import com.cyvabex.databinding.IncludeItemChatNameBinding;
import com.cyvabex.databinding.IncludeItemChatReactInBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class ChatReplyItemBinding2 extends ViewDataBinding {
    /**
     * The size 11 must match the count passed to mapBindings, since slots 0–10 are indexed below.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    public static final SparseIntArray sViewsWithIds;
    public final IncludedBinding itemChatReplyIn;
    /**
     * -1 marks everything dirty before the first bind; afterwards the code only stores 0 or 1.
     */
    public long dirtyFlags = -1;

    static {
        // Registers one include under root slot 0 that lands in slot 6, which the constructor
        // reads as itemChatReplyIn.
        sIncludes.setIncludes(0, new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{2131558702});
        // Maps view ids to slots 7–10, which the constructor reads back by those indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362378, 7);
        sViewsWithIds.put(2131364270, 8);
        sViewsWithIds.put(2131364268, 9);
        sViewsWithIds.put(2131362020, 10);
    }

    public ChatReplyItemBinding2(View view) {
        super(null, view, 0);
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 11, sIncludes, sViewsWithIds);
        // The casts check each slot's view type during construction; a layout with a different
        // view type throws ClassCastException here.
        AppCompatImageView ivMore = (AppCompatImageView) bindings[10];
        CardView cardInput = (CardView) bindings[7];
        TextView tvInput = (TextView) bindings[9];
        TextView tvMsg = (TextView) bindings[8];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        // Slots 1–5 may be null, so each plain include is bound only when the layout provides it.
        Object obj = bindings[1];
        if (obj != null) {
            IncludeItemChatDateInBinding.bind((View) obj);
        }
        obj = bindings[2];
        if (obj != null) {
            IncludeItemChatCheckboxBinding.bind((View) obj);
        }
        obj = bindings[3];
        if (obj != null) {
            IncludeItemChatAvatarBinding.bind((View) obj);
        }
        obj = bindings[4];
        if (obj != null) {
            IncludeItemChatNameBinding.bind((View) obj);
        }
        itemChatReplyIn = (IncludedBinding) bindings[6];
        if (itemChatReplyIn != null) {
            setContainedBinding(itemChatReplyIn);
        }
        obj = bindings[5];
        if (obj != null) {
            IncludeItemChatReactInBinding.bind((View) obj);
        }
        constraintLayout.setTag(null);
        // Tagging the root with this binding lets later lookups on the view find it instead of
        // creating another.
        view.setTag(2131362417, this);
        // Runs last, after itemChatReplyIn is assigned, because invalidateAll forwards to it and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // The lock covers only dirtyFlags; the child's pending bindings run outside it.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        this.itemChatReplyIn.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flag first and only asks the child when nothing here is dirty.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.itemChatReplyIn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty, then the child, then schedules a rebind so executeBindings
            // runs later.
            this.dirtyFlags = 1;
        }
        this.itemChatReplyIn.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int fieldId, Object object) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
