/*
 * Binds the premium dialog's title TextView from an inflated view, after the parent binding's
 * constructor has bound its own views.
 */
package com.zenrimex.cyvabex.vip;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class PremiumDialog_ViewBinding extends RxPurchaseDialog_ViewBinding {

    private PremiumDialog target;

    public PremiumDialog_ViewBinding(PremiumDialog target, View source) {
        super(target, source);

        this.target = target;

        // Throws an exception naming mTvTitle if premium_title is missing from the source view or
        // is not a TextView.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.premium_title, "field 'mTvTitle'", TextView.class);
    }

}
