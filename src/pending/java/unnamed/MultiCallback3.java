/*
 * Bundles many unrelated one-method callbacks into a single object that carries an integer kind
 * and two untyped slots, first and second. Each interface method casts those slots to the types it
 * needs and works on them. Methods that serve more than one use switch on kind, and an unmatched
 * kind falls to the default branch. The three fields are final and set only by the constructor, so
 * whoever builds an instance must pair the kind and the slot types with the interface the object
 * is handed out as, or the cast fails with a ClassCastException when the callback fires.
 */
package unnamed;

import android.animation.Animator;
import com.zenrimex.cyvabex.manager.MtcVideoManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.UrlResponseInfo;
import android.os.CancellationSignal;
import android.os.Trace;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.dialog.ConfParticipantOperationDialog;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.zenrimex.cyvabex.store.game.ChooseGameAdapter;
import com.zenrimex.cyvabex.ui.group.GroupListSupportFragment;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import io.realm.Case;
import io.reactivex.internal.functions.Functions;

public final class MultiCallback3 implements CancelListener, OnCompleteListener, TraceableCall, IoCallable, SuccessContinuation, Continuation,
        OnFailureListener, ScaleListener, Applier, IndexListener, ValueConsumer, RefreshListener, FriendsTabListener, ClientAction, EmitterBinder,
        BaseQuickAdapter.OnItemClickListener, DbTransactionBlock, EmitterSource {
    /**
     * Read only by the methods that switch on it: accept, onCancel, onComplete, onFailure, run and
     * then(Task); every other callback ignores it.
     */
    public final int kind;
    /**
     * Untyped on purpose; each callback casts it to its own expected type at the moment it fires.
     */
    public final Object first;
    public final Object second;

    /**
     * Stores the values without checking them, so a wrong pairing is found only when a callback
     * runs.
     */
    public MultiCallback3(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Always returns the task it was given, so it can pass straight through a continuation while
     * recording the outcome as a side effect. Success writes status -1 and the fetch time. A
     * failure with a ConfigFetchException goes to recordConfigFailure, and any other exception
     * goes to recordOtherFailure.
     */
    private Object recordFetchResult(Task task) {
        InstallationRepository installationRepository = (InstallationRepository) this.first;
        Date date = (Date) this.second;
        if (task.isSuccessful()) {
            FetchMetadataStore metadataStore = (FetchMetadataStore) installationRepository.metadataStore;
            // Holding the store's lock keeps the status and the time written as one step for other
            // users of the same lock; apply() updates the in-memory preferences at once and saves
            // to disk in the background.
            synchronized (metadataStore.lock) {
                metadataStore.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                return task;
            }
        }
        Exception exception = task.getException();
        // A failed task that carries no exception is left unrecorded and passed through as is.
        if (exception == null) {
            return task;
        }
        FetchMetadataStore metadataStore = (FetchMetadataStore) installationRepository.metadataStore;
        if (exception instanceof ConfigFetchException) {
            metadataStore.recordConfigFailure();
            return task;
        }
        metadataStore.recordOtherFailure();
        return task;
    }

    @Override
    public void bind(Object obj, Emitter emitter) {
        // The emitter and the request's options are wrapped together so that results the client
        // delivers for this query reach the emitter.
        Request request = (Request) this.first;
        Query query = (Query) this.second;
        ((ListenerClient) obj).register(query, new MultiStateHolder(emitter, request.options));
    }

    @Override
    public void accept(Object obj) {
        // Kind 6 is handled explicitly; every other kind falls to the participant-menu branch (kind 7,
        // FunctionDispatcher2's invite sender, was un-merged at its one maker).
        int i = this.kind;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            // Ticks the checkbox and marks the conference as foreground-enabled in every case. The
            // foreground service is started only when the event was not dismissed and
            // BuildVersion.atLeast(30) holds.
            case 6: {
                ConfFragment fragment = (ConfFragment) obj3;
                CompoundButton buttonView = (CheckBox) obj2;
                ContactSyncEvent event = (ContactSyncEvent) obj;
                buttonView.setChecked(true);
                fragment.conf.foregroundEnabled = true;
                if (!event.dismissed) {
                    HashMap flags = ConfFlags.flags;
                    if (BuildVersion.atLeast(30)) {
                        JTConfForegroundService.startService(fragment.requireContext(), fragment.conf);
                    }
                }
                return;
            }
            default: {
                // Each branch below compares the action id with a fixed resource constant, and an
                // id that matches none of them does nothing. The participant in the action payload
                // is the one acted on; the second slot supplies only the name shown in the
                // confirmation text.
                ConfParticipantOperationDialog dialog = (ConfParticipantOperationDialog) obj3;
                ConfParticipant confParticipant = (ConfParticipant) obj2;
                MenuAction action = (MenuAction) obj;
                if (((Integer) action.id).intValue() == 2132019455) {
                    String uid = ((ConfParticipant) action.payload).info.uid;
                    String name = confParticipant.info.name;
                    // The confirmation dialog is zipped with the uid, filtered by
                    // DialogResultFunction(14) and finished by DialogResultFunction(15); the empty
                    // error consumer means any failure in this chain is dropped without notice.
                    AlertBuilder builder = new AlertBuilder(dialog);
                    builder.message = dialog.getString(2132018898, name);
                    builder.positiveText = dialog.getString(2132017927);
                    builder.negativeText = dialog.getString(2132017311);
                    Stream dialogStream = Dialogs.show(builder);
                    DialogResultFunction confirmFunction = new DialogResultFunction(14);
                    CombinedStream combined = Stream.zip(new OperatorStream(dialogStream, confirmFunction, 3), Stream.just(uid), new ParticipantCombiner(19));
                    DialogResultFunction resultFunction = new DialogResultFunction(15);
                    new SubscribeStream(combined, resultFunction, Functions.emptyConsumer(), Functions.EMPTY_ACTION).subscribe();
                } else if (((Integer) action.id).intValue() == 2132017862) {
                    ConfParticipant participant = (ConfParticipant) action.payload;
                    // Remote participants are muted by uid through the controller. The local
                    // participant is passed to handleLocalParticipant only while the dialog is
                    // still attached to an activity; otherwise nothing happens.
                    if (!participant.isLocal) {
                        ConfController.instance.setMuted(participant.info.uid, true);
                    } else if (dialog.getActivity() != null) {
                        ConfFragment.handleLocalParticipant(dialog, participant);
                    }
                } else if (((Integer) action.id).intValue() == 2132018560) {
                    ConfParticipant participant = (ConfParticipant) action.payload;
                    // Same routing as the mute branch but with false, so a remote participant is
                    // unmuted.
                    if (!participant.isLocal) {
                        ConfController.instance.setMuted(participant.info.uid, false);
                    } else if (dialog.getActivity() != null) {
                        ConfFragment.handleLocalParticipant(dialog, participant);
                    }
                } else if (((Integer) action.id).intValue() == 2132018920) {
                    ConfController.instance.toggleAudio((ConfParticipant) action.payload);
                } else if (((Integer) action.id).intValue() == 2132020027) {
                    // The two mode entries differ only in the flag passed to applyMode, false here
                    // and true below.
                    dialog.applyMode(false);
                } else if (((Integer) action.id).intValue() == 2132020029) {
                    dialog.applyMode(true);
                } else if (((Integer) action.id).intValue() == 2132017543) {
                    MtcVideoManager.getInstance().switchCamera();
                } else if (((Integer) action.id).intValue() == 2132020030) {
                    // The two speaker entries likewise differ only in the flag, on here and off
                    // below.
                    AudioRouteManager.setSpeakerOn(true);
                } else if (((Integer) action.id).intValue() == 2132020028) {
                    AudioRouteManager.setSpeakerOn(false);
                }
                return;
            }
        }
    }

    @Override
    public void updateScale() {
        PageViewHolder holder = (PageViewHolder) this.first;
        PhotoView photoView = (PhotoView) this.second;
        // The 1.1 threshold gives a little slack above normal size: a scale of 1.0 leaves zoom
        // mode off, while 1.25 turns it on. The current scale is stored either way.
        holder.warpedScaleZoomMode = photoView.getScale() >= 1.1F;
        holder.currentScale = photoView.getScale();
    }

    @Override
    public void onFrameInfo(FrameInfo frameInfo) {
        AnalysisHost host = (AnalysisHost) this.first;
        PhotoManager photoManager = (PhotoManager) this.second;
        // YUV is chosen only when the configuration supports it and the frame asks for it; any
        // other combination falls back to DEFAULT.
        FrameFormat format = FrameFormat.DEFAULT;
        if (photoManager.config.supportsYuv() && frameInfo.wantsYuv) {
            format = FrameFormat.YUV;
        }
        FrameAnalyzer analyzer = host.analyzer;
        // The checks run before any change, so a misused analyzer fails here instead of being
        // reconfigured.
        Checks.check(analyzer.owner, true);
        Checks.checkNotNull(analyzer.handle);
        // Reconfiguring only on a change keeps repeated frames with the same format cheap, and the
        // current resolution is kept.
        if (analyzer.format != format) {
            analyzer.format = format;
            analyzer.reconfigure(analyzer.resolution);
        }
    }

    public void emitConsentState() {
        ResultEmitter emitter = (ResultEmitter) this.first;
        // The second slot is a holder, so the consent manager is read from its value when this
        // runs, not when the callback was created.
        ConsentManager consentManager = (ConsentManager) ((Holder) second).value;
        ConsentStore store = consentManager.store;
        SharedPreferences preferences = store.preferences;
        boolean z = false;
        // Emits true straight away when the misconfigured flag is set. Otherwise it emits true
        // only if the info is ready and the stored consent_status is 1 or 3. For example, ready
        // with status 2 gives false, and not ready forces status 0 and gives false.
        if (!preferences.getBoolean("is_pub_misconfigured", false)) {
            boolean ready;
            // infoReady is read under the manager's lock so the check sees a value written by
            // another thread.
            synchronized (consentManager.lock) {
                ready = consentManager.infoReady;
            }
            int status;
            if (!ready) {
                status = 0;
            } else {
                status = store.preferences.getInt("consent_status", 0);
            }
            if (status == 1 || status == 3) {
                z = true;
            }
        } else {
            z = true;
        }
        // Exactly one value is emitted, followed by completion.
        emitter.onNext(z);
        emitter.onComplete();
    }

    @Override
    public void execute(DbTransaction transaction) {
        ServerGroup serverGroup = (ServerGroup) this.first;
        ServerMember serverMember = (ServerMember) this.second;
        String groupId = serverGroup.getServerId();
        // Re-reads the group inside the transaction by its server id with a case-sensitive match;
        // when no group matches, nothing is changed.
        ServerGroup group = (ServerGroup) QueryUtils.findFirst(transaction.where(ServerGroup.class), "id", groupId, Case.SENSITIVE);
        if (group != null) {
            String uid = ProfileManager.getInstance().uid;
            ServerMember member = GroupMembers.find(group, uid);
            // The current user's member gets type 259 and the given member gets type 257. If both
            // uids are the same, the second write wins and that member ends up with 257.
            member.setType(259);
            String memberUid = serverMember.getUid();
            ServerMember member1 = GroupMembers.find(group, memberUid);
            member1.setType(257);
        }
    }

    @Override
    public void onIndexSelected(int i) {
        FeedbackNavFragment fragment = (FeedbackNavFragment) this.first;
        ValueRef ref = (ValueRef) this.second;
        // Indexes at or beyond the container's child count are ignored, so a selection for a
        // missing child does nothing.
        if (i < fragment.getBinding().container.getChildCount()) {
            // The decorator is read from the ref when the selection happens, so a later change to
            // ref.element is picked up.
            Object decorator = ref.element;
            ((ItemDecorator) decorator).apply(fragment.getBinding().container.getChildAt(i), i);
        }
    }

    @Override
    public void invoke(Object obj) {
        // Forwards the stored payload and context to whichever listener client the caller passes
        // in.
        Payload payload = (Payload) this.first;
        EventContext context = (EventContext) this.second;
        ((ListenerClient) obj).dispatch(payload, context);
    }

    @Override
    public Object runTraced(CallChain chain) {
        String sectionName = (String) this.first;
        TracingWrapper wrapper = (TracingWrapper) this.second;
        try {
            // The section is closed in finally so that a throwing delegate still leaves trace
            // sections balanced on this thread.
            Trace.beginSection(sectionName);
            return wrapper.delegate.runTraced(chain);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public void onRefresh() {
        LifecycleProvider fragment = (GroupListSupportFragment) this.first;
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.second;
        // The loaded stream is bound to the fragment's DESTROY_VIEW event, so the subscription is
        // dropped once the view is gone; RefreshAction receives the layout so it can act on the
        // refresh indicator.
        DeferredStream source = GetGisFlow.load(-1L);
        RefreshAction refreshAction = new RefreshAction(refreshLayout, 7);
        new OperatorStream(source, refreshAction, 2).compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public void onCancel() {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 17: {
                // Ends the animator at once when the operation is cancelled; the verbose log is
                // written only when the guard check passes.
                Animator animator = (Animator) obj2;
                androidx.fragment.app.d0 operation = (androidx.fragment.app.d0) obj;
                animator.end();
                if (androidx.fragment.app.w.L(2)) {
                    Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
                }
                return;
            }
            // Cancels the task first and only then runs the cancel callback.
            default:
                ((CancellableTask) obj2).cancel();
                ((CancelCallback) obj).run();
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 2: {
                // Hands the completed task to the dispatcher's executor instead of handling it on
                // the completing thread.
                RequestDispatcher dispatcher = (RequestDispatcher) obj2;
                PendingRequest request = (PendingRequest) obj;
                RequestCallback callback = request.callback;
                TaskCompletion command = new TaskCompletion(task, dispatcher, request, 8);
                try {
                    dispatcher.executor.execute(new DispatchTask(21, dispatcher, command));
                } catch (RejectedExecutionException e) {
                    // When the executor rejects the work, the request is removed and its token
                    // released. The caller's callback is failed with WORKER_REJECTED, and the
                    // removed request's callback is then told it was cancelled if the dispatcher
                    // still matches the key and tag, or otherwise given the dispatcher's current
                    // error.
                    PendingRequest removed = dispatcher.removeRequest(request);
                    if (removed != null) {
                        dispatcher.release(removed.token);
                    }
                    callback.onFailure(FailureReason.WORKER_REJECTED);
                    if (removed != null && dispatcher.matches(request.key, request.tag)) {
                        removed.callback.onCancelled();
                    } else if (removed != null) {
                        RequestCallback removedCallback = removed.callback;
                        if (removedCallback != null) {
                            removedCallback.onError(dispatcher.currentError());
                        }
                    }
                    // Cleanup runs last, after every callback has been told, and the rejection is
                    // reported.
                    dispatcher.finish(callback);
                    dispatcher.reportError(e);
                }
                return;
            }
            default:
                ((FirebaseMessagingService) obj2).a((Intent) obj);
                return;
        }
    }

    @Override
    public void onFailure(Exception e) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 13: {
                // The failure is classed as GET_INTERRUPTED only for a StatusException whose code
                // is in INTERRUPT_STATUS_CODES; every other exception becomes GET_NO_CREDENTIALS.
                // So the switch below yields a TypedCredentialError with type 1 or 4.
                BeginSignInController controller = (BeginSignInController) obj2;
                CancellationSignal cancellationSignal = (CancellationSignal) obj;
                String type;
                if (e instanceof StatusException && RetryPolicy.INTERRUPT_STATUS_CODES.contains(((StatusException) e).getStatusCode())) {
                    type = "GET_INTERRUPTED";
                } else {
                    type = "GET_NO_CREDENTIALS";
                }
                String message = StringHelper.appendTo(e, new StringBuilder("During begin sign in, failure response from one tap: "));
                CredentialError error;
                switch (type) {
                    case "GET_CANCELED_TAG":
                        error = new CancelledCredentialError(message);
                        break;
                    case "GET_INTERRUPTED":
                        error = new TypedCredentialError(1, message);
                        break;
                    case "GET_NO_CREDENTIALS":
                        error = new TypedCredentialError(4, message);
                        break;
                    default:
                        error = new TypedCredentialError(3, message);
                        break;
                }
                // The error is posted to the controller's executor only while the cancellation
                // signal is not cancelled; a cancelled request gets no callback.
                if (!SignalUtils.isCancelled(cancellationSignal)) {
                    controller.getExecutor().execute(new BeginSignInErrorTask(controller, error, 0));
                }
                return;
            }
            default: {
                // Same mapping and cancellation rule as the begin-sign-in branch, differing only
                // in the message prefix and the task that delivers the error.
                SignInIntentController controller = (SignInIntentController) obj2;
                CancellationSignal cancellationSignal = (CancellationSignal) obj;
                String type;
                if (e instanceof StatusException && RetryPolicy.INTERRUPT_STATUS_CODES.contains(((StatusException) e).getStatusCode())) {
                    type = "GET_INTERRUPTED";
                } else {
                    type = "GET_NO_CREDENTIALS";
                }
                String message = StringHelper.appendTo(e,
                        new StringBuilder("During get sign-in intent, failure response from one tap: "));
                CredentialError error;
                switch (type) {
                    case "GET_CANCELED_TAG":
                        error = new CancelledCredentialError(message);
                        break;
                    case "GET_INTERRUPTED":
                        error = new TypedCredentialError(1, message);
                        break;
                    case "GET_NO_CREDENTIALS":
                        error = new TypedCredentialError(4, message);
                        break;
                    default:
                        error = new TypedCredentialError(3, message);
                        break;
                }
                if (!SignalUtils.isCancelled(cancellationSignal)) {
                    controller.getExecutor().execute(new SignInIntentErrorTask(controller, error, 0));
                }
                return;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        ChooseGameManager manager = (ChooseGameManager) this.first;
        BaseQuickAdapter gameAdapter = (ChooseGameAdapter) this.second;
        // A set skipNextClick flag swallows exactly one click and then clears itself.
        if (manager.skipNextClick) {
            manager.skipNextClick = false;
            return;
        }
        JTROStoreContent item = (JTROStoreContent) gameAdapter.getItem(i);
        if (item != null) {
            StoreHostActivity activity = (StoreHostActivity) manager.owner.host;
            boolean granted;
            // Items without the "paid" tag open at once; paid items need VIP status.
            if (!item.getTags().contains("paid")) {
                granted = true;
            } else {
                granted = VipStatusHelper.isVip();
                if (!granted) {
                    LogUtil.log(3, "JTVip", "Call game is not granted");
                }
            }
            if (!granted) {
                // A paid item for a non-VIP user opens a dialog whose confirmation, filtered by
                // DialogResultFilter(27), leads to the VIP purchase step, with the result going to
                // VipResultHandler. The chain is bound to the activity's DESTROY event, and this
                // method does not open the game on that path.
                Map params = StoreAnalytics.buildParams(item);
                AlertBuilder builder = new AlertBuilder(activity);
                builder.title = activity.getString(2132019049);
                builder.message = activity.getString(2132019050, activity.getString(2132017669));
                builder.positiveText = activity.getString(2132020042);
                builder.negativeText = activity.getString(2132019647);
                Stream dialogStream = Dialogs.show(builder);
                DialogResultFilter confirmFilter = new DialogResultFilter(27);
                Stream purchaseStream = new OperatorStream(dialogStream, confirmFilter, 3).flatMap(new VipPurchaseStep(0, activity, params));
                VipResultHandler resultHandler = new VipResultHandler(activity, 2);
                new OperatorStream(purchaseStream, resultHandler, 2).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
                return;
            }
            activity.openGame(item);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        FriendRequestDetailsFragment fragment = (FriendRequestDetailsFragment) this.first;
        MenuItem toolbarMenuItem = (MenuItem) this.second;
        // The popup is anchored to the toolbar view whose id matches the item in the second slot,
        // not necessarily the clicked item.
        PopupMenuHelper popupMenuHelper = new PopupMenuHelper(fragment.requireContext(), fragment.getBinding().toolbar.findViewById(toolbarMenuItem.getItemId()));
        MenuBase menu = popupMenuHelper.menu;
        MenuItem add = menu.add(0, 2131361873, 0, 2132018758);
        int icon = GroupUtils.resolveAttr(fragment, 2130968605);
        PopupMenuItem item = (PopupMenuItem) add;
        item.setIcon(icon);
        item.setShowAsAction(2);
        MenuItem add2 = menu.add(0, 2131361922, 0, 2132019738);
        int icon2 = GroupUtils.resolveAttr(fragment, 2130968834);
        PopupMenuItem item2 = (PopupMenuItem) add2;
        item2.setIcon(icon2);
        item2.setShowAsAction(2);
        // The menu is prepared before the listener is set and the popup shown, so the fragment
        // receives the user's choice.
        popupMenuHelper.prepare();
        popupMenuHelper.listener = fragment;
        popupMenuHelper.show();
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public Object run() throws IOException {
        try {
            int i = this.kind;
            Object obj = this.second;
            Object obj2 = this.first;
            switch (i) {
                case 0: {
                    ConnectionFactory factory = (ConnectionFactory) obj2;
                    URL url = (URL) obj;
                    // Kind 0 opens a connection through the factory's opener; the default kind
                    // wraps the response info, notifies the request's callback and returns null.
                    return factory.opener.openConnection(url);
                }
                default: {
                    ResponseCallbackRunner runner = (ResponseCallbackRunner) obj2;
                    ResponseInfoWrapper info = ResponseInfoWrapper.wrap((UrlResponseInfo) obj);
                    runner.callback.onResponseStarted(runner.request, info);
                    return null;
                }
            }
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves this method as it was thrown and is not
            // wrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public Object then(Task task) {
        try {
            switch (kind) {
                case 10:
                    // Kind 10 starts a fetch with 0L and the map from the second slot; kind 11
                    // records the fetch outcome and returns the same task.
                    return ((InstallationRepository) this.first).fetch(task, 0L, (HashMap) this.second);
                case 11:
                    recordFetchResult(task);
                    return task;
                default: {
                    RealtimeConfigClient client = (RealtimeConfigClient) this.first;
                    Task connectionTask = (Task) this.second;
                    HttpURLConnection connection = null;
                    Integer responseCode = null;
                    try {
                        // A failed connection task becomes an IOException that is caught below,
                        // which leaves responseCode null, so the failure counts as retryable.
                        if (!connectionTask.isSuccessful()) {
                            throw new IOException(connectionTask.getException());
                        }
                        client.setInProgress(true);
                        connection = (HttpURLConnection) connectionTask.getResult();
                        int code = connection.getResponseCode();
                        responseCode = code;
                        // A 200 response resets retriesRemaining to 8 under the client's lock,
                        // clears the backoff and starts listening on this connection before the
                        // finally block runs.
                        if (code == 200) {
                            synchronized (client) {
                                client.retriesRemaining = 8;
                            }
                            client.metadata.setBackoff(FetchMetadataStore.NO_BACKOFF, 0);
                            client.createListener(connection).listen();
                        }
                    } catch (IOException e) {
                        Log.d("FirebaseRemoteConfig",
                                "Exception connecting to real-time RC backend. Retrying the connection...",
                                e);
                    } finally {
                        // Always close the connection and decide between retrying and reporting the failure.
                        RealtimeConfigClient.disconnect(connection);
                        client.setInProgress(false);
                        // Retryable means no response code was read or isRetryable accepts the
                        // code. For example, a failed connection task leaves the code null, so the
                        // failure time is recorded and a reconnect is scheduled.
                        boolean retryable = responseCode == null || RealtimeConfigClient.isRetryable(responseCode);
                        if (retryable) {
                            client.onRetryableFailure(new Date(System.currentTimeMillis()));
                        }
                        // responseCode is unboxed only when the result is not retryable, which
                        // means a code was read. A non-retryable code other than 200 is propagated
                        // as a ConfigServerException, with the message read from the error stream
                        // when the code is 403; every other case schedules a reconnect.
                        if (!retryable && responseCode.intValue() != 200) {
                            String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                    responseCode);
                            String errorMessage = responseCode.intValue() == 403 ? RealtimeConfigClient.readErrorMessage(connection.getErrorStream()) : message;
                            client.propagateError(new ConfigServerException(responseCode.intValue(), errorMessage, 0));
                        } else {
                            client.scheduleReconnect();
                        }
                    }
                    // Whatever happened on the connection, the continuation yields an
                    // already-completed task with a null result.
                    return Tasks.forResult(null);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void subscribe(ResultEmitter emitter) {
        SyncEvent event = (ContactSyncEvent) this.first;
        androidx.fragment.app.m fragment = (ContactSyncFragment) this.second;
        // An event that is not pending is emitted and completed at once. Otherwise a coroutine is
        // launched in the view lifecycle's scope and given the emitter, so emitting and completing
        // are left to that block, which stops with the view's lifecycle.
        if (!event.pending) {
            emitter.onNext(event);
            emitter.onComplete();
            return;
        }
        LifecycleHost viewLifecycleOwner = fragment.getViewLifecycleOwner();
        Coroutines.launch(LifecycleScopes.scopeOf(viewLifecycleOwner), null, null, new FragmentCoroutineBlock(fragment, emitter, event, null, 14), 3);
    }

    @Override
    public Task then(Object obj) {
        FetchClient fetchClient = (FetchClient) this.first;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.second;
        // The snapshot is cached as a completed task under the client's lock, and a separate
        // completed task with the same snapshot is returned; the incoming value is ignored.
        synchronized (fetchClient) {
            fetchClient.cachedTask = Tasks.forResult(snapshot);
        }
        return Tasks.forResult(snapshot);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is never checked at runtime and the original throwable
        // propagates. The method never returns normally, and its RuntimeException return type only
        // lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
