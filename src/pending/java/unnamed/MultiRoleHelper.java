/*
 * Collects unrelated helpers in one class. The instance methods satisfy many interfaces, and the
 * kind field chooses what get and toString return. The static methods show person-removal dialogs,
 * track the current chat session, build a voice-activity detector, check files for video tracks
 * and open screens. The session methods share static fields in ChatSupportFragment and keep an
 * "im" reference count on the stored session id. publishVideo and validateCachedVideo are
 * synchronized on the instance and together manage one cached video file.
 */
package unnamed;

import io.reactivex.functions.Predicate;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.k2fsa.sherpa.onnx.SileroVadModelConfig;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import okhttp3.RequestBody;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class MultiRoleHelper
        implements LoadErrorHandlingPolicy, LinkGuard, Function, BindRequestFactory, IncomingRequestDecoder,
        ChatFeatureState, OptionalRequestFactory, DoodleAudioSource, BleConnectionTracker, LongSupplier {
    /**
     * Shared instances, one per kind from 1 to 12 except 5.
     */
    public static final MultiRoleHelper TYPE_ONE = new MultiRoleHelper(1);
    public static final MultiRoleHelper TYPE_TWO = new MultiRoleHelper(2);
    public static final MultiRoleHelper TYPE_THREE = new MultiRoleHelper(3);
    public static final MultiRoleHelper TYPE_FOUR = new MultiRoleHelper(4);
    public static final MultiRoleHelper TYPE_SIX = new MultiRoleHelper(6);
    public static final MultiRoleHelper TYPE_SEVEN = new MultiRoleHelper(7);
    public static final MultiRoleHelper TYPE_EIGHT = new MultiRoleHelper(8);
    public static final MultiRoleHelper TYPE_NINE = new MultiRoleHelper(9);
    public static final MultiRoleHelper TYPE_TEN = new MultiRoleHelper(10);
    public static final MultiRoleHelper TYPE_ELEVEN = new MultiRoleHelper(11);
    public static final MultiRoleHelper TYPE_TWELVE = new MultiRoleHelper(12);

    public static Long cachedLong;

    /**
     * Kind 0 comes from the Set constructor and kind 20 from the Request3 constructor; only 4, 16
     * and 20 change behavior.
     */
    public final int kind;

    public MultiRoleHelper(int kind) {
        this.kind = kind;
    }

    /**
     * This constructor accepts only an empty set; any element makes it throw a
     * ClassCastException.
     */
    public MultiRoleHelper(Set set) {
        kind = 0;
        new HashMap<>();
        new HashMap<>();
        Iterator iterator = set.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
    }

    /**
     * The argument is ignored; kind 20 makes get return the RemoteConfigManager singleton.
     */
    public MultiRoleHelper(Request3 request3) {
        kind = 20;
    }

    /**
     * Returns true only when a dialog was shown. Ids accepted by isNineNineDashId never get one.
     * Ids accepted by isNineNineUnderscoreId get an alert with only a positive button, and only
     * when BuildFlags.enabled is set and relationType is not 13. All other ids get a dialog with
     * positive and negative buttons. In both dialogs, type 1 and type 2 each pick their own
     * message string and any other type picks a third, formatted with the person's display name.
     */
    public static boolean showRemovePersonDialog(androidx.fragment.app.m fragment, Person person, int type) {
        // Calling getClass makes a null fragment or a null person fail at once with
        // NullPointerException.
        fragment.getClass();
        person.getClass();
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            return false;
        }
        if (!MtcExtUtils.isNineNineUnderscoreId(person.uid)) {
            int i2;
            if (type == 1) {
                i2 = 2132020006;
            } else if (type != 2) {
                i2 = 2132020004;
            } else {
                i2 = 2132020005;
            }
            AlertBuilder builder = new AlertBuilder(fragment);
            builder.message = fragment.getString(i2, person.displayName);
            builder.positiveText = fragment.getString(2132017641);
            builder.negativeText = fragment.getString(2132017311);
            // The builder is turned into a stream, and the chain below consumes it through the
            // predicate and a fragment action.
            VlookupRes2 dialogResult = AbstractKey.convertToStream(builder);
            // Only a confirmed answer goes on.
            Predicate<Object> resultHandler = confirmed -> (Boolean) confirmed;
            ObservableCallable onErrorResumeNext = new ObservableCallable(dialogResult, resultHandler, 3);
            FragmentAction activityDispatcher = new FragmentAction(fragment, 1);
            FragmentActionCallback onTerminateDetach = new FragmentActionCallback(activityDispatcher, 18);
            // subscribe starts the chain, and the method returns true right away without waiting
            // for the user's answer.
            new DeferredTaskAction(onErrorResumeNext, onTerminateDetach, Schedulers.errorCallback,
                    Schedulers.completeCallback).subscribe();
            return true;
        } else if (BuildFlags.enabled && person.relationType != 13) {
            int i;
            if (type == 1) {
                i = 2132019983;
            } else if (type != 2) {
                i = 2132019981;
            } else {
                i = 2132019982;
            }
            AlertBuilder builder = new AlertBuilder(fragment);
            builder.message = fragment.getString(i, person.displayName);
            builder.positiveText = fragment.getString(2132017927);
            AlertShower.show(builder);
            return true;
        }
        return false;
    }

    /**
     * Drops the "im" reference on the stored session id and clears the id. When z is true, it
     * posts an event with a null id so listeners learn that no session is current.
     */
    public static void clearCurrentSession(boolean z) {
        String str = ChatSupportFragment.lastSpeechLanguage;
        if (str != null) {
            SessionReferenceCounter.removeReference(str, "im");
        }
        ChatSupportFragment.lastSpeechLanguage = null;
        if (z) {
            CurrentSessionEvent event = new CurrentSessionEvent(null);
            EventBus2.instance.post(event);
        }
    }

    /**
     * Builds a Silero voice-activity detector from vadConfig's model path and provider, with fixed
     * tuning values. A null AssetManager goes to throwIllegalArgument instead.
     */
    public static Punctuator createVadEngine(AssetManager assetManager, VadConfig vadConfig) {
        if (assetManager != null) {
            return new Punctuator(new Vad(assetManager, new VadModelConfig(new SileroVadModelConfig(vadConfig.modelPath, 0.35F, 0.25F, 0.25F, 512, 300.0F), null, 16000, 1, vadConfig.provider, false, 2, null)), 1);
        }
        CaseDispatcher.throwIllegalArgument("Host AssetManager is required for the bundled Silero VAD");
        return null;
    }

    /**
     * Packs the person under the key arg_person.
     */
    public static Bundle createPersonArguments(Person person) {
        person.getClass();
        return BundleUtils.bundleOf(new Pair("arg_person", person));
    }

    /**
     * Puts the same bundle both into the fragment's arguments and into argsHolder, so the two
     * always hold the same person.
     */
    public static ChatSupportFragment newPersonFragment(Person person) {
        person.getClass();
        ChatSupportFragment create = new ChatSupportFragment();
        ChatSupportFragment.chatGuard.getClass();
        Bundle createPersonArguments = createPersonArguments(person);
        create.setArguments(createPersonArguments);
        create.argsHolder.arguments = createPersonArguments;
        return create;
    }

    /**
     * Returns true only when some track has a mime type starting with "video/", a sample time of
     * at least zero once that track is selected, and positive width and height. Any exception
     * gives false, including an unreadable path or a format without a width or height key, because
     * getInteger throws when the key is missing.
     */
    public static boolean hasVideoTrack(File file) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        boolean found = false;
        try {
            mediaExtractor.setDataSource(file.getAbsolutePath());
            for (Integer num : MathUtils2.range(0, mediaExtractor.getTrackCount())) {
                int intValue = num.intValue();
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(intValue);
                trackFormat.getClass();
                String string = trackFormat.getString("mime");
                if (string != null && LongParser.startsWith(string, "video/", false)) {
                    mediaExtractor.selectTrack(intValue);
                    if (mediaExtractor.getSampleTime() >= 0 && trackFormat.getInteger("width") > 0 && trackFormat.getInteger("height") > 0) {
                        found = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on both paths, including the early return of false, so the extractor is always
            // released.
            mediaExtractor.release();
        }
        return found;
    }

    /**
     * Opens MyQRActivity with str under arg_group_id; only context is null-checked.
     */
    public static void startQrActivity(Context context, String str) {
        context.getClass();
        Intent intent = new Intent(context, MyQRActivity.class);
        intent.putExtra("arg_group_id", str);
        context.startActivity(intent);
    }

    /**
     * Does nothing, and getFile always returns null, so nothing is ever stored or found.
     */
    @Override
    public void save(FileKey fileKey, PixelConverter pixelConverter) {
    }

    @Override
    public File getFile(FileKey fileKey) {
        return null;
    }

    @Override
    public long identity(long value) {
        return value;
    }

    /**
     * A null provider falls back to the platform's default provider lookup for the transformation.
     */
    @Override
    public Object createCipher(String str, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (provider == null) {
            return Cipher.getInstance(str);
        }
        return Cipher.getInstance(str, provider);
    }

    /**
     * Counts the call log only when its peer is pageUid and it started at or after pageStartTime.
     * The increment is a plain static update with no synchronization.
     */
    public static void recordCallLogHit(CallLog callLog) {
        if (Intrinsics.areEqual(callLog.getPeerUid(), ChatSupportFragment.pageUid) && callLog.getStartTime() >= ChatSupportFragment.pageStartTime) {
            ChatSupportFragment.imReceivedCount = ChatSupportFragment.imReceivedCount + 1;
        }
    }

    @Override
    public RequestFactory newRequestFactory(RequestMethod requestMethod, RequestConfig requestConfig) {
        return new RequestFactoryImpl(requestMethod, requestConfig);
    }

    @Override
    public RequestFactory defaultRequestFactory() {
        return new RequestFactoryImpl(RequestMethod.DEFAULT, null);
    }

    /**
     * Makes str the current session. The old id loses its "im" reference only when it differs from
     * str, and str gains one only when it differs from the old id. For example, with A current,
     * setting B removes A and adds B, and setting B again changes nothing. The event is posted on
     * every call, even when the id is unchanged.
     */
    public static void setCurrentSession(String str) {
        str.getClass();
        String str2 = ChatSupportFragment.lastSpeechLanguage;
        if (!(str2 == null || str2.equals(str))) {
            SessionReferenceCounter.removeReference(str2, "im");
        }
        if (!Intrinsics.areEqual(ChatSupportFragment.lastSpeechLanguage, str)) {
            SessionReferenceCounter.addReference(str, "im");
        }
        ChatSupportFragment.lastSpeechLanguage = str;
        CurrentSessionEvent event = new CurrentSessionEvent(str);
        EventBus2.instance.post(event);
    }

    /**
     * Opens the new-chat friends picker with the mask i stored under keyTypeMasks.
     */
    public static void showFriendsPicker(com.zenrimex.cyvabex.ui.home.HomeSupportFragment homeSupportFragment, int i) {
        homeSupportFragment.getClass();
        NavigationTransaction c = Navigator.transactionFor(homeSupportFragment);
        JTNewChatFriendsSupportFragment create = new JTNewChatFriendsSupportFragment();
        create.setArguments(BundleUtils.bundleOf(new Pair("keyTypeMasks", Integer.valueOf(i))));
        c.show(create, 2);
    }

    @Override
    public EnumLite findValueByNumber(int i) {
        return EnumValues.forNumber(i);
    }

    @Override
    public Object asRequestBody(Object o) {
        return (RequestBody) o;
    }

    /**
     * Kind 16 gives 512 on API 33 and above and 600 below it. Kind 20 gives the
     * RemoteConfigManager singleton after a null check. Every other kind, including all the shared
     * instances, builds a new GattFormatter on each call.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 16:
                return Build.VERSION.SDK_INT >= 33 ? 512 : 600;
            case 20: {
                RemoteConfigManager instance = RemoteConfigManager.getInstance();
                ProviderChecks.checkNotNull(instance);
                return instance;
            }
            default:
                return new GattFormatter(((MultiHandler) ArchTaskExecutor.provider.get()));
        }
    }

    /**
     * If doodleFile is still valid, the new recording is deleted and the cached file is kept.
     * Otherwise the recording is renamed onto doodleFile, and the new timestamp starts its
     * lifetime. An empty or missing recording throws, a failed rename throws, and so does a failed
     * deletion inside validateCachedVideo.
     */
    public synchronized File publishVideo(File recordFile, File doodleFile) {
        doodleFile.getClass();
        File validation = validateCachedVideo(doodleFile);
        if (validation != null) {
            recordFile.delete();
            return validation;
        }
        if (!recordFile.isFile() || recordFile.length() <= 0) {
            throw new IllegalStateException("empty doodle video output");
        }
        if (!recordFile.renameTo(doodleFile)) {
            throw new IllegalStateException("cannot publish doodle video");
        }
        doodleFile.setLastModified(System.currentTimeMillis());
        return doodleFile;
    }

    /**
     * Returns the file when it is a non-empty file with a video track whose age is under seven
     * days; otherwise it deletes whatever exists at the path and returns null. For example, a file
     * touched three days ago is kept and touched again, while one touched eight days ago is
     * deleted.
     */
    public synchronized File validateCachedVideo(File file) {
        file.getClass();
        if (!file.exists()) {
            return null;
        }
        if (file.isFile() && file.length() > 0) {
            // cached videos stay valid for seven days after their last use
            long age = System.currentTimeMillis() - file.lastModified();
            // 604800000 ms is 7 × 24 × 3600 × 1000. age >= 0 rejects files with a future
            // timestamp.
            if (age >= 0 && age < 604800000L && hasVideoTrack(file)) {
                file.setLastModified(System.currentTimeMillis());
                return file;
            }
        }
        if (!file.delete()) {
            throw new IllegalStateException("cannot remove invalid doodle video cache");
        }
        return null;
    }

    /**
     * Only kind 4 has a fixed name; every other kind uses Object's default.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 4:
                return "NoDeclaredBrand";
            default:
                return super.toString();
        }
    }

}
