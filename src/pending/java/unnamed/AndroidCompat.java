/*
 * Stateless static helpers that forward single calls to Android and java.util APIs. They build
 * comparators and priority queues, query device-protected storage and user-unlock state, fetch a
 * pending scheduled job, and wrap collections as spliterators. The three termination helpers share
 * one protocol: skip the common pool on SDK above 23, return at once if already terminated, call
 * shutdown, then wait in one-day slices until termination. The first interrupt switches them to
 * shutdownNow, and the thread's interrupt flag is restored at the end.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AndroidCompat {
    /**
     * Elements are ordered by the keys that toKey extracts, compared with cmp rather than by
     * natural order.
     */
    public static Comparator comparingBy(
        final SortKeyFunction toKey, final SortKeyComparator cmp) {
        return Comparator.comparing(toKey, cmp);
    }

    /**
     * The returned context stores its files in device-protected storage, which stays readable
     * before the user unlocks the device.
     */
    public static Context getDeviceProtectedContext(Context applicationContext) {
        return applicationContext.createDeviceProtectedStorageContext();
    }

    /**
     * The queue's head is always the smallest element according to the given comparator.
     */
    public static PriorityQueue createPriorityQueue(
            Comparator comparator) {
        return new PriorityQueue<>(comparator);
    }

    /**
     * Spliterators.spliterator on a collection reports SIZED and SUBSIZED in addition to these
     * flags, taking its size from the collection. IMMUTABLE and NONNULL are only promises, so the
     * collection must hold no nulls and must not change while it is traversed. The kinded,
     * read-only, unmodifiable and fixed variants below all follow this same pattern.
     */
    public static Spliterator kindedSpliterator(KindedCollection firstItem) {
        return Spliterators.spliterator(firstItem, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator readOnlySpliterator(ReadOnlyCollection iterator) {
        return Spliterators.spliterator(iterator, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator unmodifiableSpliterator(UnmodifiableCollection iterator) {
        return Spliterators.spliterator(iterator, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator fixedSpliterator(FixedCollection iterator) {
        return Spliterators.spliterator(iterator, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    /**
     * Returns null when no job with this id is pending.
     */
    public static JobInfo getPendingJobInfo(JobScheduler tvJobScheduler, int jobConditionTimeoutToken) {
        return tvJobScheduler.getPendingJob(jobConditionTimeoutToken);
    }

    /**
     * The wrapper receives shutdown and shutdownNow, while termination is checked and awaited on
     * its inner executor.
     */
    public static void awaitPoolTermination(ThreadPoolExecutorService commonPool) {
        ThreadPoolExecutor executor = commonPool.executor;
        if (Build.VERSION.SDK_INT > 23 && commonPool == ForkJoinPool.commonPool()) {
            return;
        }
        // Despite its name, this flag holds whether the executor has terminated, and the loop ends
        // once awaitTermination reports true.
        boolean interrupted = executor.isTerminated();
        if (interrupted) return;
        commonPool.shutdown();
        boolean terminated = false;
        while (!interrupted) {
            try {
                // A one-day timeout is retried by the loop, so the wait is in effect unbounded.
                interrupted = executor.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException t) {
                // Only the first interrupt escalates to shutdownNow. Later interrupts just resume
                // waiting.
                if (!terminated) {
                    commonPool.shutdownNow();
                    terminated = true;
                }
            }
        }
        // Re-asserts the interrupt status that the catch swallowed, so callers still see it.
        if (terminated) Thread.currentThread().interrupt();
    }

    public static boolean isContextDeviceProtected(Context context) {
        return context.isDeviceProtectedStorage();
    }

    /**
     * Returns false while the user's credential-protected storage is still locked.
     */
    public static boolean isUserUnlockedState(UserManager userManager) {
        return userManager.isUserUnlocked();
    }

    /**
     * Same protocol as awaitPoolTermination, but with the delegate of a DelegatingExecutorService
     * as the executor that is waited on.
     */
    public static void awaitExecutorServiceTermination(DelegatingExecutorService executorService) {
        ExecutorService executor = executorService.delegate;
        if (Build.VERSION.SDK_INT > 23 && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        boolean interrupted = executor.isTerminated();
        if (interrupted) return;
        executorService.shutdown();
        boolean terminated = false;
        while (!interrupted) {
            try {
                interrupted = executor.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException t) {
                if (!terminated) {
                    executorService.shutdownNow();
                    terminated = true;
                }
            }
        }
        if (terminated) Thread.currentThread().interrupt();
    }

    /**
     * Same protocol again, waiting on the delegate of a ForwardingExecutorService.
     */
    public static void awaitJobExecutorTermination(ForwardingExecutorService executorService) {
        ExecutorService executor = executorService.delegate;
        if (Build.VERSION.SDK_INT > 23 && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        boolean interrupted = executor.isTerminated();
        if (interrupted) return;
        executorService.shutdown();
        boolean terminated = false;
        while (!interrupted) {
            try {
                interrupted = executor.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException t) {
                if (!terminated) {
                    executorService.shutdownNow();
                    terminated = true;
                }
            }
        }
        if (terminated) Thread.currentThread().interrupt();
    }

    /**
     * The kinded list, set, key, value, entry and element variants differ only in name and all
     * apply the same three flags.
     */
    public static Spliterator kindedListSpliterator(KindedCollection authenticationRequestedEmptyList) {
        return Spliterators.spliterator(authenticationRequestedEmptyList, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator kindedSetSpliterator(KindedCollection key) {
        return Spliterators.spliterator(key, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator kindedKeySpliterator(KindedCollection collection) {
        return Spliterators.spliterator(collection, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator kindedValueSpliterator(KindedCollection setIfAbsentK) {
        return Spliterators.spliterator(setIfAbsentK, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator kindedEntrySpliterator(KindedCollection hsvCollection) {
        return Spliterators.spliterator(hsvCollection, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator kindedElementSpliterator(KindedCollection gcspCollection) {
        return Spliterators.spliterator(gcspCollection, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }
}
