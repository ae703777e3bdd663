/*
 * Tracks one launched attempt of a request for a RetryOwner, guarding its own completed, cancelled
 * and pending-result state with lock. Results that arrive through deliverOrStore before
 * flushPending are held, and only the first is kept; once the attempt is completed, results are
 * processed at once. processResult copies the outcome, releases this attempt, then, under the
 * owner's two locks, removes itself from the owner's pending attempts and decides whether to
 * deliver a result, schedule a retry or stop. Logging and dispatch happen after those locks are
 * released. The owner is held weakly and detached by cancel or release, so no further work is done
 * once it is gone.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class RetryAttempt {
    public final JtLaunch attemptData;
    /**
     * Set at most once, by attachCancelable, and cleared by cancel or release.
     */
    public Cancelable cancelable;
    public boolean cancelled;
    public boolean completed;
    public final Object lock;
    public final AtomicReference ownerRef;
    /**
     * Holds the first result that arrives before completion; later ones are dropped.
     */
    public Notification2 pendingResult;

    public RetryAttempt(RetryOwner owner, JtLaunch launch) {
        this.attemptData = launch;
        this.lock = new Object();
        // The AtomicReference lets cancel and release detach the owner with set(null) outside
        // lock, while processResult reads it without locking.
        this.ownerRef = new AtomicReference(new WeakReference(owner));
    }

    /**
     * The lock is held only to swap out the stored result, so processResult, which takes the
     * owner's locks, never runs while lock is held. Once cancelled, nothing is processed.
     */
    public final void flushPending() {
        Notification2 notification3 = null;
        synchronized (this.lock) {
            if (!this.cancelled) {
                this.completed = true;
                Notification2 pending = this.pendingResult;
                this.pendingResult = null;
                notification3 = pending;
            }
        }
        if (notification3 != null) {
            this.processResult(notification3);
        }
    }

    /**
     * Must be called before flushPending, release or cancel, and only once; otherwise it throws
     * IllegalStateException.
     */
    public final void attachCancelable(Cancelable cancelable) {
        Object obj = this.lock;
        synchronized (obj) {
            if (this.completed || this.cancelled) {
                throw new IllegalStateException("Check failed.");
            }
            if (this.cancelable != null) {
                throw new IllegalStateException("Check failed.");
            }
            this.cancelable = cancelable;
        }
    }

    /**
     * Only the first call changes state and cancels the attached Cancelable, outside the lock,
     * swallowing any exception it throws; every call clears the owner reference.
     */
    public final void cancel() {
        Cancelable clearedCancelable = null;
        synchronized (this.lock) {
            if (!this.cancelled) {
                this.cancelled = true;
                this.pendingResult = null;
                clearedCancelable = this.cancelable;
                this.cancelable = null;
            }
        }
        this.ownerRef.set(null);
        if (clearedCancelable != null) {
            try {
                clearedCancelable.cancel();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Before completion only the first result is stored; after cancellation results are dropped;
     * after completion the result is processed immediately, outside the lock.
     */
    public final void deliverOrStore(Notification2 result) {
        boolean shouldProcess = false;
        synchronized (this.lock) {
            if (!this.cancelled) {
                if (!this.completed) {
                    if (this.pendingResult == null) {
                        this.pendingResult = result;
                    }
                } else {
                    shouldProcess = true;
                }
            }
        }
        if (shouldProcess) {
            this.processResult(result);
        }
    }

    public final void processResult(Notification2 defaultResult) {
        // true when the owner stopped or was cancelled: nothing is delivered or retried
        boolean shouldTerminate = false;
        boolean shouldDeliver = false;
        Notification2 deliveredResult = null;
        String type = null;
        RetryPlan retryPlan = null;
        RetryOwner owner = null;
        // If the owner was detached or collected, the result is ignored entirely.
        WeakReference ref = (WeakReference) this.ownerRef.get();
        if (ref != null) {
            owner = (RetryOwner) ref.get();
        }
        if (owner != null) {
            Attempt attempt = this.attemptData.attempt;
            RequestSpec request = this.attemptData.request;
            Throwable throwable = defaultResult.error;
            int statusCode = defaultResult.statusCode;
            Map headers = defaultResult.headers;
            String body = defaultResult.payload;
            // Copies the outcome fields and attaches this attempt's own attempt and request.
            Notification2 result = new Notification2(throwable, statusCode, headers, body, attempt, request);
            // Releasing first means that any result delivered to this attempt afterwards finds no
            // owner and is ignored.
            this.release();
            Object ownerLock = owner.ownerLock;
            // Locks are taken in the order ownerLock, then stateLock.
            synchronized (ownerLock) {
                Object stateLock = owner.stateLock;
                synchronized (stateLock) {
                    // Only the attempt still registered under its launchId acts; if another
                    // attempt or none was registered, or the owner is closed or already has a
                    // final result, nothing is logged, delivered or retried.
                    RetryAttempt removed = (RetryAttempt) owner.pendingAttempts.remove(Long.valueOf(this.attemptData.launchId));
                    if (removed == this && !owner.closed && owner.finalResult == null) {
                        owner.recordAttempt(attempt);
                        if (result.isSuccess()) {
                            // Setting finalResult makes the check above reject every later
                            // attempt.
                            owner.finalResult = result;
                            deliveredResult = result;
                        } else {
                            if (owner.firstFailure == null) {
                                owner.firstFailure = RetryClassifier.getErrorCode(result);
                            }
                            // Remembers the first failure whose status code is in
                            // CLIENT_ERROR_CODES, even if it came from an earlier attempt.
                            if (owner.firstNonRetryable == null && RetryClassifier.CLIENT_ERROR_CODES.contains(statusCode)) {
                                owner.firstNonRetryable = result;
                            }
                            if (owner.stopRequested || owner.cancelRequested) {
                                shouldTerminate = true;
                            } else if (!attempt.isRetry() && !owner.noRetry) {
                                Notification2 firstNonRetryable = owner.firstNonRetryable;
                                // A stored client error takes precedence over this result and is
                                // delivered with the reason non_retryable_status.
                                if (firstNonRetryable != null) {
                                    deliveredResult = firstNonRetryable;
                                    type = "non_retryable_status";
                                } else {
                                    RetryType retryType = RetryClassifier.getRetryType(result);
                                    if (retryType == RetryType.NONE) {
                                        type = "policy_no_retry";
                                        deliveredResult = result;
                                    } else {
                                        retryPlan = new RetryPlan(result, retryType);
                                    }
                                }
                            } else {
                                deliveredResult = result;
                            }
                        }
                        // Set whenever the owner's bookkeeping ran, including when shouldTerminate
                        // is set, so the attempt is still logged.
                        shouldDeliver = true;
                    }
                }
            }
            if (shouldDeliver) {
                long elapsed = TimeSource.nowMillis() - owner.startTimeMillis;
                String path = this.attemptData.request.path;
                String requestId = this.attemptData.request.requestId();
                Attempt loggedAttempt = this.attemptData.attempt;
                boolean success = result.isSuccess();
                String errorName = throwable != null ? throwable.getClass().getSimpleName() : "none";
                RetryOwner.logLine(new StringBuilder().append("attempt result: path=").append(path).append(", requestId=").append(requestId).append(", attempt=").append(loggedAttempt).append(", success=").append(success).append(", statusCode=").append(statusCode).append(", error=").append(errorName).append(", logicalElapsedMillis=").append(elapsed).toString());
                // Terminating suppresses both delivery and retry but not the log line above.
                if (!shouldTerminate) {
                    // A non-null type means a retry was ruled out, and the reason is logged.
                    if (type != null) {
                        if (deliveredResult == null) {
                            Requirements.fail("Required value was null.");
                            return;
                        }
                        // Falls back to this attempt's request when the delivered result has none.
                        RequestSpec retryRequest = deliveredResult.request;
                        if (retryRequest == null) {
                            retryRequest = this.attemptData.request;
                        }
                        String retryPath = retryRequest.path;
                        String errorRequestId = retryRequest.requestId();
                        RetryType retryDecision = RetryType.NONE;
                        Attempt attemptInfo = deliveredResult.attempt;
                        int skippedStatusCode = deliveredResult.statusCode;
                        Throwable throwable2 = deliveredResult.error;
                        String throwableName = throwable2 != null ? throwable2.getClass().getSimpleName() : "none";
                        // 30 second retry budget
                        long remainingMillis = 30000L - elapsed;
                        // The logged route is always NONE here. remainingMillis can go negative:
                        // with elapsed 12000 it is 18000, and with elapsed 35000 it is -5000.
                        RetryOwner.logLine(new StringBuilder().append("retry skipped: path=").append(retryPath).append(", requestId=").append(errorRequestId).append(", route=").append(retryDecision).append(", reason=").append(type).append(", attempt=").append(attemptInfo).append(", statusCode=").append(skippedStatusCode).append(", error=").append(throwableName).append(", remainingMillis=").append(remainingMillis).toString());
                    }
                    if (deliveredResult != null) {
                        // DeferredValueSupplier#8's line.
                        final Object delivered = deliveredResult;
                        // The chosen result is handed to the owner through a supplier that returns
                        // it when called.
                        owner.dispatch("result", (kotlin.jvm.functions.Function0) () -> (PendingNotification) delivered);
                    } else if (retryPlan != null) {
                        owner.scheduleRetry(retryPlan);
                    }
                }
            }
        }
    }

    /**
     * Unlike cancel, it neither sets cancelled nor calls cancel on the attached Cancelable; it
     * only drops it, along with any stored result and the owner.
     */
    public final void release() {
        Object obj = this.lock;
        synchronized (obj) {
            this.completed = true;
            this.pendingResult = null;
            this.cancelable = null;
        }
        this.ownerRef.set(null);
    }
}
