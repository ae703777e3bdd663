/*
 * Handles a confirm-dialog button press by starting the feedback screen from the held purchase
 * fragment and emitting true.
 */
package com.zenrimex.cyvabex.vip.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavActivity;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;

import io.reactivex.Observable;
import unnamed.VipPurchaseSupportFragment;

public final class StripePaymentIncompleteConfirmFunction extends 
ConfirmDialogButtonClickFunction {
    /**
     * Supplies the context and starts the activity. requireContext throws IllegalStateException if
     * the fragment is not attached when the button is handled.
     */
    public final VipPurchaseSupportFragment $tmp0;

    public StripePaymentIncompleteConfirmFunction(VipPurchaseSupportFragment vipPurchaseSupportFragment) {
        super();
        this.$tmp0 = vipPurchaseSupportFragment;
    }

    @Override // com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
    public final Observable<Boolean> apply(BasicConfirmDialogFragment fragment) {
        Context context = this.$tmp0.requireContext();
        this.$tmp0.startActivity(new Intent(context, FeedbackNavActivity.class));
        // Emits a single true and then completes.
        return Observable.just(Boolean.TRUE);
    }
}
