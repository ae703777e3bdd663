/*
 * Bottom sheet that shows the details of the resolved conference: subject, host, password and
 * number, with a share action. onViewCreated shows or hides each row from confInfo, and the share
 * button and the number row appear only when the conference has no uid. showDialog bundles the
 * ConfInfo under the key the base class reads. Taps on share, close or the dismiss area arrive at
 * onViewClicked.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.cyvabex.R;

public class ConfInfoDialogFragment extends BaseConfDialogFragment {
    @BindView(R.id.iv_close)
    public ImageView mClose;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.iv_top_right)
    public ImageView mTopMenu;
    @BindView(R.id.view_dialog_root_view)
    public ViewGroup mRootView;
    @BindView(R.id.tv_subject)
    public TextView mSubject;
    @BindView(R.id.tv_host_name)
    public TextView mHostName;
    @BindView(R.id.tv_pin)
    public TextView mPin;
    @BindView(R.id.ll_pin)
    public LinearLayout mLlPin;
    @BindView(R.id.ll_pwd)
    public LinearLayout mLlPwd;
    @BindView(R.id.ll_subject)
    public LinearLayout mLlSubject;
    @BindView(R.id.tv_pwd)
    public TextView mPwd;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_manager_bottom_dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTopMenu.setImageResource(R.drawable.ic_conf_share);
        mTitle.setText(R.string.Meeting_Info);
        TintUtils.tintImageIcon(mTopMenu, ContextCompat.getColor(requireContext(), R.color.participants_close_color));
        TintUtils.tintImageIcon(mClose, ContextCompat.getColor(requireContext(), R.color.participants_close_color));

        // The host is taken from the participant list when a chairman is present there.
        mHostName.setText(getChairmanName());
        // An empty or null password hides the password row instead of showing a blank value.
        if (TextUtils.isEmpty(confInfo.getPassword())) {
            mLlPwd.setVisibility(View.GONE);
        } else {
            mLlPwd.setVisibility(View.VISIBLE);
            mPwd.setText(confInfo.getPassword());
        }
        // The conference number row is shown only when uid is empty. The share button below
        // follows the same rule, and the invite it sends carries that number.
        if (TextUtils.isEmpty(confInfo.getUid())) {
            mLlPin.setVisibility(View.VISIBLE);
            mPin.setText(ConfNumberFormatUtils.format(confInfo.getConfNumber()));
        } else {
            mLlPin.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(confInfo.getName())) {
            mLlSubject.setVisibility(View.GONE);
        } else {
            mLlSubject.setVisibility(View.VISIBLE);
            mSubject.setText(confInfo.getName());
        }
        mTopMenu.setVisibility(TextUtils.isEmpty(confInfo.getUid()) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_top_right, R.id.iv_close, R.id.layout_dismiss})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_right) {
            // Builds an invitation whose text pairs the Pin label with the formatted conference
            // number and whose url string embeds the raw number. It then shows the share dialog
            // for the hosting activity.
            new RxSnsShareDialog.Builder(this,
                    getString(R.string.Conf_invite),
                    new SnsShareConfig.Builder(5,
                            new SnsShareContentConfig.Builder(
                                    getString(R.string.Conf_invite_title),
                                    getString(R.string.colon_format_translate,
                                            getString(R.string.Pin), ConfNumberFormatUtils.format(confInfo.getConfNumber())),
                                    getString(R.string.discover_conf_invite_url, confInfo.getConfNumber())
                            ).build()
                    ).build()
            )
                    .build()
                    .request()
                    .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                    .subscribe();
        } else if (id == R.id.layout_dismiss || id == R.id.iv_close) {
            // The outside dismiss area and the close icon both only close the dialog.
            dismiss();
        }
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "confInfo";
    }

    /**
     * Stores confInfo under "conf_info" so that BaseConfDialogFragment.onCreate can resolve it. It
     * then shows the dialog through DialogFragmentUtils and returns the instance that call gives
     * back.
     */
    public static ConfInfoDialogFragment showDialog(FragmentActivity activity,
                                                     ConfInfo confInfo) {
        Bundle args = new Bundle();
        args.putParcelable("conf_info", confInfo);
        return DialogFragmentUtils.showDialogFragment(activity, ConfInfoDialogFragment.class,
                activity.getSupportFragmentManager(),
                args);
    }

    /**
     * Returns the display name of the first participant flagged as chairman. If none is flagged,
     * it falls back to the chairman name stored on confInfo itself.
     */
    public final String getChairmanName() {
        for (ConfParticipant participant : confInfo.getConfParticipantList()) {
            if (participant.isChairman()) {
                return participant.getPerson().getDisplayName();
            }
        }
        return confInfo.getChairmanName();
    }
}
