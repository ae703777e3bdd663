/*
 * Keeps the custom video-effect backgrounds for each profile. listBackgrounds scans the profile's
 * videoeffect folder and saveBackground writes a new JPEG there. selectBackground and
 * getSelectedBackground track the chosen file through the static customBackgroundName and the
 * profile setting videoEffectCustomBackground. The same class also serves many small callback
 * interfaces, and each instance's type field picks the branch that toString and test use. Other
 * static helpers start and reset the background picker through BackgroundPickerFragment's shared
 * static state, pass Realm query arguments, build a punctuator, pick a name background by last
 * character and copy HTTP response bodies.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.k2fsa.sherpa.onnx.OfflinePunctuation;
import com.k2fsa.sherpa.onnx.OfflinePunctuationConfig;
import com.k2fsa.sherpa.onnx.OfflinePunctuationModelConfig;

import io.realm.internal.TableQuery;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import kotlin.Pair;

public class CustomBackgroundStore implements
        LogHandler,
        DigestUpdater,
        Continuation,
        ItemMapper,
        MessageInfoFactory,
        ResultPredicate,
        BodyConverter,
        EventSink,
        InstanceProvider,
        ValueMapper,
        Describable,
        EqualityChecker {
    /**
     * Every argument must report a native pointer. If any one throws IllegalStateException, the
     * error is reported and rethrown, and the query is left unbound.
     */
    public static void bindRealmQuery(TableQuery pendingQuery, OsKeyPathMapping mapping, String queryId, RealmAnyWrapper... args) {
        // One slot per argument, filled in argument order so pointers[i] matches args[i]; nothing
        // is handed to the query until every slot is filled.
        long[] pointers = new long[args.length];
        try {
            for (int i = 0; i < args.length; i++) {
                pointers[i] = args[i].getNativePointer();
            }
        } catch (IllegalStateException e) {
            ErrorReporter.report("Unmanaged Realm objects are not valid query arguments", e);
            throw e;
        }
        pendingQuery.y(mapping, queryId, pointers);
    }

    /**
     * Does nothing with its arguments, so the digest is left unchanged.
     */
    @Override
    public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
    }

    /**
     * Writes the level and message to standard output, then the stack trace; th must not be null,
     * because printStackTrace is called on it directly.
     */
    @Override
    public void log(Level level, String str, Throwable th) {
        System.out.println("[" + level + "] " + str);
        th.printStackTrace(System.out);
    }

    @Override
    public Object get() {
        // The value from create passes through NullChecks.checkNotNull before it is returned.
        TaskSource taskSource = TaskSource.create();
        NullChecks.checkNotNull(taskSource);
        return taskSource;
    }

    /**
     * Same format as the three-argument log, but with no stack trace.
     */
    @Override
    public void log(String str, Level level) {
        System.out.println("[" + level + "] " + str);
    }

    /**
     * Throws NameNotFoundException when no package with that name is installed; the flag value 64
     * goes straight to getPackageInfo.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    /**
     * Reports every pair as not equivalent, even an object compared with itself.
     */
    @Override
    public boolean equivalent(Object obj, Object obj2) {
        return false;
    }

    /**
     * Clears the shared picker state, so later startBackgroundPicker calls hand out indices from 0
     * again.
     */
    public static void resetBackgroundPicker() {
        BackgroundPickerFragment.pendingData.clear();
        BackgroundPickerFragment.selectedIndex = 0;
        BackgroundPickerFragment.selectedName = "";
    }

    /**
     * The selection held in memory for this process; while it is null, getSelectedBackground falls
     * back to the stored profile setting.
     */
    public static String customBackgroundName;
    /**
     * Chooses the branch in toString and test; the TYPE_n constants use 1 to 12 and the TypeMarker
     * constructor uses 20.
     */
    private final int type;
    public static final CustomBackgroundStore TYPE_1 = new CustomBackgroundStore(1),
            TYPE_2 = new CustomBackgroundStore(2),
            TYPE_3 = new CustomBackgroundStore(3),
            TYPE_4 = new CustomBackgroundStore(4),
            TYPE_5 = new CustomBackgroundStore(5),
            TYPE_6 = new CustomBackgroundStore(6),
            TYPE_7 = new CustomBackgroundStore(7),
            TYPE_8 = new CustomBackgroundStore(8),
            TYPE_9 = new CustomBackgroundStore(9),
            TYPE_10 = new CustomBackgroundStore(10),
            TYPE_11 = new CustomBackgroundStore(11),
            TYPE_12 = new CustomBackgroundStore(12);

    /**
     * The marker is ignored: every instance built this way gets type 20, which takes the default
     * branches of toString and test.
     */
    public CustomBackgroundStore(TypeMarker marker) {
        this.type = 20;
    }

    public CustomBackgroundStore(int i) {
        this.type = i;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 4:
                return "NeverEqualPolicy";
            default:
                return super.toString();
        }
    }

    /**
     * Accepts only the exact name of a current background file, so an unknown name returns false
     * and leaves customBackgroundName unchanged. When persist is true, the name is also written
     * under videoEffectCustomBackground, which getSelectedBackground reads when nothing is held in
     * memory.
     */
    public static boolean selectBackground(String str, boolean persist) {
        for (File file : (Iterable<File>) CustomBackgroundStore.listBackgrounds()) {
            if (Equality.areEqual(file.getName(), str)) {
                customBackgroundName = str;
                if (persist) {
                    ProfileManager.getInstance().putValue(str, "videoEffectCustomBackground");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps regular files whose names start with background_ and end with .jpg, sorted by
     * FileComparator(28). listFiles gives null when the folder is missing or unreadable, and
     * EmptyResult.INSTANCE is returned in place of null.
     */
    public static List listBackgrounds() {
        File[] listFiles = new File(LogFileFactory.resolveDir(ActivityThreadHelper.getApplication(), ProfileManager.getInstance().uid), "videoeffect").listFiles();
        List backgrounds = null;
        if (listFiles != null) {
            ArrayList<File> matches = new ArrayList<>();
            for (File file : listFiles) {
                if (file.isFile()
                        && LongParser.startsWith(file.getName(), "background_", false)
                        && LongParser.endsWith(file.getName(), ".jpg", false)) {
                    matches.add(file);
                }
            }
            backgrounds = CollectionUtils.sortedWith(matches, new FileComparator(28));
        }
        return backgrounds == null ? EmptyResult.INSTANCE : backgrounds;
    }

    /**
     * Synchronized, so two saves on the same instance cannot interleave the limit check, the write
     * and the rename.
     */
    public synchronized File saveBackground(Bitmap bitmap) {
        File dir = new File(LogFileFactory.resolveDir(ActivityThreadHelper.getApplication(), ProfileManager.getInstance().uid), "videoeffect");
        dir.mkdirs();
        // at most 9 custom backgrounds are kept
        if (listBackgrounds().size() >= 9) {
            // Reaching the limit returns null instead of removing an older file, so one must be
            // deleted before another can be saved.
            return null;
        }
        // One timestamp names both files: 1700 gives tmp_background_1700 and background_1700.jpg.
        long currentTimeMillis = System.currentTimeMillis();
        File tmpFile = new File(dir, "tmp_background_" + currentTimeMillis);
        File target = new File(dir, "background_" + currentTimeMillis + ".jpg");
        // holds either the compress result or a failure wrapping the error
        Object result;
        try {
            // Writing under the temp name means listBackgrounds never sees a half-written .jpg.
            FileOutputStream stream = new FileOutputStream(tmpFile);
            boolean compressed;
            try {
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 92, stream);
            } catch (Throwable t) {
                // Closes the stream while keeping t as the error, then rethrows so the outer catch
                // records it.
                Closeables.closeFinally(stream, t);
                throw t;
            }
            stream.close();
            result = compressed;
        } catch (Throwable t) {
            // Any error, including a failure to open the temp file, is wrapped as a ResultFailure
            // instead of escaping.
            result = new ResultFailure(t);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            LogUtils.e("JTCustomBackgroundStore", "write background failed: ".concat(error.getClass().getSimpleName()));
        }
        // A failure counts as false, so the file is kept only when compress returned true and the
        // rename succeeded.
        if ((Boolean) (result instanceof ResultFailure ? Boolean.FALSE : result) && tmpFile.renameTo(target)) {
            File[] files = dir.listFiles();
            if (files == null) {
                files = new File[0];
            }
            // Collects every leftover tmp_background_ file, including those from earlier failed
            // attempts; the file just renamed no longer has that prefix.
            ArrayList<File> staleFiles = new ArrayList<>();
            for (File file : files) {
                if (file.isFile() && LongParser.startsWith(file.getName(), "tmp_background_", false)) {
                    staleFiles.add(file);
                }
            }
            for (File file : staleFiles) {
                if (!file.delete()) {
                    LogUtils.e("JTCustomBackgroundStore", "delete stale temporary background failed");
                }
            }
            LogUtils.printLog(3, "JTCustomBackgroundStore", "background saved");
            return target;
        }
        // Reached after a failed write, a false compress or a failed rename; null tells the caller
        // nothing was saved.
        tmpFile.delete();
        return null;
    }

    /**
     * Falls back to the first file in sorted order when the chosen name is absent or names no
     * current file, and returns null only when no backgrounds exist.
     */
    public static File getSelectedBackground() {
        Object obj;
        List backgrounds = listBackgrounds();
        String selectedName = customBackgroundName;
        if (selectedName == null) {
            // The stored setting is read only when nothing is selected in memory, so the in-memory
            // choice wins.
            selectedName = ProfileManager.getInstance().settings.optString("videoEffectCustomBackground");
        }
        Iterator it = backgrounds.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Equality.areEqual(((File) obj).getName(), selectedName)) {
                break;
            }
        }
        File file = (File) obj;
        if (file == null) {
            return (File) CollectionUtils.firstOrNull(backgrounds);
        }
        return file;
    }

    /**
     * Queues the array in the shared static list and passes its position as key_index: with two
     * arrays already queued, the new picker gets index 2.
     */
    public static void startBackgroundPicker(FragmentHost fragment, JSONArray array) {
        ArrayList<JSONArray> arrayList = BackgroundPickerFragment.pendingData;
        arrayList.add(array);
        BackgroundPickerFragment picker = new BackgroundPickerFragment();
        picker.setArguments(Bundles.bundleOf(new Pair("key_index", Integer.valueOf(arrayList.size() - 1))));
        fragment.start(picker, 0);
    }

    /**
     * The model config takes str as its first value and str2 as its last, with the values between
     * them fixed.
     */
    public static Punctuator createPunctuator(String str, String str2) {
        return new Punctuator(new OfflinePunctuation(null, new OfflinePunctuationConfig(new OfflinePunctuationModelConfig(str, 2, false, str2))), 0);
    }

    /**
     * Only the last character is tested. The groups are tried from FIRST to FIFTH and the first
     * match wins, so for "Lee" only "e" is checked. An empty string, or a character no group
     * matches, returns 2131230964. str must not be null.
     */
    public static int getNameBackgroundRes(String str) {
        String charSequence;
        if (str.length() <= 0) {
            charSequence = null;
        } else {
            charSequence = str.subSequence(str.length() - 1, str.length()).toString();
        }
        if (charSequence == null || charSequence.length() == 0) {
            return 2131230964;
        }
        if (NameCardPreviewDialog.FIRST_GROUP.matcher(charSequence).matches()) {
            return 2131230965;
        }
        if (NameCardPreviewDialog.SECOND_GROUP.matcher(charSequence).matches()) {
            return 2131230966;
        }
        if (NameCardPreviewDialog.THIRD_GROUP.matcher(charSequence).matches()) {
            return 2131230967;
        }
        if (NameCardPreviewDialog.FOURTH_GROUP.matcher(charSequence).matches()) {
            return 2131230968;
        }
        return NameCardPreviewDialog.FIFTH_GROUP.matcher(charSequence).matches() ? 2131230969 : 2131230964;
    }

    /**
     * Type 18 reads obj as a Boolean and returns its negation; every other type reads obj as a
     * List and returns true when it is non-empty.
     */
    @Override
    public boolean test(Object obj) {
        switch (this.type) {
            case 18:
                return !((Boolean) obj).booleanValue();
            default:
                return ((List) obj).size() > 0;
        }
    }

    /**
     * getResult rethrows a failed task's error, so this expects a successful Task holding a
     * Bundle; a missing notification_data entry yields null.
     */
    @Override
    public Object then(Task task) {
        Intent intent = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
        if (intent != null) {
            return new CloudMessage(intent);
        }
        return null;
    }

    /**
     * LiteMessage subclasses get their info from buildMessageInfo(3), and any exception there is
     * logged and returned as null. Other classes go to CaseDispatcher.throwIllegalArgument, and
     * the final null is reached only if that call returns.
     */
    @Override
    public MessageLayoutInfo getMessageInfo(Class cls) {
        if (LiteMessage.class.isAssignableFrom(cls)) {
            try {
                return (MessageLayoutInfo) LiteMessage.forType(cls.asSubclass(LiteMessage.class)).buildMessageInfo(3);
            } catch (Exception e) {
                CoroutineStateErrors.logError("Unable to get message info for " + cls.getName(), e);
                return null;
            }
        }
        CaseDispatcher.throwIllegalArgument("Unsupported message type: " + cls.getName());
        return null;
    }

    /**
     * Same test as the first branch of getMessageInfo.
     */
    @Override
    public boolean isSupported(Class cls) {
        return LiteMessage.class.isAssignableFrom(cls);
    }

    /**
     * Reads the whole body into memory, so the copy stays readable after the original is closed.
     * The finally block closes the original even when reading fails, and the content type and
     * declared length carry over unchanged.
     */
    @Override
    public Object copyResponseBody(Object obj) throws IOException {
        ResponseBody responseBody = (ResponseBody) obj;
        try {
            Buffer buffer = new Buffer();
            responseBody.source().readAll(buffer);
            return ResponseBody.create(responseBody.contentType(), responseBody.contentLength(), buffer);
        } finally {
            responseBody.close();
        }
    }
}
