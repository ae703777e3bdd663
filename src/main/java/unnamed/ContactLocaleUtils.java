/*
 * Gathers static helpers of three kinds: reading phone contacts from the platform contacts
 * provider into ContactInfo objects; resolving the app's and the system's current locale and
 * building the language picker entries; and reading line-based key=value text, plus XOR and
 * concatenation over byte arrays and buffers. getAppLocale falls back to getSystemLocale, and
 * openResourceReader returns the kind of reader that readPropertiesMap takes; the other helpers
 * stand alone. The class keeps no mutable state, and the only shared value is the phone
 * projection, whose column order fixes the cursor indices used when reading contacts.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.LocaleList;
import android.provider.ContactsContract;

import com.zenrimex.cyvabex.contact.ContactInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import com.cyvabex.R;

public abstract class ContactLocaleUtils {
    /**
     * Column order matters: loadPhoneContacts reads index 0 as the contact id, 1 as the display
     * name and 2 as the raw number.
     */
    public static final String[] phoneProjection = {"contact_id", "display_name", "data1"};

    /**
     * Returns one ContactInfo per phone row, not per contact, so a contact with two valid numbers
     * appears twice with the same id, and rows come in contact_id order. Each raw number goes
     * through formatNumber, and a row is dropped when that yields null or isValidNumber rejects
     * it. Any Throwable is logged and swallowed, so the caller gets the rows collected up to that
     * point, or an empty list when no cursor comes back.
     */
    public static ArrayList loadPhoneContacts(Context context) {
        ArrayList list = new ArrayList();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            Cursor query = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, null, null, "contact_id");
            if (query != null) {
                try {
                    while (query.moveToNext()) {
                        String parsePhoneNumber = com.zenrimex.cyvabex.contact.Utils.formatNumber(context, query.getString(2));
                        if (parsePhoneNumber != null && com.cyvabex.ui.MtcUtils.isValidNumber(parsePhoneNumber)) {
                            ContactInfo contactInfo = new ContactInfo();
                            contactInfo.setId(query.getLong(0));
                            contactInfo.setName(query.getString(1));
                            contactInfo.setNumber(parsePhoneNumber);
                            list.add(contactInfo);
                        }
                    }
                    // The logged count is the cursor's full row count, including rows rejected
                    // above, so it can exceed the size of the returned list.
                    com.zenrimex.cyvabex.utils.LogUtils.d("ContactManager", "contact size:" + query.getCount());
                } finally {
                    // Closing in finally releases the cursor even when formatting or validation
                    // throws partway through the loop.
                    query.close();
                }
            } else {
                com.zenrimex.cyvabex.utils.LogUtils.e("ContactManager", "could not get contact cursor");
            }
        } catch (Throwable th) {
            com.zenrimex.cyvabex.utils.LogUtils.e("ContactManager", "get contact fail", th);
        }
        return list;
    }

    /**
     * Prefers the first per-app locale on API 33 and above when an application context is
     * available; an empty per-app list, a missing context or an older platform falls through to
     * the system locale.
     */
    public static Locale getAppLocale() {
        // AppCompatDelegate.getApplicationLocales() (appcompat 1.6) is not in the served appcompat
        // 1.3.1; on API 33+ it reads the platform's per-app locales, as here.
        Context application = ActivityThreadHelper.getApplication();
        if (application != null && android.os.Build.VERSION.SDK_INT >= 33) {
            LocaleList store = application.getSystemService(LocaleManager.class).getApplicationLocales();
            if (!store.isEmpty()) {
                return store.get(0);
            }
        }
        return getSystemLocale();
    }

    /**
     * Builds the fixed, ordered entries for the language picker: 18 options whose labels come from
     * string resources. Only the first carries a code, "auto"; every later entry carries an empty
     * code, so callers cannot tell those apart by code alone.
     */
    public static ArrayList buildLanguageOptions(Context context) {
        ArrayList list = new ArrayList();
        list.add(new LanguageOption("auto", context.getString(R.string.auto)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_6)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_4)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_14)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_5)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_8)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_3)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_11)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_12)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_13)));
        list.add(new LanguageOption("", context.getString(R.string.Traditional_Chinese)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_9)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_10)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_7)));
        list.add(new LanguageOption("", context.getString(R.string.Turkish)));
        list.add(new LanguageOption("", context.getString(R.string.Vietnamese)));
        list.add(new LanguageOption("", context.getString(R.string.build_language_options_contact_locale_utils_2)));
        return list;
    }

    /**
     * Each line is trimmed and split on every "=": "a=b" maps a to b, "a=b=c" keeps only b, and
     * "a=" yields a single piece because split drops trailing empty strings, so that line is
     * skipped. A later line with the same key overwrites the earlier value. The reader is closed
     * when input ends normally, and an IOException is rethrown unchecked.
     */
    public static ConcurrentHashMap readPropertiesMap(InputStreamReader inputStreamReader) {
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        try {
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    bufferedReader.close();
                    return concurrentHashMap;
                }
                String[] split = readLine.trim().split("=");
                // A blank line or one without "=" holds no entry.
                if (split.length > 1) {
                    concurrentHashMap.put(split[0], split[1]);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Resolves the device locale in three tiers: LocaleManager's system locales on API 33 and
     * above, then the system configuration's locale list on API 24 and above, then the legacy
     * configuration.locale field. A tier is skipped when it yields nothing, for example an empty
     * list.
     */
    public static Locale getSystemLocale() {
        Context application = ActivityThreadHelper.getApplication();
        if (application != null && android.os.Build.VERSION.SDK_INT >= 33) {
            LocaleManager localeManager = application.getSystemService(LocaleManager.class);
            if (localeManager != null) {
                LocaleList systemLocales = localeManager.getSystemLocales();
                if (!systemLocales.isEmpty()) {
                    return systemLocales.get(0);
                }
            }
        }
        // Resources.getSystem() carries the device configuration rather than this app's resources,
        // which keeps a per-app locale out of this result.
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            LocaleList locales = configuration.getLocales();
            if (!locales.isEmpty()) {
                return locales.get(0);
            }
        }
        return configuration.locale;
    }

    /**
     * The name is resolved as Class.getResourceAsStream does, relative to this class's package
     * unless it starts with "/", and the stream is read as UTF-8. Every Java platform must support
     * UTF-8, so the null return is not reached in practice.
     */
    public static InputStreamReader openResourceReader(String name) {
        InputStream resourceAsStream = ContactLocaleUtils.class.getResourceAsStream(name);
        try {
            return new InputStreamReader(resourceAsStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Writes length bytes of left XOR right into out.
     */
    public static final void xorBuffers(ByteBuffer out, ByteBuffer left, ByteBuffer right, int length) {
        // All four checks run before any byte moves, so a rejected call leaves every buffer
        // position untouched; each buffer needs at least length bytes remaining from its current
        // position.
        if (length < 0 || left.remaining() < length || right.remaining() < length || out.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        // Relative get and put advance all three positions by length. Example: left bytes 0x0F,
        // 0xF0 and right bytes 0xFF, 0xFF write 0xF0, 0x0F.
        for (int i = 0; i < length; i++) {
            out.put((byte) (left.get() ^ right.get()));
        }
    }

    /**
     * Returns x[xOffset..xOffset + length) XOR y[0..length).
     */
    public static final byte[] xorBytesAtOffset(byte[] x, int xOffset, byte[] y, int length) {
        // The check demands xOffset + length <= x.length, written as a subtraction so the sum
        // cannot overflow, and length <= y.length. Example: x of 10 bytes with xOffset 6 and
        // length 4 passes, since 10 - 4 = 6 is not below 6, while length 5 fails.
        if (length < 0 || x.length - length < xOffset || y.length - length < 0) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] bArr = new byte[length];
        for (int i = 0; i < length; i++) {
            bArr[i] = (byte) (x[i + xOffset] ^ y[i]);
        }
        return bArr;
    }

    /**
     * Returns x XOR y.
     */
    public static final byte[] xorBytes(byte[] x, byte[] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        // With equal lengths the offset form covers both whole arrays starting at index 0.
        return xorBytesAtOffset(x, 0, y, x.length);
    }

    /**
     * Joins the arrays in argument order into one new array, and with no arguments returns an
     * empty array. Example: inputs of 3 and 5 bytes give an 8-byte result, with the second array
     * copied in at offset 3.
     */
    public static byte[] concatBytes(byte[]... result) {
        int totalBytes = 0;
        for (byte[] bytes : result) {
            // Comparing against MAX_VALUE minus the next length rejects a total beyond the int
            // range before the addition could wrap negative.
            if (totalBytes > Integer.MAX_VALUE - bytes.length) {
                throw new IllegalStateException("exceeded size limit");
            }
            totalBytes += bytes.length;
        }
        byte[] concatBytes = new byte[totalBytes];
        int offset = 0;
        for (byte[] bytes2 : result) {
            System.arraycopy(bytes2, 0, concatBytes, offset, bytes2.length);
            offset += bytes2.length;
        }
        return concatBytes;
    }
}
