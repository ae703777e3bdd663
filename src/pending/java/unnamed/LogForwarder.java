/*
 * Forwards messages to a LogTarget with a fixed level and two display flags. Each method passes up
 * to three extra arguments, with null in the unused slots.
 */
package unnamed;

public final class LogForwarder {
    public Object target;
    public int level;
    public boolean showSource;
    public boolean showTime;

    public LogForwarder(LogTarget logTarget, int level, boolean showSource, boolean showTime) {
        this.target = logTarget;
        this.level = level;
        this.showSource = showSource;
        this.showTime = showTime;
    }

    public void log(String message) {
        ((LogTarget) this.target).write(this.level, this.showSource, this.showTime, message, null, null, null);
    }

    public void logWithTag(Object tag, String message) {
        ((LogTarget) this.target).write(this.level, this.showSource, this.showTime, message, tag, null, null);
    }

    public void logWithValue(Object tag, String message, Object value) {
        ((LogTarget) this.target).write(this.level, this.showSource, this.showTime, message, tag, value, null);
    }

    public void logWithValues(String message, Object first, Object second, Object third) {
        ((LogTarget) this.target).write(this.level, this.showSource, this.showTime, message, first, second, third);
    }

    /**
     * Leaves target null, so it must be set before any log call, or the write call throws
     * NullPointerException.
     */
    public LogForwarder() {}
}
