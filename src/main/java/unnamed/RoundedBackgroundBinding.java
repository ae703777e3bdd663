/*
 * Data binding for a layout with an emoji text view and a label inside a constraint layout, whose
 * only binding work is giving the root a rounded, colored background. The constructor finds the
 * views by ID, tags the root view with this binding and calls invalidateAll. That call sets dirty
 * bit 1 and requests a rebind. executeBindings then takes and clears the flags under the lock and,
 * when bit 1 was set, builds a GradientDrawable from a color and a dimension resource. setVariable
 * returns false for every input.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class RoundedBackgroundBinding
    extends ViewDataBinding {
    public static final SparseIntArray viewIdMap;
    public final EmojiAppCompatTextView emojiText;
    public final TextView label;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        // Maps view IDs to the slots of the mapBindings result: react_emoji to 1 and react_names
        // to 2, while the constructor reads the root layout from slot 0.
        viewIdMap = new SparseIntArray();
        SparseIntArray sparseIntArray = viewIdMap;
        sparseIntArray.put(R.id.react_emoji, 1);
        sparseIntArray.put(R.id.react_names, 2);
    }

    public RoundedBackgroundBinding(View view) {
        super((androidx.databinding.DataBindingComponent) null, view, 0);
        // 3 is the slot count: the root plus the two ID-mapped views, matching the indexes read
        // below.
        Object[] bindings = ViewDataBinding.mapBindings((androidx.databinding.DataBindingComponent) null, view, 3, null, viewIdMap);
        EmojiAppCompatTextView emojiAppCompatTextView = (EmojiAppCompatTextView)bindings[1];
        TextView textView = (TextView)bindings[2];
        this.emojiText = emojiAppCompatTextView;
        this.label = textView;
        // -1 sets every bit; invalidateAll at the end of the constructor replaces it with 1.
        this.dirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout)bindings[0];
        this.rootLayout = constraintLayout;
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long l;
        // Reading and clearing under one lock means a bit set by a concurrent invalidateAll is
        // either handled in this pass or left for the next one, never dropped.
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((l & 1L) != 0L) {
            View view = this.rootLayout;
            Context context = getRoot().getContext();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(context.getColor(R.color.color_execute_bindings));
            // The dimension is converted to whole pixels before it is used as the float corner
            // radius.
            drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.dimen_execute_bindings));
            view.setBackground(drawable);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) return false;
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int n, Object object) {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
