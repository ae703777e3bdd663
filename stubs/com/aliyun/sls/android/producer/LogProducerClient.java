/* Stand-in for the Aliyun Log Service (SLS) Android producer, which is not served: it keeps the
 * configuration the app sets up and takes the logs, and sends none (there is no log service to
 * reach); each added log is answered through the callback with LOG_PRODUCER_SEND_NETWORK_ERROR. */
package com.aliyun.sls.android.producer;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config) {
        this(config, null);
    }

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        return addLog(log, 0);
    }

    /** Takes the log and sends nothing: the callback hears that the service could not be reached. */
    public LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        LogProducerResult result = LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR;
        // Calls back before addLog returns, on the caller's thread; the real client calls back
        // after sending.
        if (callback != null) {
            callback.onCall(result.ordinal(), null, "no log service: " + config.getEndpoint(), 0, 0);
        }
        return result;
    }
}
