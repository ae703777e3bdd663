/*
 * Binds one chat item's inflated view tree for data binding. The static tables tell mapBindings
 * which slot of its 12-slot array each view fills. The constructor binds the header, body, media,
 * file, link, card and status sub-layouts it finds there, and keeps the included reply binding.
 * The dirty-flag methods pass every rebind, pending check and invalidation on to that reply
 * binding. The constructor ends with invalidateAll, so a rebind is requested as soon as the
 * binding exists.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import androidx.databinding.ViewDataBinding;

public final class ChatItemBinding extends ViewDataBinding {
    public static final IncludeLayoutSpec includedLayouts;
    public static final SparseIntArray sViewsWithIds;
    public final ReplyBinding reply;
    public long mDirtyFlags;

    static {
        // Twelve slots, matching the count later passed to mapBindings; the single include puts
        // the reply layout's binding in slot 8.
        IncludeLayoutSpec includedLayouts2 = new IncludeLayoutSpec(12);
        includedLayouts = includedLayouts2;
        includedLayouts2.setIncludes(new String[]{"include_item_chat_reply_out"}, new int[]{8}, new int[]{2131558703});
        // Views that have ids but no bound expressions, keyed by id and valued by their slot in
        // the mapped array, filling slots 9 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362378, 9);
        sViewsWithIds.put(2131362067, 10);
        sViewsWithIds.put(2131364279, 11);
    }

    public ChatItemBinding(View view) {
        super(null, view, 0);
        // All bits set marks everything dirty while the constructor runs; invalidateAll at its end
        // replaces this with 1.
        this.mDirtyFlags = -1L;
        Object[] objects = mapBindings(null, view, 12, includedLayouts, sViewsWithIds);
        AvatarView avatarView = (AvatarView) objects[10];
        LinearLayout linearLayout = (LinearLayout) objects[9];
        JTNameTextView nameTextView = (JTNameTextView) objects[11];
        View view2 = (ConstraintLayout) objects[0];
        // Slots 1 to 7 may be null when the inflated layout lacks that view, so each sub-layout is
        // bound only if present.
        Object view3 = objects[1];
        if (view3 != null) {
            ChatHeaderBinding.bind((View) view3);
        }
        Object view4 = objects[2];
        if (view4 != null) {
            ChatBodyBinding.bind((View) view4);
        }
        // The reply binding is kept and given this binding as its owner; later methods use it
        // without a null check, so they need slot 8 to be filled.
        this.reply = (ReplyBinding) objects[8];
        ReplyBinding replyBinding = this.reply;
        if (replyBinding != null) {
            replyBinding.owner = this;
        }
        Object view5 = objects[3];
        if (view5 != null) {
            ChatMediaBinding.bind((View) view5);
        }
        Object view6 = objects[4];
        if (view6 != null) {
            ChatFileBinding.bind((View) view6);
        }
        Object view7 = objects[5];
        if (view7 != null) {
            ChatLinkBinding.bind((View) view7);
        }
        Object view8 = objects[6];
        if (view8 != null) {
            ChatCardBinding.bind((View) view8);
        }
        Object view9 = objects[7];
        if (view9 != null) {
            ChatStatusBinding.bind((View) view9);
        }
        // Storing this binding under the dataBinding tag lets it be found again from the root
        // view.
        view2.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so executing only clears the flags and runs the
        // reply binding's pending work.
        clearDirtyState();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public void clearDirtyState() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        this.reply.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while this binding's flags are non-zero, or, failing that, while the reply
        // binding still has work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.reply.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty, then the reply binding, then asks for a rebind;
            // executeBindings later clears both.
            this.mDirtyFlags = 1L;
        }
        this.reply.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int fieldId) {
        // Field changes are never handled: the overload always returns false, so no observed field
        // triggers a rebind.
        return onFieldChange(i, obj);
    }

    public boolean onFieldChange(int i, Object obj) {
        return false;
    }
}
