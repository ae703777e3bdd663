/*
 * Binds one chat message row to its views. The public constructor has ViewDataBinding.mapBindings
 * walk the view tree into a 15-slot array, using INCLUDES and sViewsWithIds to decide which slot
 * each view lands in. The private constructor then casts those slots into typed fields. Five
 * included layouts are bound only for their effect, while the reply include is kept as
 * ReplyBinding and registered as a child binding. The class declares no variables, so
 * executeBindings only clears dirtyFlags and forwards to ReplyBinding, and invalidateAll marks the
 * row dirty and requests a rebind.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatAvatarBinding;
import com.cyvabex.databinding.IncludeItemChatCheckboxBinding;
import com.cyvabex.databinding.IncludeItemChatDateInBinding;
import com.cyvabex.databinding.IncludeItemChatNameBinding;
import com.cyvabex.databinding.IncludeItemChatReactInBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class ItemChatMessageBinding extends ViewDataBinding {
    public static final IncludedLayouts INCLUDES;
    public static final SparseIntArray sViewsWithIds;
    public final IncludedBinding ReplyBinding;
    public final AppCompatImageView avatarImage;
    public long dirtyFlags;
    public final AppCompatTextView nameText;
    public final AppCompatImageView replyIcon;
    public final ProgressWheel progressWheel;
    public final Space spacer;
    public final AppCompatTextView timeText;
    public final AppCompatTextView titleText;

    static {
        // The size 15 must match the slot count passed to mapBindings. Slot 0 is the root, and
        // include_item_chat_reply_in is registered for slot 6, which is why the constructor reads
        // object[6] as an IncludedBinding.
        INCLUDES = new IncludedLayouts(15);
        INCLUDES.setIncludes(0, new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{R.layout.include_item_chat_reply_in});
        // Maps view ids to slots 7 to 14, and mapBindings stores each view at its slot. Every cast
        // in the private constructor relies on this table, so changing an index here means
        // changing the matching cast too.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.file_spacer, 7);
        sViewsWithIds.put(R.id.message_content, 8);
        sViewsWithIds.put(R.id.file_icon, 9);
        sViewsWithIds.put(R.id.chat_reply_item_binding6_item_chat_message_binding, 10);
        sViewsWithIds.put(R.id.progress_loading, 11);
        sViewsWithIds.put(R.id.file_name, 12);
        sViewsWithIds.put(R.id.chat_reply_item_binding6_item_chat_message_binding_4, 13);
        sViewsWithIds.put(R.id.chat_reply_item_binding6_item_chat_message_binding_3, 14);
    }

    public ItemChatMessageBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 15, INCLUDES, sViewsWithIds));
    }

    private ItemChatMessageBinding(View view, Object[] object) {
        super(null, view, 0);

        // Slot 8 (message_content) is cast here but not kept in a field.
        ConstraintLayout mboundView0 = (ConstraintLayout)object[8];
        AppCompatImageView mboundView10 = (AppCompatImageView)object[10];
        AppCompatImageView mboundView9 = (AppCompatImageView)object[9];
        ProgressWheel mboundView11 = (ProgressWheel)object[11];
        Space mboundView7 = (Space)object[7];
        AppCompatTextView nameTextView = (AppCompatTextView)object[14];
        AppCompatTextView timeTextView = (AppCompatTextView)object[13];
        AppCompatTextView titleTextView = (AppCompatTextView)object[12];
        ConstraintLayout rootView = (ConstraintLayout)object[0];
        // Field names do not follow the view ids: avatarImage comes from slot 9 (file_icon),
        // titleText from slot 12 (file_name), and timeText and nameText from slots 13 and 14.
        this.replyIcon = mboundView10;
        this.avatarImage = mboundView9;
        this.progressWheel = mboundView11;
        this.spacer = mboundView7;
        this.titleText = titleTextView;
        this.timeText = timeTextView;
        this.nameText = nameTextView;
        // All bits set marks everything as pending; the invalidateAll call at the end of the
        // constructor then overwrites this with 1.
        this.dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
        // Slots 1 to 5 are each null-checked before their include binding is bound from the view.
        Object layoutBinding = object[1];
        if(layoutBinding != null) {
            IncludeItemChatDateInBinding.bind(((View)layoutBinding));
        }

        layoutBinding = object[2];
        if(layoutBinding != null) {
            IncludeItemChatCheckboxBinding.bind(((View)layoutBinding));
        }

        layoutBinding = object[3];
        if(layoutBinding != null) {
            IncludeItemChatAvatarBinding.bind(((View)layoutBinding));
        }

        layoutBinding = object[4];
        if(layoutBinding != null) {
            IncludeItemChatNameBinding.bind(((View)layoutBinding));
        }

        // Unlike slots 1 to 5, slot 6 already holds a binding object built by mapBindings from
        // INCLUDES. setContainedBinding attaches it as a child of this binding.
        IncludedBinding replyInBinding = (IncludedBinding)object[6];
        this.ReplyBinding = replyInBinding;
        if(replyInBinding != null) {
            setContainedBinding(replyInBinding);
        }

        layoutBinding = object[5];
        if(layoutBinding != null) {
            IncludeItemChatReactInBinding.bind(((View)layoutBinding));
        }

        rootView.setTag(null);
        // Tagging the view with this binding under R.id.dataBinding lets later lookups on the same
        // view find this instance.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override  // unnamed.DataBindingBase
    public final void executeBindings() {
        // dirtyFlags is read and written under this same lock in hasPendingBindings and
        // invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // The reply child runs its own pending bindings after this row's flags are cleared.
        this.ReplyBinding.executePendingBindings();
    }

    @Override  // unnamed.DataBindingBase
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if either this row or the reply child is dirty.
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return this.ReplyBinding.hasPendingBindings();
    }

    @Override  // unnamed.DataBindingBase
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // The child is invalidated as well, so the rebind requested next also refreshes the reply
        // section.
        this.ReplyBinding.invalidateAll();
        this.requestRebind();
    }

    @Override  // unnamed.DataBindingBase
    public final boolean setVariable(int variableId, Object variable) {
        // No binding variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }
}
