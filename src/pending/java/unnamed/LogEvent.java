/*
 * Immutable log record holding an event time, an uptime, an optional code, compliance data, raw
 * and JSON source extensions, a timezone offset and network info. equals and hashCode cover all
 * eight fields with null-safe checks and compare the byte array by content, so two records built
 * from the same values are equal and hash alike. toString prints every field, including the
 * array's bytes.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends LogEventBase {
    public final long eventTimeMs;
    /**
     * Boxed so it can be null; equals and hashCode treat null as a value of its own.
     */
    public final Integer eventCode;
    public final ComplianceData complianceData;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionInfo2 networkConnectionInfo;

    public LogEvent(
            long eventTimeMs,
            Integer eventCode,
            ComplianceData complianceData,
            long eventUptimeMs,
            byte[] sourceExtension,
            String sourceExtensionJsonProto3,
            long timezoneOffsetSeconds,
            NetworkConnectionInfo2 networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares the fields in declaration order; the first mismatch falls through to false.
        if (o instanceof LogEventBase) {
            LogEventBase base = (LogEventBase) o;
            LogEvent that = (LogEvent) base;
            if (this.eventTimeMs == that.eventTimeMs) {
                Integer otherCode = that.eventCode;
                if (eventCode == null ? otherCode == null : eventCode.equals(otherCode)) {
                    ComplianceData otherCompliance = that.complianceData;
                    if ((complianceData == null ? otherCompliance == null : complianceData.equals(otherCompliance))
                            && eventUptimeMs == that.eventUptimeMs) {
                        byte[] otherExtension = base instanceof LogEvent ? ((LogEvent) base).sourceExtension : that.sourceExtension;
                        // Compares by content, so distinct arrays with equal bytes match, and two
                        // null arrays also match.
                        if (Arrays.equals(sourceExtension, otherExtension)) {
                            String otherJson = that.sourceExtensionJsonProto3;
                            if ((sourceExtensionJsonProto3 == null ? otherJson == null : sourceExtensionJsonProto3.equals(otherJson))
                                    && timezoneOffsetSeconds == that.timezoneOffsetSeconds) {
                                NetworkConnectionInfo2 otherInfo = that.networkConnectionInfo;
                                if (networkConnectionInfo == null ? otherInfo == null : networkConnectionInfo.equals(otherInfo)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XORing its high and low halves; for example, 2^32 + 5
        // gives 1 ^ 5 = 4. Starting from 1000003, each field's hash is XORed in and the result
        // multiplied by 1000003, with nulls contributing 0 and the array hashed by
        // Arrays.hashCode.
        int h = (((int) (eventTimeMs ^ eventTimeMs >>> 32) ^ 1000003) * 1000003
                ^ (eventCode == null ? 0 : eventCode.hashCode())) * 1000003;
        h = (h ^ (complianceData == null ? 0 : complianceData.hashCode())) * 1000003;
        h = ((h ^ (int) (eventUptimeMs ^ eventUptimeMs >>> 32)) * 1000003 ^ Arrays.hashCode(sourceExtension)) * 1000003;
        h = (h ^ (sourceExtensionJsonProto3 == null ? 0 : sourceExtensionJsonProto3.hashCode())) * 1000003;
        // The last field is XORed in without a final multiply.
        return (h ^ (int) (timezoneOffsetSeconds ^ timezoneOffsetSeconds >>> 32)) * 1000003
                ^ (networkConnectionInfo != null ? networkConnectionInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the byte values rather than the array's identity string.
        return "LogEvent{eventTimeMs=" + eventTimeMs + ", eventCode=" + eventCode + ", complianceData=" + complianceData
                + ", eventUptimeMs=" + eventUptimeMs + ", sourceExtension=" + Arrays.toString(sourceExtension)
                + ", sourceExtensionJsonProto3=" + sourceExtensionJsonProto3
                + ", timezoneOffsetSeconds=" + timezoneOffsetSeconds + ", networkConnectionInfo=" + networkConnectionInfo + "}";
    }
}
