package com.zenrimex.cyvabex.location;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;

import unnamed.CallSession;
import unnamed.IndexedFunction;
import unnamed.JTLiveLocationSupportFragment;
import unnamed.MappingFunction4;
import unnamed.ObservableFunctionFive;
import unnamed.ReactiveSourceSubscription;
import io.reactivex.internal.functions.Functions;
import unnamed.SessionHandler;

/**
 * Confirm handler for starting a share: it asks for the location permission, then sends the start
 * request.
 */
public final class JTLiveLocationFocusView$clickSharingStart$1$1 extends ConfirmDialogButtonClickFunction {
    public final JTLiveLocationSupportFragment host;
    public final JTLiveLocationFocusView focusView;

    public JTLiveLocationFocusView$clickSharingStart$1$1(JTLiveLocationSupportFragment host, JTLiveLocationFocusView focusView) {
        this.host = host;
        this.focusView = focusView;
    }

    @Override // com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
    public final Observable onConfirm(CallSession callSession) {
        // Ask for the location permission first, then continue with the start request
        Observable permission = this.host.requestLocationPermission(false);
        ObservableFunctionFive startRequest = new ObservableFunctionFive(focusView, 2);
        // The start request runs only after the permission stream emits, so it is never sent
        // before permission is asked.
        Observable started = permission.flatMap(new MappingFunction4(29, startRequest));
        SessionHandler sessionHandler = new SessionHandler(callSession, 5);
        IndexedFunction onNext = new IndexedFunction(sessionHandler, 14);
        // Results are passed on to the call session handler until the stream completes.
        return new ReactiveSourceSubscription(started, onNext, Functions.EMPTY_ACTION, 2);
    }
}
