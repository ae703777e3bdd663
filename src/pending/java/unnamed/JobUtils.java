/*
 * Thin static wrappers over JobScheduler content triggers, ExifInterface construction and
 * string-joining collectors. It also has shutdownAndAwait, which shuts an executor down and blocks
 * until it has terminated.
 */
package unnamed;

import android.app.job.JobInfo;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public abstract class JobUtils {

    public static void setContentUpdateDelay(final JobInfo.Builder builder, final long delay) {
        builder.setTriggerContentUpdateDelay(delay);
    }

    public static void setContentTriggerMaxDelay(final JobInfo.Builder builder, final long delay) {
        builder.setTriggerContentMaxDelay(delay);
    }

    public static void addContentUri(final JobInfo.Builder builder, final JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }

    public static JobInfo.TriggerContentUri createContentUri(final Uri uri, final int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static ExifInterface readExif(final FileInputStream fileInputStream) throws IOException {
        return new ExifInterface(fileInputStream);
    }

    public static ExifInterface openExif(final InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    /**
     * a and b give a,b, with no separator after the last item.
     */
    public static Collector joinWithComma() {
        return Collectors.joining(",");
    }

    /**
     * Every item is followed by a semicolon: a and b give a;b; and an empty stream gives a lone
     * semicolon, since the suffix is always appended.
     */
    public static Collector joinWithSemicolon() {
        return Collectors.joining(";", "", ";");
    }

    public static void noop() {
        /* 无操作 */
    }

    public static void shutdownAndAwait(final CloseableExecutorService executorService) {
        // Does nothing when the SDK is above 23 and the executor is the ForkJoinPool common pool.
        // An already terminated executor also returns at once.
        if (Build.VERSION.SDK_INT <= 23 || executorService != ForkJoinPool.commonPool()) {
            if (executorService.isTerminated()) return;
            boolean interrupted = false;
            executorService.shutdown();
            boolean terminationCheck = false;
            do {
                try {
                    // Waits in one-day slices until termination. The first interrupt escalates to
                    // shutdownNow and later ones just keep waiting. The interrupt status is
                    // restored on the way out, so callers still see it.
                    terminationCheck = executorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch(final InterruptedException interruptedException) {
                    if (!interrupted) {
                        executorService.shutdownNow();
                        interrupted = true;
                    }
                }
            } while (!terminationCheck);
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

}
