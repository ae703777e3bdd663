/*
 * Bundles many chat-screen actions into one Function0 whose invoke branches on an integer fixed at
 * construction, so a single class can serve as several lazy initializers and callbacks for the
 * same fragment. Some branches build objects: history and call-log adapters, a presenter, a
 * dismiss listener, and a Realm change listener that keeps the fragment in step with one server
 * group. The other branches run actions: voice or video calls, deleting call logs in a coroutine,
 * a dialog chain, and returning selected logs as JSON. Every branch reads shared state from the
 * fragment, chiefly person, selectedLogs, the view binding and confQuery. The dialog branch builds
 * a second instance with an unhandled kind so that the default branch performs the back step once
 * the chain reaches it.
 */
package unnamed;
import com.zenrimex.cyvabex.db.ServerGroup;
import io.realm.RealmResults;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

import com.cyvabex.ui.MtcCallDelegate;

import kotlin.jvm.functions.Function1;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogBean;
import com.zenrimex.cyvabex.im.ChatHistoryPickSupportActivity;
import com.zenrimex.cyvabex.model.Person;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.functions.Functions;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

// Runs one of several chat fragment actions, chosen by kind.
public final class ProducerTask implements Function0 {
    /**
     * Chooses the switch branch. Kinds 0 through 11 each have a case, and any other value,
     * including the 12 used by the dialog chain, runs the default back-press branch.
     */
    public final int kind;

    /**
     * Shared by every branch. Most branches read its person field, which must already be set, or
     * the branch throws.
     */
    public final ChatSupportFragment fragment;

    public ProducerTask(ChatSupportFragment chatSupportFragment, int i) {
        this.kind = i;
        this.fragment = chatSupportFragment;
    }

    /**
     * The returned value depends on kind: a Long for 0, an Integer for 11, a new adapter, listener
     * or presenter for 5, 7, 8, 9 and 10, and Unit for the action kinds; any kind above 11
     * falls to the default branch.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unitObject = Unit.INSTANCE;
        ChatSupportFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                MultiRoleHelper multiRoleHelper = ChatSupportFragment.chatGuard;
                MediaRecorderManager mediaRecorderManager = MediaRecorderManager.INSTANCE;
                Person person = fragment.person;
                // A null person means the field was never initialized, so Kotlin's Intrinsics
                // throws UninitializedPropertyAccessException. The following throw null is never
                // reached and only satisfies the compiler's flow check.
                if (person == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }
                String uid = person.uid;
                // Calling getClass on uid works as a null check: a null uid throws
                // NullPointerException before the recorder lookup.
                uid.getClass();
                CallRecord recorder = MediaRecorderManager.getRecorder(uid);
                // Boxed as a Long. A uid with no recorder yields 0L rather than null.
                return recorder != null ? recorder.getSampleLength() : 0L;
            }
            case 1: {
                MultiRoleHelper multiRoleHelper2 = ChatSupportFragment.chatGuard;
                String trackFromPath = fragment.getTrackFromPath();
                trackFromPath.getClass();
                Person person2 = fragment.person;
                if (person2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }
                // The action is logged before the branch below, so it is recorded even when a
                // dialog or group settings stops the call.
                NewImTracker.logNewImAction(person2, trackFromPath, "voiceCall");
                Person person3 = fragment.person;
                if (person3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }
                // When isNineNineDashId accepts the uid, group settings open with argument 2 and
                // no call is placed. The video branch passes 4 instead.
                if (MtcExtUtils.isNineNineDashId(person3.uid)) {
                    fragment.openGroupSettings(2);
                } else {
                    MultiRoleHelper multiRoleHelper3 = ChatSupportFragment.chatGuard;
                    Person person4 = fragment.person;
                    if (person4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("person");
                        throw null;
                    }
                    multiRoleHelper3.getClass();
                    // The call goes ahead only when showRemovePersonDialog returns false. Mode 1
                    // marks voice here, and case 2 passes 2.
                    if (!MultiRoleHelper.showRemovePersonDialog(fragment, person4, 1)) {
                        boolean z = ImRefreshStatusHelper.imRefresh;
                        EventTracker.track("ImUseVoiceCal");
                        Person person5 = fragment.person;
                        if (person5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("person");
                            throw null;
                        }
                        // The boolean false requests a voice call. Case 2 passes true for video
                        // with the same "im_button" source.
                        MtcCallDelegate.call(fragment.requireContext(), person5, false, "im_button");
                    }
                }
                return unitObject;
            }
            case 2: {
                MultiRoleHelper multiRoleHelper4 = ChatSupportFragment.chatGuard;
                String trackFromPath2 = fragment.getTrackFromPath();
                trackFromPath2.getClass();
                Person person6 = fragment.person;
                if (person6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }
                NewImTracker.logNewImAction(person6, trackFromPath2, "videoCall");
                Person person7 = fragment.person;
                if (person7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                }
                if (MtcExtUtils.isNineNineDashId(person7.uid)) {
                    fragment.openGroupSettings(4);
                } else {
                    MultiRoleHelper multiRoleHelper5 = ChatSupportFragment.chatGuard;
                    Person person8 = fragment.person;
                    if (person8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("person");
                        throw null;
                    }
                    multiRoleHelper5.getClass();
                    if (!MultiRoleHelper.showRemovePersonDialog(fragment, person8, 2)) {
                        boolean z2 = ImRefreshStatusHelper.imRefresh;
                        EventTracker.track("ImUseVideoCal");
                        Person person9 = fragment.person;
                        if (person9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("person");
                            throw null;
                        }
                        MtcCallDelegate.call(fragment.requireContext(), person9, true, "im_button");
                    }
                }
                return unitObject;
            }
            case 3: {
                MultiRoleHelper multiRoleHelper6 = ChatSupportFragment.chatGuard;
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                viewLifecycleOwner.getClass();
                // The coroutine runs in a scope taken from the view's lifecycle owner, not the
                // fragment's own, so it is bound to the current view.
                BuildersKt.launch(ActivityScopes.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteCallLogsCoroutine(fragment, null));
                return unitObject;
            }
            case 4: {
                MultiRoleHelper multiRoleHelper7 = ChatSupportFragment.chatGuard;
                // Kind 12 has no case, so invoking this task falls to the default branch and calls
                // onBackPressedSupport.
                ProducerTask backTask = new ProducerTask(fragment, 12);
                DialogBuilder dialogBuilder = new DialogBuilder(fragment);
                dialogBuilder.title = fragment.getString(2132017407);
                dialogBuilder.message = fragment.getString(2132017395);
                dialogBuilder.positiveText = fragment.getString(2132017311);
                // RxDialogs.show emits the dialog result into the chain assembled over the next
                // lines.
                DialogObservable dialogObservable = RxDialogs.show(dialogBuilder);
                ResultLambda resultLambda = new ResultLambda(20);
                RxFunctionAdapter filterAdapter = new RxFunctionAdapter(2, resultLambda);
                // Items pass on only if they satisfy the adapter wrapping ResultLambda(20).
                FilteredObservable filtered = new FilteredObservable(dialogObservable, filterAdapter, 3);
                FragmentLambda fragmentLambda = new FragmentLambda(fragment, 5);
                RxFunctionAdapter confirmAdapter = new RxFunctionAdapter(3, fragmentLambda);
                ErrorConsumer onError = Functions.emptyConsumer();
                CompleteAction onComplete = Functions.EMPTY_ACTION;
                // For each item that passes the filter, FragmentLambda(fragment, 5) runs first.
                // Errors and completion are ignored through the empty consumer and action.
                DoOnEachObservable confirmed = new DoOnEachObservable(filtered, confirmAdapter, onError, onComplete);
                Function1 backAction = new Function1() {
                    @Override
                    public Object invoke(Object result) {
                        return backTask.invoke();
                    }
                };
                RxFunctionAdapter backAdapter = new RxFunctionAdapter(4, backAction);
                // The back step is chained after the fragment lambda, so it runs second for each
                // passing item. The subscription is composed with DisposeLambda(16) and its
                // Disposable is not kept here.
                new DoOnEachObservable(confirmed, backAdapter, onError, onComplete).compose(new DisposeLambda(16)).subscribe();
                return unitObject;
            }
            case 5: {
                MultiRoleHelper multiRoleHelper8 = ChatSupportFragment.chatGuard;
                return new ChatHistoryAdapter(fragment);
            }
            case 6: {
                MultiRoleHelper multiRoleHelper9 = ChatSupportFragment.chatGuard;
                JSONArray jSONArray = new JSONArray();
                // Each selected CallLog is wrapped in a CallLogBean, serialized, and reparsed into
                // a JSONObject. An entry that throws JSONException is dropped and the loop
                // continues, so three selected logs with one failure give an array of two.
                Iterator it = fragment.selectedLogs.iterator();
                it.getClass();
                while (it.hasNext()) {
                    Object next = it.next();
                    next.getClass();
                    CallLog callLog = (CallLog) next;
                    try {
                        String json = JsonHelper.toJson(new CallLogBean(callLog));
                        jSONArray.put(new JSONObject(json));
                    } catch (JSONException unused) {
                    }
                }
                // The value -1 equals Activity.RESULT_OK. The array travels as a string under
                // "extra_history_json", and finish then closes the screen.
                fragment.setResult(-1, new Intent().putExtra("extra_history_json", jSONArray.toString()));
                fragment.finish();
                return unitObject;
            }
            case 7: {
                MultiRoleHelper multiRoleHelper10 = ChatSupportFragment.chatGuard;
                // The listener receives a RealmResults of ServerGroup and takes its first element.
                // first(null) returns null for empty results, meaning the group is gone.
                return (OrderedRealmCollectionChangeListener) (data, changeSet) -> {
                    RealmResults group = (RealmResults) data;
                    ServerGroup updated = (ServerGroup) group.first(null);
                    // This reads person.hidden before it is overwritten below. The sync runs on
                    // the initial callback, or when a group exists and the person was not yet
                    // hidden. If a group exists, it syncs that group and its update time;
                    // otherwise it syncs everything with -1.
                    if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL || (!fragment.person.hidden && updated != null)) {
                        if (updated != null) {
                            ConversationRepository.syncGroup(updated.getId()).subscribe();
                            ConversationRepository.syncGroupUpdate(updated.getUpdateTime(), updated.getId()).subscribe();
                        } else {
                            ConversationRepository.syncAll(-1L).subscribe();
                        }
                    }
                    // The previous hidden value is kept to detect the change from not hidden to
                    // group present at the end of the listener.
                    boolean hidden = fragment.person.hidden;
                    // hidden becomes true whenever a group exists. The input view is enabled only
                    // in that case, while the action button is always enabled.
                    fragment.person.hidden = updated != null;
                    fragment.getBinding().inputView.setEnabled(updated != null);
                    fragment.getBinding().inputView.actionButton.setEnabled(true);
                    if (updated != null) {
                        fragment.person.displayName = updated.getName();
                    } else {
                        // With no group, the input is locked and the recorder reference registered
                        // under "im" for this uid is released.
                        fragment.getBinding().inputView.setLocked(true);
                        MediaRecorderManager.removeReference(fragment.person.uid, "im");
                    }

                    ServerGroup shownGroup;
                    if (updated == null) {
                        // A placeholder group built from the person's uid and display name ensures
                        // updateGroup never receives null.
                        shownGroup = new ServerGroup();
                        shownGroup.id = fragment.person.uid;
                        shownGroup.name = fragment.person.displayName;
                    } else {
                        shownGroup = updated;
                    }

                    fragment.updateGroup(shownGroup, true);
                    fragment.invalidateOptionsMenuSupport();
                    // ConfStartEvent is posted only when a group appears and hidden was false.
                    // When the group is gone and a conference query is pending, the query is
                    // cleared and the conference state is refreshed instead.
                    if (!hidden && updated != null) {
                        EventBusHolder.bus.post(new ConfStartEvent());
                    } else if (fragment.confQuery != null && updated == null) {
                        fragment.confQuery = null;
                        fragment.refreshConfState();
                    }
                };
            }
            case 8: {
                MultiRoleHelper multiRoleHelper11 = ChatSupportFragment.chatGuard;
                return new DismissListener(fragment, 1);
            }
            case 9: {
                MultiRoleHelper multiRoleHelper12 = ChatSupportFragment.chatGuard;
                // The call log list is shown in the binding's RecyclerView w. The adapter shares
                // the fragment's selectedLogs list, so its selections appear in case 6.
                RecyclerView recyclerView = fragment.getBinding61().w;
                Person person10 = fragment.person;
                if (person10 != null) {
                    ArrayList arrayList = fragment.selectedLogs;
                    CallLogAdapter callLogAdapter = new CallLogAdapter(fragment, recyclerView, person10, arrayList);
                    // The adapter holds a Pair of the fragment and itself.
                    callLogAdapter.holder = new kotlin.Pair(fragment, callLogAdapter);
                    return callLogAdapter;
                }
                Intrinsics.throwUninitializedPropertyAccessException("person");
                throw null;
            }
            case 10: {
                MultiRoleHelper multiRoleHelper13 = ChatSupportFragment.chatGuard;
                return new ChatPresenter(fragment);
            }
            case 11: {
                MultiRoleHelper multiRoleHelper14 = ChatSupportFragment.chatGuard;
                // Boxed as an Integer: 1 when the host activity is a
                // ChatHistoryPickSupportActivity, otherwise 0.
                return fragment.getActivity() instanceof ChatHistoryPickSupportActivity ? 1 : 0;
            }
            default: {
                MultiRoleHelper multiRoleHelper15 = ChatSupportFragment.chatGuard;
                // Reached for kind 12 from the dialog chain and for any other kind without a case.
                fragment.onBackPressedSupport();
                return unitObject;
            }
        }
    }
}
