/*
 * Builds threads whose name, and for some kinds daemon status, is chosen by an integer kind fixed
 * at construction, so one factory class can serve many executors. Each newThread call returns a
 * fresh, unstarted thread running the given runnable, and the factory keeps no other state.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory5 implements ThreadFactory {

    /**
     * Selects the branch in newThread: 0 through 13 get specific names, and any other value,
     * including negatives, gets the default name.
     */
    public final int threadKind;

    public NamedThreadFactory5(int threadKind) {
        this.threadKind = threadKind;
    }

    @Override public final Thread newThread(Runnable runnable) {
        switch (threadKind) {
            case 0: {
                return new Thread(runnable, "Serial-File-Thread");
            }
            case 1: {
                return new Thread(runnable, "Serial-DB-Thread");
            }
            case 2: {
                return new Thread(runnable, "BackgroundBlurML");
            }
            case 3: {
                return new Thread(runnable, "BackgroundBlurPublish");
            }
            case 4: {
                // Kinds 4 and 10 through 13 are made daemon threads, so they never keep the JVM
                // from exiting; setDaemon only works before start, which is why it is set here.
                Thread t = new Thread(runnable, "stt-lid-ecapa");
                t.setDaemon(true);
                return t;
            }
            case 5: {
                return new Thread(runnable, "ForegroundOverlayGl");
            }
            case 6: {
                return new Thread(runnable, "ForegroundOverlayDecode");
            }
            case 7: {
                return new Thread(runnable, "ForegroundOverlayWatchdog");
            }
            case 8: {
                return new Thread(runnable, "doodle-video-encoder");
            }
            case 9: {
                return new Thread(runnable, "JTGatewayScheduler");
            }
            case 10: {
                Thread t = new Thread(runnable, "stt-nlp-punctcapseg");
                t.setDaemon(true);
                return t;
            }
            case 11: {
                Thread t = new Thread(runnable, "stt-nlp-sherpa-punct");
                t.setDaemon(true);
                return t;
            }
            case 12: {
                Thread t = new Thread(runnable, "stt-vad-silero");
                t.setDaemon(true);
                return t;
            }
            case 13: {
                Thread t = new Thread(runnable, "stt-lid-whisper");
                t.setDaemon(true);
                return t;
            }
            default:
            {
                // Reached for any kind outside 0..13, for example 14 or -1; this thread stays
                // non-daemon.
                return new Thread(runnable, "communication_listener");
            }
        }
    }

}
