/*
 * Measures elapsed time using an injected ticker that reports nanoseconds. start records the
 * ticker reading. toString adds the time since that reading to accumulatedNanos and formats the
 * sum to four significant digits in the largest unit that holds at least one whole unit. Calling
 * start while already running leaves the state unchanged and reports "This stopwatch is already
 * running." through Logger4.failState.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {

    public final ContinuationIntercepted ticker;
    public boolean running;
    public long accumulatedNanos;
    public long startNanos;

    public Stopwatch(ContinuationIntercepted ticker) {
        super();
        // A null ticker is rejected at once through throwNullPointer with the name "ticker".
        if (ticker == null) {
            CaseDispatcher.throwNullPointer("ticker");
            throw null;
        }
        this.ticker = ticker;
    }

    public final void start() {
        if (!running) {
            running = true;
            startNanos = ticker.read();
            return;
        }

        String str = "This stopwatch is already running.";

        Logger4.failState(str);
    }

    @Override
    public final String toString() {
        long elapsed;

        if (running) {
            long currentTime = ticker.read();
            // While running, the elapsed time is the current reading minus the start reading, plus
            // the time accumulated before.
            elapsed = (currentTime - startNanos) + accumulatedNanos;
        } else {
            elapsed = accumulatedNanos;
        }

        TimeUnit timeUnit = TimeUnit.NANOSECONDS;

        // Tries units from days down to microseconds. For 90 s (90,000,000,000 ns) there are 0
        // days and 0 hours but 1 minute, so minutes is chosen.
        long days = elapsed / 86400000000000L;
        TimeUnit tu = null;
        if (days > 0) {
            tu = TimeUnit.DAYS;
        } else {
            long hours = elapsed / 3600000000000L;
            if (hours > 0) {
                tu = TimeUnit.HOURS;
            } else {
                long minutes = elapsed / 60000000000L;
                if (minutes > 0) {
                    tu = TimeUnit.MINUTES;
                } else {
                    long seconds = elapsed / 1000000000;
                    if (seconds > 0) {
                        tu = TimeUnit.SECONDS;
                    } else {
                        long millis = elapsed / 1000000;
                        if (millis > 0) {
                            tu = TimeUnit.MILLISECONDS;
                        } else {
                            long micros = elapsed / 1000;
                            if (micros > 0) {
                                tu = TimeUnit.MICROSECONDS;
                            } else {
                                // Under 1000 ns, including zero or a negative span, the value is
                                // shown in nanoseconds.
                                tu = TimeUnit.NANOSECONDS;
                            }
                        }
                    }
                }
            }
        }

        double value = elapsed;
        // The divisor is the number of nanoseconds in one chosen unit. For minutes it is 6e10, and
        // 9e10 / 6e10 = 1.5 prints as "1.500", giving "1.500 min".
        double divisor = timeUnit.convert(1L, tu);
        String formatted = String.format(Locale.ROOT, "%.4g", new Object[]{Double.valueOf(value / divisor)});
        String unitName;

        // TimeUnit ordinals run from NANOSECONDS (0) to DAYS (6), so the cases follow that order.
        switch (tu.ordinal()) {
            case 0: {
                unitName = "ns";
                break;
            }
            case 1: {
                unitName = "μs";
                break;
            }
            case 2: {
                unitName = "ms";
                break;
            }
            case 3: {
                unitName = "s";
                break;
            }
            case 4: {
                unitName = "min";
                break;
            }
            case 5: {
                unitName = "h";
                break;
            }
            case 6: {
                unitName = "d";
                break;
            }
            // All seven TimeUnit constants are covered above.
            default: {
                ErrorLog.noWhenBranchMatched();
                return null;
            }
        }

        return StringUtils3.concat(formatted, " ", unitName);
    }
}
