/*
 * Runs the chat screen's callbacks from one Function1 class: the int passed to the constructor
 * picks which switch branch invoke runs, and every branch reads or changes the same
 * ChatSupportFragment. Some branches only update fragment state (selection, unread indices,
 * restriction flag, conference query, load flags). Others return values or stream chains that
 * other code filters and maps by. Several branches build chains from new instances with other
 * kinds, so the kinds form small pipelines: 28 feeds 3 then 4, 3 uses 8 to 11, and a live-location
 * tap uses 6. The default branch handles a tap on a chat row and dispatches on the message's type
 * string.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatHistorySupportFragment;

import android.content.Context;
import com.zenrimex.cyvabex.im.MessageEvents;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.bean.MtcBuddyStatusInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.poll.ROPoll;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * The kind chosen at construction must match the argument type that invoke will receive. Kinds 0
 * to 28 have their own cases, and any other value runs the default branch, which casts its
 * argument to BindingPosition. A mismatched pairing therefore fails with a ClassCastException
 * inside invoke.
 */
public final class ChatActionHandler implements Function1 {
    /**
     * Fixed for the instance's life; it selects the only branch that invoke ever runs for this
     * object.
     */
    public final int kind;
    /**
     * The one fragment every branch acts on; nested instances created inside invoke get this same
     * fragment.
     */
    public final ChatSupportFragment fragment;

    public ChatActionHandler(ChatSupportFragment chatSupportFragment, int i) {
        this.kind = i;
        this.fragment = chatSupportFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Wrapping the whole switch lets checked exceptions, such as JSONException from the
        // JSONObject constructors below, leave invoke even though Function1.invoke declares none;
        // they are rethrown unchanged.
        try {
            int i = this.kind;
            // These defaults fill the remaining callback slots of every DoOnEachStream built
            // below, so in each chain only the per-item callback differs.
            OnSubscribeConsumer defaultConsumer = StreamDefaults.DEFAULT_CONSUMER;
            ActionHolder defaultAction = StreamDefaults.DEFAULT_ACTION;
            // Starts false and is set only by cases 16 and 28, which return it (directly or
            // wrapped) as their result.
            boolean matched = false;
            // Branches that act only by side effect return this shared Unit, since Function1 must
            // return an object.
            Unit unit = Unit.INSTANCE;
            ChatSupportFragment chatSupportFragment = this.fragment;
            switch (i) {
                // Kinds 0 and 1 behave the same: true delivers the queued items, and false drops
                // the queue without delivering anything.
                case 0:
                case 1:
                    Boolean refresh = (Boolean) obj;
                    CallLogTag callLogTag = ChatSupportFragment.chatGuard;
                    if (refresh) {
                        chatSupportFragment.flushPendingDeliveries();
                    } else {
                        chatSupportFragment.pendingDeliveries.clear();
                    }
                    return unit;

                case 2:
                    StreamSubscription it = (StreamSubscription) obj;
                    CallLogTag callLogTag2 = ChatSupportFragment.chatGuard;
                    // The subscription argument is not read; the call only clears the adapter's
                    // refreshing flag.
                    chatSupportFragment.getChatAdapter().refreshing = false;
                    return unit;
                case 3:
                    Boolean visible = (Boolean) obj;
                    CallLogTag callLogTag3 = ChatSupportFragment.chatGuard;
                    // On false the result is a one-item FALSE stream observed on the main thread
                    // whose per-item callback (kind 8) clears confQuery, so a hidden state also
                    // forgets any earlier conference info.
                    if (!visible) {
                        AsyncStream falseStream = AsyncStream.just(Boolean.FALSE);
                        SchedulerConfig schedulerConfig = SchedulerRegistry.instance;
                        return new DoOnEachStream(falseStream.observeOn(MainSchedulers.mainThread()),
                            new FunctionWrapper(11, new ChatActionHandler(chatSupportFragment, 8)),
                            defaultConsumer, defaultAction);
                    }
                    // On true, FALSE only seeds the chain: kind 9 ignores its argument and swaps
                    // in the conference fetch for the peer on a background scheduler. Kind 10
                    // stores each result in confQuery. The error handlers are attached in this
                    // order: a resume through ArgMapper, then kind 11, which clears confQuery,
                    // then a final FALSE item.
                    return new DoOnEachStream(AsyncStream.just(Boolean.FALSE).subscribeOn(BackgroundSchedulers.get())
                            .flatMap(new ArgMapper(new ChatActionHandler(chatSupportFragment, 9), 22)),
                        new FunctionWrapper(12, new ChatActionHandler(chatSupportFragment, 10)),
                        defaultConsumer, defaultAction)
                        .onErrorResumeNext(new ArgMapper(new BodyExtractor(22), 23))
                        .doOnError(new FunctionWrapper(13,
                            new ChatActionHandler(chatSupportFragment, 11)))
                        .onErrorReturnItem(Boolean.FALSE);
                case 4:
                    Boolean it2 = (Boolean) obj;
                    CallLogTag callLogTag4 = ChatSupportFragment.chatGuard;
                    // The Boolean is ignored; this is the per-item callback of case 28's chain and
                    // just redraws the conference section.
                    chatSupportFragment.updateConfSection();
                    return unit;

                case 5:
                    Boolean loading = (Boolean) obj;
                    CallLogTag callLogTag5 = ChatSupportFragment.chatGuard;
                    // The Boolean argument is not read. Ids are gathered in the iteration order of
                    // selectedLogs; for example, selected logs with ids 7 and 12 give the array
                    // {7, 12}. Arrays.copyOf with the full length hands the helper a fresh array
                    // with the same contents.
                    ArrayList<Integer> logIds = new ArrayList<>();
                    Iterator itr = chatSupportFragment.selectedLogs.iterator();
                    while (itr.hasNext()) {
                        Object callLog = itr.next();
                        logIds.add(((CallLog) callLog).getLogId());
                    }
                    boolean imRefreshing = ChatMessageHelper.imRefreshing;
                    int[] ids = CollectionUtils.toIntArray(logIds);
                    ChatMessageHelper.processLogIds(Arrays.copyOf(ids, ids.length));
                    return unit;
                case 6:
                    Boolean granted = (Boolean) obj;
                    CallLogTag callLogTag6 = ChatSupportFragment.chatGuard;
                    // Unless the debug flag skips it, the permission request goes through the host
                    // page with request code 4, and a refusal returns before navigating. Both
                    // paths assume the activity is a MainSupportActivity; any other activity fails
                    // with a ClassCastException.
                    if (!DebugFlags2.skipLocationPermission) {
                        ProHelper helper = ProHelper.getInstance();
                        FragmentActivity activity = chatSupportFragment.requireActivity();
                        PageHost pageHost = ((MainSupportActivity) activity).pageHost;
                        if (!helper.requestLiveLocationPermission(pageHost, 4)) {
                            return unit;
                        }
                    }
                    FragmentActivity requireActivity = chatSupportFragment.requireActivity();
                    // Pushes a new live-location page onto the same page host used for the
                    // permission request.
                    PageNavigator.from(
                            ((MainSupportActivity) requireActivity).pageHost)
                        .push(new JTLiveLocationSupportFragment(), 0);
                    return unit;
                case 7:
                    ContactSyncEvent contactSyncEvent = (ContactSyncEvent) obj;
                    CallLogTag callLogTag7 = ChatSupportFragment.chatGuard;
                    MediaRecorderManager recorderManager = MediaRecorderManager.INSTANCE;
                    Person person = chatSupportFragment.person;
                    if (person != null) {
                        // The peer's uid and the "im" tag are passed to the recorder, and the
                        // ContactSyncEvent argument is never read.
                        MediaRecorderManager.prepareRecord(person.uid, "im");
                        return unit;
                    }
                    // A null person means the fragment's late-initialized field was never set. The
                    // helper throws, so the following throw null is never reached and only ends
                    // the branch for the compiler; every person check below works the same way.
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                case 8:
                    Boolean it3 = (Boolean) obj;
                    // Per-item callback for the false path of case 3; the Boolean itself is not
                    // used.
                    chatSupportFragment.confQuery = null;
                    return unit;
                case 9:
                    Boolean enabled = (Boolean) obj;
                    CallLogTag callLogTag8 = ChatSupportFragment.chatGuard;
                    Person person2 = chatSupportFragment.person;
                    if (person2 != null) {
                        // The returned stream replaces each item in case 3's flatMap; the Boolean
                        // argument is not read.
                        return ConfCallApi.getConfInfo(person2.uid);
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                case 10:
                    // Stores each fetched conference result; kind 11 below resets it to null when
                    // the chain reports an error.
                    chatSupportFragment.confQuery = (ConfQuery) obj;
                    return unit;
                case 11:
                    chatSupportFragment.confQuery = null;
                    return unit;
                case 12:
                    ContactSyncEvent it4 = (ContactSyncEvent) obj;
                    CallLogTag callLogTag9 = ChatSupportFragment.chatGuard;
                    FragmentActivity requireActivity2 = chatSupportFragment.requireActivity();
                    // The camera launcher must have been registered before this event arrives, or
                    // the uninitialized-property exception is thrown before anything is launched.
                    ActivityLauncher taskLauncher = chatSupportFragment.takeCameraLauncher;
                    if (taskLauncher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("takeCameraLauncher");
                        throw null;
                    }
                    CameraLauncher.launch(requireActivity2, taskLauncher, false);
                    return unit;
                case 13:
                    IndexFlag it5 = (IndexFlag) obj;
                    CallLogTag callLogTag10 = ChatSupportFragment.chatGuard;
                    // unreadMessages stores row indices as decimal strings. Enabled removes the
                    // index and shows the popup only if a copy was really removed. Disabled always
                    // appends, even a duplicate: adding "5" twice and then enabling 5 removes one
                    // "5", shows the popup, and leaves one "5" in the list.
                    boolean z2 = it5.enabled;
                    int i4 = it5.index;
                    ArrayList arrayList2 = chatSupportFragment.unreadMessages;
                    if (z2) {
                        if (arrayList2.remove(String.valueOf(i4))) {
                            chatSupportFragment.showRemindPopup();
                        }
                    } else {

                        arrayList2.add(
                            String.valueOf(i4));
                        chatSupportFragment.showRemindPopup();
                    }
                    return unit;
                case 14:
                    // Shares requestCounter with case 15, so each pass here also advances the
                    // sequence numbers later sent with typing notices.
                    chatSupportFragment.requestCounter.incrementAndGet();
                    chatSupportFragment.isLoadFinished = true;
                    return unit;
                case 15:
                    BridgeEvent bridgeOp = (BridgeEvent) obj;
                    CallLogTag callLogTag11 = ChatSupportFragment.chatGuard;
                    Person person3 = chatSupportFragment.person;
                    if (person3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("person");
                        throw null;
                    }

                    // The typing value is the counter after incrementing: a counter at 3 sends
                    // "4". The result is returned for the caller's chain and is not subscribed
                    // here.
                    BridgeTask pair = new BridgeTask(9, person3.uid,
                        new Pair("typing",
                            String.valueOf(chatSupportFragment.requestCounter.incrementAndGet())));

                    return new DeferredSingle(pair, 6);

                case 16:
                    MtcBuddyStatusInfo info = (MtcBuddyStatusInfo) obj;
                    CallLogTag callLogTag23 = ChatSupportFragment.chatGuard;
                    Person typingPeer = chatSupportFragment.person;
                    if (typingPeer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("person");
                        throw null;
                    }
                    // Typing support is checked first, and only then are the uid and key compared,
                    // so status from an unsupported peer is rejected without reading the info.
                    if (MtcExtUtils.supportsTyping(typingPeer.uid)) {
                        Person typingPeer2 = chatSupportFragment.person;
                        if (typingPeer2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("person");
                            throw null;
                        }
                        if (Intrinsics.areEqual(typingPeer2.uid, info.getUid())
                            && Intrinsics.areEqual(info.getKey(), "typing")) {
                            matched = true;
                        }
                    }
                    // Autoboxed to Boolean; true only for a "typing" status from the current peer.
                    return matched;
                case 17:
                    // Marks loading finished without touching requestCounter, unlike case 14.
                    chatSupportFragment.isLoadFinished = true;
                    return unit;
                case 18:
                    MtcBuddyStatusInfo it7 = (MtcBuddyStatusInfo) obj;
                    CallLogTag callLogTag13 = ChatSupportFragment.chatGuard;
                    // Restricted only for a non-null, non-blank value other than exactly "0":
                    // null, "" and "  " give false, "0" gives false, and "1" or " 0" give true
                    // because only the exact string "0" is excluded.
                    String value = it7.getValue();
                    chatSupportFragment.isRestricted = value != null && !StringsKt.isBlank(value)
                        && !Intrinsics.areEqual(it7.getValue(), "0");
                    return unit;
                case 19:
                    MtcBuddyStatusInfo it8 = (MtcBuddyStatusInfo) obj;
                    CallLogTag callLogTag14 = ChatSupportFragment.chatGuard;
                    // The status argument is not read; the title is rebuilt with a null first
                    // argument. Case 22 does the same.
                    chatSupportFragment.updateTitle(null, true);
                    return unit;
                case 20:
                    MtcBuddyStatusInfo nickname = (MtcBuddyStatusInfo) obj;
                    CallLogTag callLogTag15 = ChatSupportFragment.chatGuard;
                    // The status argument is ignored; the result is the flag last written by case
                    // 18 or cleared by case 21.
                    return Boolean.valueOf(chatSupportFragment.isRestricted);
                case 21:
                    chatSupportFragment.isRestricted = false;

                    return unit;
                case 22:
                    MtcBuddyStatusInfo it9 = (MtcBuddyStatusInfo) obj;
                    CallLogTag callLogTag16 = ChatSupportFragment.chatGuard;
                    chatSupportFragment.updateTitle(null, true);
                    return unit;
                case 23:
                    MessageEvents.MultipleCheckEvent callLogEvent = (MessageEvents.MultipleCheckEvent) obj;
                    CallLogTag callLogTag17 = ChatSupportFragment.chatGuard;
                    // Passes an event only in selection mode, for a valid, selectable log, and
                    // only when it would change the selection: checking a log not yet selected or
                    // unchecking one that is. Repeated check or uncheck events for the same log
                    // are filtered out here.
                    boolean checked = callLogEvent.isChecked;
                    CallLog callLog2 = callLogEvent.callLog;
                    return chatSupportFragment.selectionMode && callLog2.isValid()
                        && CallLogUtils.isSelectable(callLog2)
                        && (checked && !chatSupportFragment.selectedLogs.contains(callLog2)
                            || !checked && chatSupportFragment.selectedLogs.contains(callLog2));
                case 24:
                    BridgeEvent it10 = (BridgeEvent) obj;
                    CallLogTag callLogTag18 = ChatSupportFragment.chatGuard;
                    Person person4 = chatSupportFragment.person;
                    if (person4 != null) {
                        return Boolean.valueOf(MtcExtUtils.supportsTyping(person4.uid));
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("person");
                    throw null;
                case 25:
                    MessageEvents.MultipleCheckEvent it11 = (MessageEvents.MultipleCheckEvent) obj;
                    CallLogTag callLogTag19 = ChatSupportFragment.chatGuard;
                    boolean z4 = it11.isChecked;
                    CallLog log = it11.callLog;
                    // The menu is rebuilt only at thresholds: the first pick (size 1), passing 100
                    // (size 101, which also shows a toast formatted with 100), emptying the
                    // selection, or dropping back to 100. With 100 selected, one more check adds
                    // the log anyway, giving 101 plus the toast; one uncheck then returns to 100
                    // and rebuilds the menu again.
                    if (z4) {
                        chatSupportFragment.selectedLogs.add(log);
                        if (chatSupportFragment.selectedLogs.size() == 1) {
                            chatSupportFragment.invalidateOptionsMenuSupport();
                        } else if (chatSupportFragment.selectedLogs.size() == 101) {
                            chatSupportFragment.invalidateOptionsMenuSupport();
                            String string = chatSupportFragment.getString(2132019208, 100);
                            ToastHelper.showText(string);
                        }
                    } else {
                        chatSupportFragment.selectedLogs.remove(log);
                        if (chatSupportFragment.selectedLogs.isEmpty() || chatSupportFragment.selectedLogs.size() == 100) {
                            chatSupportFragment.invalidateOptionsMenuSupport();
                        }
                    }
                    // Runs after every add or remove so the title follows the selection count.
                    chatSupportFragment.updateTitle(null, true);
                    return unit;
                case 26:
                    CallLogChangedEvent callLogHolder2 = (CallLogChangedEvent) obj;
                    CallLogTag callLogTag20 = ChatSupportFragment.chatGuard;
                    // List.indexOf gives -1 when the changed log is not among the adapter's items;
                    // kind 27 takes this value as its position.
                    return Integer.valueOf(chatSupportFragment.getChatAdapter().items.indexOf(
                        callLogHolder2.callLog));
                case 27:
                    Integer position = (Integer) obj;
                    CallLogTag callLogTag21 = ChatSupportFragment.chatGuard;
                    // Redraws just the one row at the position produced by kind 26.
                    chatSupportFragment.getChatAdapter().notifyItemChanged(position.intValue());
                    return unit;
                case 28:
                    ConfStartEvent confStartEvent = (ConfStartEvent) obj;
                    CallLogTag callLogTag24 = ChatSupportFragment.chatGuard;
                    Person person5 = chatSupportFragment.person;
                    if (person5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("person");
                        throw null;
                    }
                    // matched is true only when the peer's uid is a kids account and the person is
                    // hidden. That value flows through kind 3, which fetches or clears conference
                    // info, and each result then triggers kind 4 to redraw the conference section.
                    if (MtcExtUtils.isKidsAccount(person5.uid)) {
                        Person person6 = chatSupportFragment.person;
                        if (person6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("person");
                            throw null;
                        }
                        if (person6.hidden)
                            matched = true;
                    }

                    return new DoOnEachStream(AsyncStream.just(Boolean.valueOf(matched)).flatMap(
                            new ArgMapper(new ChatActionHandler(chatSupportFragment, 3), 20)),
                        new FunctionWrapper(1,
                            new ChatActionHandler(chatSupportFragment, 4)), defaultConsumer, defaultAction);
                default:
                    // A row tap: position is the adapter position, and view is the tapped row
                    // view. A null item means no log at that position, and the tap does nothing.
                    BindingPosition findView = (BindingPosition) obj;
                    CallLogTag callLogTag22 = ChatSupportFragment.chatGuard;
                    View it12 = findView.view;
                    int adapterPosition = findView.position;
                    CallLog callLog3 = (CallLog) chatSupportFragment.getChatAdapter().getItem(adapterPosition);
                    if (callLog3 != null) {
                        // When the sensitive check is on and consumes the tap, nothing else
                        // happens. Otherwise the new-history state is cleared before parsing, so
                        // it is cleared even if the content is not JSON with a "chatList" array;
                        // in that case the tap ends quietly.
                        if (Intrinsics.areEqual(callLog3.realmGet$type(), "ChatHistory")) {
                            if (DebugFlags2.sensitiveCheck && SensitiveCallLogKt.handleSensitiveCall(callLog3, chatSupportFragment, null, null, null)) {
                                return unit;
                            }
                            ChatHistorySupportFragment.Companion.clearNewChatHistory();
                            JSONArray chatList;
                            try {
                                chatList = new JSONObject(callLog3.getContent()).getJSONArray("chatList");
                            } catch (Throwable unused) {
                                return unit;
                            }
                            // The log id and imdn id go into BackgroundPickerFragment's static
                            // fields before the history page starts, so that page sees them when
                            // it opens.
                            BackgroundPickerFragment.selectedIndex = callLog3.getLogId();
                            String imdnId = callLog3.getImdnId();
                            BackgroundPickerFragment.selectedName = imdnId;
                            ChatHistorySupportFragment.Companion.startNewChatHistory(chatSupportFragment,
                                chatList);
                            return unit;
                        }
                        if (Intrinsics.areEqual(callLog3.realmGet$type(), "Location")) {
                            // LocationLogOpener receives each parental-control result together
                            // with this log. The subscription is not stored, so this code holds no
                            // handle to cancel it.
                            AsyncStream<Boolean> parentalControl = ProHelper.getInstance()
                                .requestParentalControl(chatSupportFragment,
                                    JTKidsParentControlManager.JTKidsParentControlFrom.LiveLocation);
                            new DoOnEachStream(parentalControl,
                                new FunctionWrapper(5,
                                    new LocationLogOpener(chatSupportFragment, callLog3)),
                                defaultConsumer, defaultAction).subscribe();
                            return unit;
                        }
                        if (Intrinsics.areEqual(callLog3.realmGet$type(), "LiveLocation")) {
                            // With the switch off, a live-location tap does nothing. With it on,
                            // each result from the launcher runs kind 6, which checks permission
                            // and then pushes the live-location page.
                            if (LiveLocationSwitch.isEnabled()) {
                                LiveLocationLauncher liveLocationLauncher = JTLiveLocationSupportFragment.launcher;
                                Person person7 = chatSupportFragment.person;
                                if (person7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("person");
                                    throw null;
                                }
                                new DoOnEachStream(LiveLocationLauncher.open(liveLocationLauncher, chatSupportFragment,
                                    "im", person7, 8),
                                    new FunctionWrapper(6,
                                        new ChatActionHandler(chatSupportFragment, 6)),
                                    defaultConsumer, defaultAction).subscribe();
                                return unit;
                            }
                            return unit;
                        }
                        if (Intrinsics.areEqual(callLog3.realmGet$type(), "FamilyApply")) {
                            // Only incoming requests respond; userData must parse as JSON, and a
                            // parse failure leaves through the outer catch. An already accepted
                            // request shows an information dialog, and otherwise the family
                            // request task runs with failures turned into FALSE and each result
                            // handed to CallLogAction.
                            if (callLog3.isIncoming()) {
                                if (new JSONObject(callLog3.getUserData()).optBoolean("accepted")) {
                                    AlertBuilder alertBuilder = new AlertBuilder(
                                        chatSupportFragment);
                                    alertBuilder.title = chatSupportFragment.getString(2132017512);
                                    alertBuilder.message = chatSupportFragment.getString(
                                        2132017927);
                                    AlertShower.show(alertBuilder);
                                    return unit;
                                }
                                Person person8 = chatSupportFragment.person;
                                if (person8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("person");
                                    throw null;
                                }
                                FileStatusManager.prepare();
                                CoroutineDispatcherRef defaultDispatcher = CoroutineDispatchers.DEFAULT;
                                ErrorReturnStream familyApply = CoroutineStreams.fromSuspend(
                                    CoroutineContexts.EMPTY,
                                    new FamilyApplyTask(person8, false, chatSupportFragment, null))
                                    .onErrorReturnItem(Boolean.FALSE);
                                new DoOnEachStream(familyApply,
                                    new FunctionWrapper(7,
                                        new CallLogAction(callLog3, 1)),
                                    defaultConsumer, defaultAction).subscribe();
                                return unit;
                            }
                            return unit;
                        }

                        if (Intrinsics.areEqual(callLog3.realmGet$type(), "File")) {
                            // A local file is found only when the stored URI string is non-empty,
                            // parses, and has a path; each missing step leaves file null and moves
                            // to the download path below.
                            ROFileUrl roFileUrl = callLog3.realmGet$fileUrl();
                            File file = null;
                            String localUriString = roFileUrl.getLocalUriString();
                            if (localUriString != null && localUriString.length() > 0) {
                                Uri uri = Uri.parse(localUriString);
                                if (uri != null) {
                                    String path = uri.getPath();
                                    if (path == null) file = null;
                                    else file = new File(path);

                                }

                            }

                            File itemFile = file;
                            if (itemFile != null) {

                                Ref.BooleanRef isMedia = new Ref.BooleanRef();
                                String type = FileOpener.getMimeType(itemFile);
                                boolean isImage = false;
                                // Video is tested first, and image only when the type is not
                                // video, so isMedia ends up true for video alone and false for
                                // images. Files that are neither go to an external opener, and a
                                // failure there only shows a toast.
                                boolean isVideo = LongParser.startsWith(type, "video", false);
                                isMedia.element = isVideo;
                                if (!isVideo) {
                                    isImage = LongParser.startsWith(type, "image", false);
                                }
                                if (!isMedia.element && !isImage) {
                                    try {
                                        Context requireContext2 = chatSupportFragment.requireContext();
                                        FileOpener.openFile(requireContext2, itemFile);
                                    } catch (Throwable unused) {
                                        ToastHelper.show(2132017894);
                                    }
                                } else {

                                    // Both holders exist before the listeners that capture them,
                                    // and they are filled only after the viewer is built. A click
                                    // that arrives before that point would find the initial value
                                    // still in the holder.
                                    final ValueHolder viewer = new ValueHolder(
                                        0);
                                    final ValueHolder overlayHolder = new ValueHolder(
                                        0);

                                    final JTChatOverlayView overlayView = new JTChatOverlayView(
                                        Objects.requireNonNull(chatSupportFragment.requireContext()),
                                        null,
                                        6,
                                        0);
                                    overlayView.setLeftClickListener(
                                        new ActionClickListener(viewer, 2));
                                    overlayView.setRightClickListener(
                                        new ActionClickListener(overlayHolder, 3));

                                    // The viewer receives a frozen copy of the log as a one-item
                                    // list and the row's child view, which must be present because
                                    // requireNonNull throws if it is null.
                                    ChatMediaViewer mediaViewer = new ChatMediaViewer(
                                        chatSupportFragment,
                                        CollectionsKt.listOf(callLog3.freeze()),
                                        Objects.requireNonNull(it12.findViewById(2131362918)), 0,
                                        isMedia.element,
                                        overlayView,
                                        null,
                                        clicked -> {
                                            ((View) clicked).getClass();
                                            // On each click, video hides the overlay controls and
                                            // an image shows them; either way the controls are
                                            // then refreshed.
                                            if (isMedia.element) {
                                                overlayView.hideControls(true);
                                            } else {
                                                overlayView.showControls(true);
                                            }
                                            overlayView.refreshControls();
                                            return Unit.INSTANCE;
                                        },
                                        new CallLogActionListener(callLog3, 1), null, 1216);

                                    overlayHolder.value = mediaViewer;
                                    viewer.value = mediaViewer.createImageViewer();
                                    // The change listener registered on the log gets the holder,
                                    // not the viewer itself, so it reads whatever image viewer is
                                    // stored there when the log changes.
                                    callLog3.addChangeListener(new CallLogChangeListener(chatSupportFragment, viewer, 1));
                                    return unit;
                                }
                                return unit;
                            }
                            // An expired URL only shows a toast. Otherwise the row must be on
                            // screen as a FileMessageViewHolder, or
                            // findViewHolderForAdapterPosition returns null or another type and
                            // nothing happens. An activated action view means a transfer is
                            // already known, so its task is looked up and posted to the main
                            // thread; else a new download starts.
                            if (roFileUrl.isExpired()) {
                                ToastHelper.show(2132017531);
                            } else {
                                RecyclerView.ViewHolder findViewHolderForAdapterPosition = chatSupportFragment.getBinding().recyclerView.findViewHolderForAdapterPosition(
                                    adapterPosition);
                                if (findViewHolderForAdapterPosition instanceof FileMessageViewHolder) {
                                    FileMessageViewHolder fileHolder = (FileMessageViewHolder) findViewHolderForAdapterPosition;
                                    if (fileHolder.actionView.isActivated()) {
                                        DownloadStatusManager task = DownloadUtils.findTask(
                                            roFileUrl);
                                        MainThreads.post(new DeferredAction(task, 2));
                                    } else {
                                        DownloadUtils.startDownload(roFileUrl, "fileMsg", true);
                                    }
                                }
                            }
                            return unit;
                        }
                        // Poll rows are handled in the else branch. A Sticker with a non-empty URL
                        // opens on the io dispatcher within the view lifecycle scope, and one
                        // without a URL falls through to the view-holder checks below.
                        if (!Intrinsics.areEqual(callLog3.realmGet$type(), "Poll")) {
                            if (Intrinsics.areEqual(callLog3.realmGet$type(), "Sticker")) {
                                ROFileUrl stickerFileUrl = callLog3.realmGet$fileUrl();
                                String fileUrl = stickerFileUrl != null ? stickerFileUrl.getFileUrl() : null;
                                if (!(fileUrl == null || fileUrl.length() == 0)) {
                                    String userData = callLog3.getUserData();
                                    LifecycleHost viewLifecycleOwner = chatSupportFragment.getViewLifecycleOwner();
                                    LifecycleScopeHandle lifecycleScope = LifecycleScopes.of(viewLifecycleOwner);
                                    CoroutineDispatcherRef defaultDispatcher2 = CoroutineDispatchers.DEFAULT;
                                    CoroutineLaunchers.launch(lifecycleScope, BackgroundDispatchers.io, null,
                                        new StickerOpenTask(userData, chatSupportFragment, null, 15), 2);
                                    return unit;
                                }
                            }
                            RecyclerView.ViewHolder findViewHolderForAdapterPosition2 = chatSupportFragment.getBinding().recyclerView.findViewHolderForAdapterPosition(
                                adapterPosition);
                            // A doodle reloads only when its layout tag holds a DoodleImageTask.
                            // The task is pointed at the current view through a WeakReference so
                            // it does not keep the row alive.
                            if (findViewHolderForAdapterPosition2 instanceof DoodleMessageViewHolder) {
                                View doodleView = ((DoodleMessageViewHolder) findViewHolderForAdapterPosition2).doodleLayout;
                                Object tag = doodleView.getTag();
                                if (tag instanceof DoodleImageTask) {
                                    DoodleImageTask doodleImageTask = (DoodleImageTask) tag;
                                    doodleImageTask.viewRef = new WeakReference<>(doodleView);
                                    DoodleLoader.INSTANCE.load(doodleImageTask, false);
                                    return unit;
                                }
                            } else if (findViewHolderForAdapterPosition2 instanceof AtMessageViewHolder) {
                                // For a mention row, a tap dismisses any open text-selection
                                // controller; if none exists, the tap ends with no effect.
                                SelectionController selectionController = chatSupportFragment.selectionController;
                                if (selectionController != null) {
                                    selectionController.dismiss();
                                    return unit;
                                }
                            }
                        } else {
                            ROPoll poll = callLog3.getPoll();
                            if (poll != null) {
                                Context requireContext3 = chatSupportFragment.requireContext();
                                // Opens the poll page with the sender's uid; a log without a poll
                                // falls through and does nothing.
                                PollHelper.openPollDetailPage(requireContext3, poll,
                                    callLog3.getUid());
                                return unit;
                            }
                        }
                    }
                    // Reached for unknown types and for any branch above that found nothing to act
                    // on.
                    return unit;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; writing throw here only tells the compiler that
            // this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from JSON parsing) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at run time, so the original throwable,
        // checked or not, is thrown unchanged and not wrapped.
        throw (T) thrown;
    }
}
