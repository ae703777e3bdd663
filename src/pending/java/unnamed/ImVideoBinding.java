package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.im.view.IMVideoLayout;
import androidx.databinding.ViewDataBinding;

public final class ImVideoBinding extends ViewDataBinding {

    public static final IncludeLayoutSpec sIncludes = new IncludeLayoutSpec(9);

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sIncludes.setIncludes(new String[]{"include_item_chat_reply_in"}, new int[]{7}, new int[]{2131558702});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362378, 8);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        this.replyInclude.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.replyInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.replyInclude.invalidateAll();
        requestRebind();
    }

    public final IncludedBinding replyInclude;

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj) {
        return false;
    }

    public ImVideoBinding(View root) {
        super(0, root, null);
        this.mDirtyFlags = -1;
        Object[] os = ViewDataBinding.mapBindings(root, 9, ImVideoBinding.sIncludes, ImVideoBinding.sViewsWithIds);
        IMVideoLayout videoLayout = (IMVideoLayout) os[8];
        View mboundView0 = (ConstraintLayout) os[0];
        if (os[1] != null) {
            ViewUtils2.bind((View) os[1]);
        }
        if (os[2] != null) {
            ChipIconBinder.bind((View) os[2]);
        }
        if (os[3] != null) {
            ChipTextBinder.bind((View) os[3]);
        }
        if (os[4] != null) {
            ChipRippleBinder.bind((View) os[4]);
        }
        this.replyInclude = (IncludedBinding) os[7];
        if (this.replyInclude != null) {
            this.replyInclude.containingBinding = this;
        }
        if (os[5] != null) {
            View view5 = (View) os[5];
        }
        if (os[6] != null) {
            ChipStateBinder.bind((View) os[6]);
        }
        mboundView0.setTag(null);
        root.setTag(2131362417, this);
        invalidateAll();
    }
}
