package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class ChatReplyOutBinding extends ViewDataBinding {
    public final ChatReplyItemBinding chatReplyItem;
    public long dirtyFlags;
    public static final IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDES = new IncludedLayouts(14);
        INCLUDES.setIncludes(new String[]{"include_item_chat_reply_out"}, new int[]{8}, new int[]{2131558703});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(2131362378, 9);
        VIEW_ID_MAP.put(2131362927, 10);
        VIEW_ID_MAP.put(2131362452, 11);
        VIEW_ID_MAP.put(2131363423, 12);
        VIEW_ID_MAP.put(2131364243, 13);
    }

    public ChatReplyOutBinding(View root) {
        this(root, mapBindings(root, 14, INCLUDES, VIEW_ID_MAP));
    }

    private ChatReplyOutBinding(View root, Object[] bindings) {
        super(0, root, null);
        this.dirtyFlags = -1;
        CardView card = (CardView) bindings[9];
        DoodleLayout doodleLayout = (DoodleLayout) bindings[11];
        AppCompatImageView imageView = (AppCompatImageView) bindings[10];
        ProgressBar progressBar = (ProgressBar) bindings[12];
        VectorCompatTextView textView = (VectorCompatTextView) bindings[13];
        View rootLayout = (ConstraintLayout) bindings[0];
        Object obj_chat_bubble = bindings[1];
        if(obj_chat_bubble != null) {
            ChatBubbleBinder.bind((View)obj_chat_bubble);
        }

        Object obj_chat_avatar = bindings[2];
        if(obj_chat_avatar != null) {
            ChipIconBinder.bind((View)obj_chat_avatar);
        }

        this.chatReplyItem = (ChatReplyItemBinding)bindings[8];
        if(this.chatReplyItem != null) {
            this.chatReplyItem.containingBinding = this;
        }

        Object obj_chat_status = bindings[3];
        if(obj_chat_status != null) {
            ChatStatusBinder.bind((View)obj_chat_status);
        }

        Object obj_chat_time = bindings[4];
        if(obj_chat_time != null) {
            ChatTimeBinder.bind((View)obj_chat_time);
        }

        Object obj_chat_name = bindings[5];
        if(obj_chat_name != null) {
            ChatNameBinder.bind((View)obj_chat_name);
        }

        Object obj_chat_text = bindings[6];
        if(obj_chat_text != null) {
            ChatTextBinder.bind((View)obj_chat_text);
        }

        Object obj_chat_extra = bindings[7];
        if(obj_chat_extra != null) {
            ChatExtraBinder.bind((View)obj_chat_extra);
        }

        rootLayout.setTag(null);
        root.setTag(2131362417, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }

        this.chatReplyItem.executeBindingsInternal();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }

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

        this.chatReplyItem.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
