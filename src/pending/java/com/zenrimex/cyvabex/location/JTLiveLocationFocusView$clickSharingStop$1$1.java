package com.zenrimex.cyvabex.location;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;

import java.util.LinkedHashMap;

import unnamed.ActionHolder;
import unnamed.ApiRequests;
import unnamed.BooleanPredicate;
import unnamed.CallSession;
import unnamed.DisposableRegistry;
import unnamed.Helpers;
import unnamed.IndexedFunction;
import unnamed.MappingFunction4;
import unnamed.ObservableFunctionFive;
import unnamed.PeekStream;
import unnamed.ReactiveSourceSubscription;
import unnamed.ResultStream;
import io.reactivex.internal.functions.Functions;
import unnamed.RxStream;
import unnamed.SessionHandler;

/**
 * Confirm handler that sets the focused user's sharing status to "stop".
 */
public final class JTLiveLocationFocusView$clickSharingStop$1$1 extends ConfirmDialogButtonClickFunction {
    public final JTLiveLocationFocusView focusView;

    public JTLiveLocationFocusView$clickSharingStop$1$1(JTLiveLocationFocusView focusView) {
        this.focusView = focusView;
    }

    @Override // com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
    public final RxStream onConfirm(CallSession callSession) {
        JTLiveLocationFocusView focusView = this.focusView;
        RxStream request = ApiRequests.updateLiveLocationStatus(focusView.focusSharing.getToUser().getUid(), "stop");
        LinkedHashMap entries = DisposableRegistry.entries;
        RxStream scheduled = Helpers.applySchedulers(request);
        ObservableFunctionFive onResult = new ObservableFunctionFive(focusView, 0);
        IndexedFunction onNext = new IndexedFunction(onResult, 10);
        ActionHolder emptyAction = Functions.EMPTY_ACTION;
        RxStream peeked = new PeekStream(scheduled, onNext, Functions.emptyConsumer(), emptyAction);
        BooleanPredicate fallback = new BooleanPredicate(20);
        // The result is mapped with a fallback value, then passed through a filter.
        RxStream mapped = peeked.mapResult(new MappingFunction4(26, fallback));
        BooleanPredicate check = new BooleanPredicate(25);
        // If the filter drops every item, TRUE is emitted instead, so the session handler always
        // receives a value.
        ResultStream result = mapped.filter(new IndexedFunction(check, 16)).defaultIfEmpty(Boolean.TRUE);
        SessionHandler sessionHandler = new SessionHandler(callSession, 6);
        IndexedFunction onDone = new IndexedFunction(sessionHandler, 17);
        return new ReactiveSourceSubscription(result, onDone, emptyAction, 2);
    }
}
