package com.zenrimex.cyvabex.core.state;

import com.zenrimex.cyvabex.task.PendingTasks;

/** Forgets what the signed-out user's session left behind. */
public final class SessionCleaner {

    /**
     * Only static use; there are no instances.
     */
    private SessionCleaner() {
    }

    public static void clear() {
        // Work put off for the old session must not run for the next one.
        PendingTasks.clear();
    }
}
