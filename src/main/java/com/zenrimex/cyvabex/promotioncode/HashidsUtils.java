/*
 * Turns the current profile's user id into a Hashids string used as the shared QR code file name,
 * or returns an empty string.
 */
package com.zenrimex.cyvabex.promotioncode;

import android.text.TextUtils;

import com.zenrimex.cyvabex.profile.JTProfileManager;

import org.hashids.Hashids;

public class HashidsUtils {

    public static String getShareQRCodeFileName() {
        Hashids hashids = new Hashids("shareQRCode");
        String ueUid = JTProfileManager.getInstance().getUeUid();
        if (TextUtils.isEmpty(ueUid)) {
            return "";
        }
        try {
            // Underscores are stripped, so "12_34" parses as 1234; a non-numeric or out-of-range
            // id lands in the catch.
            return hashids.encode(Long.parseLong(ueUid.replace("_", "")));
        } catch (Exception ex) {
            return "";
        }
    }
}
