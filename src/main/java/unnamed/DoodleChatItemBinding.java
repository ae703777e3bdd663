/*
 * Data-binding class for a chat row layout holding a doodle view, a progress bar, an error text
 * and several included sub-layouts. The constructor asks mapBindings to collect twelve slots from
 * the inflated view tree. It binds five included layouts on the spot and keeps only the reply
 * include as a child binding. Rebind state is one dirty bit plus whatever the reply binding
 * reports. There are no variables to set, so executeBindings only clears the bit and forwards to
 * the reply binding.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

public final class DoodleChatItemBinding extends ViewDataBinding {

    /**
     * Twelve slots match the count passed to mapBindings; slot 0 is the root and slot 6 receives
     * the reply include's binding object.
     */
    public static final IncludedLayouts includes = new IncludedLayouts(12);
    /**
     * Maps view IDs that have no binding expressions to fixed slot indices 7 to 11, which the
     * constructor casts to their view types.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Starts at -1 (all bits set), so the binding counts as pending; executeBindings sets it to 0
     * and invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1L;
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding replyBinding;

    static {
        includes.setIncludes(0, new String[]{"include_item_chat_reply_in"},
                new int[]{6},
                new int[]{R.layout.include_item_chat_reply_in});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iconBorder, 7);
        viewIdMap.put(R.id.iconDoodle, 8);
        viewIdMap.put(R.id.layoutDoodle, 9);
        viewIdMap.put(R.id.progress, 10);
        viewIdMap.put(R.id.textError, 11);
    }

    /**
     * Expects a view inflated from the matching layout; each cast throws ClassCastException if a
     * slot holds a different view type.
     */
    public DoodleChatItemBinding(View rootView) {
        super(null, rootView, 0);
        // Each slot from 1 to 5 holds a plain view of an included layout and is null-checked
        // before being bound; slot 6 holds the reply binding itself.
        Object[] bindings = mapBindings(null, rootView, 12, includes, viewIdMap);
        CardView cardView = (CardView) bindings[7];
        DoodleLayout layoutDoodle = (DoodleLayout) bindings[9];
        AppCompatImageView iconDoodle = (AppCompatImageView) bindings[8];
        ProgressBar progress = (ProgressBar) bindings[10];
        VectorCompatTextView textError = (VectorCompatTextView) bindings[11];
        ConstraintLayout cLayout2 = (ConstraintLayout) bindings[0];
        Object sendingProgress = bindings[1];
        if (sendingProgress != null) {
            com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) sendingProgress);
        }
        Object iconNetworkError = bindings[2];
        if (iconNetworkError != null) {
            com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) iconNetworkError);
        }
        Object textTime = bindings[3];
        if (textTime != null) {
            com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) textTime);
        }
        Object timeBg = bindings[4];
        if (timeBg != null) {
            com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) timeBg);
        }
        // Registering the reply binding as contained ties it to this binding; executeBindings,
        // hasPendingBindings and invalidateAll dereference it directly, so they assume slot 6 was
        // filled.
        replyBinding = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        if (replyBinding != null) {
            setContainedBinding(replyBinding);
        }
        Object textStatus = bindings[5];
        if (textStatus != null) {
            com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) textStatus);
        }

        // The root's tag is cleared, then the view is tagged with this binding so the binding can
        // be found from the view.
        cLayout2.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        // Every read and write of dirtyFlags happens under this object's lock.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        replyBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending if this binding's own flag is set or the reply binding still has work.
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

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        replyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int viewId, Object variable) {
        // The layout declares no variables, so every variable id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
