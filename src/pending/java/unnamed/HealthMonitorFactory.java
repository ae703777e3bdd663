/*
 * Four-argument function that builds a FinalSegmentDecoder from a ZipformerSession, an AudioInput,
 * a SessionConfig2 and a Long timestamp. It adds the store's decoderAwait value, callbacks built
 * on the session, and a consumer built on the report sink.
 */
package unnamed;

public final class HealthMonitorFactory implements QuadFunction {
    public final RuntimeCloseBudgets store;
    public final ReportSink scheduler;

    public HealthMonitorFactory(RuntimeCloseBudgets store, CrashReporter scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    @Override
    public final Object apply(Object first, Object second, Object third, Object fourth) {
        ZipformerSession session = (ZipformerSession) first;
        AudioInput audioInput = (AudioInput) second;
        SessionConfig2 sessionConfig = (SessionConfig2) third;
        Long timestamp = (Long) fourth;
        // The getClass calls act as null checks, so a null argument throws NullPointerException
        // before any decoder is built. An argument of the wrong type has already failed at the
        // casts above with ClassCastException.
        timestamp.getClass();
        session.getClass();
        audioInput.getClass();
        sessionConfig.getClass();
        // The two DispatchedCallable objects are built with the session and the method names close
        // and reportUnhealthy, and LongStringConsumer wraps the scheduler.
        return new FinalSegmentDecoder(session.settings, session.runtime, new AudioInputWrapper(audioInput), sessionConfig.inferencePolicy, session.name, timestamp, this.store.decoderAwait, false,
                new DispatchedCallable(0, session, ZipformerSession.class, "close", "close()V", 0, 0x10),
                new DispatchedCallable(0, session, ZipformerSession.class, "reportUnhealthy", "reportUnhealthy()V", 0, 0x11),
                new LongStringConsumer(this.scheduler, 1));
    }
}
