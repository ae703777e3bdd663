package com.zenrimex.cyvabex;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.profile.ProfileManager;

/**
 * The signed-in account's session: JApplication starts it when the last account is opened at
 * launch, refreshes it when the app comes to the foreground or has logged in, and stops it when it
 * logs out.
 */
public final class SessionManager {

    /**
     * Built with the class, so getInstance never returns null and needs no lock.
     */
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Loads the opened account's stored profile before the engine logs it in. */
    public static void start() {
        ProfileManager.getInstance().refreshLocal();
    }

    /** A log-in retry that is still scheduled must not run after the log-out. */
    public static void stop() {
        MtcDelegate.cancelRelogin();
    }

    /** Asks the engine client to bring its connection and data up to date. */
    public void refresh() {
        // This is an instance method, unlike start and stop, so callers go through getInstance.
        MtcDelegate.refresh();
    }
}
