package com.cyvabex.ui;

import android.net.Uri;

import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * The call a uri from another app asks for (InvokeCallAcitivity): a "cyvabex" uri, or the contacts
 * app's VIEW of a row of the app's sync account.
 */
public final class CallHelper {

    private CallHelper() {
    }

    /**
     * Body lost; written from its site: what such a uri names is in no source (the sync adapter
     * that writes the account's rows into the contacts, and their columns, are lost), so the uri
     * is only logged and no call starts.
     */
    public static void handleCallUri(Uri uri, String from) {
        LogUtils.e("CallHelper", "handleCallUri from " + from + ", no call for " + uri);
    }
}
