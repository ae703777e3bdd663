/*
 * Static helpers that build, classify, look up and convert RORingtone records, which are told
 * apart by their ringtone key: "systemRingtone", "customRingtone", or the key of a bundled app
 * ringtone. Every lookup by key or uri searches JTRingtoneManager.getRingtones() first and then
 * getCustomRingtones(), and returns the first match. toKey writes a stored key with an "app_",
 * "system_" or "custom_" prefix, and parseRingtoneKey and toRealmRingtone read such keys back.
 * parseRingtone turns any uri into a record: it checks the uri with isUriAccessible, sorts it with
 * isMediaUri and names it through queryDisplayName. The lenientFormat and lenientToString pair
 * builds log-safe strings.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class RingtoneHelper {

    /**
     * Compares with the literal through Intrinsics.areEqual, so a null key gives false instead of
     * throwing.
     */
    public static final boolean isSystemRingtone(RORingtone ringtone) {
        return Intrinsics.areEqual(ringtone.getRingtoneKey(), "systemRingtone");
    }

    public static final boolean isCustomRingtone(RORingtone ringtone) {
        return Intrinsics.areEqual(ringtone.getRingtoneKey(), "customRingtone");
    }

    /**
     * Replaces each "%s" in order with the next argument, and appends any arguments left over. For
     * example, template "a %s b" with args (1, 2) gives "a 1 b [2]".
     */
    public static String lenientFormat(String template, Object... args) {
        int length = args.length;
        // Reserves room for the template plus 16 characters per argument, so short arguments
        // usually need no regrowth.
        StringBuilder builder = new StringBuilder(template.length() + (length * 16));
        int argIndex = 0;
        int start = 0;
        while (argIndex < args.length) {
            // The search starts just past the last placeholder used, so a "%s" produced by an
            // argument is never substituted again.
            int indexOf = template.indexOf("%s", start);
            if (indexOf == -1) {
                break;
            }
            // Copies the literal text between the previous placeholder and this one.
            builder.append((CharSequence) template, start, indexOf);
            builder.append(lenientToString(args[argIndex]));
            start = indexOf + 2;
            argIndex++;
        }
        // Copies the template's tail, which is all of it when no "%s" was found or there are no
        // arguments.
        builder.append((CharSequence) template, start, template.length());
        // Arguments without a placeholder are appended in square brackets
        if (argIndex < args.length) {
            String separator = " [";
            while (argIndex < args.length) {
                builder.append(separator);
                builder.append(lenientToString(args[argIndex]));
                argIndex++;
                separator = ", ";
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * True only when url is non-null and non-empty. Bundled records made by createLocalRingtone
     * leave url null and so return false.
     */
    public static final boolean hasFileName(RORingtone ringtone) {
        CharSequence url = ringtone.url;
        return !(url == null || url.length() == 0);
    }

    public static final Uri getFileUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile;
            uriForFile = FileProvider.getUriForFile(
                ActivityThreadHelper.getApplication(),
                ActivityThreadHelper.getApplication().getPackageName() + ".fileprovider",
                file);
            // getClass here only acts as a null check, throwing NullPointerException if the
            // provider returned null.
            uriForFile.getClass();
            return uriForFile;
        }
        Uri uri = Uri.fromFile(file);
        uri.getClass();
        return uri;
    }

    /**
     * Accepts only the android.resource, file and content schemes. A null scheme or any other
     * scheme falls to default and returns false.
     */
    public static final boolean isUriAccessible(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // Each case confirms the scheme with equals, so a different string that shares the hash
        // still returns false.
        switch (scheme != null ? scheme.hashCode() : -1) {
            case -368816979:
                // android.resource uris are accepted without checking that the resource exists.
                if (scheme.equals("android.resource")) break;
                return false;
            case 3143036:
                if (!scheme.equals("file")) {
                    return false;
                }
                String path = uri.getPath();
                if (path == null) {
                    return false;
                }
                File file = new File(path);
                // A missing path or a directory is rejected; only an existing regular file passes.
                if (!file.exists() || !file.isFile()) {
                    return false;
                }
                break;
            case 951530617:
                if (!scheme.equals("content")) {
                    return false;
                }
                // The two system default uris are accepted without opening them; any other content
                // uri must open for reading.
                if (!uri.equals(Settings.System.DEFAULT_NOTIFICATION_URI)
                    && !uri.equals(Settings.System.DEFAULT_RINGTONE_URI)) {
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        AssetFileDescriptor assetFileDescriptor =
                            contentResolver.openAssetFileDescriptor(uri, "r");
                        // A null descriptor means the provider had nothing to open. The descriptor
                        // is closed at once because only the open is tested.
                        if (assetFileDescriptor == null) {
                            return false;
                        }
                        assetFileDescriptor.close();
                        break;
                    } catch (Throwable unused) {
                        return false;
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * True only for content uris whose authority is one of three exact values; a null uri, another
     * scheme or a null authority gives false.
     */
    public static final boolean isMediaUri(Uri uri) {
        if (uri == null) return false;
        if (!Intrinsics.areEqual(uri.getScheme(), "content")) return false;
        String authority = uri.getAuthority();
        if (authority == null) return false;
        switch (authority.hashCode()) {
            case -1038759111:
                return authority.equals("com.android.providers.media.storage");
            case 103772132:
                return authority.equals("media");
            case 1434631203:
                return authority.equals("settings");
            default:
                return false;
        }
    }

    /**
     * Never throws from toString: null gives "null", and a throwing toString is replaced by
     * "<class@identityhash threw ExceptionClass>" after a warning is logged.
     */
    public static String lenientToString(Object obj) {
        if (obj == null) return "null";
        try {
            return obj.toString();
        } catch (Exception e) {
            // Builds the Object.toString form from the identity hash, which avoids calling the
            // object's own, possibly throwing, methods again.
            String objectToString = obj.getClass().getName()
                + '@'
                + Integer.toHexString(System.identityHashCode(obj));
            Logger.getLogger("com.google.common.base.Strings")
                .logp(
                    Level.WARNING,
                    "com.google.common.base.Strings",
                    "lenientToString",
                    "Exception during lenientFormat for ".concat(objectToString),
                    e);
            return "<"
                + objectToString
                + " threw "
                + e.getClass().getName()
                + ">";
        }
    }

    /**
     * Returns a title for the uri and falls back to its last path segment whenever a lookup fails
     * or finds nothing. That fallback can itself be null.
     */
    public static final String queryDisplayName(Context context, Uri uri, String type) {
        context.getClass();
        uri.getClass();
        // Only this exact type uses RingtoneManager's title. Every other value goes to the content
        // resolver query.
        if (type.equals("systemRingtone")) {
            try {
                Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
                return ringtone.getTitle(context);
            } catch (Exception e) {
                return uri.getLastPathSegment();
            }
        } else {
            Cursor query;
            try {
                query = context.getContentResolver().query(
                    uri,
                    new String[] { "_display_name" },
                    null,
                    null,
                    null
                );
            } catch (Exception e2) {
                return uri.getLastPathSegment();
            }
            try {
                String displayName;
                try {
                    // Reads the _display_name of the first row; a null cursor or an empty result
                    // falls back to the last path segment.
                    displayName = query != null && query.moveToFirst()
                        ? query.getString(0)
                        : uri.getLastPathSegment();
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        // On a failure while reading, the cursor is closed with the cause
                        // attached, and the rethrown error then lands in the outer catch.
                        CloseableKt.closeFinally(query, t);
                    }
                }
                // Closes the cursor on the success path; the call accepts a null cursor.
                CloseableKt.closeFinally(query, null);
                return displayName;
            } catch (Exception e3) {
                return uri.getLastPathSegment();
            }
        }
    }

    /**
     * Returns an existing record whose uri matches, or else builds a new system or custom record
     * for the uri, or returns null if the uri is unusable.
     */
    public static RORingtone parseRingtone(Context context, Uri uri) {
        context.getClass();
        String uriString = uri.toString();
        uriString.getClass();
        // A record matches either on its stored uri string or, when it has a url, on the
        // FileProvider or file uri of its local copy.
        Iterator ringtoneIterator = JTRingtoneManager.getRingtones().iterator();
        Object found = null;
        while (true) {
            if (!ringtoneIterator.hasNext()) {
                break;
            } else {
                Object next = ringtoneIterator.next();
                if (Intrinsics.areEqual(
                    ((RORingtone) next).getUriString(),
                    uriString
                )
                    || (hasFileName((RORingtone) next)
                        && Intrinsics.areEqual(
                            getFileUri(
                                new File(JTRingtoneManager.localPathFor(((RORingtone) next).url))
                            ).toString(),
                            uriString))) {
                    found = next;
                    break;
                }
            }
        }
        RORingtone ringtone = (RORingtone) found;
        if (ringtone != null) return ringtone;
        // The custom list is searched only when no bundled ringtone matched, so a bundled entry
        // wins over a custom entry with the same uri.
        Iterator customIterator = JTRingtoneManager.getCustomRingtones().iterator();
        found = null;
        while (true) {
            if (!customIterator.hasNext()) {
                break;
            } else {
                Object next = customIterator.next();
                if (Intrinsics.areEqual(
                    ((RORingtone) next).getUriString(),
                    uriString
                )
                    || (hasFileName((RORingtone) next)
                        && Intrinsics.areEqual(
                            getFileUri(
                                new File(JTRingtoneManager.localPathFor(((RORingtone) next).url))
                            ).toString(),
                            uriString))) {
                    found = next;
                    break;
                }
            }
        }
        RORingtone ringtone2 = (RORingtone) found;
        if (ringtone2 != null) return ringtone2;
        // An android.resource uri that matched no known record is rejected; the prefix test
        // ignores case.
        if (StringsKt.startsWith(uriString, "android.resource", true)) {
            LogUtils.e("JTRingtone", "parse ringtone fail, unknown fileUri:" + uri);
            return null;
        } else if (!isUriAccessible(context, uri)) {
            LogUtils.e("JTRingtone", "parse ringtone fail, file not found, fileUri:" + uri);
            return null;
        } else {
            // Uris from the media store or settings providers become system ringtones, and any
            // other accessible uri becomes a custom ringtone. Each kind is named by a query.
            return isMediaUri(uri)
                ? createSystemRingtone(context, uriString)
                : createCustomRingtone(context, uriString);
        }
    }

    /**
     * Builds a record from raw fields only; uriString and nameString stay unset.
     */
    public static final RORingtone createRingtone(
        String ringtoneKey,
        int nameResId,
        int flag,
        String url
    ) {
        RORingtone ringtone = new RORingtone();
        ringtone.ringtoneKey = ringtoneKey;
        ringtone.flag = flag;
        ringtone.nameResId = nameResId;
        ringtone.url = url;
        return ringtone;
    }

    /**
     * The uri string of the app's own raw sound of that resource name (lost R8 helper, written
     * from its callers: the bundled ringtones and ProHelper's default ringtones).
     */
    public static String getRawUriString(Context context, String resourceName) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/" + resourceName;
    }

    /**
     * Its uriString is the raw resource's uri string, and url stays null.
     */
    public static final RORingtone createLocalRingtone(
        Context context,
        String ringtoneKey,
        String resourceName,
        int nameResId,
        int flag
    ) {
        // Null check on context before it is used for the package name.
        context.getClass();
        RORingtone ringtone = new RORingtone();
        ringtone.ringtoneKey = ringtoneKey;
        ringtone.uriString = getRawUriString(context, resourceName);
        ringtone.flag = flag;
        ringtone.nameResId = nameResId;
        return ringtone;
    }

    /**
     * The display name is queried from the uri; a null uriString leaves nameString null.
     */
    public static final RORingtone createCustomRingtone(Context context, String uriString) {
        context.getClass();
        RORingtone ringtone = new RORingtone();
        ringtone.ringtoneKey = "customRingtone";
        ringtone.uriString = uriString;
        ringtone.nameString = uriString != null
            ? queryDisplayName(context, Uri.parse(uriString), "customRingtone")
            : null;
        return ringtone;
    }

    /**
     * Copies every field, and takes the flag from the argument unless the mask says to keep the
     * original.
     */
    public static RORingtone copyRingtone(
        RORingtone ringtone,
        int flag,
        int mask
    ) {
        String ringtoneKey = ringtone.getRingtoneKey();
        // Throws NullPointerException when the source has no ringtone key.
        ringtoneKey.getClass();
        String uriString = ringtone.getUriString();
        // Bit 4 of mask selects the source's own flag. For example, mask 4 keeps ringtone.flag,
        // while mask 0 uses the passed flag.
        if ((mask & 4) != 0) flag = ringtone.flag;
        int nameResId = ringtone.nameResId;
        String nameString = ringtone.nameString;
        String url = ringtone.url;
        ringtone.getClass();
        RORingtone copy = new RORingtone();
        copy.ringtoneKey = ringtoneKey;
        copy.uriString = uriString;
        copy.flag = flag;
        copy.nameResId = nameResId;
        copy.nameString = nameString;
        copy.url = url;
        return copy;
    }

    /**
     * Like createCustomRingtone, but with the system key, so the name comes from RingtoneManager's
     * title.
     */
    public static final RORingtone createSystemRingtone(Context context, String uriString) {
        context.getClass();
        RORingtone ringtone = new RORingtone();
        ringtone.ringtoneKey = "systemRingtone";
        ringtone.uriString = uriString;
        ringtone.nameString = uriString != null
            ? queryDisplayName(context, Uri.parse(uriString), "systemRingtone")
            : null;
        return ringtone;
    }

    /**
     * Starts a download for a record that has no uri yet, using its own url or, failing that, the
     * url of the known record with the same key.
     */
    public static final void registerRingtone(RORingtone ringtone) {
        String uriString = ringtone.getUriString();
        // A record that already has a non-empty uri needs nothing, so the method returns without
        // downloading.
        if (uriString != null && uriString.length() != 0) return;
        RORingtone parsed;
        if (hasFileName(ringtone)) {
            parsed = ringtone;
        } else {
            parsed = null;
        }
        if (parsed == null) {
            RORingtone base = null;
            Object match = null;
            // Bundled ringtones are searched before custom ones, and the first record with an
            // equal key is used.
            for (Object item : JTRingtoneManager.getRingtones()) {
                if (Intrinsics.areEqual(
                    ((RORingtone) item).getRingtoneKey(),
                    ringtone.getRingtoneKey())) {
                    match = item;
                    break;
                }
            }
            base = (RORingtone) match;
            if (base == null) {
                for (Object item : JTRingtoneManager.getCustomRingtones()) {
                    if (Intrinsics.areEqual(
                        ((RORingtone) item).getRingtoneKey(),
                        ringtone.getRingtoneKey())) {
                        base = (RORingtone) item;
                        break;
                    }
                }
            }
            // Nothing is downloaded when no record has this key or the matched record has no url.
            if (base == null || !hasFileName(base)) return;
            parsed = base;
        }
        LinkedHashSet downloading = JTRingtoneManager.downloading;
        JTRingtoneManager.download(parsed);
    }

    /**
     * Reads a stored key back into a record. An "app_" key resolves to a known record, while
     * "system_" and "custom_" keys become new records that carry the rest of the key as their uri.
     */
    public static final RORingtone parseRingtoneKey(String storedKey) {
        String queryName;

        if (storedKey == null || storedKey.length() == 0) return null;
        // The prefix test is case-sensitive. For example, "app_bell" looks up key "bell"; a bare
        // "app_" has an empty remainder and returns null without logging.
        if (StringsKt.startsWith(storedKey, "app_", false)) {
            queryName = storedKey.substring(4);
            int len = queryName.length();
            queryName = len > 0 ? queryName : null;
            if (queryName == null) return null;
            Iterator appListIterator = JTRingtoneManager.getRingtones().iterator();
            Object appMatch = null;
            while (true) {
                if (!appListIterator.hasNext()) {
                    break;
                } else {
                    Object next = appListIterator.next();
                    if (Intrinsics.areEqual(
                        ((RORingtone) next).getRingtoneKey(),
                        queryName)) {
                        appMatch = next;
                        break;
                    }
                }
            }
            RORingtone ringtone = (RORingtone) appMatch;
            if (ringtone != null) return ringtone;
            Iterator customListIterator = JTRingtoneManager.getCustomRingtones().iterator();
            Object customMatch = null;
            while (true) {
                if (!customListIterator.hasNext()) {
                    break;
                } else {
                    Object next = customListIterator.next();
                    if (Intrinsics.areEqual(
                        ((RORingtone) next).getRingtoneKey(),
                        queryName)) {
                        customMatch = next;
                        break;
                    }
                }
            }
            RORingtone customRingtone = (RORingtone) customMatch;
            if (customRingtone != null) return customRingtone;
            LogUtils.e(
                "JTRingtone",
                "migrate ringtone fail, ringtoneKey not found:".concat(storedKey)
            );
            return null;
        }

        if (StringsKt.startsWith(storedKey, "system_", false)) {
            queryName = storedKey.substring(7);
            int len = queryName.length();
            queryName = len > 0 ? queryName : null;
            if (queryName == null) return null;
            // A key made by toKey, "system_default", gives a system record whose uriString is
            // "default". Its nameString is not queried.
            RORingtone systemRingtone = new RORingtone();
            systemRingtone.ringtoneKey = "systemRingtone";
            systemRingtone.uriString = queryName;
            return systemRingtone;
        }

        if (StringsKt.startsWith(storedKey, "custom_", false)) {
            queryName = storedKey.substring(7);
            int len = queryName.length();
            queryName = len > 0 ? queryName : null;
            if (queryName == null) return null;
            RORingtone customRingtone = new RORingtone();
            customRingtone.ringtoneKey = "customRingtone";
            customRingtone.uriString = queryName;
            return customRingtone;
        }

        // A non-empty key with no known prefix is logged and gives null.
        LogUtils.e(
            "JTRingtone",
            "migrate ringtone fail, unknown ringtone type:".concat(storedKey)
        );
        return null;
    }

    /**
     * Maps a stored key to the record to keep. An app key resolves to a known record, or to a
     * key-only placeholder when none is known. A system or custom key keeps the passed record only
     * if its type matches.
     */
    public static final RORingtone toRealmRingtone(
        String storedKey,
        RORingtone ringtone
    ) {
        if (storedKey == null || storedKey.length() == 0) return null;
        if (StringsKt.startsWith(storedKey, "app_", false)) {
            String key = storedKey.substring(4);
            int len = key.length();
            key = len > 0 ? key : null;
            if (key == null) return null;
            RORingtone found = null;
            for (Object item : JTRingtoneManager.getRingtones()) {
                if (Intrinsics.areEqual(
                    ((RORingtone) item).getRingtoneKey(),
                    key)) {
                    found = (RORingtone) item;
                    break;
                }
            }
            if (found == null) {
                for (Object item : JTRingtoneManager.getCustomRingtones()) {
                    if (Intrinsics.areEqual(
                        ((RORingtone) item).getRingtoneKey(),
                        key)) {
                        found = (RORingtone) item;
                        break;
                    }
                }
            }
            // A found record first goes through JTRingtoneManager.resolveLocalUri and is then
            // returned.
            if (found != null) {
                JTRingtoneManager.resolveLocalUri(found);
                return found;
            }
            LogUtils.e(
                "JTRingtone",
                "to realm ringtone fail, ringtoneKey not found:".concat(storedKey)
            );
            // Unknown app ringtone: keep only its key
            RORingtone keyOnly = new RORingtone();
            keyOnly.ringtoneKey = key;
            return keyOnly;
        }

        if (StringsKt.startsWith(storedKey, "system_", false)) {
            // A null ringtone, or one whose key is not the system key, gives null.
            return (ringtone != null && isSystemRingtone(ringtone)) ? ringtone : null;
        }

        if (StringsKt.startsWith(storedKey, "custom_", false)) {
            return (ringtone != null && isCustomRingtone(ringtone))
                ? ringtone
                : null;
        }

        LogUtils.e(
            "JTRingtone",
            "to realm ringtone fail, unknown ringtone type:".concat(storedKey)
        );
        return null;
    }

    /**
     * True only when bit 128 of flag is set; other bits are ignored.
     */
    public static final boolean isMarked(RORingtone ringtone) {
        boolean isFlagSet = true;
        if ((ringtone.flag & 128) != 128) {
            isFlagSet = false;
        }
        return isFlagSet;
    }

    /**
     * System and custom records are rebuilt from their uri with a fresh display name; any other
     * record is swapped for the known record with the same key, or null.
     */
    public static RORingtone toLocalRingtone(RORingtone ringtone, Context context) {
        if (isSystemRingtone(ringtone)) {
            String uri = ringtone.getUriString();
            return createSystemRingtone(context, uri);
        }

        if (isCustomRingtone(ringtone)) {
            String uri = ringtone.getUriString();
            return createCustomRingtone(context, uri);
        }

        // Bundled list first, then custom list; the first equal key wins.
        Object match = null;
        for (Object item : JTRingtoneManager.getRingtones()) {
            if (Intrinsics.areEqual(
                ((RORingtone) item).getRingtoneKey(),
                ringtone.getRingtoneKey())) {
                match = item;
                break;
            }
        }
        RORingtone local = (RORingtone) match;

        if (local == null) {
            for (Object item : JTRingtoneManager.getCustomRingtones()) {
                if (Intrinsics.areEqual(
                    ((RORingtone) item).getRingtoneKey(),
                    ringtone.getRingtoneKey())) {
                    local = (RORingtone) item;
                    break;
                }
            }
        }
        if (local == null) {
            LogUtils.e(
                "JTRingtone",
                "to local ringtone fail, ringtoneKey not found:" + ringtone
            );
            return null;
        }

        return local;
    }

    /**
     * Gives the stored form that parseRingtoneKey and toRealmRingtone read, such as "app_bell" for
     * key "bell". System and custom records always map to fixed "_default" keys, so their uri is
     * not kept in the key.
     */
    public static final String toKey(RORingtone ringtone) {
        // Null and marked records have no stored key.
        if (ringtone == null || isMarked(ringtone)) return null;

        return isSystemRingtone(ringtone)
            ? "system_default"
            : (isCustomRingtone(ringtone)
                ? "custom_default"
                : "app_" + ringtone.getRingtoneKey());
    }
}
