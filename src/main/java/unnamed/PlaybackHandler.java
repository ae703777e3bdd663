package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenrimex.cyvabex.doodle.DoodleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * DoodleLayout's move-by-move playback (loadDoodleJson without replay): message 0 starts from the
 * model's first visible move, message 1 plays the next one; each move asks for the next when it has
 * been drawn. Exists in no form; written from DoodleLayout's uses (layout, moves, moveIndex,
 * progress, messages 0 and 1).
 */
public final class PlaybackHandler extends Handler {
    public DoodleLayout layout;
    public List moves;
    public int moveIndex;
    /** The drawn fraction of the current move (DoodleLayout.drawStrokeSegment sets it). */
    public float progress;

    public PlaybackHandler() {
        // Bound to the main looper, so moves are drawn on the UI thread whoever posts them.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        DoodleLayout layout = this.layout;
        // Messages that arrive after playback stops or the layout goes are dropped.
        if (layout == null || !layout.isPlaying || layout.doodleListener == null) {
            return;
        }
        if (msg.what == 0) {
            // Only message 0 reloads the moves and rewinds; message 1 continues from moveIndex.
            moves = DoodleLayout.dropItemsBeforeClear(DoodleLayout.filterVisibleItems(layout.doodleListener.onDelegateGetData()));
            moveIndex = 0;
        }
        if (moves == null || moveIndex >= moves.size()) {
            layout.isPlaying = false;
            if (layout.movesPlayListener != null) {
                layout.movesPlayListener.stop();
            }
            return;
        }
        List move = (List) moves.get(moveIndex++);
        // Each move starts undrawn; drawStrokeSegment raises this as it draws.
        progress = 0f;
        // The moves played so far are the snapshot a hiding (type 10) move is drawn against.
        layout.applyItems(move, false, new ArrayList(moves.subList(0, moveIndex)));
    }
}
