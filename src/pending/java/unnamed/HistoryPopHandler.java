/*
 * Pop handler: when the key in cursor slot 0 is pending, it restores the previous receiver from
 * history and then releases the key.
 */
package unnamed;

import java.util.ArrayList;

public final class HistoryPopHandler extends PopHandler {

    public static final HistoryPopHandler INSTANCE = new HistoryPopHandler(0, 1, 1);

    public HistoryPopHandler(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public final void handle(CursorState2 cursor, EventSink receiver, ExecutionState context, FrameState state,
                          ScopeInfo scope) {
        
        NodeKey key = (NodeKey) cursor.get(0);
        PendingMap pending = (PendingMap) state.pending;
        
        if (pending != null && pending.lookup(key) != null) {
            ArrayList history = (ArrayList) state.history;
            if (history != null) {
                // Takes the most recent entry; an empty list throws IndexOutOfBoundsException from
                // remove(-1), and a null entry leaves current unchanged.
                EventReceiver prev = (EventReceiver) history.remove(history.size() - 1);
                if (prev != null) {
                    state.current = prev;
                }
            }
            // Released even when history is null.
            pending.release(key);
        }
    }
}
