package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View holder for the out-call membership list's header (the active subscriptions) (header_second_phone_purchase), with no bindable variables.
 */
public abstract class HeaderSecondPhonePurchaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSubs;

    public HeaderSecondPhonePurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvSubs
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvSubs = rvSubs;
    }
}
