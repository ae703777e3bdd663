/*
 * Handles a confirm-dialog button for a given session id. apply wraps the incoming CallSession in
 * a single-item RxStream and flatMaps it through DispatchingFunction variant 14, built around
 * MomentActionFunction variant 27 that carries the id.
 */
package com.zenrimex.cyvabex.ui.login;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;

import unnamed.CallSession;
import unnamed.DispatchingFunction;
import unnamed.MomentActionFunction;
import unnamed.RxStream;

public final class PhoneLoginNavFragment$onOneTimeCodeLoginClick$7$1 extends ConfirmDialogButtonClickFunction {
    public final String sessionId;

    public PhoneLoginNavFragment$onOneTimeCodeLoginClick$7$1(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public final RxStream apply(CallSession callSession) {
        RxStream localStream = RxStream.just(callSession);

        MomentActionFunction saveHandler = new MomentActionFunction(this.sessionId, 27);

        return localStream.flatMap(new DispatchingFunction(saveHandler, 14));
    }
}
