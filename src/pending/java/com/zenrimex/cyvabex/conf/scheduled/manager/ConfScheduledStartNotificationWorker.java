package com.zenrimex.cyvabex.conf.scheduled.manager;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import java.util.Objects;

import io.reactivex.Single;

import unnamed.ConfScheduledStartFunction;
import unnamed.ConfScheduledStep;

/**
 * Background job that builds the start notification for scheduled conferences of one user. It has
 * the same shape as the reminder worker but uses other step codes.
 */
public class ConfScheduledStartNotificationWorker extends RxWorker {
    public ConfScheduledStartNotificationWorker(
            Context context,
            WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Single<Result> createWork() {
        // The job needs the user id under "key_user_data". Without it, requireNonNull throws
        // before any step runs.
        String userId = getInputData().getString("key_user_data");
        Objects.requireNonNull(userId);
        Single flow = Single.just(userId)
                .map(new ConfScheduledStartFunction(this, 0))
                .map(new ConfScheduledStep(6))
                .map(new ConfScheduledStep(7))
                .flatMap(new ConfScheduledStep(8))
                .flatMap(new ConfScheduledStep(9))
                .map(new ConfScheduledStartFunction(this, 1));
        // Falls back to a result when the chain fails
        Single withFallback = flow.onErrorReturn(new ConfScheduledStep(10));
        // A Single, so WorkManager gets exactly one Result.
        return withFallback;
    }
}
