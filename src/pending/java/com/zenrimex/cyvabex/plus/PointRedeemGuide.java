/*
 * Dialog shown after a purchase did not go through: the description reads the failed flag written
 * by createArguments, showing failed text when true and canceled text otherwise. The redeem button
 * opens MembershipActivity, logs a redeemClick event, then closes through the same path as the
 * cancel text.
 */
package com.zenrimex.cyvabex.plus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.common.BaseDialogFragment;
import com.zenrimex.cyvabex.session.AccountHelper;
import com.cyvabex.R;

public class PointRedeemGuide extends BaseDialogFragment {

    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_redeem_guide;
    }

    @Override
    protected String getPageName() {
        return "PointRedeemGuide";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing key defaults to false, so the canceled message is shown unless
        // createArguments(true) supplied the arguments.
        boolean purchaseFail = AccountHelper.requireNonNull(getArguments()).getBoolean(
                "extra_purchase_fail", false);
        tvDescription.setText(purchaseFail ? R.string.purchase_failed : R.string.purchase_canceled);
    }

    @OnClick(R.id.btnRedeem)
    void onRedeem() {
        MembershipActivity.start(getContext());
        Analytics.logEvent(getContext(), "redeemClick");
        // Shares the cancel handler so both buttons close the dialog the same way.
        onDismiss();
    }

    @OnClick(R.id.tvCancel)
    void onDismiss() {
        closeDialog();
    }

    // Arguments telling the guide whether the purchase failed or was canceled.
    public static Bundle createArguments(boolean purchaseFail) {
        Bundle args = new Bundle();
        args.putBoolean("extra_purchase_fail", purchaseFail);
        return args;
    }
}
