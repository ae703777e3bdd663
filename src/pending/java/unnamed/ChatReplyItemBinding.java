package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

public final class ChatReplyItemBinding extends ChatReplyContent {

    public static final IncludedLayoutTable sIncludes;

    public static final SparseIntArray sViewsWithIds;

    public long binding0dirtyFlags = -1L;

    public final IncludedBinding binding2;

    static {
        sIncludes = new IncludedLayoutTable(9);
        sIncludes.setIncludes(new String[]{"include_item_chat_reply_in"},
            new int[]{6},
            new int[]{2131558702});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.tv_reply, 8);
    }

    public ChatReplyItemBinding(View view) {
        Object[] bindings = ChatReplyContent.mapBindings(view, 9, sIncludes, sViewsWithIds);
        LinearLayout line = (LinearLayout) bindings[7];
        EmojiAppCompatTextView replyText = (EmojiAppCompatTextView) bindings[8];
        View root = (ConstraintLayout) bindings[0];
        super(0, view, null);

        // Bind the included part layouts that are present in this layout
        Object textPart = bindings[1];
        if (textPart != null) {
            ReplyTextBinding.bind((View) textPart);
        }
        Object imagePart = bindings[2];
        if (imagePart != null) {
            ReplyImageBinding.bind((View) imagePart);
        }
        Object filePart = bindings[3];
        if (filePart != null) {
            ReplyFileBinding.bind((View) filePart);
        }
        Object videoPart = bindings[4];
        if (videoPart != null) {
            ReplyVideoBinding.bind((View) videoPart);
        }

        binding2 = (IncludedBinding) bindings[6];
        if (binding2 != null) {
            binding2.containingBinding = this;
        }

        Object cardPart = bindings[5];
        if (cardPart != null) {
            ReplyCardBinding.bind((View) cardPart);
        }

        root.setTag(null);
        view.setTag(R.id.binding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            binding0dirtyFlags = 0L;
        }
        binding2.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (binding0dirtyFlags != 0L) {
                return true;
            }
        }
        if (binding2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            binding0dirtyFlags = 1L;
        }
        binding2.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int index, Object value) {
        return false;
    }
}
