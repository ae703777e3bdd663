/*
 * onConfirm builds its result stream from two sources. One side observes LoginResult events
 * through EventBusHolder and runs them through an OperatorObservable built from a
 * SelectorFunction. The other side starts from the given session and passes it through
 * LogoutAction and then another SelectorFunction as two chained steps. The two sides are joined
 * with RxObservable.zip.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;

import unnamed.ActionWrapper;
import unnamed.CallSession;
import unnamed.ChainedObservable;
import unnamed.EventBusHolder;
import unnamed.LoginResult;
import unnamed.LogoutAction;
import unnamed.ObservableOperator;
import unnamed.OperatorObservable;
import io.reactivex.internal.functions.Functions;
import unnamed.RxObservable;
import unnamed.RxSource;
import unnamed.SelectorFunction;
import unnamed.SwitchFunction;

public final class AccountNavFragment$confirmLogout$1$1 extends ConfirmDialogButtonClickFunction {
    @Override
    public final RxObservable onConfirm(CallSession session) {
        ObservableOperator loginResults = EventBusHolder.INSTANCE.observeType(LoginResult.class);
        SelectorFunction selector = new SelectorFunction(4);
        ActionWrapper d = new ActionWrapper(selector, 13);
        OperatorObservable v = new OperatorObservable(loginResults, d, 3);
        RxSource s = RxObservable.just(session);
        LogoutAction logoutAction = new LogoutAction(session, 0);
        ActionWrapper d1 = new ActionWrapper(logoutAction, 14);
        io.reactivex.functions.Consumer emptyConsumer;
        io.reactivex.functions.Action emptyAction;
        // The empty consumer and empty action made here are reused for the second chained step,
        // a4.
        ChainedObservable a2 = new ChainedObservable(s, d1, emptyConsumer = Functions.emptyConsumer(), emptyAction = Functions.EMPTY_ACTION);
        SelectorFunction selector2 = new SelectorFunction(5);
        ActionWrapper d2 = new ActionWrapper(selector2, 15);
        ChainedObservable a4 = new ChainedObservable(a2, d2, emptyConsumer, emptyAction);
        SwitchFunction combiner = new SwitchFunction(0);
        // SwitchFunction(0), wrapped in an ActionWrapper, combines an item from the event side
        // with one from the session side.
        return RxObservable.zip(v, a4, new ActionWrapper(combiner, 16));
    }
}
