/*
 * Holds process-wide statics and builds one AudioFocusManager lazily. getInstance uses
 * double-checked locking: it reads the volatile field without the lock, then again under the lock
 * before constructing. So at most one manager is built, even when callers race. It reads the
 * Application from appHolder.target, so appHolder must be set before the first call.
 * findChildWithFlags is a separate helper that walks a chain of child nodes.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

public abstract class ApplicationSingletons {

    public static final Object lock = new Object();

    public static Application application;

    public static ElementScope appHolder;

    public static volatile AudioFocusManager instance;

    public static AudioFocusManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    Application app = (Application) appHolder.target;
                    // API 26 and newer get AudioFocusControllerV26; older devices get
                    // AudioFocusController.
                    if (Build.VERSION.SDK_INT >= 26) {
                        instance = new AudioFocusControllerV26(app);
                    } else {
                        instance = new AudioFocusController(app);
                    }
                }
            }
        }
        return instance;
    }

    /** Returns the first node below the owner's node that has one of the given flags, stopping at a node flagged with 2. */
    public static final CursorState findChildWithFlags(NodeOwner owner, int mask) {
        CursorState cursorState = ((CursorState) owner).node.child;
        // When the first child's aggregateFlags share no bit with mask, the chain is not walked at
        // all.
        if (cursorState == null || (cursorState.aggregateFlags & mask) == 0) {
            return null;
        }
        while (cursorState != null) {
            int flags = cursorState.flags;
            // Flag 2 is tested before mask, so a node carrying both bits ends the search with
            // null, as does any flag-2 node before a match.
            if ((flags & 2) != 0) {
                return null;
            }
            if ((flags & mask) != 0) {
                return cursorState;
            }
            cursorState = cursorState.child;
        }
        return null;
    }
}
