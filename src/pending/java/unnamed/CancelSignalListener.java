/*
 * Connects an Android CancellationSignal to a CancellableTask: when the signal fires, the task's
 * cancel is called with null.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {
	public final CancellableTask job;

	public CancelSignalListener(CancellableTask job) {
		this.job = job;
	}

	@Override
	public void onCancel() {
		job.cancel(null);
	}
}
