/*
 * TimedCallback that also receives each frame's time in nanoseconds.
 */
package unnamed;

public interface FrameTimeListener extends TimedCallback {
    void onFrame(long frameTimeNanos);
}
