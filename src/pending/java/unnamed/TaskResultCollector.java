/*
 * Listens for one task in a sequence to finish, records its outcome under its key, then hands
 * control back to the host with the next index. Results and exceptions go into two maps supplied
 * by the caller. Every collector given the same maps adds to one running record, which the host
 * receives each time.
 */
package unnamed;

import android.graphics.Matrix;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.concurrent.CancellationException;

public final class TaskResultCollector implements OnCompleteListener {
    public final TaskResultHost host;
    public final HashMap exceptions;
    public final SizedCloseable key;
    public final HashMap results;
    public final ResultCallback callback;
    public final int index;
    public final Matrix matrix;

    public TaskResultCollector(TaskResultHost host, HashMap exceptions, SizedCloseable key, HashMap results, ResultCallback callback, int index, Matrix matrix) {
        this.host = host;
        this.exceptions = exceptions;
        this.key = key;
        this.results = results;
        this.callback = callback;
        this.index = index;
        this.matrix = matrix;
    }

    @Override
    public final void onComplete(Task task) {
        boolean successful;
        // Cancellation is checked first and stored as a CancellationException, so a cancelled task
        // never reaches the results map.
        if (task.isCanceled()) {
            this.exceptions.put(this.key, new CancellationException("The task is canceled."));
        } else {
            if (task.isSuccessful()) {
                successful = true;
            } else {
                successful = false;
            }

            if (successful) {
                this.results.put(this.key, task.getResult());
            } else {
                // Any other failure stores the task's own exception under the same key.
                this.exceptions.put(this.key, task.getException());
            }

        }

        final HashMap resultMap = this.results;
        // The host is called after every outcome, success or not; with index 0 it is told to
        // continue from 1.
        this.host.onResultsReady(this.callback, this.index + 1, this.matrix, resultMap, this.exceptions);
    }
}
