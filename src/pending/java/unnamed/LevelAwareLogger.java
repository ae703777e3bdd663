package unnamed;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

/** Creates log statements for a backend and reports logging errors. */
public final class LevelAwareLogger {
  public final BaseDelegate backend;

  public LevelAwareLogger(BaseDelegate backend) {
    this.backend = backend;
  }

  /**
   * Returns a log statement for the given level, or a no-op statement if the level is disabled.
   */
  public final LogApi atLevel(Level level) {
    boolean enabled = backend.isLoggable(level);
    String loggerName = (String) backend.loggerName;

    ((CallerClassResolver) Platform.current).getClass();
    // The hook sees every level check, including disabled levels, before the statement is chosen.
    LevelCheckHooks.current.onLevelChecked(loggerName, level, enabled);

    // Disabled levels share one no-op statement, so no record is built for them.
    return enabled ? new LogRecord(this, level) : LevelAwareLogger.NO_OP_LOGGER;
  }

  public static final NoOpLogger NO_OP_LOGGER = new NoOpLogger();

  /** Prints a logging error with its timestamp and log site to standard error. */
  public static void reportError(String message, LogRecord logData) {
    StringBuilder msg = new StringBuilder();
    // 'Z' uses RFC822 4-digit time zone format, which is accepted by SimpleDateFormat.
    DateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    // Nanoseconds divided by 1,000,000 give the milliseconds Date expects, e.g. 1,500,000 ns
    // becomes 1 ms.
    msg.append(dateFormat.format(new Date(logData.timestampNanos / 1_000_000)))
          .append(": logging error [");
    LogSite logSite = logData.logSite;
    // Without a log site nothing is printed; the partial message with the timestamp is dropped.
    if (logSite == null) {
      Logger4.illegalState("cannot request log site information prior to postProcess()");
      return;
    }
    LogSiteFormatter.append(1, logSite, msg);
    msg.append("]: ").append(message);
    // Flushing right away keeps the error from waiting in a buffer.
    PrintStream err = System.err;
    err.println(msg);
    err.flush();
  }
}
