package com.zenrimex.cyvabex.conf.scheduled.manager;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import java.util.Objects;

import io.reactivex.Single;

import kotlin.Pair;

/**
 * Background job that builds the reminder notification for scheduled conferences of one user.
 */
public class ConfScheduledRemindNotificationWorker extends RxWorker {
    public ConfScheduledRemindNotificationWorker(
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
                .map(info -> ConfScheduledWorkSteps.checkOwner(this, info))
                .map(info -> ConfScheduledWorkSteps.parse(info, "Remind.doWork success:"))
                .map(pair -> ConfScheduledWorkSteps.check((Pair) pair, true))
                .flatMap(pair -> ConfScheduledWorkSteps.waitUntil(pair, 900000L))
                .flatMap(pair -> ConfScheduledWorkSteps.markState(pair, 1))
                // ConfScheduledRemindFunction#1 (exists nowhere): body lost, written from its site; the
                // reminder posts the schedule's notice (same tag and id, so the start notice replaces it).
                .map(pair -> ConfScheduledWorkSteps.notifyStart(getApplicationContext(), pair));
        // Falls back to a result when the chain fails
        Single withFallback = flow.onErrorReturn(error -> ConfScheduledWorkSteps.failure((Throwable) error, "Remind.doWork failure:"));
        // A Single, so WorkManager gets exactly one Result.
        return withFallback;
    }
}
