package unnamed;

/**
 * The incoming call's ring as the call screen's ringer keeps it (ResourceHolder2's variant 1,
 * un-merged; the fields keep the merged class's names, as BackgroundTask2 reads them):
 * lock is the MediaPlayer, target the Vibrator, mode the audio mode saved before ringing (-2 when
 * none), queue the audio focus request.
 */
public final class RingHolder {

    /** One second on, one second off, repeated. */
    public static final long[] VIBRATE_PATTERN = new long[]{1000L, 1000L};

    /**
     * lock, target and queue start null.
     */
    public Object lock;
    public Object target;
    /**
     * -2 marks that no mode was saved, so it can be told apart from any saved audio mode.
     */
    public int mode = -2;
    public Object queue;
}
