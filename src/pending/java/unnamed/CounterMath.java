/*
 * Static helpers that read a Session: two compare its previous and current active flags, and one
 * measures the span from startTime to currentTime.
 */
package unnamed;

public abstract class CounterMath
{
    public static final ConcurrentQueue EMPTY_CACHE = new ConcurrentQueue (8);

    public static final boolean isUploadOnly (Session session)
    {
        return !session.previousActive && session.active;
    }


    public static final boolean isDownloadOnly (Session session)
    {
        return session.previousActive && !session.active;
    }

    public static final long computeElapsedTime (Session counter, boolean endTime)
    {
        var startTime = counter.startTime;
        var elapsedMillis = DurationCalculator.subtract (counter.currentTime, startTime);
        // A consumed session yields 0 unless endTime is true; in every other case the subtracted
        // span is returned.
        return (!endTime && counter.isConsumed ()) ? 0L : elapsedMillis;
    }
}
