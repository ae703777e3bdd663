/*
 * Looks up contacts in the Android contacts provider and returns them as ContactInfo objects whose
 * numbers are normalized through Utils.formatNumber. getContactInfoByNumber resolves one caller
 * number with the PhoneLookup filter URI. getAllContacts reads every phone data row and keeps only
 * numbers that pass MtcUtils.isValidNumber. getPhoneCountry asks libphonenumber for the region of
 * an international number. Query failures are caught and logged, so callers get null, a partial
 * list or "" rather than an exception.
 */
package com.zenrimex.cyvabex.contact;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.RequiresPermission;

import com.beust.jcommander.internal.Lists;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcUtils;

import java.util.List;

public class ContactsUtils {

    /**
     * getAllContacts reads the columns by position (0 id, 1 name, 2 number), so reordering this
     * array breaks it.
     */
    public static final String[] CONTACT_INFO_PROJECTIONS = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
    };

    /**
     * Returns null when READ_CONTACTS is not granted, when no contact matches, or when the query
     * throws; the permission is checked here rather than required of the caller.
     */
    public static ContactInfo getContactInfoByNumber(String number) {
        if (!JTPermissions.Companion.checkSelfPermission(JApplication.instance, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        ContactInfo contactInfo = null;
        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = JApplication.instance.getContentResolver().query(uri, new String[] {
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME,
        }, null, null, ContactsContract.PhoneLookup._ID)) {
            // Rows are sorted by _ID, so when several contacts share the number the one with the
            // lowest id wins.
            if (cursor != null && cursor.moveToNext()) {
                contactInfo = new ContactInfo();
                contactInfo.setId(cursor.getLong(0));
                contactInfo.setName(cursor.getString(1));
                // The stored number is the caller's input, formatted with the user's country code,
                // not the number saved on the contact.
                contactInfo.setNumber(Utils.formatNumber(JApplication.instance, number));
            }
        } catch (Throwable e) {
            LogUtils.e("ContactManager", "getContactInfoByNumber fail", e);
        }
        return contactInfo;
    }

    /**
     * Each phone row becomes its own entry, so a contact with two numbers appears twice with the
     * same id. If the cursor throws mid-loop, the rows added so far are still returned.
     */
    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    public static List<ContactInfo> getAllContacts(Context context) {
        List<ContactInfo> contacts = Lists.newArrayList();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_INFO_PROJECTIONS, null, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String number = Utils.formatNumber(context, cursor.getString(2));
                    if (number != null && MtcUtils.isValidNumber(number)) {
                        ContactInfo contactInfo = new ContactInfo();
                        contactInfo.setId(cursor.getLong(0));
                        contactInfo.setName(cursor.getString(1));
                        contactInfo.setNumber(number);
                        contacts.add(contactInfo);
                    }
                }
                // getCount counts every row, including rows skipped for an invalid number, so it
                // can exceed the list size.
                LogUtils.d("ContactManager", "contact size:" + cursor.getCount());
            } else {
                LogUtils.e("ContactManager", "could not get contact cursor");
            }
        } catch (Throwable e) {
            LogUtils.e("ContactManager", "get contact fail",e);
        }
        return contacts;
    }

    /**
     * Parsing with a null default region only succeeds for numbers that keep a leading '+';
     * national forms such as "0138..." throw and yield "".
     */
    public static String getPhoneCountry(String phoneNumber) {
        String number = Utils.getDialable(phoneNumber);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumberObj = phoneUtil.parse(number, null);
            return phoneUtil.getRegionCodeForNumber(phoneNumberObj);
        } catch (NumberParseException ignored) {
        }
        return "";
    }
}
