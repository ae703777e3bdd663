package com.zenrimex.cyvabex.parental.parentalcontrols.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenrimex.cyvabex.utils.LogUtils;

import unnamed.ParentalControlNudgeHelper;

/**
 * The delayed parental-control nudge that ParentalControlNudgeHelper schedules (input "accountUid",
 * "level", "imdnId"). The class was lost; its work is TaskCallable#4's lines: the inputs go to
 * ParentalControlNudgeHelper.handleNudgeReceived, and any failure is logged and retried.
 */
public class JTParentalControlNudgeWorker extends Worker {

    public JTParentalControlNudgeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Data input = getInputData();
            // Missing input values fall back to empty strings and level defaults to 0, so the
            // helper always gets non-null arguments (it rejects them itself).
            String accountUid = input.getString("accountUid");
            if (accountUid == null) accountUid = "";
            String imdnId = input.getString("imdnId");
            if (imdnId == null) imdnId = "";
            // A missing "level" becomes 0. The helper takes level first, then the uid, then the
            // imdn id.
            ParentalControlNudgeHelper.handleNudgeReceived(input.getInt("level", 0), accountUid, imdnId);
            return Result.success();
        } catch (Throwable th) {
            LogUtils.e("ParentalControlNudge", "Parental control nudge failed", th);
            // Returning retry makes WorkManager run this work again later, with its backoff. Any
            // Throwable from the helper ends here, errors included, so the work is never marked
            // failed.
            return Result.retry();
        }
    }
}
