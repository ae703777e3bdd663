package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout row_item_message_info in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls); nothing to bind.
 */
public class RowItemMessageInfoBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.content, 1);
        viewsWithIds.put(R.id.tv_content, 2);
        viewsWithIds.put(R.id.pbDownloading, 3);
        viewsWithIds.put(R.id.progress_view, 4);
        viewsWithIds.put(R.id.iv_dot_unread, 5);
        viewsWithIds.put(R.id.iv_image, 6);
        viewsWithIds.put(R.id.doodle_layout, 7);
        viewsWithIds.put(R.id.iv_lottie, 8);
        viewsWithIds.put(R.id.tv_date, 9);
        viewsWithIds.put(R.id.tv_name, 10);
        viewsWithIds.put(R.id.iv_avatar, 11);
        viewsWithIds.put(R.id.select_more_check_box, 12);
        viewsWithIds.put(R.id.iv_state, 13);
        viewsWithIds.put(R.id.pw_state, 14);
        viewsWithIds.put(R.id.iv_failed, 15);
        viewsWithIds.put(R.id.cl_reply, 16);
        viewsWithIds.put(R.id.tv_reply, 17);
        viewsWithIds.put(R.id.iv_reply_thumbnail, 18);
        viewsWithIds.put(R.id.iv_reply_movie, 19);
        viewsWithIds.put(R.id.group_reply, 20);
        viewsWithIds.put(R.id.fl_react, 21);
        viewsWithIds.put(R.id.tvTitle, 22);
        viewsWithIds.put(R.id.tvSummary, 23);
        viewsWithIds.put(R.id.tvClickText, 24);
        viewsWithIds.put(R.id.aiv_type, 25);
        viewsWithIds.put(R.id.avatar, 26);
        viewsWithIds.put(R.id.tv_nickname, 27);
        viewsWithIds.put(R.id.ivCover, 28);
        viewsWithIds.put(R.id.tv_location_name, 29);
        viewsWithIds.put(R.id.tv_location_address, 30);
        viewsWithIds.put(R.id.iv_from, 31);
        viewsWithIds.put(R.id.tv_from, 32);
        viewsWithIds.put(R.id.ll_from_container, 33);
        viewsWithIds.put(R.id.iv_gif, 34);
        viewsWithIds.put(R.id.pb_gif, 35);
        viewsWithIds.put(R.id.tvInviteTitle, 36);
        viewsWithIds.put(R.id.tvGroupName, 37);
        viewsWithIds.put(R.id.tvMemberCount, 38);
        viewsWithIds.put(R.id.tv_conf_scheduled_title, 39);
        viewsWithIds.put(R.id.tv_error, 40);
        viewsWithIds.put(R.id.tv_chat_history_summary, 41);
    }

    public long dirtyFlags;


    public RowItemMessageInfoBinding(int localFieldCount, View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, localFieldCount);
        setRootTag(root);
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
