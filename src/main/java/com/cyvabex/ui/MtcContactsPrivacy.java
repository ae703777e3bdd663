/*
 * Stores whether contacts access is authorized as a boolean in the default shared preferences,
 * defaulting to false, and tells registered listeners when it becomes true. Registering and
 * unregistering are posted to MtcDelegate.sHandler, while notifyAuthorized walks the listener list
 * directly on the calling thread.
 */
package com.cyvabex.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class MtcContactsPrivacy {
    public interface Callback {
        public void mtcContactsPrivacyAutorized();
    }

    /**
     * Listeners to notify on authorization; changed only by Runnables posted to
     * MtcDelegate.sHandler.
     */
    private static ArrayList<Callback> sCallbacks = new ArrayList<MtcContactsPrivacy.Callback>();

    /**
     * The add happens when the handler runs the posted Runnable, not before this returns, so a
     * notification fired in between misses the new listener.
     */
    public static void registerCallback(final Callback c) {
        MtcDelegate.sHandler.post(new Runnable() {
            @Override
            public void run() {
                sCallbacks.add(c);
            }
        });
    }

    public static void unregisterCallback(final Callback c) {
        MtcDelegate.sHandler.post(new Runnable() {
            @Override
            public void run() {
                sCallbacks.remove(c);
            }
        });
    }

    private static final String KEY_CONTACTS_PRIVACY_AUTHORIZED = "contacts_privacy_authorized";

    public static boolean isAuthorized(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(KEY_CONTACTS_PRIVACY_AUTHORIZED, false);
    }

    public static void setAuthorized(Context context, boolean authorized) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Writes and notifies only on a real change, so setting true twice fires listeners once,
        // and setting false never fires them.
        if (sp.getBoolean(KEY_CONTACTS_PRIVACY_AUTHORIZED, false) != authorized) {
            sp.edit().putBoolean(KEY_CONTACTS_PRIVACY_AUTHORIZED, authorized).commit();
            if (authorized) {
                notifyAuthorized();
            }
        }
    }

    /**
     * Calls each listener on the caller's thread, in registration order.
     */
    public static void notifyAuthorized() {
        for (Callback c : sCallbacks) {
            c.mtcContactsPrivacyAutorized();
        }
    }
}
