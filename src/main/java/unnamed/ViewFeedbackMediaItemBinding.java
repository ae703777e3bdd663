package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout view_feedback_media_item in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls); nothing to bind.
 */
public class ViewFeedbackMediaItemBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_image, 1);
        viewsWithIds.put(R.id.v_cover, 2);
        viewsWithIds.put(R.id.iv_play, 3);
        viewsWithIds.put(R.id.iv_delete, 4);
    }

    public long dirtyFlags;

    public androidx.appcompat.widget.AppCompatImageView view1;
    public androidx.appcompat.widget.AppCompatImageView view2;
    public androidx.appcompat.widget.AppCompatImageView view3;
    public android.view.View view4;

    public ViewFeedbackMediaItemBinding(DataBindingComponent bindingComponent, View root, androidx.appcompat.widget.AppCompatImageView view1, androidx.appcompat.widget.AppCompatImageView view2, androidx.appcompat.widget.AppCompatImageView view3, android.view.View view4) {
        super(bindingComponent, root, 0);
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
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
