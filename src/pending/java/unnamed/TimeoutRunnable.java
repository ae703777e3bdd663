/*
 * Timeout task that settles a TaskCompletionSource according to type. Type 0 fails it with an
 * IOException and logs a warning. Any other type logs through LogHolder and completes it with
 * false.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class TimeoutRunnable implements Runnable {
  public final int type;
  public final TaskCompletionSource rpcCompletionSource;

  public TimeoutRunnable(int type, TaskCompletionSource taskCompletionSource) {
    this.type = type;
    this.rpcCompletionSource = taskCompletionSource;
  }

  @Override
  public final void run() {
    TaskCompletionSource taskCompletionSource = this.rpcCompletionSource;
    switch (this.type) {
      case 0:
        // trySetException returns false if the task already finished, so the warning appears only
        // when the timeout settled the task.
        if (taskCompletionSource.trySetException(new IOException("TIMEOUT"))) {
          Log.w("Rpc", "No response");
        }
        return;
      default:
        LogHolder.logger.log("get checkbox consent timed out");
        // trySetResult is likewise ignored when a real result arrived first.
        taskCompletionSource.trySetResult(Boolean.FALSE);
        return;
    }
  }
}
