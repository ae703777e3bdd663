/*
 * Protobuf-lite message holding a long timestamp and an int status, with a registered default
 * instance. The static setters write the fields of a given instance directly. newBuilder gets a
 * TimedStatusBuilder from the default instance's createBuilder. dynamicMethod answers library
 * requests by mapping the request ordinal through ResultCodeMap.ORDINAL_MAP.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class TimedStatus extends GeneratedMessageLite {
    private static volatile Parser PARSER;
    private static final TimedStatus DEFAULT_INSTANCE;
    private long timestamp_;
    private int status_;

    static {
        TimedStatus timedStatus = new TimedStatus();
        DEFAULT_INSTANCE = timedStatus;
        GeneratedMessageLite.registerDefaultInstance(TimedStatus.class, timedStatus);
    }

    public static void setStatus(TimedStatus timedStatus, int i) {
        timedStatus.status_ = i;
    }

    public static void setTimestamp(TimedStatus timedStatus, long j) {
        timedStatus.timestamp_ = j;
    }

    public static TimedStatusBuilder newBuilder() {
        return (TimedStatusBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override // unnamed.LiteMessageBase
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int i = methodToInvoke.ordinal() + 1;
        // i - 1 is the raw ordinal. ORDINAL_MAP turns it into cases 1 to 6, and any other mapped
        // value reaches throw null, which throws NullPointerException.
        switch (ResultCodeMap.ORDINAL_MAP[i - 1]) {
            case 1:
                return new TimedStatus();
            case 2:
                return new TimedStatusBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objArr = {"", ""};
                TimedStatus defaultInstance = DEFAULT_INSTANCE;
                return newMessageInfo(defaultInstance, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked lazy creation: the volatile field is read once without locking,
                // then checked again under the class lock, so threads that race still store and
                // return a single LazyParser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TimedStatus.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getStatus() {
        return this.status_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }
}
