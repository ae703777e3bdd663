/* Stand-in for the Aliyun Log Service (SLS) Android producer, which is not served: it keeps the
 * configuration the app sets up and takes the logs, and sends none (there is no log service to
 * reach); each added log is answered through the callback with LOG_PRODUCER_SEND_NETWORK_ERROR. */
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Where logs would go (endpoint, project, log store) and how the producer would batch them. */
public class LogProducerConfig {
    private final Context context;
    private final String endpoint;
    private final String project;
    private final String logstore;
    private final Map<String, String> tags = new LinkedHashMap<>();
    private final Map<String, Object> settings = new LinkedHashMap<>();

    /**
     * The access key id and secret are dropped; the real producer signs its requests with them.
     */
    public LogProducerConfig(Context context, String endpoint, String project, String logstore,
                             String accessKeyId, String accessKeySecret) {
        this.context = context;
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public Context getContext() {
        return context;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setPacketLogBytes(int value) { settings.put("packetLogBytes", value); }

    public void setPacketLogCount(int value) { settings.put("packetLogCount", value); }

    public void setPacketTimeout(int value) { settings.put("packetTimeout", value); }

    public void setMaxBufferLimit(int value) { settings.put("maxBufferLimit", value); }

    public void setConnectTimeoutSec(int value) { settings.put("connectTimeoutSec", value); }

    public void setSendTimeoutSec(int value) { settings.put("sendTimeoutSec", value); }

    public void setDestroyFlusherWaitSec(int value) { settings.put("destroyFlusherWaitSec", value); }

    public void setDestroySenderWaitSec(int value) { settings.put("destroySenderWaitSec", value); }

    public void setCompressType(int value) { settings.put("compressType", value); }

    public void setNtpTimeOffset(int value) { settings.put("ntpTimeOffset", value); }

    public void setMaxLogDelayTime(int value) { settings.put("maxLogDelayTime", value); }

    public void setDropDelayLog(int value) { settings.put("dropDelayLog", value); }

    public void setDropUnauthorizedLog(int value) { settings.put("dropUnauthorizedLog", value); }

    public void setCallbackFromSenderThread(boolean value) { settings.put("callbackFromSenderThread", value); }

    public void setPersistent(int value) { settings.put("persistent", value); }

    public void setPersistentFilePath(String value) { settings.put("persistentFilePath", value); }

    public void setPersistentForceFlush(int value) { settings.put("persistentForceFlush", value); }

    public void setPersistentMaxFileCount(int value) { settings.put("persistentMaxFileCount", value); }

    public void setPersistentMaxFileSize(int value) { settings.put("persistentMaxFileSize", value); }

    public void setPersistentMaxLogCount(int value) { settings.put("persistentMaxLogCount", value); }
}
