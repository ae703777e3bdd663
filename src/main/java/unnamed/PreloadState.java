/*
 * Enumerates five preload stages, each carrying a fixed integer code from 0 to 4 in declaration
 * order.
 */
package unnamed;

public enum PreloadState {
    NOT_STARTED(0),
    INITIALIZING(1),
    COMPLETE(2),
    TIMED_OUT(3),
    FAILED(4);

    private final int state;

    PreloadState(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
