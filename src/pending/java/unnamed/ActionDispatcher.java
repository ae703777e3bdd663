/*
 * Routes calls to a target object, using an integer kind fixed at construction to choose the
 * branch. It covers three roles: accept hands a value to an action-style target, test runs a
 * UserPropMapper and reads its result as a Boolean, and onEvent starts work that reports to a
 * ResultEmitter. Every branch casts target without a check, so kind and target type must be paired
 * correctly or a ClassCastException follows. All three methods switch on the same field, so one
 * kind value can mean something different in each method.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.Executor;
import io.reactivex.functions.Consumer;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ActionDispatcher implements Consumer, EmitterSource, Handler2 {
    /**
     * Chooses the branch in accept, test and onEvent; the values each method handles explicitly
     * are listed at its switch.
     */
    public final int kind;
    /**
     * Receiver whose expected type depends on kind and on which method is called.
     */
    public final Object target;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        // Kinds 0, 3 to 19, 22, 24 and 25 have their own branches. Every other kind falls to
        // default and treats target as a Function1, so new ActionDispatcher(f, 26).accept(x) calls
        // f.invoke(x).
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ItemAction action = (ItemAction) target;
                action.invoke(o);
                break;
            }
            // Kinds 3 through 7 run identical code: they read the EventScreen companion and then
            // invoke the action with the value.
            case 3: {
                EventScreenAction action = (EventScreenAction) target;
                EventScreenCompanion companion = EventScreen.companion;
                action.invoke(o);
                break;
            }
            case 4: {
                EventScreenAction action = (EventScreenAction) target;
                EventScreenCompanion companion = EventScreen.companion;
                action.invoke(o);
                break;
            }
            case 5: {
                EventScreenAction action = (EventScreenAction) target;
                EventScreenCompanion companion = EventScreen.companion;
                action.invoke(o);
                break;
            }
            case 6: {
                EventScreenAction action = (EventScreenAction) target;
                EventScreenCompanion companion = EventScreen.companion;
                action.invoke(o);
                break;
            }
            case 7: {
                EventScreenAction action = (EventScreenAction) target;
                EventScreenCompanion companion = EventScreen.companion;
                action.invoke(o);
                break;
            }
            case 8: {
                CloseAction action = (CloseAction) target;
                // Kinds 8 to 12 read GroupManagerSupportFragment.callLogSyncHelper before
                // invoking. Reading this static field makes sure that class is initialized first.
                CallLogSyncHelper helper = GroupManagerSupportFragment.callLogSyncHelper;
                action.invoke(o);
                break;
            }
            case 9: {
                GroupManagerAction action = (GroupManagerAction) target;
                CallLogSyncHelper helper = GroupManagerSupportFragment.callLogSyncHelper;
                action.invoke(o);
                break;
            }
            case 10: {
                ResultAction action = (ResultAction) target;
                CallLogSyncHelper helper = GroupManagerSupportFragment.callLogSyncHelper;
                action.invoke(o);
                break;
            }
            case 11: {
                GroupManagerAction action = (GroupManagerAction) target;
                CallLogSyncHelper helper = GroupManagerSupportFragment.callLogSyncHelper;
                action.invoke(o);
                break;
            }
            case 12: {
                UserPropMapper mapper = (UserPropMapper) target;
                CallLogSyncHelper helper = GroupManagerSupportFragment.callLogSyncHelper;
                mapper.invoke(o);
                break;
            }
            case 13: {
                // Kinds 13 and 14 invoke their target directly, with no static read.
                UserPropMapper mapper = (UserPropMapper) target;
                mapper.invoke(o);
                break;
            }
            case 14: {
                ResultAction action = (ResultAction) target;
                action.invoke(o);
                break;
            }
            case 15: {
                Function1 dispatcher = (Function1) target;
                dispatcher.invoke(o);
                break;
            }
            case 16: {
                LocationPickerAction action = (LocationPickerAction) target;
                // Kinds 16 to 19, 22 and 24 read LocationPickerFragment.delegatedProperties before
                // invoking. Kind 25 and the default read LocationPreviewFragment's field instead.
                PropertyRef[] properties = LocationPickerFragment.delegatedProperties;
                action.invoke(o);
                break;
            }
            case 17: {
                LocationPickerAction action = (LocationPickerAction) target;
                PropertyRef[] properties = LocationPickerFragment.delegatedProperties;
                action.invoke(o);
                break;
            }
            case 18: {
                UserPropMapper mapper = (UserPropMapper) target;
                PropertyRef[] properties = LocationPickerFragment.delegatedProperties;
                mapper.invoke(o);
                break;
            }
            case 19: {
                LocationPickerAction action = (LocationPickerAction) target;
                PropertyRef[] properties = LocationPickerFragment.delegatedProperties;
                action.invoke(o);
                break;
            }
            case 22: {
                Function1 function = (Function1) target;
                PropertyRef[] properties = LocationPickerFragment.delegatedProperties;
                function.invoke(o);
                break;
            }
            case 24: {
                LocationPickerAction action = (LocationPickerAction) target;
                PropertyRef[] properties = LocationPickerFragment.delegatedProperties;
                action.invoke(o);
                break;
            }
            case 25: {
                FragmentClickHandler handler = (FragmentClickHandler) target;
                PropertyRef[] properties = LocationPreviewFragment.delegatedProperties;
                handler.invoke(o);
                break;
            }
            default: {
                Function1 action = (Function1) target;
                PropertyRef[] properties = LocationPreviewFragment.delegatedProperties;
                action.invoke(o);
                break;
            }
        }
    }

    @Override
    public boolean test(Object o) {
        int kind = this.kind;
        // The cast happens before the switch, so every kind reaching test needs a UserPropMapper
        // target. The branches differ only in which class's static field they read.
        UserPropMapper target = (UserPropMapper) this.target;
        switch (kind) {
            case 20: {
                PropertyRef[] properties = LocationPickerFragment.delegatedProperties;
                final Object value = o;
                // getClass() throws NullPointerException on a null argument before the mapper is
                // called.
                o.getClass();
                // The result is cast to Boolean and unboxed. A non-Boolean result throws
                // ClassCastException, and a null result throws NullPointerException.
                return (Boolean) target.invoke(value);
            }
            case 21: {
                PropertyRef[] properties = LocationPickerFragment.delegatedProperties;
                final Object value = o;
                o.getClass();
                return (Boolean) target.invoke(value);
            }
            case 28: {
                PropertyRef[] properties = LocationPreviewFragment.delegatedProperties;
                final Object value = o;
                o.getClass();
                return (Boolean) target.invoke(value);
            }
            default: {
                PropertyRef[] properties = LocationPreviewFragment.delegatedProperties;
                final Object value = o;
                o.getClass();
                return (Boolean) target.invoke(value);
            }
        }
    }

    @Override
    public void onEvent(ResultEmitter emitter) {
        // Kinds 1 and 23 and the default launch a coroutine tied to a fragment's view lifecycle,
        // while kind 2 requests consent info on an executor. Any kind other than 1, 2 or 23
        // expects a LocationPreviewFragment target.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1: {
                Fragment fragment = (Fragment) target;
                ViewLifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                // getClass() fails fast with NullPointerException when there is no owner.
                viewLifecycleOwner.getClass();
                // The coroutine runs in the owner's scope with an empty extra context and default
                // start, so it is scheduled at once. The three launches differ only in the
                // fragment and the trailing number 4, 6 or 7.
                BuildersKt.launch(ActivityScopes.scopeOf(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentEmitterTask(fragment, emitter, null, 4));
                break;
            }
            case 2: {
                Activity activity = (Activity) target;
                // Wraps the application context rather than the activity; requireNonNull fails
                // fast if that context is null.
                ImageTarget imageTarget = new ImageTarget(Objects.requireNonNull(activity.getApplicationContext()));
                // One callback holds the emitter and the ImageTarget, and both the success and
                // failure callbacks below share it.
                MultiCallback3 callback = new MultiCallback3(27, emitter, imageTarget);
                ToastStyle style = new ToastStyle(16);
                TraceLog.begin("adConsentInfoRequest");
                BufferCursor cursor = new BufferCursor(0);
                // The cursor is stamped from elapsedRealtime, a monotonic clock, before either
                // callback can run, so both callbacks see the same start time.
                cursor.startTime = SystemClock.elapsedRealtime();
                ConsentManager manager = (ConsentManager) imageTarget.delegate;
                ConsentSuccessCallback onSuccess = new ConsentSuccessCallback(imageTarget, cursor, callback, activity);
                ConsentFailureCallback onFailure = new ConsentFailureCallback(imageTarget, cursor, callback);
                synchronized (manager.lock) {
                    // The flag is written under manager.lock, so other code holding that lock sees
                    // a consistent value.
                    manager.requested = true;
                }
                ((Queue) manager.stats.timestamps.get()).add(System.currentTimeMillis());
                DataHolder holder = manager.dataHolder;
                holder.getClass();
                // The activity, the style and both callbacks travel with the task. Because it runs
                // on the holder's executor, onEvent returns before the outcome is known.
                ConsentRequestTask task = new ConsentRequestTask(holder, activity, style, onSuccess, onFailure, 5);
                ((Executor) holder.executor).execute(task);
                break;
            }
            case 23: {
                LocationPickerFragment locationPickerFragment = (LocationPickerFragment) target;
                PropertyRef[] properties = LocationPickerFragment.delegatedProperties;
                ViewLifecycleOwner viewLifecycleOwner = locationPickerFragment.getViewLifecycleOwner();
                viewLifecycleOwner.getClass();
                BuildersKt.launch(ActivityScopes.scopeOf(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentEmitterTask(locationPickerFragment, emitter, null, 6));
                break;
            }
            default: {
                LocationPreviewFragment locationPreviewFragment = (LocationPreviewFragment) target;
                PropertyRef[] properties = LocationPreviewFragment.delegatedProperties;
                ViewLifecycleOwner viewLifecycleOwner = locationPreviewFragment.getViewLifecycleOwner();
                viewLifecycleOwner.getClass();
                BuildersKt.launch(ActivityScopes.scopeOf(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentEmitterTask(locationPreviewFragment, emitter, null, 7));
                break;
            }
        }
    }
}
