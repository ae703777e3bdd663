/*
 * Abstract binding for the join-conference screen. It holds the two text fields, the join button,
 * the root layout and the toolbar, plus the two boolean variables the layout can bind, whose
 * setters the concrete binding implements.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSupportConfJoinBinding extends ViewDataBinding {

    /**
     * The concrete binding reads this value when it rebinds, to decide whether lbJoin is enabled.
     */
    @Bindable
    public boolean mIsNameEnable;

    @Bindable
    public boolean mIsPinEnable;


    @NonNull
    public final android.widget.EditText etConfNumber;

    @NonNull
    public final android.widget.EditText etName;

    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton lbJoin;

    @NonNull
    public final android.widget.LinearLayout rlIm;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public FragmentSupportConfJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.EditText etConfNumber, android.widget.EditText etName,
        com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton lbJoin,
        android.widget.LinearLayout rlIm, androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etConfNumber = etConfNumber;
        this.etName = etName;
        this.lbJoin = lbJoin;
        this.rlIm = rlIm;
        this.toolbar = toolbar;
    }

    /**
     * The concrete setter stores the value, marks dirty bit 0x1 and requests a rebind.
     */
    public abstract void setIsNameEnable(boolean isNameEnable);
    public abstract void setIsPinEnable(boolean isPinEnable);
}
