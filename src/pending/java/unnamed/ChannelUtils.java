package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ChannelUtils {

    public static final ContextKey closedToken = new ContextKey("CLOSED", 11);

    public static void logError(Throwable throwable) {
        logMessage(6, throwable, (String) null);
    }

    /**
     * 从给定的段开始，沿 next 链逐个查找 id 不小于给定 id 且未被移除的段。
     * 如果下一个段不存在，则调用 createNewSegment 创建一个新段并尝试链接到链表中。
     *
     * @param segment          the initial segment to start from
     * @param id               the required segment id
     * @param createNewSegment a function that creates new segments
     * @return the required segment; the CLOSED token if the list is already closed
     */
    public static final Object findSegment(
            Segment segment,
            long id,
            Combiner createNewSegment
    ) {
        // Move node by node, as long as necessary.
        while (segment.id < id || segment.isRemoved()) {
            AtomicReferenceFieldUpdater nextUpdater = ConcurrentLinkedNode.nextUpdater;
            Object cur = nextUpdater.get(segment);
            ContextKey contextKey = closedToken;
            if (cur == contextKey) {
                return contextKey;
            }
            // Nodes after a segment are assumed to be segments.
            Segment next = (Segment) (ConcurrentLinkedNode) cur;
            if (next == null) {
                // there is no next segment in the linked list, add it.
                next = (Segment) createNewSegment.invoke(segment.id + 1L, segment);
                boolean linked = false;
                do {
                    // Only one thread can link a successor to a given segment; losers retry.
                    if (nextUpdater.compareAndSet(segment, null, next)) {
                        // if we add a new segment and the current one is already removed, remove it from the list
                        if (segment.isRemoved()) {
                            segment.remove();
                        }
                        linked = true;
                        break;
                    }
                } while (nextUpdater.get(segment) == null);
                // Another thread linked first, so the loop rereads the current next pointer.
                if (!linked) {
                    // another segment was linked first, read it again
                    continue;
                }
            }
            segment = next;
        }
        return segment;
    }

    public static void logMessage(int logLevel, Throwable throwable, String message, Object... args) {
        if (args.length > 0) {
            // The message is used as a format string only when arguments are given.
            message = String.format(message, args);
        }
        if (throwable != null) {
            if (message == null) {
                message = throwable.getMessage();
            }
            String stackTrace = Log.getStackTraceString(throwable);
            // The stack trace follows the message on a new line; a null message takes the
            // exception's own message.
            message = String.format("%1$s\n%2$s", message, stackTrace);
        }
        EglHandles handles = EglHandles.INSTANCE;
        Log.println(logLevel, "tn4", message);
    }

    public static String concatenate(int tail, int middle, byte extra, String prefix, String separator) {
        // The capacity is only an estimate; a short one just grows the builder.
        StringBuilder resultBuilder = new StringBuilder(String.valueOf(middle).length() + extra + String.valueOf(tail).length());
        // Output is prefix, middle, separator, tail, e.g. "v" 3 "." 7 gives "v3.7".
        return resultBuilder.append(prefix).append(middle).append(separator).append(tail).toString();
    }
}
