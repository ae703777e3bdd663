package com.zenrimex.cyvabex.accountsync;

import android.content.Context;
import android.provider.ContactsContract;

/**
 * The app's sync account in the contacts: its rows are kept by the contacts provider, whose
 * authority the system syncs the app's accounts with (SyncManager). Written from its site
 * (InvokeCallAcitivity takes the contacts app's VIEW of such a row by this authority).
 */
public final class ContactsSync {

    /** Value lost: the mimetypes of the account's voice and video call rows (the SyncAdapter that writes them is lost). */
    public static final String MIMETYPE_VOICE_CALL = "vnd.android.cursor.item/vnd.com.cyvabex.call";
    public static final String MIMETYPE_VIDEO_CALL = "vnd.android.cursor.item/vnd.com.cyvabex.videocall";
    /** Value lost: the raw contact's sync columns that hold the user's uri and uid. */
    public static final String COLUMN_URI = ContactsContract.RawContacts.SYNC1;
    /**
     * SYNC1 to SYNC4 are the raw contact columns the provider leaves to the account's sync
     * adapter.
     */
    public static final String COLUMN_UID = ContactsContract.RawContacts.SYNC2;

    private static ContactsSync instance;

    private ContactsSync() {
    }

    /**
     * The context is not used. Synchronized so that two first callers still share one instance.
     */
    public static synchronized ContactsSync getInstance(Context context) {
        if (instance == null) {
            instance = new ContactsSync();
        }
        return instance;
    }

    public String getAuthority() {
        // The contacts provider's authority, the same one SyncManager requests syncs for.
        return ContactsContract.AUTHORITY;
    }
}
