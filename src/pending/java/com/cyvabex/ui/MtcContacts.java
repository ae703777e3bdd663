/*
 * Caches contact photos and blurred copies per contact id, looks up device contacts by phone
 * number, opens system contact screens, normalizes phone numbers and reads phone-number properties
 * from MtcContact. start must run first: it stores the context that getContactByNumber and
 * contactEmail use, loads contacts, and registers a local receiver that evicts one contact's cache
 * entries when it changes or is removed. Photo requests go through getPhoto with a callback: cache
 * hits answer at once, while a miss starts one GetPhotoTask per contact that fills the caches and
 * notifies the queued callers. Device-contact reads happen only while MtcContactsPrivacy reports
 * access authorized.
 */
package com.cyvabex.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.zenrimex.cyvabex.model.PhoneNumberFormattingTextWatcher;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.cloud.lemon.MtcProfDb;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MtcContacts {
    private static Context sContext;
    private static BroadcastReceiver sContactApplyReceiver;
    /**
     * Successful photo loads, keyed by MtcContact id; sArrayBlurredPhoto holds the matching
     * blurred bitmap under the same key.
     */
    private static SparseArray<BitmapDrawable> sArrayPhoto = new SparseArray<BitmapDrawable>();
    private static SparseArray<Bitmap> sArrayBlurredPhoto = new SparseArray<Bitmap>();
    /**
     * Ids whose last load found no photo, so getPhoto answers null without starting another task.
     */
    private static HashSet<Integer> sArrayDefaultPhoto = new HashSet<Integer>();
    /**
     * In-flight task per contact id; a GetPhotoTask whose entry is gone when it finishes discards
     * its result.
     */
    private static SparseArray<GetPhotoTask> sArrayTask = new SparseArray<GetPhotoTask>();

    public static interface GetPhotoDone {
        public void getPhotoDone(int contactId, BitmapDrawable photo, Bitmap blurred);
    }

    public static void start(Context context) {
        final Context app = context;
        sContext = app;
        MtcContact.Mtc_ContactsLoad();

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(app);
        // The null check keeps repeated start calls from registering a second receiver.
        if (sContactApplyReceiver == null) {
            sContactApplyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // -1 means no id was parsed: a missing extra, bad JSON or a missing key leaves
                    // it unchanged, and then nothing is evicted.
                    int dwContactId = -1;
                    try {
                        String info = intent.getStringExtra("info");
                        JSONTokener jsonTokener = new JSONTokener(info);
                        JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
                        dwContactId = jsonObject.getInt("MtcContactObjectIdKey");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (dwContactId != -1) {
                        // Removing the task too makes its onPostExecute drop the stale photo
                        // instead of caching it again.
                        sArrayTask.remove(dwContactId);
                        sArrayPhoto.remove(dwContactId);
                        sArrayBlurredPhoto.remove(dwContactId);
                        sArrayDefaultPhoto.remove(dwContactId);
                    }
                }
            };
            IntentFilter contactApply = new IntentFilter("MtcContactDidChangeNotification");
            contactApply.addAction("MtcContactDidRemoveNotification");
            broadcastManager.registerReceiver(sContactApplyReceiver, contactApply);
        }

        // Syncing with the device address book only begins once contacts access is authorized.
        if (MtcContactsPrivacy.isAuthorized(context)) {
            MtcContactsSync.start(context, 0);
        }
    }

    public static void stop() {
        MtcContactsSync.stop();

        // Dropping the tasks also makes any GetPhotoTask still running discard its result.
        sArrayTask.clear();
        sArrayPhoto.clear();
        sArrayBlurredPhoto.clear();
        sArrayDefaultPhoto.clear();

        if (sContext != null) {
            sContext = null;
        }
    }

    /**
     * Resolves in this order: a negative id answers null at once; a cached photo answers with it
     * and its blurred copy; an id known to have no photo answers null; a running task for the id
     * gets the callback queued; otherwise a new task starts. Cache answers are synchronous, on the
     * caller's thread. A null callback does nothing and starts no load.
     */
    public static void getPhoto(Context context, int dwContactId, GetPhotoDone callback) {
        if (callback != null) {
            if (dwContactId < 0) {
                callback.getPhotoDone(dwContactId, null, null);
            } else {
                BitmapDrawable drawable = sArrayPhoto.get(dwContactId);
                Bitmap blurredBitmap = sArrayBlurredPhoto.get(dwContactId);
                if (drawable != null) {
                    callback.getPhotoDone(dwContactId, drawable, blurredBitmap);
                } else {
                    boolean valueDefault = sArrayDefaultPhoto.contains(dwContactId);
                    if (valueDefault) {
                        callback.getPhotoDone(dwContactId, null, null);
                    } else {
                        GetPhotoTask task = sArrayTask.get(dwContactId);
                        if (task != null) {
                            task.addCallback(callback);
                        } else {
                            task = new GetPhotoTask(context, dwContactId, callback);
                            // The task registers itself in sArrayTask in its constructor, so a
                            // second request for the same id before it finishes joins it instead
                            // of loading again; parallel execution lets different contacts load at
                            // the same time.
                            AsyncTaskCompat.executeParallel(task);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the system contact view for the contact's device entry, built from its ref id and
     * lookup key; returns false for id -1 or when any step throws, such as no activity handling
     * the intent.
     */
    public static boolean showContact(Context context, int dwContactId) {
        boolean result = false;
        if (dwContactId != -1) {
            try {
                int dwRefId = MtcContact.Mtc_ContactGetRefId(dwContactId);
                // property 8 holds the lookup key
                String key = MtcContact.Mtc_ContactGetValue(dwContactId, 8);
                Uri myLookupUri = ContactsContract.Contacts.getLookupUri(dwRefId, key);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(myLookupUri);
                context.startActivity(intent);
                result = true;
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns false and shows a toast when starting the insert screen throws.
     */
    public static boolean addNewContact(Context context) {
        boolean result = true;
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, "Contacts Not Supported", Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }

    /**
     * Opens the system insert-or-edit screen with the number prefilled, so it can go into a new or
     * an existing contact; failure is handled as in addNewContact.
     */
    public static boolean addPhoneToContact(Context context, String phonenumber) {
        boolean result = true;
        try {
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phonenumber);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, "Contacts Not Supported", Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }

    @SuppressLint("NewApi")
	public static BitmapDrawable getPhoto(Context context, int refId) {
        BitmapDrawable bd = null;
        if (MtcContactsPrivacy.isAuthorized(context) && refId >= 0) {
            InputStream inputStream = null;
            ContentResolver contentResolver = context.getContentResolver();
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, refId);
            try {
                inputStream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, contactUri, true);
                if(inputStream != null)
                    bd= new BitmapDrawable(context.getResources(), inputStream);
            }  catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Closed outside the try so the stream is released even when decoding threw.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bd;
    }

    public static void clearCachePhotos() {
        sArrayTask.clear();
        sArrayPhoto.clear();
        sArrayDefaultPhoto.clear();
        sArrayBlurredPhoto.clear();
    }

    /**
     * Column order fixes the indexes read in getContactByNumber: 0 id, 1 lookup key, 2 display
     * name; reordering here breaks those reads.
     */
    private static final String[] CONTACT_BY_NUMBER_PROJECTION = {
        ContactsContract.Contacts._ID,
        ContactsContract.Contacts.LOOKUP_KEY,
        ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
    };

    @SuppressLint("NewApi")
	public static Contact getContactByNumber(String number) {
        Contact contact = null;
        if (MtcContactsPrivacy.isAuthorized(sContext) && !TextUtils.isEmpty(number)) {
            ContentResolver contentResolver = sContext.getContentResolver();
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = contentResolver.query(contactUri, CONTACT_BY_NUMBER_PROJECTION, null, null,null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contact = new Contact();
                    contact.mRefId = cursor.getInt(0);
                    contact.mLookupKey = cursor.getString(1);
                    contact.mName = cursor.getString(2);
                    contact.mPhoto = getPhoto(sContext, contact.mRefId);
                }
                cursor.close();
            }
        }
        return contact;
    }

    public static class Contact {
        public int mRefId;
        public String mLookupKey;
        public String mName;
        public String mNumber;
        public BitmapDrawable mPhoto;
    }

    public static class GetContactByNumberTask extends AsyncTask<String, Void, Contact> {
        public static interface GetContactByNumberTaskDone {
            public void getContactByPhoneTaskDone(Contact contact);
        }

        /**
         * Weak so a pending lookup does not keep the caller alive; if the caller has been
         * collected, the result is dropped.
         */
        private final WeakReference<GetContactByNumberTaskDone> callbackReference;

        public GetContactByNumberTask(GetContactByNumberTaskDone callback) {
            callbackReference = new WeakReference<GetContactByNumberTaskDone>(callback);
        }

        @Override
        protected Contact doInBackground(String... params) {
            // Only the first parameter is used.
            String number = params[0];
            return getContactByNumber(number);
        }

        @Override
        protected void onPostExecute(Contact contact) {
            if (callbackReference != null) {
                GetContactByNumberTaskDone callback = callbackReference.get();
                if (callback != null) {
                    callback.getContactByPhoneTaskDone(contact);
                }
            }
        }
    }

    /**
     * Normalizes using the country code stored in the profile database.
     */
    public static String formatNumber(String number) {
        String countryCode = MtcProfDb.Mtc_ProfDbGetCountryCode();
        return formatNumberWithCountryCode(countryCode, number);
    }
    
    /**
     * Rewrites a number as "+" and its digits: a leading "00" or "+" becomes the international
     * prefix, otherwise the country code is prepended and a leading "0" dropped. Null, numbers of
     * four characters or fewer, and numbers MtcDelegate.isAnonymous accepts come back unchanged.
     * Example with code "+86": "010 1234 5678" skips the "0" and yields "+861012345678"; "0044 20
     * 1234" yields "+44201234".
     */
    public static String formatNumberWithCountryCode(String countryCode, String number) {
        String result = number;
        if (number != null
                && number.length() > 4
                && !MtcDelegate.isAnonymous(number)) {
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = "";
            } else if (countryCode.startsWith("+")) {
                countryCode = countryCode.substring(1);
            }

            int at= 0;
            StringBuilder digits = new StringBuilder();
            if (number.startsWith("00")) {
                digits.append('+');
                at = 2;
            } else if (number.startsWith("+")) {
                digits.append('+');
                at++;
            } else {
                if (countryCode.length() > 0) {
                    digits.append('+');
                    digits.append(countryCode);

                    // With country code 1 the number may already start with it,
                    // skip that leading digit to avoid a duplicate
                    if ("1".equals(countryCode)) {
                        if (number.startsWith("1")) {
                            at++;
                        }
                    }
                }

                if (number.startsWith("0")) {
                    at++;
                }
            }

            // Every non-digit in the remainder, such as spaces, dashes or brackets, is dropped.
            for (; at < number.length(); at++) {
                char number_char = number.charAt(at);
                if (isDialable(number_char)) {
                    digits.append(number_char);
                }
            }

            result = digits.toString();
            // If the result fails validation and repeats the country code, one copy is removed:
            // with code "86", "+8686123" becomes "+86123".
            if (!MtcUtils.isValidNumber(result)) {
                String fulePrefix = "+" + countryCode + countryCode;
                if (result.startsWith(fulePrefix)) {
                    result = "+" + result.substring(countryCode.length() + 1);
                }
            }
        }

        return result;
    }
    
    /**
     * Formats for display with libphonenumber's as-you-type formatter for the region, feeding only
     * ASCII digits one at a time; the last string it returns is the result, or "" when there are
     * no digits. Where needZeroBeforeFormat holds, a '0' is fed first and the output's first
     * character is cut afterward; a trailing space from the formatter is trimmed.
     */
    public static String formatNumber(String countryCode, String phoneNumber) {
        AsYouTypeFormatter mFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode);
        boolean needZero = PhoneNumberFormattingTextWatcher.needZeroBeforeFormat(countryCode);
        if (needZero) {
            mFormatter.inputDigit('0');
        }
        StringBuilder noSpaces = new StringBuilder();
        for (int i = 0; i < phoneNumber.length(); i++) {
            char c = phoneNumber.charAt(i);
            if (c >= '0' && c <= '9') {
                noSpaces.append(phoneNumber.charAt(i));
            }
        }
        phoneNumber = noSpaces.toString();
        String result = "";
        for (int i = 0; i < phoneNumber.length(); i++) {
            result = mFormatter.inputDigit(phoneNumber.charAt(i));
        }

        if (!TextUtils.isEmpty(result)) {
            if (needZero) {
                result = result.substring(1);
            }
            if (result.endsWith(" ")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    private static boolean isDialable(char c) {
        return (c >= '0' && c <= '9');
    }

    /**
     * True when any phone value of the contact (property 9, sub-value 0) equals the number after
     * formatNumber normalization; the comparison is exact string equality, so a stored value in
     * another format does not match.
     */
    public static boolean contactContainsPhone(int dwContactId, String number) {
        boolean result = false;
        number = formatNumber(number);
        // property 9 holds the phone numbers
        int size = MtcContact.Mtc_ContactMultiValGetValSize(
                dwContactId, 9);
        for (int i = 0; i < size; i++) {
            int valueId = MtcContact.Mtc_ContactMultiValGetValId(
                    dwContactId, 9,
                    i);
            String tmpnumber = MtcContact.Mtc_ContactMultiValGetValStr(
                    dwContactId, 9,
                    valueId, 0);
            if (number.equals(tmpnumber)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * True when every phone value has the RCS flag set; a contact with no phone values also yields
     * true.
     */
    public static boolean contactAllPhonesRcsUser(int contactId) {
        int nPhoneSize = MtcContact.Mtc_ContactMultiValGetValSize(
            contactId, 9);
        for (int i = 0; i < nPhoneSize; i++) {
            int valueId = MtcContact.Mtc_ContactMultiValGetValId(
                contactId, 9, i);
            // sub-property 5 flags an RCS user
            boolean isRcsUser = MtcContact.Mtc_ContactMultiValGetValBool(
                contactId, 9, valueId,
                5);
            if (!isRcsUser) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts phone values whose RCS flag is set; 0 when the contact has none.
     */
    public static int contactRcsCount(int contactId) {
        int nPhoneSize = MtcContact.Mtc_ContactMultiValGetValSize(
            contactId, 9);
        int rcsCount = 0;
        for (int i = 0; i < nPhoneSize; i++) {
            int valueId = MtcContact.Mtc_ContactMultiValGetValId(
                contactId, 9, i);
            boolean isRcsUser = MtcContact.Mtc_ContactMultiValGetValBool(
                contactId, 9, valueId,
                5);
            if (isRcsUser) {
                rcsCount++;
            }
        }
        return rcsCount;
    }

    /**
     * Returns the data of the first email row for the contact's device id, or "" when there is
     * none; relies on sContext from start.
     */
    public static String contactEmail(int contactId) {
        Cursor emailCur =
                sContext.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + MtcContact.Mtc_ContactGetRefId(contactId), null, null);
        int index = emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
        String email = "";
        if (emailCur.moveToNext()) {
            email = emailCur.getString(index);
        }
        emailCur.close();
        return email;
    }

    /**
     * Returns the contact's first phone value as stored, without normalization, or "" when it has
     * none.
     */
    public static String contactNumber(int contactId) {
        String number = "";
        int size = MtcContact.Mtc_ContactMultiValGetValSize(
                contactId, 9);
        if (size != 0) {
            int valueId = MtcContact.Mtc_ContactMultiValGetValId(
                    contactId, 9,
                    0);
            number = MtcContact.Mtc_ContactMultiValGetValStr(
                    contactId, 9,
                    valueId,
                    0);
        }
        return number;
    }

    /**
     * Loads one contact's photo and a blurred copy in the background, then caches them and
     * notifies the callbacks queued through getPhoto. Callbacks are held weakly, so collected ones
     * are skipped.
     */
    private static class GetPhotoTask extends AsyncTask<Void, Void, BitmapDrawable> {
        private final Context mContext;
        private final int mContactId;
        private final ArrayList<WeakReference<GetPhotoDone>> mCallbackList = new ArrayList<>();
        private Bitmap mBlurredPhoto;

        public GetPhotoTask(Context context, int contactId, GetPhotoDone callback) {
            mContext = context;
            mContactId = contactId;
            sArrayTask.append(contactId, this);
            mCallbackList.add(new WeakReference<GetPhotoDone>(callback));
        }

        public void addCallback(GetPhotoDone callback) {
            // Same lock that onPostExecute holds while it iterates the list.
            synchronized (mCallbackList) {
                mCallbackList.add(new WeakReference<MtcContacts.GetPhotoDone>(callback));
            }
        }

        @Override
        protected BitmapDrawable doInBackground(Void... params) {
            // Maps the MtcContact id to its device id before reading; blurring also runs here, off
            // the main thread.
            BitmapDrawable photo = getPhoto(mContext, MtcContact.Mtc_ContactGetRefId(mContactId));
            if (photo != null) {
                mBlurredPhoto = ImageUtil.blur(mContext, photo.getBitmap(), 25);
            }
            return photo;
        }

        @Override
        protected void onPostExecute(BitmapDrawable photo) {
            // indexOfValue matches by identity, so this fails when the cache was cleared or the
            // receiver evicted this contact during the load.
            final int index = sArrayTask.indexOfValue(this);
            if (index < 0) {
                // We have been removed.
                return;
            }

            if (photo != null) {
                sArrayPhoto.append(mContactId, photo);
                sArrayBlurredPhoto.append(mContactId, mBlurredPhoto);
            } else {
                // Recording a miss lets later requests answer null without reloading; the queued
                // callbacks below are invoked only when a photo was found.
                sArrayDefaultPhoto.add(mContactId);
            }
            synchronized (mCallbackList) {
                if (mCallbackList.size() > 0) {
                    if (photo != null) {
                        for (WeakReference<GetPhotoDone> ref : mCallbackList) {
                            GetPhotoDone callback = ref.get();
                            if (callback != null) {
                                callback.getPhotoDone(mContactId, photo, mBlurredPhoto);
                            }
                        }
                    }
                }
            }

            // Removing the entry after caching means later getPhoto calls hit the cache instead of
            // joining this finished task.
            sArrayTask.delete(mContactId);
        }
    }
}
