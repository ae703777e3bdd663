/*
 * Works out one integer touch action code at construction, from the MotionEvent held in the slot's
 * LazyHolder or, when there is no slot, from the pointer list. On Android 10 and later the event's
 * classification can move a down, move or up into a separate pinch or two-finger-swipe range of
 * codes.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

import java.util.List;

/**
 * Touch Action Classifier
 *
 * <p>
 * Gives a touch action classification for the given pointers and the motion event
 */
public final class TouchActionClassifier {

    /**
     * Codes: 1, 2 and 3 for down, up and move; 4 and 5 for hover enter and exit; 6 for scroll; 7
     * to 9 for pinch; 10 to 12 for two-finger swipe; 0 for any other action.
     */
    public int actionType;
    /**
     * Kept as given and read only when the slot is null; a null list then throws on size().
     */
    public final List<DownloadTask> pointers;
    public final PendingSlot event;

    public TouchActionClassifier(final List<DownloadTask> pointers,
                                 final PendingSlot event) {

        this.pointers = pointers;
        this.event = event;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A slot whose holder is not a LazyHolder, or whose value is not a MotionEvent, fails
            // here with ClassCastException.
            MotionEvent obj = event != null ? (MotionEvent) ((LazyHolder) event.holder).value : null;
            if (obj != null) {
                MotionEventApi29.getClassification(obj);
            }
        }
        MotionEvent obj = event != null ? (MotionEvent) ((LazyHolder) event.holder).value : null;
        if (obj != null) {
            obj.getButtonState();
        }
        obj = event != null ? (MotionEvent) ((LazyHolder) event.holder).value : null;
        if (obj != null) {
            obj.getMetaState();
        }

        int actionType;
        MotionEvent ev = event != null ? (MotionEvent) ((LazyHolder) event.holder).value : null;
        // An event has only one classification, so at most one of these flags is true. Both are
        // false below Android 10 or without an event, which leaves only the plain codes.
        boolean isLinearTear = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ev != null &&
                ev.getClassification() == MotionEvent.CLASSIFICATION_TWO_FINGER_SWIPE;
        boolean isLayoutCritical = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ev != null &&
                ev.getClassification() == MotionEvent.CLASSIFICATION_PINCH;
        if (ev != null) {
            switch (ev.getActionMasked()) {
                // Covers actions such as ACTION_CANCEL and ACTION_OUTSIDE.
                default:
                    actionType = 0;
                    break;
                case 8:
                    actionType = 6;
                    break;    // ACTION_SCROLL
                case 9:
                    actionType = 4;
                    break;    // ACTION_HOVER_ENTER
                case 10:
                    actionType = 5;
                    break;    // ACTION_HOVER_EXIT
                // ACTION_HOVER_MOVE gets the same codes as ACTION_MOVE; for example, a hover move
                // classified as a pinch gives 8.
                case 7:
                    if (isLinearTear) {
                        actionType = 11;
                    } else if (isLayoutCritical) {
                        actionType = 8;
                    } else {
                        actionType = 3;
                    }
                    break;
                case 2:  // ACTION_MOVE
                    if (isLinearTear) {
                        actionType = 11;
                    } else if (isLayoutCritical) {
                        actionType = 8;
                    } else {
                        actionType = 3;
                    }
                    break;
                case 0: // ACTION_DOWN
                    if (isLinearTear) {
                        actionType = 10;
                    } else if (isLayoutCritical) {
                        actionType = 7;
                    } else {
                        actionType = 1;
                    }
                    break;
                // ACTION_UP.
                case 1:
                    if (isLinearTear) {
                        actionType = 12;
                    } else if (isLayoutCritical) {
                        actionType = 9;
                    } else {
                        actionType = 2;
                    }
                    break;
                case 5:
                    // ACTION_POINTER_DOWN
                    if (isLinearTear) {
                        // Unlike ACTION_DOWN, a secondary finger going down during a pinch gets
                        // the pinch-move code 8 rather than 7.
                        actionType = 10;
                    } else if (isLayoutCritical) {
                        actionType = 8;
                    } else {
                        actionType = 1;
                    }
                    break;
                // ACTION_POINTER_UP: swipe gives 12 and other releases give 2, but a pinch again
                // gives 8 instead of 9.
                case 6:
                    if (isLinearTear) {
                        actionType = 12;
                    } else if (isLayoutCritical) {
                        actionType = 8;
                    } else {
                        actionType = 2;
                    }
                    break;
            }
        } else {

            // No motion event: classify from the pointer list
            actionType = 3;
            // The first pointer that is download-only or upload-only decides the code and ends the
            // loop, and 3 stays for an empty list. Example: [neither, upload-only, download-only]
            // gives 1.
            final int size = pointers.size();
            for (int i = 0; i < size; i++) {
                if (CounterMath.isDownloadOnly(pointers.get(i))) {
                    actionType = 2;
                    break;
                } else if (CounterMath.isUploadOnly(pointers.get(i))) {
                    actionType = 1;
                    break;
                }
            }
        }
        this.actionType = actionType;
    }
}
