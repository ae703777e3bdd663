/*
 * Runs as a WorkManager RxWorker whose createWork builds one reactive chain. A single FALSE seed
 * passes through a callback bound to this worker, then a map and a flatMap. Any upstream error is
 * turned into a value by onErrorReturn, and the chain is wrapped as the Single that WorkManager
 * receives.
 */
package com.zenrimex.cyvabex.im;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import unnamed.BaseObservable;
import unnamed.CallbackAdapter;
import unnamed.DoOnNextObservable;
import unnamed.FailureResultFunction;
import unnamed.FunctionAdapter;
import unnamed.ObservableToSingle;
import unnamed.ResultObservable;
import io.reactivex.internal.functions.Functions;
import unnamed.RxSingle;
import unnamed.SimpleFunction;
import unnamed.TaskAction;

public final class JTRetentionSysMsgWorker extends RxWorker {

    public JTRetentionSysMsgWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Starts from a single FALSE value, runs the side-effect callback on it, then maps and
     * flat-maps it into the work result.
     */
    @NonNull
    @Override
    public final RxSingle createWork() {
        BaseObservable source = new DoOnNextObservable(BaseObservable.just(Boolean.FALSE),
                new CallbackAdapter(new TaskAction(this, 18), 20), Functions.emptyConsumer(), Functions.EMPTY_ACTION);
        // onErrorReturn comes last, so a failure in the seed callback, the map or the flatMap ends
        // in the same fallback value rather than an error signal.
        ResultObservable result = source.map(new FunctionAdapter(new SimpleFunction(3), 22))
                .flatMap(new CallbackAdapter(new SimpleFunction(4), 21))
                .onErrorReturn(new FailureResultFunction());
        return new ObservableToSingle(result, 1);
    }
}
