package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout row_item_message_call_out (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class RowItemMessageCallOutBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings is handed null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the bindings array. The private constructor reads each
     * slot by the same number, so changing a slot here means changing the matching cast below.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 41 with none repeated. Slot 0 is not in this table and this class
        // never reads it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.aiv_type, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.pbDownloading, 4);
        sViewsWithIds.put(R.id.progress_view, 5);
        sViewsWithIds.put(R.id.iv_dot_unread, 6);
        sViewsWithIds.put(R.id.iv_image, 7);
        sViewsWithIds.put(R.id.doodle_layout, 8);
        sViewsWithIds.put(R.id.iv_lottie, 9);
        sViewsWithIds.put(R.id.tv_date, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.iv_avatar, 12);
        sViewsWithIds.put(R.id.select_more_check_box, 13);
        sViewsWithIds.put(R.id.iv_state, 14);
        sViewsWithIds.put(R.id.pw_state, 15);
        sViewsWithIds.put(R.id.iv_failed, 16);
        sViewsWithIds.put(R.id.cl_reply, 17);
        sViewsWithIds.put(R.id.tv_reply, 18);
        sViewsWithIds.put(R.id.iv_reply_thumbnail, 19);
        sViewsWithIds.put(R.id.iv_reply_movie, 20);
        sViewsWithIds.put(R.id.group_reply, 21);
        sViewsWithIds.put(R.id.fl_react, 22);
        sViewsWithIds.put(R.id.tvTitle, 23);
        sViewsWithIds.put(R.id.tvSummary, 24);
        sViewsWithIds.put(R.id.tvClickText, 25);
        sViewsWithIds.put(R.id.avatar, 26);
        sViewsWithIds.put(R.id.tv_nickname, 27);
        sViewsWithIds.put(R.id.ivCover, 28);
        sViewsWithIds.put(R.id.tv_location_name, 29);
        sViewsWithIds.put(R.id.tv_location_address, 30);
        sViewsWithIds.put(R.id.iv_from, 31);
        sViewsWithIds.put(R.id.tv_from, 32);
        sViewsWithIds.put(R.id.ll_from_container, 33);
        sViewsWithIds.put(R.id.iv_gif, 34);
        sViewsWithIds.put(R.id.pb_gif, 35);
        sViewsWithIds.put(R.id.tvInviteTitle, 36);
        sViewsWithIds.put(R.id.tvGroupName, 37);
        sViewsWithIds.put(R.id.tvMemberCount, 38);
        sViewsWithIds.put(R.id.tv_conf_scheduled_title, 39);
        sViewsWithIds.put(R.id.tv_error, 40);
        sViewsWithIds.put(R.id.tv_chat_history_summary, 41);
    }

    @NonNull
    public final android.widget.LinearLayout content;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView aivType;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvContent;

    @NonNull
    public final android.widget.FrameLayout pbDownloading;

    @NonNull
    public final com.zenrimex.cyvabex.im.view.IMProgressView progressView;

    @NonNull
    public final android.widget.ImageView ivDotUnread;

    @NonNull
    public final android.widget.FrameLayout ivImage;

    @NonNull
    public final android.widget.FrameLayout doodleLayout;

    @NonNull
    public final android.widget.FrameLayout ivLottie;

    @NonNull
    public final android.widget.FrameLayout tvDate;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final com.zenrimex.cyvabex.view.AvatarView ivAvatar;

    @NonNull
    public final android.widget.CheckBox selectMoreCheckBox;

    @NonNull
    public final android.widget.ImageView ivState;

    @NonNull
    public final com.pnikosis.materialishprogress.ProgressWheel pwState;

    @NonNull
    public final android.widget.ImageView ivFailed;

    @NonNull
    public final android.widget.FrameLayout clReply;

    @NonNull
    public final android.widget.FrameLayout tvReply;

    @NonNull
    public final android.widget.FrameLayout ivReplyThumbnail;

    @NonNull
    public final android.widget.FrameLayout ivReplyMovie;

    @NonNull
    public final android.widget.FrameLayout groupReply;

    @NonNull
    public final com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout flReact;

    @NonNull
    public final android.widget.FrameLayout tvTitle;

    @NonNull
    public final android.widget.FrameLayout tvSummary;

    @NonNull
    public final android.widget.FrameLayout tvClickText;

    @NonNull
    public final android.widget.FrameLayout avatar;

    @NonNull
    public final android.widget.FrameLayout tvNickname;

    @NonNull
    public final android.widget.FrameLayout ivCover;

    @NonNull
    public final android.widget.FrameLayout tvLocationName;

    @NonNull
    public final android.widget.FrameLayout tvLocationAddress;

    @NonNull
    public final android.widget.FrameLayout ivFrom;

    @NonNull
    public final android.widget.FrameLayout tvFrom;

    @NonNull
    public final android.widget.FrameLayout llFromContainer;

    @NonNull
    public final android.widget.FrameLayout ivGif;

    @NonNull
    public final android.widget.FrameLayout pbGif;

    @NonNull
    public final android.widget.FrameLayout tvInviteTitle;

    @NonNull
    public final android.widget.FrameLayout tvGroupName;

    @NonNull
    public final android.widget.FrameLayout tvMemberCount;

    @NonNull
    public final android.widget.FrameLayout tvConfScheduledTitle;

    @NonNull
    public final android.widget.FrameLayout tvError;

    @NonNull
    public final android.widget.FrameLayout tvChatHistorySummary;

    public RowItemMessageCallOutBinding(@NonNull View root) {
        // Same as the two-argument form with no binding component.
        this(null, root);
    }

    public RowItemMessageCallOutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the array length, one more than the highest slot (41). A view added at slot 42
        // needs a length of 43, or reading bindings[42] goes out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    private RowItemMessageCallOutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so onFieldChange is never asked about one.
        super(bindingComponent, root, 0);
        this.content = (android.widget.LinearLayout) bindings[1];
        this.aivType = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.tvContent = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.pbDownloading = (android.widget.FrameLayout) bindings[4];
        this.progressView = (com.zenrimex.cyvabex.im.view.IMProgressView) bindings[5];
        this.ivDotUnread = (android.widget.ImageView) bindings[6];
        this.ivImage = (android.widget.FrameLayout) bindings[7];
        this.doodleLayout = (android.widget.FrameLayout) bindings[8];
        this.ivLottie = (android.widget.FrameLayout) bindings[9];
        this.tvDate = (android.widget.FrameLayout) bindings[10];
        this.tvName = (android.widget.TextView) bindings[11];
        this.ivAvatar = (com.zenrimex.cyvabex.view.AvatarView) bindings[12];
        this.selectMoreCheckBox = (android.widget.CheckBox) bindings[13];
        this.ivState = (android.widget.ImageView) bindings[14];
        this.pwState = (com.pnikosis.materialishprogress.ProgressWheel) bindings[15];
        this.ivFailed = (android.widget.ImageView) bindings[16];
        this.clReply = (android.widget.FrameLayout) bindings[17];
        this.tvReply = (android.widget.FrameLayout) bindings[18];
        this.ivReplyThumbnail = (android.widget.FrameLayout) bindings[19];
        this.ivReplyMovie = (android.widget.FrameLayout) bindings[20];
        this.groupReply = (android.widget.FrameLayout) bindings[21];
        this.flReact = (com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout) bindings[22];
        this.tvTitle = (android.widget.FrameLayout) bindings[23];
        this.tvSummary = (android.widget.FrameLayout) bindings[24];
        this.tvClickText = (android.widget.FrameLayout) bindings[25];
        this.avatar = (android.widget.FrameLayout) bindings[26];
        this.tvNickname = (android.widget.FrameLayout) bindings[27];
        this.ivCover = (android.widget.FrameLayout) bindings[28];
        this.tvLocationName = (android.widget.FrameLayout) bindings[29];
        this.tvLocationAddress = (android.widget.FrameLayout) bindings[30];
        this.ivFrom = (android.widget.FrameLayout) bindings[31];
        this.tvFrom = (android.widget.FrameLayout) bindings[32];
        this.llFromContainer = (android.widget.FrameLayout) bindings[33];
        this.ivGif = (android.widget.FrameLayout) bindings[34];
        this.pbGif = (android.widget.FrameLayout) bindings[35];
        this.tvInviteTitle = (android.widget.FrameLayout) bindings[36];
        this.tvGroupName = (android.widget.FrameLayout) bindings[37];
        this.tvMemberCount = (android.widget.FrameLayout) bindings[38];
        this.tvConfScheduledTitle = (android.widget.FrameLayout) bindings[39];
        this.tvError = (android.widget.FrameLayout) bindings[40];
        this.tvChatHistorySummary = (android.widget.FrameLayout) bindings[41];
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules an executeBindings pass, which does nothing here.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Only reschedules; this class keeps no dirty flags to reset.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound, so nothing is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever acted on.
        return false;
    }

    /**
     * Left empty: callers set the views through the public fields instead.
     */
    @Override
    protected void executeBindings() {
    }
}
