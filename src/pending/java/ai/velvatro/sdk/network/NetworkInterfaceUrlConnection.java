/*
 * Sends JSON bodies by HTTPS POST with a bearer key read from AppPrefHelper, and wraps the status
 * and body text in a VelvaTroNetworkResponse. Server errors (5xx), timeouts and other I/O failures
 * are retried after a fixed pause until the retry count reaches MAX_RETRIES. After that, or on any
 * other exception, a VelvaTroNetworkException with the ERROR_NO_CONNECTIVITY code is raised, and
 * the public doPost rethrows it undeclared. GET requests are not performed.
 */
package ai.velvatro.sdk.network;

import ai.velvatro.sdk.VelvaTro;
import ai.velvatro.sdk.helpers.AppPrefHelper;
import ai.velvatro.sdk.utils.VelvaTroCode;
import ai.velvatro.sdk.utils.VelvaTroLogger;
import ai.velvatro.sdk.utils.VelvaTroUtil;

import android.net.TrafficStats;
import android.os.Build;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class NetworkInterfaceUrlConnection extends NetworkInterface {
    private final VelvaTro velvaTro;

    public NetworkInterfaceUrlConnection(VelvaTro velvaTro) {
        this.velvaTro = velvaTro;
    }

    @Override
    public void doGet(String getURL) {
        // No-op.
    }

    @Override
    public VelvaTroNetworkResponse doPost(String postURL, JSONObject data) {
        try {
            return doPost(postURL, data, 0);
        } catch (VelvaTroNetworkException velvaTroNetworkException) {
            // The checked exception escapes unchanged, so callers of this overload can still catch
            // VelvaTroNetworkException even though the signature does not declare it.
            throw sneakyThrow(velvaTroNetworkException);
        }
    }

    /**
     * Retries by calling itself with retryCount + 1. With MAX_RETRIES of 3, calls run with counts
     * 0, 1, 2 and 3, so there are at most four attempts in all.
     */
    private VelvaTroNetworkResponse doPost(String postURL, JSONObject data, int retryCount) throws VelvaTroNetworkException {
        HttpURLConnection urlConnection = null;
        try {
            // Both timeouts are read again on every attempt, so a change in AppPrefHelper takes
            // effect from the next retry.
            int connectionTimeout = AppPrefHelper.Companion.getCONNECT_TIMEOUT();
            int readTimeout = AppPrefHelper.Companion.getREAD_TIMEOUT();
            // Tag network traffic for data usage tracking on Android O and above.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                TrafficStats.setThreadStatsTag(0x66);
            }
            URL url = new URL(postURL);
            // An http URL yields a connection that fails this cast. The resulting
            // ClassCastException is caught by the final catch block and is not retried.
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(connectionTimeout);
            urlConnection.setReadTimeout(readTimeout);

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            // Set some headers to inform server about the type of the content
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Authorization", String.format("Bearer %s", AppPrefHelper.Companion.getKEY_APPKEY()));

            urlConnection.setRequestMethod("POST");

            // Opening the output stream sends the request. The writer uses the platform default
            // charset, and closing it completes the body before the status is read.
            OutputStreamWriter streamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
            streamWriter.write(data.toString());
            streamWriter.flush();
            streamWriter.close();

            int responseCode = urlConnection.getResponseCode();
            // Only 5xx codes are retried. A 4xx response is returned to the caller as a normal
            // response.
            if (responseCode >= 500 && retryCount < AppPrefHelper.Companion.getMAX_RETRIES()) {
                try {
                    // An interrupt during the pause is only logged. The retry still runs, and the
                    // interrupt flag stays cleared.
                    Thread.sleep(AppPrefHelper.Companion.getRETRIES_INTERVAL());
                } catch (InterruptedException interruptedException) {
                    VelvaTroLogger.e("Retry request exception " + interruptedException.getMessage());
                }
                return doPost(postURL, data, retryCount + 1);
            }
            VelvaTroNetworkResponse response;
            try {
                // A 200 status, or no error stream, reads the normal input stream. Any other
                // status reads the error body instead, so 404 with a body returns that body as
                // data.
                if (responseCode == HttpURLConnection.HTTP_OK ||
                        urlConnection.getErrorStream() == null) {
                    response = new VelvaTroNetworkResponse(responseCode, VelvaTroUtil.INSTANCE.getInputStreamString(urlConnection.getInputStream()));
                } else {
                    response = new VelvaTroNetworkResponse(
                            responseCode,
                            VelvaTroUtil.INSTANCE.getInputStreamString(urlConnection.getErrorStream()));
                }
            } catch (FileNotFoundException fileNotFoundException) {
                VelvaTroLogger.v("A exception occurred with this request " + postURL);
                response = new VelvaTroNetworkResponse(responseCode, "");
            }
            response.setRequestId("");
            return response;
        } catch (SocketTimeoutException socketTimeoutException) {
            VelvaTroLogger.v("Occurred exception while attempting network request, SocketTimeoutException: " + socketTimeoutException.getMessage());
            if (retryCount < AppPrefHelper.Companion.getMAX_RETRIES()) {
                try {
                    Thread.sleep(AppPrefHelper.Companion.getRETRIES_INTERVAL());
                } catch (InterruptedException interruptedException) {
                    VelvaTroLogger.e("Retry request exception " + interruptedException.getMessage());
                }
                return doPost(postURL, data, retryCount + 1);
            } else {
                // A null exception message becomes an empty string, so the error message is never
                // null.
                throw new VelvaTroNetworkException(VelvaTroCode.ERROR_NO_CONNECTIVITY.getCode(), socketTimeoutException.getMessage() != null ? socketTimeoutException.getMessage() : "");
            }
        } catch (InterruptedIOException interruptedIOException) {
            VelvaTroLogger.v("Occurred exception while attempting network request, InterruptedIOException: " + interruptedIOException.getMessage());
            if (retryCount < AppPrefHelper.Companion.getMAX_RETRIES()) {
                try {
                    Thread.sleep(AppPrefHelper.Companion.getRETRIES_INTERVAL());
                } catch (InterruptedException interruptedException) {
                    VelvaTroLogger.e("Retry request exception " + interruptedException.getMessage());
                }
                return doPost(postURL, data, retryCount + 1);
            } else {
                throw new VelvaTroNetworkException(VelvaTroCode.ERROR_NO_CONNECTIVITY.getCode(), interruptedIOException.getMessage() != null ? interruptedIOException.getMessage() : "");
            }
        } catch (IOException ioException) {
            VelvaTroLogger.v("Occurred exception while attempting network request, IOException: " + ioException.getMessage());
            if (retryCount < AppPrefHelper.Companion.getMAX_RETRIES()) {
                try {
                    Thread.sleep(AppPrefHelper.Companion.getRETRIES_INTERVAL());
                } catch (InterruptedException interruptedException) {
                    VelvaTroLogger.e("Retry request exception " + interruptedException.getMessage());
                }
                return doPost(postURL, data, retryCount + 1);
            } else {
                throw new VelvaTroNetworkException(VelvaTroCode.ERROR_NO_CONNECTIVITY.getCode(),
                        ioException.getMessage() != null ?
                                ioException.getMessage() : "");
            }
        } catch (Exception exception) {
            VelvaTroLogger.v("Occurred exception while attempting network request, Exception: " + exception.getMessage());
            throw new VelvaTroNetworkException(VelvaTroCode.ERROR_NO_CONNECTIVITY.getCode(),
                    exception.getMessage() != null ?
                            exception.getMessage() : "");
        } finally {
            // Each attempt disconnects its own connection. A recursive retry opens a fresh one,
            // and this one is closed when the inner call returns.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as is. The
        // declared RuntimeException return only lets callers write throw.
        throw (T) thrown;
    }
}
