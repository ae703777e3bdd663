/*
 * Static helpers used across the app: releasing resources of several Android types, failing a
 * CameraX future completer, checking whether notifications are enabled, small float formulas,
 * reading lists from the end, and building strings or maps that are then returned or logged. No
 * method keeps state; each works only on its arguments. Both release helpers send any failure
 * through rethrow, so checked exceptions leave them without being declared.
 */
package unnamed;

import ai.velvatro.sdk.utils.VelvaTroLogger;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;

public abstract class CameraUtils {
	// Releases the resource with whichever close or release call its type offers.
	public static final void closeQuietly(AutoCloseable closeable) {
		// The parameter is already typed AutoCloseable, so any non-null argument takes the first
		// branch. A null matches no instanceof test and ends in IllegalArgumentException.
		try {
			if (closeable instanceof AutoCloseable) {
				closeable.close();
			} else if (closeable instanceof ExecutorService) {
				CompatUtils.shutdownExecutor((ExecutorService) closeable);
			} else if (closeable instanceof TypedArray) {
				((TypedArray) closeable).recycle();
			} else if (closeable instanceof MediaMetadataRetriever) {
				((MediaMetadataRetriever) closeable).release();
			} else if (closeable instanceof MediaDrm) {
				((MediaDrm) closeable).release();
			} else if (closeable instanceof DrmManagerClient) {
				((DrmManagerClient) closeable).release();
			} else if (closeable instanceof ContentProviderClient) {
				ContentProviderClient client = (ContentProviderClient) closeable;
				client.release();
			} else {
				throw new IllegalArgumentException();
			}
		} catch (Throwable th) {
			// Every throwable leaves unchanged, including the IllegalArgumentException above and
			// any checked exception from close(); nothing is swallowed. rethrow never returns, so
			// this throw only satisfies the compiler.
			throw rethrow(th);
		}
	}
	public static void throwClassCastException(Object it) {
		// Always throws a ClassCastException with no message; the argument is not read.
		throw new ClassCastException();
	}
	// R8's CaptureController/CaptureFailure: CameraX's future completer and
	// CameraControl.OperationCanceledException (the zoom and focus controls' "Camera is not active.").
	public static final void reportError(String str, androidx.concurrent.futures.CallbackToFutureAdapter.Completer captureController) {
		// Whoever waits on the completer's future gets this exception, carrying str, instead of a
		// result.
		captureController.setException(new androidx.camera.core.CameraControl.OperationCanceledException(str));
	}
	public static void logMessage(String first, String second, String tag) {
		// Logs the two strings joined at warn level: "load failed: " and "timeout" log "load
		// failed: timeout".
		Log.w(tag, new StringBuilder(first).append(second).toString());
	}
	/**
	 * Appends the exception's message, or the text "null" when it has none, to the caller's
	 * prefix, then logs the whole builder; the builder keeps the appended text.
	 */
	public static void logJsonException(JSONException it, StringBuilder sb) {
		sb.append(it.getMessage());
		VelvaTroLogger.w(sb.toString());
	}
	public static boolean checkFeature(Context context) {
		// R8's FeatureCheck: NotificationManagerCompat (its sites open the notification guide when false).
		boolean supported = androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
		return supported;
	}
	public static float mapValue(float src, float srcStart, float ratio, float dstStart) {
		// Linear remap: src 5, srcStart 1, ratio 2 and dstStart 10 give (5 - 1) * 2 + 10 = 18.
		return ((src - srcStart) * ratio) + dstStart;
	}
	public static final float solveLinearDivision(float value, float factor, float offset, float divisor) {
		// Solves factor * value + divisor * result = offset for result: value 2, factor 3, offset
		// 10 and divisor 2 give (10 - 6) / 2 = 2. A zero divisor gives infinity or NaN, not an
		// exception.
		return (offset - (factor * value)) / divisor;
	}
	// R8's DeferredSingle#15: RxBinding's clicks of the button (its sites throttle and map each click).
	public static final io.reactivex.Observable<Object> createLoadingButtonHolder(ProgressLoadingButton progressLoadingButton, ProgressLoadingButton targetButton) {
		// Emits once per click of targetButton.
		return com.jakewharton.rxbinding2.view.RxView.clicks(targetButton);
	}
	public static final Object getFromEnd(int count, ArrayList list) {
		// count is measured from the end: 1 gives the last element and size gives the first. A
		// count of 0, or one above the size, makes an out-of-range index, and get throws.
		return list.get(list.size() - count);
	}
	public static final Object getFromEndList(int count, List list) {
		// Same indexing as getFromEnd, but accepts any List.
		return list.get(list.size() - count);
	}
	public static final String concatIntString(int count, String suffix) {
		// The leading empty string makes + concatenate instead of add: 3 and "px" give "3px".
		return "" + count + suffix;
	}
	public static final String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
		// RecyclerView.exceptionLabel() (package-private), from its public parts.
		sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
		// Returns all the builder's contents, including whatever the caller put before the label.
		return sb.toString();
	}
	public static final String appendExceptionMessage(Exception exception, StringBuilder sb) {
		sb.append(exception.getMessage());
		return sb.toString();
	}
	public static final String appendTwoStrings(String value, String suffix, StringBuilder sb) {
		// Calling value.toString() makes a null value throw NullPointerException instead of
		// appending "null".
		sb.append(value.toString()).append(suffix);
		return sb.toString();
	}
	public static final String appendThrowableMessage(Throwable th, StringBuilder sb) {
		sb.append(th.getMessage());
		return sb.toString();
	}
	public static final ArrayList putAndCreateList(int index, HashMap map, ArrayList list, int capacity, String firstItem) {
		// Stores the given list under the boxed index, replacing any list already there. The
		// returned list is a new one holding only firstItem, for the caller to keep filling.
		map.put(index, list);
		ArrayList newList = new ArrayList(capacity);
		newList.add(firstItem);
		return newList;
	}
	public static final void logIntWithTag(int value, String prefix, String tag) {
		// Logs the prefix followed by the number at debug level: "count=" and 4 log "count=4".
		Log.d(tag, new StringBuilder(prefix).append(value).toString());
	}
	public static final void putTwoEntries(int value, HashMap map, String key, int secondValue, String secondKey) {
		// When key equals secondKey, the second put overwrites the first and the map holds
		// secondValue.
		map.put(key, value);
		map.put(secondKey, secondValue);
	}
	public static final void appendLong(long value, String prefix, String suffix, StringBuilder sb) {
		// Prefix "t=", value 42 and suffix "ms" append "t=42ms".
		sb.append(prefix + value + suffix);
	}
	// Releases the resource with whichever close or release call its type offers.
	public static final void closeCursorQuietly(Cursor cursor) {
		try {
			// Cursor is always AutoCloseable, so a non-null cursor is closed here. A null cursor
			// reaches the IllegalArgumentException.
			if (cursor instanceof AutoCloseable) {
				((AutoCloseable) cursor).close();
			} else if (cursor instanceof ExecutorService) {
				// ExecutorService.close() (R8's backport of it; Java 19's body): shut down, then wait for
				// the tasks, keeping an interrupt for after the wait.
				ExecutorService executor = (ExecutorService) cursor;
				boolean terminated = executor.isTerminated();
				if (!terminated) {
					executor.shutdown();
					boolean interrupted = false;
					while (!terminated) {
						try {
							// Waits in spans of one day until the executor terminates. Only the
							// first interrupt escalates to shutdownNow; later interrupts are
							// absorbed and the loop keeps waiting.
							terminated = executor.awaitTermination(1L, java.util.concurrent.TimeUnit.DAYS);
						} catch (InterruptedException e) {
							if (!interrupted) {
								executor.shutdownNow();
								interrupted = true;
							}
						}
					}
					if (interrupted) {
						Thread.currentThread().interrupt();
					}
				}
			} else if (cursor instanceof TypedArray) {
				((TypedArray) cursor).recycle();
			} else if (cursor instanceof MediaMetadataRetriever) {
				((MediaMetadataRetriever) cursor).release();
			} else if ((Object) cursor instanceof MediaDrm) {
				((MediaDrm) (Object) cursor).release();
			} else if (cursor instanceof DrmManagerClient) {
				((DrmManagerClient) cursor).release();
			} else if (cursor instanceof ContentProviderClient) {
				ContentProviderClient client = (ContentProviderClient) cursor;
				client.release();
			} else {
				throw new IllegalArgumentException();
			}
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}
	// Throws the given throwable without declaring it as checked.
	private static <T extends Throwable> RuntimeException rethrow(Throwable value) throws T {
		// The cast to T is erased, so the original throwable is thrown as it is, while callers'
		// compilers infer T as unchecked.
		throw (T) value;
	}
}
