package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View holder for the out-call membership list's footer (the terms and the world plan) (footer_second_phone_purchase), with no bindable variables.
 */
public abstract class FooterSecondPhonePurchaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvWorldPlan;

    /**
     * Argument order must match the subclass's slots: tvDescription from slot 1, tvWorldPlan from
     * slot 2. Both are TextViews, so a swap would still compile.
     */
    public FooterSecondPhonePurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvDescription
        , android.widget.TextView tvWorldPlan
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDescription = tvDescription;
        this.tvWorldPlan = tvWorldPlan;
    }
}
