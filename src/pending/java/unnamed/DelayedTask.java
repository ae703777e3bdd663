/*
 * Runnable whose run action is picked by mode. Mode 0 waits until the time in mFsNode, then runs
 * mRegion unless the worker in mHandler has been disposed. Mode 1 applies the consent bundle in
 * mHandler only when the app metadata has no Google app id, and logs otherwise. Mode 2 records the
 * seek in mRegion on the holder in mHandler, clears the holder's pending record, then prepares,
 * verifies and submits a service call. mFsNode is a time in modes 0 and 2 and is passed through to
 * applyConsent in mode 1.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public final class DelayedTask implements Runnable {
    public final int mode;

    /**
     * The first argument goes into mRegion and the second into mHandler, whatever their parameter
     * names.
     */
    public DelayedTask(final Object receiver, final Object region, final long fsnode, int i) {
        mode = i;
        mRegion = receiver;
        mHandler = region;
        mFsNode = fsnode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DisposableWorker worker = (DisposableWorker) mHandler;
                // Checked before sleeping so a task disposed earlier never waits.
                if (worker.disposed) {
                    return;
                }
                long now = SchedulerClock.now(TimeUnit.MILLISECONDS);
                long runAt = mFsNode;
                // For example, a runAt 300 ms later than now sleeps 300 ms; a runAt at or before
                // now runs at once.
                if (runAt > now) {
                    try {
                        Thread.sleep(runAt - now);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that Thread.sleep cleared, reports the
                        // error, and skips the run.
                        Thread.currentThread().interrupt();
                        RxErrors.onError(e);
                        return;
                    }
                }
                // Checked again because the worker may have been disposed during the sleep.
                if (!worker.disposed) {
                    ((Runnable) mRegion).run();
                    return;
                }
                return;
            case 1:
                ConsentHandler holder = (ConsentHandler) mRegion;
                ServiceImpl service1 = (ServiceImpl) holder.service;
                String appId2 = service1.getAppMetadata().getGoogleAppId();
                if (TextUtils.isEmpty(appId2)) {
                    long length = mFsNode;
                    holder.applyConsent((Bundle) mHandler, 0, length);
                } else {
                    ServiceImpl service3 = (ServiceImpl) holder.service;
                    LogHolder logger = service3.logger;
                    ServiceImpl.checkInitialized(logger);
                    logger.statusLog.log("Using developer consent only; google app id found");
                }
                return;
            default:
                PendingSeekHolder pendingHolder = (PendingSeekHolder) mHandler;
                pendingHolder.recordSeek((SeekRecord) mRegion, false, mFsNode);
                // Cleared after recording so the same record is not handled again.
                pendingHolder.pendingRecord = null;
                ServiceImpl service = (ServiceImpl) pendingHolder.service;
                ServiceHolder holder2 = service.getServiceHolder();
                holder2.prepare();
                holder2.verify();
                holder2.submit(new ServiceCallTask(holder2, null, false, 5));
        }
    }

    public DelayedTask(PendingSeekHolder holder, SeekRecord record, long time) {
        mode = 2;
        mRegion = record;
        mFsNode = time;
        mHandler = holder;
    }

    public final Object mRegion;
    public final Object mHandler;
    public final long mFsNode;
}
