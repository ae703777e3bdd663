/*
 * A Function1 that performs one of fifteen chat-screen callbacks, chosen by actionId, each acting
 * on the shared ChatSupportFragment. actionId 0 through 13 each have a case, and any other value
 * goes to the default. The argument type, and whether the result is Unit, a Boolean or an
 * RxSingle, depend on the case. Cases that read fragment.person call throwUninitializedProperty
 * when it has not been set.
 */
package unnamed;

import com.zenrimex.cyvabex.im.IMItemLongClickEvent;
import io.reactivex.Observable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.im.ChatHistorySupportFragment;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.model.Person;

import io.realm.RealmQuery;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class CallLogActionHandler implements Function1 {
    /**
     * Fixed at construction. The object passed to invoke must be the type that case casts to, or a
     * ClassCastException follows.
     */
    public final int actionId;
    public final ChatSupportFragment fragment;

    public CallLogActionHandler(ChatSupportFragment chatSupportFragment, int n2) {
        this.actionId = n2;
        this.fragment = chatSupportFragment;
    }

    @Override
    public final Object invoke(Object o) {
        // Starts true. Only cases 3, 9 and 11 return it, after clearing it on their false paths.
        boolean result = true;
        Unit unit = Unit.INSTANCE;
        ChatSupportFragment fragment = this.fragment;
        switch (this.actionId) {
            // Item click: the CallLog at the clicked adapter position is looked up, and nothing
            // happens when it is null.
            case 0: {
                ViewPosition viewPosition = (ViewPosition) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                View view = viewPosition.view;
                int position = viewPosition.position;
                CallLog log = (CallLog) fragment.getChatAdapter().getItem(position);
                if (log != null) {
                    int id = view.getId();
                    // View id 2131362916 acts only when the fragment accepts input. A parental
                    // control value of 6 goes to sensitive-call handling; anything else is tracked
                    // and sent.
                    if (id == 2131362916) {
                        if (fragment.canInput()) {
                            if (log.getParentalControl() == 6) {
                                SensitiveCallLogKt.handleSensitiveCall(log, fragment, null, null, null);
                            } else {
                                String trackFromPath = fragment.getTrackFromPath();
                                Person person = fragment.person;
                                // The helper is expected to throw; the explicit throw null stops
                                // the branch if it returns.
                                if (person == null) {
                                    NullChecks.throwUninitializedProperty("person");
                                    throw null;
                                }
                                NewImTracker.logNewImSendAction(person, trackFromPath, ImRefreshStatusHelper.getStatus(log));
                                // Passes the result of copyFromRealm, not the adapter's own item.
                                CallLogSender.sendCallLog((CallLog) RealmManager.getInstance().copyFromRealm(log));
                            }
                        }
                    } else if (id == 2131362894) {
                        String trackFromPath = fragment.getTrackFromPath();
                        Person person = fragment.person;
                        if (person == null) {
                            NullChecks.throwUninitializedProperty("person");
                            throw null;
                        }
                        NewImTracker.logNewImAction(person, trackFromPath, "avatar");
                        fragment.openRelationDetails(log);
                    } else if (id == 2131362321) {
                        // Works on the first call extra. Receipt types are skipped, and when
                        // BuildFlags.enabled is set, special-status extras are skipped too.
                        CallLog extra = log.getCallExtra().first();
                        if (!CallLogUtils.isReceiptType(extra) && (!BuildFlags.enabled || !CallLogUtils.isSpecialStatus(extra))) {
                            String type = extra.realmGet$type();
                            if (type != null) {
                                // For chat history, unparsable content or a missing chatList
                                // silently returns Unit before any state changes.
                                if ("ChatHistory".equals(type)) {
                                    ChatHistorySupportFragment.Companion.clearNewChatHistory();
                                    JSONArray chatList;
                                    try {
                                        chatList = new JSONObject(extra.getContent()).getJSONArray("chatList");
                                    } catch (Throwable throwable) {
                                        return unit;
                                    }
                                    // Stored in static fields before the history screen starts.
                                    BackgroundPickerFragment.chatHistoryId = log.getId();
                                    BackgroundPickerFragment.chatHistoryImdnId = log.getImdnId();
                                    ChatHistorySupportFragment.Companion.startNewChatHistory(fragment, chatList);
                                    return unit;
                                }
                                // Only Photo and Movie extras reach the media viewer.
                                if (!"Photo".equals(type) && !"Movie".equals(type)) {
                                    return unit;
                                }
                                // The holders start empty so the click listeners can be created
                                // before the viewer exists. They are filled right after the viewer
                                // is built.
                                ValueHolder11 imageViewerHolder = new ValueHolder11(0);
                                ValueHolder11 mediaViewerHolder = new ValueHolder11(0);
                                JTChatOverlayView overlayView = new JTChatOverlayView(Objects.requireNonNull(fragment.requireContext()), null, 6, 0);
                                overlayView.setLeftClickListener(new ActionClickListener(imageViewerHolder, 0));
                                overlayView.setRightClickListener(new ActionClickListener(mediaViewerHolder, 1));
                                ChatMediaViewer mediaViewer = new ChatMediaViewer(fragment, CollectionsKt.listOf(extra.freeze()),
                                        Objects.requireNonNull(view.findViewById(2131362946)), 0, CallLogUtils.isMovie(extra), overlayView,
                                        null, new OverlayClickListener(log, overlayView, 0), new CallLogActionListener(extra, 0),
                                        new CloseAction(fragment, extra, position, 1), 192);
                                // The right-click listener reads this holder, and the left-click
                                // listener reads the image viewer holder set on the next line.
                                mediaViewerHolder.value = mediaViewer;
                                imageViewerHolder.value = mediaViewer.createImageViewer();
                                // Registered last, once both holders hold their values.
                                extra.addChangeListener(new LogChangeListener(fragment, imageViewerHolder, 0));
                            }
                        }
                    }
                }
                return unit;
            }
            case 1: {
                // For view id 2131364240 a reaction is sent with the log's content, aimed at the
                // log held in its tag info. Any other view opens relation details.
                CallLogItem item = (CallLogItem) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                View view = item.view;
                CallLog callLog = item.callLog;
                if (view.getId() == 2131364240) {
                    String content = callLog.getContent();
                    CallLog tagged = (CallLog) callLog.getTagInfo().get();
                    ChatSupportFragment.sendReaction(tagged, content);
                } else {
                    fragment.openRelationDetails(callLog);
                }
                return unit;
            }
            case 2: {
                // Long press: always tracked, then either text selection or a coroutine task.
                IMItemLongClickEvent event = (IMItemLongClickEvent) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                CallLog log = event.callLog;
                String trackFromPath = fragment.getTrackFromPath();
                Person person = fragment.person;
                if (person == null) {
                    NullChecks.throwUninitializedProperty("person");
                    throw null;
                }
                NewImTracker.logNewImAction(person, trackFromPath, "longPress.im");
                ArrayList types = MessageTypeRegistry.types;
                String type = log.realmGet$type();
                // Text selection needs a log that is not recalled and not a receipt, with type
                // "Text", "", "AtSelf", "AtAll" or a "Text." prefix. For example, "Text.Markdown"
                // qualifies, while a null type fails every test.
                if ((!log.isRecalled() && ("Text".equals(type) || "".equals(type) || "AtSelf".equals(type) || "AtAll".equals(type)
                        || (type != null && type.startsWith("Text.")))) ? !CallLogUtils.isReceiptType(log) : false) {
                    TextView textView = (TextView) event.view;
                    SelectableTextHelper current = fragment.textSelectionHelper;
                    // Dismisses any previous selection so at most one helper stays active. The new
                    // one replaces it below.
                    if (current != null) {
                        current.dismiss();
                    }
                    SelectableTextBuilder builder = new SelectableTextBuilder(textView);
                    builder.message = log;
                    builder.selectListener = fragment;
                    builder.menuListener = fragment;
                    SelectableTextHelper helper = new SelectableTextHelper(builder);
                    int[] location = helper.location;
                    TextView target = helper.textView;
                    // The window location and visible rect are captured before the handles are
                    // built from them.
                    target.getLocationInWindow(location);
                    target.getLocalVisibleRect(helper.visibleRect);
                    helper.layout = target.getLayout();
                    Context context;
                    // The start and end handles differ only in the last argument, 1 and 2.
                    helper.startHandle = new SelectionHandle(helper, context = helper.context, target, 1);
                    helper.endHandle = new SelectionHandle(helper, context, target, 2);
                    // Showing is posted to the view's queue rather than run inside this click
                    // callback.
                    target.post(helper.showRunnable);
                    fragment.textSelectionHelper = helper;
                } else {
                    // Other messages get a LongPressActionTask launched in the view lifecycle
                    // scope.
                    ViewLifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    BuildersKt.launch(LifecycleScopes.scopeOf(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new LongPressActionTask(log, fragment, event, null));
                }
                return unit;
            }
            case 3: {
                // Returns true only when the person's uid is a nine-nine dash id and the person
                // has joined; otherwise it returns false.
                AvatarEvent event = (AvatarEvent) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                Person person = fragment.person;
                if (person == null) {
                    NullChecks.throwUninitializedProperty("person");
                    throw null;
                }
                if (MtcExtUtils.isNineNineDashId(person.uid)) {
                    Person current = fragment.person;
                    if (current == null) {
                        NullChecks.throwUninitializedProperty("person");
                        throw null;
                    }
                    if (!current.isJoined) {
                        result = false;
                    }
                } else {
                    result = false;
                }
                return result;
            }
            case 4: {
                // Tracks the click, inserts a mention of the clicked item's uid and shows the
                // keyboard if it is hidden.
                AvatarEvent event = (AvatarEvent) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                String trackFromPath = fragment.getTrackFromPath();
                Person person = fragment.person;
                if (person == null) {
                    NullChecks.throwUninitializedProperty("person");
                    throw null;
                }
                NewImTracker.logNewImAction(person, trackFromPath, "avatar");
                String uid = event.item.getUid();
                fragment.insertMention(uid);
                BottomActionPanel bottomPanel = fragment.getBinding61().bottomPanel;
                if (!bottomPanel.isKeyboardShown()) {
                    KeyboardUtils.showKeyboard(bottomPanel.inputEditText);
                }
                return unit;
            }
            case 5: {
                // Returns an RxSingle in both paths.
                TypingEvent event = (TypingEvent) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                AtomicInteger counter = fragment.requestCounter;
                RxSingle single;
                // For example, with the counter at 3 and empty text, the counter resets to 0 and a
                // typing "0" request is sent, its result mapped back using the event. With the
                // counter at 0 or text "a", the event is emitted as is.
                if (counter.get() > 0 && TextUtils.isEmpty(event.text)) {
                    counter.set(0);
                    Person person = fragment.person;
                    if (person == null) {
                        NullChecks.throwUninitializedProperty("person");
                        throw null;
                    }
                    String uid = person.uid;
                    BridgeTask task = new BridgeTask(9, uid, new Pair("typing", "0"));
                    RxSingle request = new CallableSingle(task, 6);
                    DispatchFunction3 mapper = new DispatchFunction3(event, 14);
                    single = request.map(new ArgMapper(mapper, 21));
                } else {
                    single = RxSingle.just(event);
                }
                return single;
            }
            case 6: {
                View view = (View) o;
                // The conference dialog opens only when confQuery is set.
                ConfQuery confQuery = fragment.confQuery;
                if (confQuery != null) {
                    ConfCallingDialogCompanion dialogCompanion = ConfCallingDialogFragment.Companion;
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    ConfCallingDialogCompanion.show(childFragmentManager, confQuery);
                }
                return unit;
            }
            case 7: {
                // Returns whether the event's logId equals the current person's uid.
                SendSensitiveCallLogEvent event = (SendSensitiveCallLogEvent) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                String logId = event.logId;
                Person person = fragment.person;
                if (person == null) {
                    NullChecks.throwUninitializedProperty("person");
                    throw null;
                }
                return NullChecks.areEqual(logId, person.uid);
            }
            case 8: {
                SendSensitiveCallLogEvent event = (SendSensitiveCallLogEvent) o;
                // Queues the event; repeats are kept because the list is an ArrayList.
                ArrayList pendingDeliveries = fragment.pendingDeliveries;
                pendingDeliveries.add(event);
                return unit;
            }
            case 9: {
                SendSensitiveCallLogEvent event = (SendSensitiveCallLogEvent) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                // True only when exactly one delivery is queued. For example, one entry gives
                // true, while zero or two give false.
                return fragment.pendingDeliveries.size() != 1 ? false : result;
            }
            case 10: {
                SendSensitiveCallLogEvent event = (SendSensitiveCallLogEvent) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                // Chooses a dialog from the first parent friend found in the local Realm.
                ServerFriend parent = (ServerFriend) CollectionUtils.firstOrNull(ServerFriendUtils.queryParents(RealmManager.getInstance(), false));
                RxAction defaultAction = RxDefaults.defaultAction;
                RxConsumer defaultConsumer = RxDefaults.defaultConsumer;
                // With no parent, a revert dialog runs and its emissions go to ChatActionHandler
                // variant 0.
                if (parent == null) {
                    LinkedHashSet pendingRequests = SensitiveCallLogKt.pendingRequests;
                    Observable<Boolean> dialog = SensitiveCallLogKt.buildRevertDialog(fragment, false);
                    ChatActionHandler handler = new ChatActionHandler(fragment, 0);
                    dialog.doOnNext(handler::invoke).compose(new ErrorTransformer(16)).subscribe();
                } else if (!VipStatusHelper.isFriendVip(parent)) {
                    LinkedHashSet pendingRequests = SensitiveCallLogKt.pendingRequests;
                    Observable<Boolean> dialog = SensitiveCallLogKt.buildConfirmDialog(fragment, false);
                    ChatActionHandler handler = new ChatActionHandler(fragment, 1);
                    dialog.doOnNext(handler::invoke).compose(new ErrorTransformer(16)).subscribe();
                } else {
                    // A VIP parent gets a message dialog whose result is mapped through
                    // ClearOrDismissTask.
                    LinkedHashSet pendingRequests = SensitiveCallLogKt.pendingRequests;
                    String message = fragment.getString(2132017981);
                    Observable<Boolean> dialog = SensitiveCallLogKt.buildMessageDialog(fragment, message);
                    ClearOrDismissTask task = new ClearOrDismissTask(fragment, 0);
                    new MappedSingle(dialog, task, 2).compose(new ErrorTransformer(16)).subscribe();
                }
                return unit;
            }
            case 11: {
                TypingEvent event = (TypingEvent) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                // Returns true once loading has finished; otherwise it checks the first incoming
                // log.
                if (!fragment.isLoadFinished) {
                    CallLogResults results = fragment.getChatAdapter().results;
                    RealmQuery realmQuery = results.where();
                    realmQuery.equalTo("incoming", Boolean.TRUE);
                    CallLog log = (CallLog) realmQuery.findFirst();
                    // && binds tighter than ||. The result is false when there is no incoming log,
                    // or when the log is at least 10000 ms old by server time and no later than
                    // the session start. For example, a server time of 50000 and a timestamp of
                    // 45000 give an age of 5000, so the result stays true.
                    if (log == null || ServerTimeSync.getServerTimeMillis() - log.getTimestamp() >= 10000L && log.getTimestamp() <= fragment.sessionStartTime) {
                        result = false;
                    }
                }
                return result;
            }
            case 12: {
                IndexedItems indexedItems = (IndexedItems) o;
                AtWatcher atWatcher = fragment.atWatcher;
                // Checks only the first item's person; a failed check shows a toast.
                if (!atWatcher.check((Person) indexedItems.items.get(0), -1)) {
                    ToastHelper.showToast(2132019254);
                }
                return unit;
            }
            case 13: {
                LifecycleSignal signal = (LifecycleSignal) o;
                ChatFragmentCompanion companion = ChatSupportFragment.Companion;
                // Passes the back press to the bottom panel with false.
                fragment.getBinding61().bottomPanel.handleBackPressed(false);
                return unit;
            }
            default: {
                // Any actionId outside 0 to 13 lands here and clears the adapter's loading flag.
                LifecycleSignal signal = (LifecycleSignal) o;
                fragment.getChatAdapter().isLoading = false;
                return unit;
            }
        }
    }
}
