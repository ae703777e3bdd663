package com.zenrimex.cyvabex.accountsync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.ContactsContract;

/**
 * Asks the system to sync the app's accounts with the contacts (SyncService runs the sync), now
 * rather than at the system's next turn.
 */
public final class SyncManager {

    private static SyncManager instance;

    private final Context context;

    private SyncManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager(context);
        }
        return instance;
    }

    public void sync() {
        // Accounts are typed by the package name. With none registered, no sync is requested.
        Account[] accounts = AccountManager.get(context).getAccountsByType(context.getPackageName());
        for (Account account : accounts) {
            Bundle extras = new Bundle();
            // MANUAL makes the system run the sync even when auto-sync is off. EXPEDITED puts it
            // ahead of queued syncs.
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.requestSync(account, ContactsContract.AUTHORITY, extras);
        }
    }
}
