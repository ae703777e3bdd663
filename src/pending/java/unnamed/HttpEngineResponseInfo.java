/*
 * A response-info subclass whose getMetrics logs a notice on its first call and then returns the
 * inherited metrics field. dispatchToListeners builds one such info object and posts a
 * DispatchTask2 carrying it to the executor of every registered listener, plus an optional extra
 * handle.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.RejectedExecutionException;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

public final class HttpEngineResponseInfo extends HttpEngineResponse {
    /**
     * Static, so the notice is logged on the first getMetrics call across all instances and
     * skipped after that.
     */
    public static boolean loggedUnsupportedMetrics;
    public static final String TAG = HttpEngineResponse.class.getSimpleName();

    public HttpEngineResponseInfo(String str, Collection collection, ExecutorHolder4 executorHolder4, int i, UrlResponseInfo urlResponseInfo, CronetException cronetException) {
        super(str, collection, executorHolder4, i, urlResponseInfo, cronetException);
    }

    @Override
    public final RequestFinishedInfo.Metrics getMetrics() {
        if (!loggedUnsupportedMetrics) {
            Log.i(TAG, "RequestFinishedInfo.getMetrics() is unsupported when HttpEngineNativeProvider is used. The Metrics object will return null values.");
            loggedUnsupportedMetrics = true;
        }
        return metrics;
    }

    public static void dispatchToListeners(RequestSet requestSet, String str, Collection collection, RequestHandle requestHandle, int i, ResponseInfoHolder responseInfoHolder, CronetException cronetException) {
        HttpEngineResponseInfo info = new HttpEngineResponseInfo(str, collection, new ExecutorHolder4(), i, responseInfoHolder, cronetException);
        // Throws NullPointerException before any listener is touched if no request set is given.
        requestSet.getClass();
        ArrayList arrayList = new ArrayList<>();
        // The listeners are copied while the lock is held, so posting tasks afterwards does not
        // hold the lock.
        synchronized (requestSet.listeners) {
            arrayList.addAll(requestSet.listeners.values());
        }
        if (requestHandle != null) {
            arrayList.add(requestHandle);
        }
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            Object item = arrayList.get(index);
            index++;
            RequestHandle requestHandle2 = (RequestHandle) item;
            try {
                requestHandle2.listener.getExecutor().execute(new DispatchTask2(7, requestHandle2, info));
            } catch (RejectedExecutionException e) {
                Log.e("HttpEngineWrapper", "Exception posting task to executor", e);
            }
        }
    }
}
