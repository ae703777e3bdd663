/*
 * Handles uncaught exceptions by passing the exception and sessionId to the error sink of the
 * logger held by the SeekController in controller.service; the synchronized method makes
 * concurrent crashes report one at a time.
 */
package unnamed;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final String sessionId;
    public final ServiceHolder controller;

    public CrashHandler(ServiceHolder controller, String sessionId) {
        this.controller = controller;
        this.sessionId = sessionId;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable ex) {
        SeekController seekController = (SeekController) this.controller.service;
        LogTarget logTarget = seekController.logger;

        SeekController.checkInitialized(logTarget);

        logTarget.errorSink.report(ex, sessionId);
    }

}
