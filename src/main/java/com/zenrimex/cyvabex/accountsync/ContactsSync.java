package com.zenrimex.cyvabex.accountsync;

import android.content.Context;
import android.provider.ContactsContract;

/**
 * The app's sync account in the contacts: its rows are kept by the contacts provider, whose
 * authority the system syncs the app's accounts with (SyncManager). Written from its site
 * (InvokeCallAcitivity takes the contacts app's VIEW of such a row by this authority).
 */
public final class ContactsSync {

    private static ContactsSync instance;

    private ContactsSync() {
    }

    public static synchronized ContactsSync getInstance(Context context) {
        if (instance == null) {
            instance = new ContactsSync();
        }
        return instance;
    }

    public String getAuthority() {
        return ContactsContract.AUTHORITY;
    }
}
