package com.zenrimex.cyvabex.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class FamilyDialog_ViewBinding extends RxPurchaseDialog_ViewBinding {
    public FamilyDialog target;

    /**
     * Binds the title view on top of the views bound by the base class; it throws if R.id.title is
     * missing.
     */
    @UiThread
    public FamilyDialog_ViewBinding(FamilyDialog target, View source) {
        super(target, source);

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    }
}
