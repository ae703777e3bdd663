/*
 * Runs one scheduled-conference start as a WorkManager job built as a single Rx chain. The user
 * key from input data passes in order through an owner check, parsing, a check with the flag
 * false, a wait with zero delay, marking state 2 and posting the notice. Any error in the chain
 * becomes a Result through the failure step, so WorkManager receives one Result per run.
 */
package com.zenrimex.cyvabex.conf.scheduled.manager;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import java.util.Objects;

import io.reactivex.Single;

import kotlin.Pair;

public class ConfScheduledStartNotificationWorker extends RxWorker {
    public ConfScheduledStartNotificationWorker(
            Context context,
            WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Single<Result> createWork() {
        String userId = getInputData().getString("key_user_data");
        // A missing key throws here inside createWork itself, before the chain exists, so
        // onErrorReturn does not turn it into a Result.
        Objects.requireNonNull(userId);
        Single flow = Single.just(userId)
                .map(info -> ConfScheduledWorkSteps.checkOwner(this, info))
                .map(info -> ConfScheduledWorkSteps.parse(info, "Start.doWork success:"))
                .map(pair -> ConfScheduledWorkSteps.check((Pair) pair, false))
                .flatMap(pair -> ConfScheduledWorkSteps.waitUntil(pair, 0L))
                .flatMap(pair -> ConfScheduledWorkSteps.markState(pair, 2))
                .map(pair -> ConfScheduledWorkSteps.notifyStart(getApplicationContext(), pair));
        // Falls back to a result when the chain fails
        Single withFallback = flow.onErrorReturn(error -> ConfScheduledWorkSteps.failure((Throwable) error, "Start.doWork failure:"));
        // A Single, so WorkManager gets exactly one Result.
        return withFallback;
    }
}
