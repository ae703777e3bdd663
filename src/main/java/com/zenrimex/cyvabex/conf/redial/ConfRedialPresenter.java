/*
 * Sits between the redial view and the module. Each action first checks network state through the
 * attached view's context; when there is no connection it shows a failure toast and stops,
 * otherwise it forwards to the module. The view must be attached before redial or rejoin, since
 * both dereference mView. onDetachView calls RxUtilsKt.unSubscribe on this presenter, then clears
 * mView.
 */
package com.zenrimex.cyvabex.conf.redial;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.NetworkUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;

public class ConfRedialPresenter {
    public IConfRedialView mView;
    public ConfRedialModule mModule;

    public ConfRedialPresenter(ConfInfo confInfo) {
        mModule = new ConfRedialModule(confInfo);
    }

    public void onAttachView(IConfRedialView v) {
        mView = v;
    }

    public void onDetachView() {
        RxUtilsKt.unSubscribe(this);
        mView = null;
    }

    public void redial() {
        if (!NetworkUtils.isConnectedByState(mView.getContext())) {
            ToastUtils.fail(mView.getContext(), R.string.Network_unavailable, R.drawable.ic_custom_toast_net_error);
            return;
        }
        mModule.redial();
    }

    public void rejoin() {
        if (!NetworkUtils.isConnectedByState(mView.getContext())) {
            ToastUtils.fail(mView.getContext(), R.string.Network_unavailable, R.drawable.ic_custom_toast_net_error);
            return;
        }
        mModule.rejoin();
    }
}
