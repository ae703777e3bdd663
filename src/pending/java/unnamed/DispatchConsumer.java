/*
 * Adapts one target object, chosen together with an integer kind at construction, to three
 * callback shapes: RxJava's Consumer through accept, the Play services Tasks OnCompleteListener
 * through onComplete, and a boolean test. accept switches on kind, casts the target to the type
 * that branch expects and forwards the received value to it. onComplete ignores the kind, treats
 * the target as a StartupTaskSet and hands its task set to every registered startup listener. test
 * casts the target to UserPropMapper and picks a member or group check by kind. Both fields are
 * final, so an instance never changes its behaviour after construction.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;
import com.zenrimex.cyvabex.video.JTGSYVideoView;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import io.reactivex.functions.Consumer;

/**
 * Routes callbacks to the target by kind. The target's type must match the kind, or the cast
 * throws ClassCastException.
 */
public final class DispatchConsumer implements Consumer, Handler2, OnCompleteListener {

    /**
     * Selects the branch in accept and test; onComplete never reads it.
     */
    public final int kind;
    /**
     * Its required type depends on both the kind and the method called, so one instance is usually
     * only valid for one of the three callbacks.
     */
    public final Object target;

    /**
     * The target comes first and the kind second. Nothing is checked here, so a mismatched pair
     * fails only when a callback actually runs.
     */
    public DispatchConsumer(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public void accept(Object o) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 14, 16 and 17 have no case of their own and fall to the default branch, as do
        // negative kinds and kinds above 28. For example, kind 14 casts the target to
        // VideoListCallback here, even though test gives kind 14 its own branch.
        switch (kind) {
            case 0:
                {
                    FriendActionFunction2 action = (FriendActionFunction2) target;
                    // The values read in these blocks are unused. Each case only forwards o to the
                    // target.
                    PropertyRef[] properties = FamilyJoinFragment.delegatedProperties;
                    action.invoke(o);
                    return;
                }
            case 1:
                {
                    FamilyNameAction action = (FamilyNameAction) target;
                    PropertyRef[] properties = FamilySetFamilyNameFragment.delegatedProperties;
                    action.invoke(o);
                    return;
                }
            case 2:
                {
                    FamilyNameAction action = (FamilyNameAction) target;
                    PropertyRef[] properties = FamilySetFamilyNameFragment.delegatedProperties;
                    action.invoke(o);
                    return;
                }
            case 3:
                {
                    FamilyNameAction action = (FamilyNameAction) target;
                    PropertyRef[] properties = FamilySetFamilyNameFragment.delegatedProperties;
                    action.invoke(o);
                    return;
                }
            case 4:
                {
                    // Kinds 4 to 9 run identical code, so the kind only selects the cast; what
                    // actually happens is decided by the handler instance passed in.
                    FamilyActionHandler handler = (FamilyActionHandler) target;
                    PropertyRef[] properties = FamilyActionFragment.delegatedProperties;
                    handler.invoke(o);
                    return;
                }
            case 5:
                {
                    FamilyActionHandler handler = (FamilyActionHandler) target;
                    PropertyRef[] properties = FamilyActionFragment.delegatedProperties;
                    handler.invoke(o);
                    return;
                }
            case 6:
                {
                    FamilyActionHandler handler = (FamilyActionHandler) target;
                    PropertyRef[] properties = FamilyActionFragment.delegatedProperties;
                    handler.invoke(o);
                    return;
                }
            case 7:
                {
                    FamilyActionHandler handler = (FamilyActionHandler) target;
                    PropertyRef[] properties = FamilyActionFragment.delegatedProperties;
                    handler.invoke(o);
                    return;
                }
            case 8:
                {
                    FamilyActionHandler handler = (FamilyActionHandler) target;
                    PropertyRef[] properties = FamilyActionFragment.delegatedProperties;
                    handler.invoke(o);
                    return;
                }
            case 9:
                {
                    FamilyActionHandler handler = (FamilyActionHandler) target;
                    PropertyRef[] properties = FamilyActionFragment.delegatedProperties;
                    handler.invoke(o);
                    return;
                }
            case 10:
                // Kinds 10 to 15 hand the target to static helpers as an explicit argument instead
                // of invoking it directly.
                JTFamilyTabListSupportFragment.acceptCreateFamily((FamilyTabActionHandler) target, o);
                return;
            case 11:
                JTFamilyTabListSupportFragment.acceptViewCreated((FamilyTabActionHandler) target, o);
                return;
            case 12:
                JTFamilyTabListSupportFragment.acceptHeaderClick((FamilyTabActionHandler) target, o);
                return;
            case 13:
                JTFamilyTabListSupportFragment.acceptAddMembersClick((FamilyTabActionHandler) target, o);
                return;
            case 15:
                JTFamilyTabListSupportFragment.acceptAddMembers((FamilyTabActionHandler) target, o);
                return;
            case 18:
                {
                    // Kind 18 is the only friend-request kind expecting ActionCallback2; kinds 19
                    // to 23 all expect FriendRequestAction.
                    ActionCallback2 callback = (ActionCallback2) target;
                    PropertyRef[] properties = FriendRequestDetailsFragment.delegatedProperties;
                    callback.invoke(o);
                    return;
                }
            case 19:
                {
                    FriendRequestAction action = (FriendRequestAction) target;
                    PropertyRef[] properties = FriendRequestDetailsFragment.delegatedProperties;
                    action.invoke(o);
                    return;
                }
            case 20:
                {
                    FriendRequestAction action = (FriendRequestAction) target;
                    PropertyRef[] properties = FriendRequestDetailsFragment.delegatedProperties;
                    action.invoke(o);
                    return;
                }
            case 21:
                {
                    FriendRequestAction action = (FriendRequestAction) target;
                    PropertyRef[] properties = FriendRequestDetailsFragment.delegatedProperties;
                    action.invoke(o);
                    return;
                }
            case 22:
                {
                    FriendRequestAction action = (FriendRequestAction) target;
                    PropertyRef[] properties = FriendRequestDetailsFragment.delegatedProperties;
                    action.invoke(o);
                    return;
                }
            case 23:
                {
                    FriendRequestAction action = (FriendRequestAction) target;
                    PropertyRef[] properties = FriendRequestDetailsFragment.delegatedProperties;
                    action.invoke(o);
                    return;
                }
            case 24:
                {
                    ((ActivityResultHandler) target).invoke(o);
                    return;
                }
            case 25:
                {
                    // Kinds 25 to 28 are interchangeable; the mode value is read but never passed
                    // on.
                    VideoViewCallback callback = (VideoViewCallback) target;
                    int mode = JTGSYVideoView.DEFAULT_MODE;
                    callback.invoke(o);
                    return;
                }
            case 26:
                {
                    VideoViewCallback callback = (VideoViewCallback) target;
                    int mode = JTGSYVideoView.DEFAULT_MODE;
                    callback.invoke(o);
                    return;
                }
            case 27:
                {
                    VideoViewCallback callback = (VideoViewCallback) target;
                    int mode = JTGSYVideoView.DEFAULT_MODE;
                    callback.invoke(o);
                    return;
                }
            case 28:
                {
                    VideoViewCallback callback = (VideoViewCallback) target;
                    int mode = JTGSYVideoView.DEFAULT_MODE;
                    callback.invoke(o);
                    return;
                }
            default:
                {
                    ((VideoListCallback) target).invoke(o);
                    return;
                }
        }
    }

    @Override
    public void onComplete(Task task) {
        StartupTaskSet taskSet = (StartupTaskSet) this.target;
        // When no remote config state exists, the completion is dropped, and this method never
        // notifies the listeners later.
        if (RemoteConfigState.instance != null) {
            // Every handler gets the same HashSet reference, so a change one handler makes to it
            // is seen by the handlers after it.
            HashSet tasks = taskSet.tasks;
            // Must run before reading listeners, so the list is set up before it is iterated.
            ConfigReader.ensureInitialized();
            // Because the list is copy-on-write, handlers may add or remove listeners during this
            // loop without a ConcurrentModificationException.
            for (StartupConfigHandler handler : (CopyOnWriteArrayList<StartupConfigHandler>) ConfigReader.listeners) {
                handler.onTasksCompleted(tasks);
            }
        }
    }

    @Override
    public boolean test(Object o) {
        int kind = this.kind;
        // The cast comes before the switch, so every kind needs a UserPropMapper target when test
        // is called.
        UserPropMapper mapper = (UserPropMapper) this.target;
        switch (kind) {
            // Only kind 14 checks members; every other kind checks groups, including kinds built
            // for accept, so kind 10 here calls acceptsGroup.
            case 14:
                return JTFamilyTabListSupportFragment.acceptsMember(mapper, o);
            default:
                return JTFamilyTabListSupportFragment.acceptsGroup(mapper, o);
        }
    }
}
