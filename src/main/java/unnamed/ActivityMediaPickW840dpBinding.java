package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout activity_media_pick in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls); nothing to bind.
 */
public class ActivityMediaPickW840dpBinding extends ViewDataBinding {
    /**
     * Empty: the views arrive through the constructor, not by id lookup.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
    }

    public long dirtyFlags;

    public androidx.constraintlayout.widget.ConstraintLayout layout;
    public android.view.View p1;
    public android.widget.LinearLayout layout1;
    public android.widget.LinearLayout layout2;
    public androidx.recyclerview.widget.RecyclerView view1;
    public androidx.recyclerview.widget.RecyclerView view2;
    public com.google.android.material.appbar.AppBarLayout layout3;
    public androidx.appcompat.widget.AppCompatTextView view3;
    public android.widget.TextView view4;
    public android.widget.TextView view5;
    public android.widget.TextView view6;
    public android.widget.TextView view7;

    public ActivityMediaPickW840dpBinding(DataBindingComponent bindingComponent, View root, androidx.constraintlayout.widget.ConstraintLayout layout, android.view.View p1, android.widget.LinearLayout layout1, android.widget.LinearLayout layout2, androidx.recyclerview.widget.RecyclerView view1, androidx.recyclerview.widget.RecyclerView view2, com.google.android.material.appbar.AppBarLayout layout3, androidx.appcompat.widget.AppCompatTextView view3, android.widget.TextView view4, android.widget.TextView view5, android.widget.TextView view6, android.widget.TextView view7) {
        // The layout has no observable fields, hence 0 local field ids.
        super(bindingComponent, root, 0);
        this.layout = layout;
        this.p1 = p1;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.view1 = view1;
        this.view2 = view2;
        this.layout3 = layout3;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        setRootTag(root);
    }


    @Override
    public void invalidateAll() {
        // hasPendingBindings answers false whatever dirtyFlags holds, since the layout has no
        // expressions to bind.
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

    /**
     * Empty: the layout has no expressions, so there is nothing to write into the views.
     */
    @Override
    protected void executeBindings() {
    }
}
