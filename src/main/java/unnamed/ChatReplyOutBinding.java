/*
 * Data binding for an outgoing chat row that carries a reply preview. The constructor gets the
 * inflated view tree mapped into a 14-slot array, casts the views it needs out of that array,
 * binds each plain include in place and adopts the reply include as a contained binding. Slot 0 is
 * the root layout, slots 1 to 7 hold plain included views, slot 8 is the reply include and slots 9
 * to 13 come from VIEW_ID_MAP. The binding has no variables, so its dirty flag only records a full
 * invalidation. executeBindings clears that flag and forwards to the reply include, and pending
 * state combines its own flag with the include's.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.databinding.IncludeItemChatBarrierBinding;
import com.cyvabex.databinding.IncludeItemChatCheckboxBinding;
import com.cyvabex.databinding.IncludeItemChatDateOutBinding;
import com.cyvabex.databinding.IncludeItemChatFailBinding;
import com.cyvabex.databinding.IncludeItemChatProgressBinding;
import com.cyvabex.databinding.IncludeItemChatReactOutBinding;
import com.cyvabex.databinding.IncludeItemChatReplyOutBinding;
import com.cyvabex.databinding.IncludeItemChatStateBinding;
import com.cyvabex.R;

public final class ChatReplyOutBinding extends ViewDataBinding {
    public final IncludeItemChatReplyOutBinding chatReplyItem;
    /**
     * Bits of binding work still to run: -1 until the constructor's invalidateAll sets it to 1,
     * then 0 once executeBindings has run.
     */
    public long dirtyFlags;
    public static final IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        // Fourteen slots, one per bound view or include, matching the count the constructor passes
        // to mapBindings.
        INCLUDES = new IncludedLayouts(14);
        // The root layout in slot 0 holds one bound include, the reply layout, whose binding is
        // stored at slot 8.
        INCLUDES.setIncludes(0, new String[]{"include_item_chat_reply_out"}, new int[]{8}, new int[]{R.layout.include_item_chat_reply_out});
        // Places views found only by id into slots 9 to 13 so that mapBindings can fill them.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.message_content, 9);
        VIEW_ID_MAP.put(R.id.photo_preview, 10);
        VIEW_ID_MAP.put(R.id.chat_doodle_layout, 11);
        VIEW_ID_MAP.put(R.id.pbDownloading, 12);
        VIEW_ID_MAP.put(R.id.view_find_view_by_id, 13);
    }

    public ChatReplyOutBinding(View root) {
        // mapBindings walks root once and fills the 14-slot array that the private constructor
        // then reads by index.
        this(root, mapBindings((DataBindingComponent) null, root, 14, INCLUDES, VIEW_ID_MAP));
    }

    private ChatReplyOutBinding(View root, Object[] bindings) {
        // No observable fields are declared, so onFieldChange never gets a field to react to.
        super((DataBindingComponent) null, root, 0);
        this.dirtyFlags = -1;
        CardView card = (CardView) bindings[9];
        DoodleLayout doodleLayout = (DoodleLayout) bindings[11];
        AppCompatImageView imageView = (AppCompatImageView) bindings[10];
        ProgressBar progressBar = (ProgressBar) bindings[12];
        VectorCompatTextView textView = (VectorCompatTextView) bindings[13];
        View rootLayout = (ConstraintLayout) bindings[0];
        // The plain includes of an outgoing row, in the order its twin
        // RowItemMessageChatHistoryOutBindingImpl binds them.
        Object obj_chat_bubble = bindings[1];
        if(obj_chat_bubble != null) {
            IncludeItemChatDateOutBinding.bind((View)obj_chat_bubble);
        }

        Object obj_chat_avatar = bindings[2];
        if(obj_chat_avatar != null) {
            IncludeItemChatCheckboxBinding.bind((View)obj_chat_avatar);
        }

        // Unlike slots 1 to 7, the reply include keeps its binding object, registered as contained
        // so this binding drives its rebinds.
        this.chatReplyItem = (IncludeItemChatReplyOutBinding)bindings[8];
        if(this.chatReplyItem != null) {
            setContainedBinding(this.chatReplyItem);
        }

        Object obj_chat_status = bindings[3];
        if(obj_chat_status != null) {
            IncludeItemChatReactOutBinding.bind((View)obj_chat_status);
        }

        Object obj_chat_time = bindings[4];
        if(obj_chat_time != null) {
            IncludeItemChatProgressBinding.bind((View)obj_chat_time);
        }

        Object obj_chat_name = bindings[5];
        if(obj_chat_name != null) {
            IncludeItemChatStateBinding.bind((View)obj_chat_name);
        }

        Object obj_chat_text = bindings[6];
        if(obj_chat_text != null) {
            IncludeItemChatBarrierBinding.bind((View)obj_chat_text);
        }

        Object obj_chat_extra = bindings[7];
        if(obj_chat_extra != null) {
            IncludeItemChatFailBinding.bind((View)obj_chat_extra);
        }

        rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty, including the reply include, and schedules the first
        // executeBindings.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before binding, so an invalidateAll that runs
            // during the binding sets it again and is not lost.
            this.dirtyFlags = 0;
        }

        // With no variables of its own, the only work left is flushing the contained reply
        // binding.
        executeBindingsOn(this.chatReplyItem);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }

        // The include can still be dirty after this binding is clean, for example when only the
        // reply item was invalidated.
        if(this.chatReplyItem.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }

        // The include is invalidated as well, so the executeBindingsOn call in the next pass has
        // work to do.
        this.chatReplyItem.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every variable id is reported as not handled.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
