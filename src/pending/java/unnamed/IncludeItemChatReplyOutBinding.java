package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout include_item_chat_reply_out in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls); nothing to bind.
 */
public class IncludeItemChatReplyOutBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.content, 1);
        viewsWithIds.put(R.id.tv_chat_history_summary, 2);
        viewsWithIds.put(R.id.aiv_type, 3);
        viewsWithIds.put(R.id.tv_content, 4);
        viewsWithIds.put(R.id.iv_image, 5);
        viewsWithIds.put(R.id.doodle_layout, 6);
        viewsWithIds.put(R.id.pbDownloading, 7);
        viewsWithIds.put(R.id.tv_error, 8);
        viewsWithIds.put(R.id.ivCover, 9);
        viewsWithIds.put(R.id.tvTitle, 10);
        viewsWithIds.put(R.id.tvSummary, 11);
        viewsWithIds.put(R.id.iv_gif, 12);
        viewsWithIds.put(R.id.ll_from_container, 13);
        viewsWithIds.put(R.id.iv_from, 14);
        viewsWithIds.put(R.id.tv_from, 15);
        viewsWithIds.put(R.id.pb_gif, 16);
        viewsWithIds.put(R.id.progress_view, 17);
        viewsWithIds.put(R.id.tv_location_name, 18);
        viewsWithIds.put(R.id.tv_location_address, 19);
        viewsWithIds.put(R.id.aiv_location, 20);
        viewsWithIds.put(R.id.iv_lottie, 21);
        viewsWithIds.put(R.id.avatar, 22);
        viewsWithIds.put(R.id.tv_nickname, 23);
        viewsWithIds.put(R.id.tvInviteTitle, 24);
        viewsWithIds.put(R.id.tvGroupName, 25);
        viewsWithIds.put(R.id.tvMemberCount, 26);
        viewsWithIds.put(R.id.label, 27);
        viewsWithIds.put(R.id.percent, 28);
        viewsWithIds.put(R.id.dataBinding, 29);
    }

    public long dirtyFlags;


    public IncludeItemChatReplyOutBinding(View[] roots) {
        super(null, roots[0], 0);
        setRootTag(roots);
    }


    @Override
    public void invalidateAll() {
        dirtyFlags = -1L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
