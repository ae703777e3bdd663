/*
 * Holds final references to the five views of an outgoing location message row, which a subclass
 * supplies already cast from its mapped array.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageLocationOutBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView aivLocation;
    @NonNull
    public final CardView content;
    @NonNull
    public final TextView tvLocationAddress;
    @NonNull
    public final TextView tvLocationName;
    @NonNull
    public final ConstraintLayout viewItem;

    /**
     * Passes the root and local field count to ViewDataBinding, then stores each view. A subclass
     * must supply the views in the order image, card, address, name, root.
     */
    public RowItemMessageLocationOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView aivLocation, CardView content, TextView tvLocationAddress,
        TextView tvLocationName, ConstraintLayout viewItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aivLocation = aivLocation;
        this.content = content;
        this.tvLocationAddress = tvLocationAddress;
        this.tvLocationName = tvLocationName;
        this.viewItem = viewItem;
    }
}
