/*
 * Abstract holder for an incoming location message row. It stores the location image view, the
 * card content, the address and name text views and the root ConstraintLayout as public fields.
 * The implementation passes these views in after mapBindings, and this class forwards the
 * component, root and field count to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageLocationInBinding extends ViewDataBinding {


    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView aivLocation;
    @NonNull
    public final androidx.cardview.widget.CardView content;
    @NonNull
    public final android.widget.TextView tvLocationAddress;
    @NonNull
    public final android.widget.TextView tvLocationName;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout viewItem;

    /**
     * Parameters follow the field order, so an implementation must pass the address view before
     * the name view.
     */
    public RowItemMessageLocationInBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView aivLocation, androidx.cardview.widget.CardView content, android.widget.TextView tvLocationAddress, android.widget.TextView tvLocationName, androidx.constraintlayout.widget.ConstraintLayout viewItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aivLocation = aivLocation;
        this.content = content;
        this.tvLocationAddress = tvLocationAddress;
        this.tvLocationName = tvLocationName;
        this.viewItem = viewItem;
    }


}
