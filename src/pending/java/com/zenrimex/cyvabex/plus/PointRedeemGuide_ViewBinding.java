/*
 * Connects the PointRedeemGuide layout to the fragment: the constructor fills tvDescription and
 * attaches debouncing click listeners that forward btnRedeem to onRedeem and tvCancel to
 * onDismiss. unbind undoes this once; the stored views are kept only so their listeners can be
 * detached.
 */
package com.zenrimex.cyvabex.plus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class PointRedeemGuide_ViewBinding implements Unbinder {

    private PointRedeemGuide target;

    private View redeemView;
    private View cancelView;

    public PointRedeemGuide_ViewBinding(final PointRedeemGuide target, View source) {
        this.target = target;

        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'",
                TextView.class);

        // Required lookup; the description string names the handler in the error raised if the id
        // is absent from the layout.
        redeemView = Utils.findRequiredView(source, R.id.btnRedeem, "method 'onRedeem'");
        redeemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRedeem();
            }
        });

        cancelView = Utils.findRequiredView(source, R.id.tvCancel, "method 'onDismiss'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDismiss();
            }
        });
    }

    @Override
    public void unbind() {
        PointRedeemGuide target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvDescription = null;

        redeemView.setOnClickListener(null);
        redeemView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
