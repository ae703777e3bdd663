/* Stand-in for the Aliyun Log Service (SLS) Android producer, which is not served: it keeps the
 * configuration the app sets up and takes the logs, and sends none (there is no log service to
 * reach); each added log is answered through the callback with LOG_PRODUCER_SEND_NETWORK_ERROR. */
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
