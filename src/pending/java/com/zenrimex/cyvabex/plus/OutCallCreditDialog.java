/*
 * Dialog showing the out-call rate for a phone number's country, with the country's flag and name,
 * a close button and a top-up button. Callers pass the number through createArguments; once the
 * view exists, refreshView reads it back and fills the views. Top-up opens the wallet out screen
 * and posts a CallState event.
 */
package com.zenrimex.cyvabex.plus;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.common.BaseDialogFragment;
import com.zenrimex.cyvabex.discover.out.OutCallHelper;
import com.zenrimex.cyvabex.event.CallState;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.session.ViewHelper;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

public class OutCallCreditDialog extends BaseDialogFragment {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_flag)
    ImageView mIvFlag;
    @BindView(R.id.tv_out_call_credit)
    TextView mTvCallCredit;
    @BindView(R.id.btn_top_up)
    Button mBtnTopup;

    /**
     * The "number" key must match the one refreshView reads.
     */
    public static Bundle createArguments(String number) {
        final Bundle bundle = new Bundle();
        bundle.putString("number", number);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_out_call_credit;
    }

    @Override
    protected String getPageName() {
        return "OutCallCreditDialog";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView();
    }

    @OnClick
    void onDismiss() {
        dismissDialog();
    }

    @OnClick
    void onTopup() {
        WalletCyvaBexOutActivity.start(getContext(), "OutCallCreditDialog");
        // The event is posted after the wallet screen is launched; this dialog is not dismissed
        // here.
        EventBus.getDefault().post(new CallState());
    }

    private void refreshView() {
        // Requires arguments built by createArguments; without any arguments, getArguments()
        // returns null and this line throws.
        String number = getArguments().getString("number");
        // The number maps to an ISO code and then to a country code, and cc picks the flag and the
        // country name. The rate itself is looked up from the full number.
        String isoCode = CountryManager.getIsoCode(number);
        final String cc = CountryManager.getCountryCode(getContext(), isoCode);
        // The close icon's background comes from the current theme.
        ViewCompat.setBackground(mIvClose, ThemeUtils.getCloseIconBackground(getContext()));
        mIvFlag.setImageResource(CountryManager.getFlagResId(getContext(), cc));
        mTvCallCredit.setText(getString(R.string.Call_credit_with_out_call_format,
                CountryManager.getCountryName(getContext(), cc),
                OutCallHelper.formatCredit(OutCallHelper.getCallRate(getContext(), number))));
        ViewHelper.styleButton(mBtnTopup);
    }
}
