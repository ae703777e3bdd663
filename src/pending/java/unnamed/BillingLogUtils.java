/*
 * Static helpers that build billing log data: a short exception summary, a result-details event,
 * and a code payload. Every builder method catches its own failures, logs them under the
 * "BillingLogger" tag and returns null instead of throwing. Callers must therefore null-check each
 * result.
 */
package unnamed;

public abstract class BillingLogUtils {
    public static final int defaultLogLevel;

    static {
        defaultLogLevel = 0;
        int i = BillingConfig.flags;
    }

    /**
     * Gives null for a null exception. Otherwise it joins the simple class name and the message,
     * using an empty message when it is null. For example, "IllegalStateException:" followed by a
     * long message is cut to its first 40 characters.
     */
    public static String truncatedExceptionInfo(Exception exc) {
        if (exc == null) {
            return null;
        }
        try {
            String simpleName = exc.getClass().getSimpleName();
            String message = exc.getMessage();
            String str = simpleName + ":" + (message != null ? message : "");
            int logLevel = BillingLog.logLevel;
            if (str.length() > 40) {
                str = str.substring(0, 40);
            }
            return str;
        } catch (Throwable th) {
            BillingLog.log("BillingLogger", "Unable to get truncated exception info", th);
            return null;
        }
    }

    /**
     * Response code and debug message are always copied from responseStatus. Error code, reason
     * and detail are copied only when set. The details builder is attached to the event before the
     * event type.
     */
    public static LogEvent createLoggingEvent(ResultReason reason, int i, ResponseStatus responseStatus, String str, BroadcastAction broadcastAction) {
        try {
            ResultDetailsBuilder detailsBuilder = ResultDetails.newBuilder();
            detailsBuilder.setResponseCode(responseStatus.responseCode);
            String str2 = responseStatus.debugMessage;
            // Each direct write to a builder's instance follows a copyOnWrite call. Keep that
            // pairing for any field added here.
            detailsBuilder.copyOnWrite();
            ResultDetails.setDebugMessage((ResultDetails) detailsBuilder.instance, str2);
            int i3 = responseStatus.errorCode;
            // An error code of 0 is treated as unset and is left off the details.
            if (i3 != 0) {
                detailsBuilder.copyOnWrite();
                ResultDetails.setErrorCode((ResultDetails) detailsBuilder.instance, i3);
            }
            if (reason != null) {
                detailsBuilder.setReason(reason);
            }
            if (str != null) {
                detailsBuilder.copyOnWrite();
                ResultDetails.setDetail((ResultDetails) detailsBuilder.instance, str);
            }
            LogEventBuilder eventBuilder = LogEvent.newBuilder();
            eventBuilder.setResultDetails(detailsBuilder);
            eventBuilder.setEventType(i);
            // The unspecified broadcast action is omitted rather than written, so the event
            // carries one only when a real action is given.
            if (!broadcastAction.equals(BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                eventBuilder.copyOnWrite();
                LogEvent.setBroadcastAction((LogEvent) eventBuilder.instance, broadcastAction);
            }
            return (LogEvent) eventBuilder.build();
        } catch (Throwable th) {
            BillingLog.log("BillingLogger", "Unable to create logging payload", th);
            return null;
        }
    }

    /**
     * The code is always set. The broadcast action follows the same unspecified-means-omit rule as
     * createLoggingEvent.
     */
    public static CodePayload createCodePayload(int i, BroadcastAction broadcastAction) {
        try {
            CodePayloadBuilder payloadBuilder = CodePayload.newBuilder();
            payloadBuilder.copyOnWrite();
            CodePayload.setCode((CodePayload) payloadBuilder.instance, i);
            if (!broadcastAction.equals(BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                payloadBuilder.copyOnWrite();
                CodePayload.setBroadcastAction((CodePayload) payloadBuilder.instance, broadcastAction);
            }
            return (CodePayload) payloadBuilder.build();
        } catch (Exception e) {
            BillingLog.log("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }
}
