/*
 * Watches whether the player stays in one state for delayMs while it should be playing. poll
 * records a changed state with its time and re-arms handler message 4 for delayMs. It dispatches a
 * PositionEvent when the same state is seen again after at least delayMs. Polling while not
 * playWhenReady, with playbackState 1 or 4, or with state 0 or 1 resets the tracking.
 */
package unnamed;

import android.os.SystemClock;

public final class BufferingMonitor {

    public final int delayMs;
    public boolean pending;
    public long lastTimeMs;
    public final PlayerComponents _holder;
    public int lastState;

    public BufferingMonitor(PlayerComponents playerComponents, int i) {
        _holder = playerComponents;
        delayMs = i;
    }

    public final void poll() {
        PlayerComponents playerComponents = _holder;
        HandlerHolder3 handler = (HandlerHolder3) playerComponents.handlerHolder;
        Player player = (Player) playerComponents.player;
        int state = player.currentState();
        if (!player.playWhenReady()
                || player.playbackState() == 1
                || player.playbackState() == 4
                || state == 0
                || state == 1) {
            // The handler message is cancelled only if one was armed.
            if (pending) {
                handler.removeMessages(4);
            }
            pending = false;
            return;
        }

        ((Clock) playerComponents.clock).getClass();
        long now = SystemClock.elapsedRealtime();

        if (pending && lastState == state) {
            // Example: delayMs 3000, armed at 10000 and polled at 13500 in the same state gives
            // 3500 >= 3000, so the event fires. pending stays true, so each later poll in that
            // state fires again.
            if (now - lastTimeMs >= delayMs) {
                EventDispatcher dispatcher = (EventDispatcher) playerComponents.eventDispatcher;
                PositionEvent b = new PositionEvent(4, delayMs);
                dispatcher.target.dispatch(new EventWrapper(2, b, 1003));
            }
            return;
        }

        // A new or changed state restarts the timer and replaces any queued message 4 with a fresh
        // one delayed by delayMs.
        pending = true;
        lastTimeMs = now;
        lastState = state;
        handler.removeMessages(4);
        handler.handler.sendEmptyMessageDelayed(4, delayMs);
    }
}
