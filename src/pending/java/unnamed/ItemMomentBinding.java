/*
 * Data binding for a moment chat item layout. The constructor maps the root's 13 view slots, binds
 * the date, checkbox, avatar, name and reaction include views, and keeps the reply include as
 * presenter. A single dirty flag is tracked, and invalidateAll, hasPendingBindings and
 * executeBindings all also forward to presenter, so the included binding refreshes together with
 * this one. No variables are accepted and no observable fields are watched.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatAvatarBinding;
import com.cyvabex.databinding.IncludeItemChatCheckboxBinding;
import com.cyvabex.databinding.IncludeItemChatDateInBinding;
import com.cyvabex.databinding.IncludeItemChatNameBinding;
import com.cyvabex.databinding.IncludeItemChatReactInBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class ItemMomentBinding extends ViewDataBinding {
    public final IncludedBinding presenter;
    public long mDirtyFlags;
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // 13 is the number of slots that mapBindings fills. Slot 0 holds the reply include, placed
        // at slot 6 with its layout id.
        IncludedLayouts included = new IncludedLayouts(13);
        sIncludes = included;
        included.setIncludes(0, new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{2131558702});
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // These view ids map to slots 7 through 12, which the constructor reads as plain views.
        viewIds.put(2131362378, 7);
        viewIds.put(2131362922, 8);
        viewIds.put(2131363064, 9);
        viewIds.put(2131362920, 10);
        viewIds.put(2131364252, 11);
        viewIds.put(2131363430, 12);
    }

    public ItemMomentBinding(View root) {
        super(null, root, 0);
        // The dirty flags start with all bits set until invalidateAll sets them to 1.
        this.mDirtyFlags = -1;
        Object[] objects = ViewDataBinding.mapBindings(null, root, 13, sIncludes, sViewsWithIds);

        CardView cardView = (CardView)objects[7];
        ImageView iconView = (ImageView)objects[10];
        ImageView imageView = (ImageView)objects[8];
        LinearLayout linearLayout = (LinearLayout)objects[9];
        ProgressBar progressBar = (ProgressBar)objects[12];

        TextView textView = (TextView)objects[11];
        ConstraintLayout container = (ConstraintLayout)objects[0];
        Object targetBinding = objects[1];
        // An include slot can be null, so each one is bound only when its view is present. The
        // resulting bindings are not kept.
        if(targetBinding != null) {
            IncludeItemChatDateInBinding.bind((View)targetBinding);
        }
        targetBinding = objects[2];
        if(targetBinding != null) {
            IncludeItemChatCheckboxBinding.bind((View)targetBinding);
        }
        targetBinding = objects[3];
        if(targetBinding != null) {
            IncludeItemChatAvatarBinding.bind((View)targetBinding);
        }
        targetBinding = objects[4];
        if(targetBinding != null) {
            IncludeItemChatNameBinding.bind((View)targetBinding);
        }
        IncludedBinding included = (IncludedBinding)objects[6];
        this.presenter = included;
        if(included != null) {
            // setContainedBinding links the reply include to this binding.
            setContainedBinding(included);
        }
        targetBinding = objects[5];
        if(targetBinding != null) {
            IncludeItemChatReactInBinding.bind((View)targetBinding);
        }
        container.setTag(null);
        // Tags the root with this binding so it can be found from the view later.
        root.setTag(2131362417, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // The dirty flags are cleared under the lock. No variables are bound, so only the
        // presenter's pending bindings run.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
        this.presenter.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending if it is dirty itself or if the presenter still has work
        // pending.
        return this.presenter.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        this.presenter.invalidateAll();
        // requestRebind schedules a rebind only after both this binding and the presenter have
        // been marked dirty.
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int arg1, Object arg2) {
        // No variable ids are supported, so every call reports the variable as not handled.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
