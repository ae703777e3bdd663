/*
 * Data binding for an incoming chat row that holds one reply include, several plain includes and
 * no bindable variables. The public constructor maps all eleven slots first. The private one then
 * casts them, binds each plain include present in this layout, links the reply binding as a child
 * and registers itself on the root. From then on this binding's dirty flag and the child's state
 * move together: invalidateAll, executeBindings and hasPendingBindings each act on this binding
 * and then forward to the reply binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.databinding.IncludeItemChatAvatarBinding;
import com.cyvabex.databinding.IncludeItemChatCheckboxBinding;
import com.cyvabex.databinding.IncludeItemChatDateInBinding;
import com.cyvabex.databinding.IncludeItemChatNameBinding;
import com.cyvabex.databinding.IncludeItemChatReactInBinding;
import com.cyvabex.databinding.IncludeItemChatReplyInBinding;
import com.cyvabex.R;

/**
 * Generated-style data binding for a chat item with one included reply layout and no bindable
 * variables.
 */
public final class RowItemMessageFamilyApplyInBinding extends ViewDataBinding {

    /**
     * Tells mapBindings that the include tag under root index 0 fills slot 6 with the given
     * layout, so that slot holds a child binding rather than a plain view.
     */
    public static final IncludedLayouts INCLUDED_LAYOUTS;
    /**
     * Views whose ids are collected into fixed slots; each number must stay below the 11-slot size
     * and must not reuse the include slot.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the single bit used
     * here.
     */
    public long dirtyFlags = -1L;
    /**
     * All three lifecycle methods below dereference this without a null check, so they require the
     * mapped layout to contain the include.
     */
    public final IncludeItemChatReplyInBinding includedReply;

    static {
        // The bindings array has 11 slots, with indexes 0 to 10; the included layout occupies slot
        // 6 and the id-mapped views occupy slots 7 to 10.
        IncludedLayouts layouts = new IncludedLayouts(11);
        INCLUDED_LAYOUTS = layouts;
        layouts.setIncludes(0,
                new String[]{"include_item_chat_reply_in"},
                new int[]{6},
                new int[]{R.layout.include_item_chat_reply_in});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.message_content, 7);
        VIEWS_WITH_IDS.put(R.id.family_apply_time, 8);
        VIEWS_WITH_IDS.put(R.id.family_apply_title, 9);
        VIEWS_WITH_IDS.put(R.id.family_apply_icon, 10);
    }


    /**
     * Maps every slot of the view tree once, then hands the array to the private constructor.
     */
    public RowItemMessageFamilyApplyInBinding(View view) {
        this(view, mapBindings((DataBindingComponent) null, view, 11, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    // The bindings are mapped before the base constructor runs.
    private RowItemMessageFamilyApplyInBinding(View view, Object[] os) {
        super((DataBindingComponent) null, view, 0);
        AppCompatImageView imageView = (AppCompatImageView) os[10];
        androidx.cardview.widget.CardView cardView = (CardView) os[7];
        AppCompatTextView titleView = (AppCompatTextView) os[9];
        AppCompatTextView timeView = (AppCompatTextView) os[8];
        androidx.constraintlayout.widget.ConstraintLayout rootView = (ConstraintLayout) os[0];
        // Slots 1 to 5 are optional; each is passed to its binder only when the mapped layout
        // contains it (the plain includes of an incoming row, in the order its twin
        // RowItemMessageChatHistoryInBindingImpl binds them).
        Object firstView = os[1];
        if (firstView != null) {
            IncludeItemChatDateInBinding.bind((View)firstView);
        }
        Object iconView = os[2];
        if (iconView != null) {
            IncludeItemChatCheckboxBinding.bind((View)iconView);
        }
        Object textView = os[3];
        if (textView != null) {
            IncludeItemChatAvatarBinding.bind((View)textView);
        }
        Object rippleView = os[4];
        if (rippleView != null) {
            IncludeItemChatNameBinding.bind((View)rippleView);
        }
        // The included binding is linked back so that its invalidation reaches this binding.
        this.includedReply = (IncludeItemChatReplyInBinding) os[6];
        if (this.includedReply != null) {
            setContainedBinding(this.includedReply);
        }
        Object stateView = os[5];
        if (stateView != null) {
            IncludeItemChatReactInBinding.bind((View)stateView);
        }
        // The root tag is cleared, and the binding is stored under a separate tag id so that it
        // can be looked up from the view later.
        rootView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // This marks the binding dirty, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int i, Object o) {
        // Returns false for every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never schedules a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // This runs outside the lock so that the nested binding cannot block other threads
        // checking dirtyFlags.
        includedReply.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending if either its own flag is set or the reply child still has
        // work, so a caller waiting for a clean row waits for both.
        if (includedReply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // The child is marked dirty first; because it is contained, its own rebind request is
        // routed to this binding, and the requestRebind below schedules one pass that reaches
        // both.
        includedReply.invalidateAll();
        requestRebind();
    }
}
