package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_support_vip_discount_plan_a in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls); nothing to bind.
 */
public class FragmentSupportVipDiscountPlanABinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
    }

    public long dirtyFlags;

    public android.view.View view1;
    public androidx.constraintlayout.widget.ConstraintLayout layout;
    public androidx.constraintlayout.widget.ConstraintLayout layout1;
    public com.zenrimex.cyvabex.view.JTFlipTextView view2;
    public com.zenrimex.cyvabex.view.JTFlipTextView view3;
    public com.zenrimex.cyvabex.view.JTFlipTextView view4;
    public androidx.appcompat.widget.AppCompatImageView view6;
    public androidx.core.widget.NestedScrollView view8;
    public com.google.android.material.appbar.MaterialToolbar toolbar;
    public androidx.appcompat.widget.AppCompatTextView view9;
    public androidx.appcompat.widget.AppCompatTextView view10;
    public androidx.appcompat.widget.AppCompatTextView view11;
    public androidx.appcompat.widget.AppCompatTextView view12;
    public androidx.appcompat.widget.AppCompatTextView view13;
    public androidx.appcompat.widget.AppCompatTextView view14;
    public androidx.appcompat.widget.AppCompatTextView view15;
    public androidx.appcompat.widget.AppCompatTextView view16;
    public androidx.appcompat.widget.AppCompatTextView view17;
    public androidx.appcompat.widget.AppCompatTextView view18;
    public androidx.appcompat.widget.AppCompatTextView view19;

    public FragmentSupportVipDiscountPlanABinding(DataBindingComponent bindingComponent, View root, android.view.View view1, androidx.constraintlayout.widget.ConstraintLayout layout, androidx.constraintlayout.widget.ConstraintLayout layout1, com.zenrimex.cyvabex.view.JTFlipTextView view2, com.zenrimex.cyvabex.view.JTFlipTextView view3, com.zenrimex.cyvabex.view.JTFlipTextView view4, androidx.appcompat.widget.AppCompatImageView view6, androidx.core.widget.NestedScrollView view8, com.google.android.material.appbar.MaterialToolbar toolbar, androidx.appcompat.widget.AppCompatTextView view9, androidx.appcompat.widget.AppCompatTextView view10, androidx.appcompat.widget.AppCompatTextView view11, androidx.appcompat.widget.AppCompatTextView view12, androidx.appcompat.widget.AppCompatTextView view13, androidx.appcompat.widget.AppCompatTextView view14, androidx.appcompat.widget.AppCompatTextView view15, androidx.appcompat.widget.AppCompatTextView view16, androidx.appcompat.widget.AppCompatTextView view17, androidx.appcompat.widget.AppCompatTextView view18, androidx.appcompat.widget.AppCompatTextView view19) {
        super(bindingComponent, root, 0);
        this.view1 = view1;
        this.layout = layout;
        this.layout1 = layout1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view6 = view6;
        this.view8 = view8;
        this.toolbar = toolbar;
        this.view9 = view9;
        this.view10 = view10;
        this.view11 = view11;
        this.view12 = view12;
        this.view13 = view13;
        this.view14 = view14;
        this.view15 = view15;
        this.view16 = view16;
        this.view17 = view17;
        this.view18 = view18;
        this.view19 = view19;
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
