/*
 * Packs many unrelated zero-argument callbacks into one Invokable. The constructor stores a target
 * and a kind; invoke switches on kind, casts the target to the type that branch needs and runs it.
 * The branches release speech and NLP resources, probe window extensions, save state, read insets,
 * drive sign-up navigation, deliver snapshot changes, merge membership dates, enqueue and
 * reschedule WorkManager work, and read camera characteristics. Any Throwable leaves invoke
 * unwrapped through rethrow.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.WorkDatabase;

import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.sms.SmsNotReceivedNavFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.ui.friends.SendFriendRequestActivity;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpBindPhoneNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpSetNameNavFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.dalviza.talk.stt.runtime.ZipformerRuntimeAdapter;
import com.k2fsa.sherpa.onnx.OfflineRecognizer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import kotlin.Unit;

public final class VoidAction implements Invokable {

    /**
     * Picks the branch in invoke: 0 to 28 each have their own case, and any other value reaches
     * the camera default.
     */
    public final int kind;

    /**
     * Object the chosen branch casts and acts on; its required type depends on kind, so a mismatch
     * only shows up as ClassCastException inside invoke.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second; nothing is checked until invoke runs.
     */
    public VoidAction(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            boolean enabled = true;
            int slot = 0;
            InsetsSnapshot snapshot = null;
            // Shared result that stays null for any branch that never assigns it.
            Object result = null;
            switch (kind) {
                // Tears the NLP engine down in order. It stops the executor and closes the
                // session, then releases the model, then runs onDisposed only if nothing before it
                // threw. Any failure skips the callback and goes to Logger4.fail instead of
                // returning Unit.
                case 0: {
                    NlpEngine engine = (NlpEngine) this.target;
                    // Starts at 1 so a throw from shutdown or close leaves it set; the model
                    // release below still runs either way.
                    int failed = 1;
                    try {
                        engine.executor.shutdown();
                        NlpSessions.close(engine.session);
                        failed = 0;
                    } catch (Throwable e) {
                    }
                    try {
                        NlpModels.release(engine.model);
                    } catch (Throwable e) {
                        failed = 1;
                    }
                    if (failed == 0) {
                        try {
                            engine.onDisposed.invoke();
                        } catch (Throwable e) {
                            failed = 1;
                        }
                    }
                    if (failed == 0) {
                        result = Unit.INSTANCE;
                    } else {
                        Logger4.fail("NLP disposal failed");
                    }
                    return result;
                }
                // Uses reflection through the holder's class loader to check that
                // WindowExtensionsProvider has a no-argument getWindowExtensions method that is
                // public and returns WindowExtensions. A missing class or method throws
                // ClassNotFoundException or NoSuchMethodException, which passes out of invoke as
                // is.
                case 1: {
                    ClassLoader classLoader = ((ExtensionsClassLoaderHolder) this.target).classLoader;
                    Class<?> providerClass = classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    // The bare getClass calls work only as null checks.
                    providerClass.getClass();
                    Method declaredMethod = providerClass.getDeclaredMethod("getWindowExtensions", null);
                    Class extensionsClass = classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    extensionsClass.getClass();
                    declaredMethod.getClass();
                    return declaredMethod.getReturnType().equals(extensionsClass)
                            && Modifier.isPublic(declaredMethod.getModifiers());
                }
                // Saves the entry's current value with its serializer; a null value goes to
                // throwIllegalArgument without any save.
                case 2: {
                    SavedEntry entry = (SavedEntry) this.target;
                    StateSerializer serializer = entry.serializer;
                    Object value = entry.value;
                    if (value != null) {
                        result = serializer.save(entry, value);
                    } else {
                        TopicRemovalTask.throwIllegalArgument("Value should be initialized");
                    }
                    return result;
                }
                // Lets the saver write into a fresh empty bundle and returns the bundle only if
                // something was written; a missing saver and an empty bundle both give null.
                case 3: {
                    StateSaver saver = ((StateSaverHolder) this.target).saver;
                    if (saver != null) {
                        Bundle bundle = BundleUtils2.bundleOf(Arrays.copyOf(new StringValuePair[0], 0));
                        saver.saveTo(bundle);
                        if (!bundle.isEmpty()) {
                            result = bundle;
                        }
                    }
                    return result;
                }
                case 4:
                    return StoreHelpers.resolve((StoreOwner) this.target);
                // Registers a new LifecycleTask observer on the owner's lifecycle each time this
                // runs.
                case 5: {
                    LifecycleHolder owner = (StateOwner) this.target;
                    owner.getLifecycle().addObserver(new LifecycleTask(owner, 0));
                    return Unit.INSTANCE;
                }
                // Stores the node's current insets and a four-edge snapshot of them in insetsCopy;
                // when no insets are present both fields become null. Unit is returned in every
                // case.
                case 6: {
                    InsetsNode node = (InsetsNode) this.target;
                    InsetsValue insets = (InsetsValue) LocalValues.current(node, InsetsLocals.LOCAL_INSETS);
                    node.insets = insets;
                    if (insets != null) {
                        snapshot = new InsetsSnapshot(insets.left, insets.top, insets.right, insets.bottom);
                        result = snapshot;
                    }
                    node.insetsCopy = snapshot;
                    return Unit.INSTANCE;
                }
                // Reads the Person extra arg_person from the activity's launch intent.
                case 7: {
                    Activity activity = (SendFriendRequestActivity) this.target;
                    int requestCode = SendFriendRequestActivity.REQUEST_CODE;
                    Object person = IntentExtras.getParcelable(activity.getIntent(), "arg_person", Person.class);
                    // A missing extra fails here with NullPointerException instead of returning
                    // null.
                    person.getClass();
                    return (Person) person;
                }
                case 8:
                    return this.target;
                case 9: {
                    // Stops the executor, then closes and clears the current stream, then closes
                    // the recognizer according to its type. An ExecutorService goes through
                    // ExecutorCloser; any other type goes to Closeables.throwUnsupported, and that
                    // path returns null.
                    RecognizerRuntime runtime = (RecognizerRuntime) this.target;
                    runtime.executor.shutdown();
                    RecognizerStream stream = runtime.stream;
                    if (stream != null) {
                        stream.close();
                    }
                    // Cleared even when it was already null, so a later call finds nothing to
                    // close again.
                    runtime.stream = null;
                    RecognizerHandle recognizer = runtime.recognizer;
                    if (recognizer instanceof AutoCloseable) {
                        recognizer.close();
                    } else {
                        if (!((Object) recognizer instanceof ExecutorService)) {
                            Closeables.throwUnsupported();
                            return result;
                        }
                        ExecutorCloser.close((ExecutorService) (Object) recognizer);
                    }
                    result = Unit.INSTANCE;
                    return result;
                }
                // Records the bind-phone confirmation, installs a verified callback, then
                // navigates to SMS verification with the phone number, display phone, country
                // code, usage, type phone and origin signup.
                case 10: {
                    SignUpBindPhoneNavFragment fragment = (SignUpBindPhoneNavFragment) this.target;
                    int requestCode = SignUpBindPhoneNavFragment.REQUEST_CODE;
                    SignUpAnalytics.onBindPhoneConfirmed(true);
                    VerifySmsCodeCompanion companion = VerifySmsCodeNavFragment.Companion;
                    BindPhoneVerifiedCallback callback = new BindPhoneVerifiedCallback(fragment, 0);
                    companion.getClass();
                    // onVerified is static, so the fragment that last ran this branch owns the
                    // callback.
                    VerifySmsCodeNavFragment.onVerified = callback;
                    String authPhoneNumber = fragment.authPhoneNumber;
                    StringValuePair phonePair = new StringValuePair("arg_phone_number", authPhoneNumber);
                    String displayPhone = fragment.getDisplayPhone();
                    StringValuePair displayPair = new StringValuePair("arg_display_phone", displayPhone);
                    String countryCode = fragment.getCountryCode();
                    StringValuePair countryPair = new StringValuePair("arg_country_code", countryCode);
                    String usage = AuthRequests.usage;
                    fragment.navigate(2131361941,
                            BundleUtils2.bundleOf(phonePair, displayPair, countryPair, new StringValuePair("arg_usage", usage),
                                    new StringValuePair("arg_type", "phone"), new StringValuePair("arg_from", "signup")));
                    return Unit.INSTANCE;
                }
                // Gets SignUpSetNameViewModel from the host activity's store, factory and creation
                // extras, so it is scoped to the activity, not to the fragment.
                case 11: {
                    Fragment fragment = (SignUpSetNameNavFragment) this.target;
                    PropertyRef[] properties = SignUpSetNameNavFragment.DELEGATED_PROPERTIES;
                    FragmentActivity activity = fragment.requireActivity();
                    activity.getClass();
                    ViewModelStoreRef viewModelStore = activity.getViewModelStore();
                    ViewModelFactoryRef defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
                    CreationExtrasRef defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                    viewModelStore.getClass();
                    defaultViewModelProviderFactory.getClass();
                    defaultViewModelCreationExtras.getClass();
                    ViewModelProviderRef provider = new ViewModelProviderRef(viewModelStore, defaultViewModelProviderFactory,
                            defaultViewModelCreationExtras);
                    ClassRef classRef = ClassRefs.of(SignUpSetNameViewModel.class);
                    String canonicalName = classRef.getQualifiedName();
                    // The key is the ViewModelProvider default-key prefix plus the qualified name;
                    // a class without one, such as a local or anonymous class, is rejected.
                    if (canonicalName != null) {
                        result = (SignUpSetNameViewModel) provider.get(classRef,
                                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
                    } else {
                        TopicRemovalTask.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
                    }
                    return result;
                }
                // Returns the required arg_type string. A missing argument bundle makes
                // requireArguments throw, and a missing key fails at getClass.
                case 12: {
                    Fragment fragment = (SmsNotReceivedNavFragment) this.target;
                    PropertyRef[] properties = SmsNotReceivedNavFragment.DELEGATED_PROPERTIES;
                    String string = fragment.requireArguments().getString("arg_type");
                    string.getClass();
                    return string;
                }
                case 13: {
                    // Delivers pending change notifications in passes. Under the lock, if no
                    // delivery is already running, it sets the flag and calls each scope's
                    // onChanged for every element of its invalidated set, then clears that set.
                    // After the lock is released, drainChanges decides whether another pass is
                    // needed. A pass that finds the flag already set skips delivery but still
                    // calls drainChanges.
                    SnapshotObserver observer = (SnapshotObserver) this.target;
                    while (true) {
                        synchronized (observer.lock) {
                            if (!observer.sendingNotifications) {
                                observer.sendingNotifications = true;
                                try {
                                    ScopeList scopes = (ScopeList) observer.scopes;
                                    Object[] content = scopes.content;
                                    int size = scopes.size;
                                    int index = 0;
                                    while (index < size) {
                                        ObservedScope scope = (ObservedScope) content[index];
                                        ObjectSet invalidated = scope.invalidated;
                                        Function1 onChanged = scope.onChanged;
                                        Object[] elements = invalidated.elements;
                                        long[] metadata = invalidated.metadata;
                                        // Scanning stops at the word at metadata.length - 2; when
                                        // that index is negative there is no word to scan and only
                                        // clear runs.
                                        int lastGroup = metadata.length - 2;
                                        if (lastGroup >= 0) {
                                            int group = 0;
                                            while (true) {
                                                long word = metadata[group];
                                                // skip groups whose slots are all empty or deleted
                                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                                    // For a group before lastGroup, group - lastGroup is
                                                    // negative, its complement is non-negative and >>>
                                                    // 31 gives 0, so all 8 slots are checked. At group
                                                    // == lastGroup it gives 1, so 7 are checked. With
                                                    // lastGroup 2, groups 0 and 1 scan 8 slots and group
                                                    // 2 scans 7.
                                                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                                    for (; slot < slotCount; slot++) {
                                                        // Only slots whose low control byte is below 128 are
                                                        // reported; their element sits at index group * 8 +
                                                        // slot, and the word moves down one byte per slot.
                                                        if ((word & 0xffL) < 128L) {
                                                            onChanged.invoke(elements[(group << 3) + slot]);
                                                        }
                                                        word >>= 8;
                                                    }
                                                    // Only the last group has fewer than 8 slots, so
                                                    // this ends the scan right after it.
                                                    if (slotCount != 8) {
                                                        break;
                                                    }
                                                }
                                                // Needed when the last group was passed over by the
                                                // test above, because the slotCount break then never
                                                // runs.
                                                if (group == lastGroup) {
                                                    break;
                                                }
                                                group++;
                                                // slot is shared by all the loops and the for loop
                                                // starts from its current value, so it must be reset
                                                // before every new group, scope and pass.
                                                slot = 0;
                                            }
                                        }
                                        // Clearing after delivery means each invalidated element
                                        // is reported once per pass.
                                        invalidated.clear();
                                        index++;
                                        slot = 0;
                                    }
                                } finally {
                                    // Reset in finally so an exception from onChanged does not
                                    // block every later delivery.
                                    observer.sendingNotifications = false;
                                }
                            }
                        }
                        // Another pass runs only while drainChanges reports more work.
                        if (!observer.drainChanges()) {
                            return Unit.INSTANCE;
                        }
                        slot = 0;
                    }
                }
                case 14: {
                    // core-splashscreen's lazy splash view, inflated for the splash activity (R8 had typed its
                    // holder as TaggedDispatcher, whose host the activity is).
                    View view = View.inflate((SplashActivity) this.target, 2131559096, null);
                    view.getClass();
                    // A layout whose root is not a ViewGroup fails here with ClassCastException.
                    return (ViewGroup) view;
                }
                // Merges membership due dates from the JSON into the profile, and optLong gives 0
                // for a missing key. If the profile's VIP due grew during the merge and lies after
                // server time, the API cache is cleared and refreshed. Always returns null.
                case 15: {
                    JSONObject jSONObject = (JSONObject) this.target;
                    long vipDue = ProfileManager.getInstance().getVipDue();
                    long jOptLong = jSONObject.optLong("vipDue");
                    long jOptLong2 = jSONObject.optLong("familyDue");
                    long jOptLong3 = jSONObject.optLong("platinumFamilyDue");
                    NetworkCheck.check(jOptLong3);
                    // Without a positive platinumFamilyDue, family due becomes the later of
                    // familyDue and vipDue: vipDue 500 and familyDue 300 give 500.
                    if (jOptLong3 <= 0L) {
                        jOptLong2 = Math.max(jOptLong2, jOptLong);
                    }
                    // The stored family due only ever moves forward, never back.
                    if (jOptLong2 > ProfileManager.getInstance().getFamilyDue()) {
                        ProfileManager.getInstance().setFamilyDue(jOptLong2);
                    }
                    long vipDue2 = ProfileManager.getInstance().getVipDue();
                    if (vipDue2 > vipDue && vipDue2 > ServerTimeSync.getServerTimeMillis()) {
                        ApiProvider.clearCache();
                        ApiProvider.refresh();
                    }
                    return null;
                }
                // Wraps the call log in a one-item list because the file-deletion helper takes a
                // list.
                case 16: {
                    CallLog callLog = (CallLog) this.target;
                    ArrayList arrayList = new ArrayList<>();
                    arrayList.add(callLog);
                    ChatMessageHelper.deleteItemFiles(arrayList);
                    return null;
                }
                case 17:
                    return ((TabSupportFragment) this.target).getTalkiePerson();
                // Converts a friend to a Person only when isValid holds, and returns null
                // otherwise.
                case 18: {
                    ServerFriend serverFriend = (ServerFriend) this.target;
                    int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                    return serverFriend.isValid() ? Person.fromServerFriend(serverFriend) : result;
                }
                // Same validity rule as the friend branch, applied to groups.
                case 19: {
                    ServerGroup serverGroup = (ServerGroup) this.target;
                    int menuId = TabSupportFragment.MENU_HOME_NEW_CHAT;
                    return serverGroup.isValid() ? Person.fromServerGroup(serverGroup) : result;
                }
                // Calls the provider and casts its result to Executor.
                case 20:
                    return (Executor) ((ExecutorProvider) this.target).invoke();
                case 21: {
                    Fragment fragment = (TrafficModeNavFragment) this.target;
                    List modes = TrafficModeNavFragment.MODES;
                    // True only when the arg_type argument equals 1; getInt gives 0 for a missing
                    // key, which reads as false.
                    return fragment.requireArguments().getInt("arg_type") != 1 ? false : enabled;
                }
                // Returns what the controller's lazily held quirk set gives for the ultra-wide
                // flash underexposure quirk.
                case 22:
                    return ((LazyDataHolder) ((BluetoothController) this.target).quirksHolder).getQuirks()
                            .get(UltraWideFlashCaptureUnderexposureQuirk.class);
                case 23: {
                    // Builds a broadcast PendingIntent with request code 1000 for the
                    // user-activity-detection action; setPackage limits delivery to this app's own
                    // package.
                    Context context = (Application) ((BundleProviderHolder) this.target).provider;
                    return PendingIntent.getBroadcast(context, 1000,
                            new Intent("USER-ACTIVITY-DETECTION-INTENT-ACTION").setPackage(context.getPackageName()),
                            301989888);
                }
                // Opens the user-info sign-up step with back navigation turned off and waits for
                // its result under request code 100.
                case 24: {
                    BaseFragmentHost host = (SignUpFlowHost) this.target;
                    SignUpUserInfoNavFragment fragment = new SignUpUserInfoNavFragment();
                    Boolean canGoBack = Boolean.FALSE;
                    fragment.setArguments(BundleUtils2.bundleOf(new StringValuePair("arg_can_go_back", canGoBack)));
                    host.getClass();
                    host.navigator.startForResult(fragment, 100);
                    return Unit.INSTANCE;
                }
                case 25: {
                    // Packs three values into one number as first << 64 | second << 32 | third, so
                    // first 1, second 2 and third 3 give 2^64 + 2·2^32 + 3.
                    PackedId packedId = (PackedId) this.target;
                    // The fields stay separate only if second and third are non-negative and below
                    // 2^32; otherwise their bits spill into the fields above.
                    return BigInteger.valueOf(packedId.first).shiftLeft(32).or(BigInteger.valueOf(packedId.second)).shiftLeft(32)
                            .or(BigInteger.valueOf(packedId.third));
                }
                // Enqueues a work continuation after checking it for cycles; a cyclic graph is
                // reported through ErrorBuilder with the node in the message. The enqueue and the
                // scheduling decision share one database transaction.
                case 26: {
                    ContinuationNode continuationNode = (ContinuationNode) this.target;
                    String tag = ContinuationUtils.TAG;
                    ContinuationContext workManager = continuationNode.workManager;
                    if (!ContinuationNode.hasCycles(continuationNode, new HashSet<>())) {
                        WorkDatabase workDatabase = workManager.workDatabase;
                        WorkConfig configuration = workManager.configuration;
                        workDatabase.beginTransaction();
                        boolean needsScheduling;
                        try {
                            ContinuationEnqueuer.enqueue(workDatabase, configuration, continuationNode);
                            needsScheduling = ContinuationUtils.needsScheduling(continuationNode);
                            workDatabase.setTransactionSuccessful();
                        } finally {
                            // endTransaction always closes the transaction, and without
                            // setTransactionSuccessful it rolls back any partial enqueue.
                            workDatabase.endTransaction();
                        }
                        // Scheduling runs only after the transaction has ended, and only if the
                        // enqueued work needs it.
                        if (needsScheduling) {
                            WorkScheduler.schedule(configuration, workManager.workDatabase, workManager.schedulers);
                        }
                        result = Unit.INSTANCE;
                    } else {
                        ErrorBuilder.throwWithValue(continuationNode, "WorkContinuation has cycles (", ")");
                    }
                    return result;
                }
                // Resets job scheduling and then reschedules all work through WorkScheduler.
                case 27: {
                    ContinuationContext workManager = (ContinuationContext) this.target;
                    WorkDatabase workDatabase = workManager.workDatabase;
                    Context context = workManager.context;
                    String tag = JobSchedulerHelper.TAG;
                    // On API level 34 and above, all jobs from the WorkManager-specific scheduler
                    // are cancelled first.
                    if (Build.VERSION.SDK_INT >= 34) {
                        JobSchedulers.forWorkManager(context).cancelAll();
                    }
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                    ArrayList pendingJobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler);
                    // A null or empty pending list skips per-job cancellation.
                    if (pendingJobs != null && !pendingJobs.isEmpty()) {
                        int size = pendingJobs.size();
                        int index = 0;
                        while (index < size) {
                            Object jobInfo = pendingJobs.get(index);
                            index++;
                            JobSchedulerHelper.cancelJob(jobScheduler, ((JobInfo) jobInfo).getId());
                        }
                    }
                    ((Number) DbUtils.performBlocking(workDatabase.y().a, false, true, new DaoQuery(2))).intValue();
                    // Rescheduling comes last, after every cancellation and the blocking query.
                    WorkScheduler.schedule(workManager.configuration, workDatabase, workManager.schedulers);
                    return Unit.INSTANCE;
                }
                // Releases and clears the offline recognizer, then frees the adapter's resource in
                // the way its type needs. A resource of no listed type, including null, goes to
                // Closeables.throwUnsupported, and that path returns null.
                case 28: {
                    ZipformerRuntimeAdapter adapter = (ZipformerRuntimeAdapter) this.target;
                    OfflineRecognizer recognizer = adapter.recognizer;
                    if (recognizer != null) {
                        recognizer.release();
                    }
                    // Cleared even when it was already null, so a later call cannot release it
                    // twice.
                    adapter.recognizer = null;
                    AutoCloseable closeable = adapter.closeable;
                    if (closeable instanceof AutoCloseable) {
                        closeable.close();
                    } else if (closeable instanceof ExecutorService) {
                        ExecutorCloser.close((ExecutorService) closeable);
                    } else if (closeable instanceof TypedArray) {
                        ((TypedArray) closeable).recycle();
                    } else if (closeable instanceof MediaMetadataRetriever) {
                        ((MediaMetadataRetriever) closeable).release();
                    } else if (closeable instanceof MediaDrm) {
                        ((MediaDrm) closeable).release();
                    } else if (closeable instanceof DrmManagerClient) {
                        ((DrmManagerClient) closeable).release();
                    } else {
                        if (!(closeable instanceof ContentProviderClient)) {
                            Closeables.throwUnsupported();
                            return result;
                        }
                        ((ContentProviderClient) closeable).release();
                    }
                    result = Unit.INSTANCE;
                    return result;
                }
                // Reached for any kind outside 0 to 28; reads the stream configuration map from
                // the camera characteristics and sends a missing value to Logger4.fail.
                default: {
                    CharacteristicsSource source = ((CharacteristicsHolder) this.target).source;
                    CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                    key.getClass();
                    Object objA = ((CharacteristicsReader) source).get(key);
                    if (objA != null) {
                        result = (StreamConfigurationMap) objA;
                    } else {
                        Logger4.fail("Required value was null.");
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            // The throw keyword here only satisfies the compiler; rethrow itself never returns.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
