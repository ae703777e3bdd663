/*
 * Follows the RxWorker pattern: createWork chains a FALSE seed through a callback bound to this
 * worker, a map, and a flatMap that also wraps an action on this worker. Errors are caught by
 * onErrorReturn, and the chain is returned to WorkManager as a Single.
 */
package com.zenrimex.cyvabex.im;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import unnamed.BaseObservable;
import unnamed.DoOnNextObservable;
import unnamed.FailureResultFunction;
import unnamed.FunctionWrapper;
import unnamed.ObservableToSingle;
import unnamed.ResultObservable;
import io.reactivex.internal.functions.Functions;
import unnamed.RxSingle;
import unnamed.SimpleFunction;
import unnamed.TaskCallback;
import unnamed.WorkerAction;

public final class JTSystemInfoPlanMessageWorker extends RxWorker {

    public JTSystemInfoPlanMessageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final RxSingle createWork() {
        // The pipeline is seeded with one FALSE value; the callback bound to this worker runs on
        // it before the map step.
        BaseObservable source = new DoOnNextObservable(BaseObservable.just(Boolean.FALSE),
                new TaskCallback(new WorkerAction(this, 0), 17), Functions.emptyConsumer(), Functions.EMPTY_ACTION);
        // The doOnNext callback and this flatMap both wrap a WorkerAction on this worker, with the
        // different arguments 0 and 1. The worker is therefore reached both before and after the
        // map step.
        ResultObservable result = source.map(new FunctionWrapper(7, new SimpleFunction(17)))
                .flatMap(new TaskCallback(new WorkerAction(this, 1), 18))
                .onErrorReturn(new FailureResultFunction());
        return new ObservableToSingle(result, 1);
    }
}
