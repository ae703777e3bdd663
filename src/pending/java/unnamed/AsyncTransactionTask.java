/*
 * Runs a write transaction on a background thread against a Realm opened from the stored
 * configuration, then reports how it ended. The transaction body runs between begin and commit,
 * and any throwable it raises is captured rather than propagated. A transaction still open
 * afterwards is cancelled before the instance is closed. With postResults set, a committed version
 * (given an onSuccess callback) or a captured error is posted through the notifier. Without it,
 * only a failure surfaces, as a RealmException thrown from run.
 */
package unnamed;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmNotifier;
import io.realm.Realm;

public final class AsyncTransactionTask implements Runnable {
    public final Realm realm;
    public final io.realm.a config;
    public final Transaction transaction;
    public final boolean postResults;
    public final OnSuccess onSuccess;
    public final RealmNotifier notifier;
    public final ErrorCallback onError;

    public AsyncTransactionTask(Realm realm, io.realm.a config, Transaction transaction, boolean postResults, OnSuccess onSuccess, RealmNotifier notifier, ErrorCallback onError) {
        this.realm = realm;
        this.config = config;
        this.transaction = transaction;
        this.postResults = postResults;
        this.onSuccess = onSuccess;
        this.notifier = notifier;
        this.onError = onError;
    }

    @Override
    public final void run() {
        // An interrupted thread skips the whole task, so no Realm is opened.
        if (!Thread.currentThread().isInterrupted()) {
            Realm instance = Realm.getInstance(this.config);
            instance.beginTransaction();
            VersionID versionID = null;
            Throwable error = null;
            boolean interrupted = false;
            try {
                this.transaction.execute(instance);
                // An interrupt during execute skips the commit; the open transaction is rolled
                // back below and nothing is reported.
                if (Thread.currentThread().isInterrupted()) {
                    interrupted = true;
                } else {
                    instance.commitTransaction();
                    // The version read right after the commit is what the success runnable is
                    // given.
                    versionID = instance.osSharedRealm.getVersionID();
                }
            } catch (Throwable e) {
                error = e;
            }
            try {
                // The transaction is still open only after a throw or an interrupt, so uncommitted
                // work is rolled back; the finally closes the instance even if the cancel fails.
                if (instance.isInTransaction()) {
                    instance.cancelTransaction();
                }
            } finally {
                instance.close();
            }
            if (interrupted) {
                return;
            }
            if (this.postResults) {
                // A commit with a null onSuccess falls through, and since error is then null,
                // nothing is posted.
                if (versionID != null && this.onSuccess != null) {
                    this.notifier.post(new MultiTaskRunnable(this, versionID, false, 13));
                    return;
                }
                if (error != null) {
                    this.notifier.post(new ErrorTaskRunnable(this, error, false, 12));
                }
                return;
            }
            // Success returns silently here; only a captured error leaves run, wrapped with the
            // message below.
            if (error != null) {
                throw new RealmException("Async transaction failed", error);
            }
        }
    }
}
