package com.cyvabex.ui;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.accountsync.ContactsSync;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * The call a uri from another app asks for (InvokeCallAcitivity): a "cyvabex" uri, or the contacts
 * app's VIEW of a row of the app's sync account.
 */
public final class CallHelper {

    private CallHelper() {
    }

    /**
     * Body lost; written from its sites (InvokeCallAcitivity hands it the contacts app's VIEW of a data row
     * of the app's sync account, beside the video-call intent, which calls the user through
     * MtcCallDelegate.call): the row's mimetype tells a voice from a video call, its raw contact's sync
     * columns name the user (ContactsSync), and the call starts as the video-call intent's does. What a
     * "cyvabex" uri names is in no source: it is only logged.
     */
    public static void handleCallUri(Uri uri, String from) {
        // Only a uri under the sync account's authority is queried. Any other uri, including a
        // "cyvabex" one, falls through to the log line.
        if (ContactsSync.getInstance(JApplication.instance).getAuthority().equals(uri.getAuthority())) {
            String[] projection = {ContactsContract.Data.MIMETYPE, ContactsSync.COLUMN_URI, ContactsSync.COLUMN_UID,
                    ContactsContract.Data.DISPLAY_NAME};
            // Try-with-resources closes the cursor and skips the close when the query returns
            // null.
            try (Cursor cursor = JApplication.instance.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // The indexes follow the projection's order: 0 is the mimetype, 1 the uri
                    // column, 2 the uid, 3 the display name.
                    String mimetype = cursor.getString(0);
                    boolean video = ContactsSync.MIMETYPE_VIDEO_CALL.equals(mimetype);
                    // A row of another mimetype, or one without a uid, is not a call and ends at
                    // the log line.
                    if ((video || ContactsSync.MIMETYPE_VOICE_CALL.equals(mimetype)) && !TextUtils.isEmpty(cursor.getString(2))) {
                        Person person = Person.create(cursor.getString(1), cursor.getString(2), cursor.getString(3));
                        MtcCallDelegate.call(JApplication.instance, person, video, from);
                        // Returning here keeps a started call out of the error log.
                        return;
                    }
                }
            }
        }
        LogUtils.e("CallHelper", "handleCallUri from " + from + ", no call for " + uri);
    }
}
