/*
 * Bundles many small callbacks into one class: the constructor stores a target object and an
 * integer kind, and each interface method casts the target to the type it expects before
 * forwarding work to it. The accept and test methods switch on kind to pick the target type and
 * handler. The image, view filter, transport send, camera shutdown and video rotation methods
 * ignore kind and assume one fixed target type. Both fields are final and set only in the
 * constructor, so an instance's behaviour is fixed at creation. The send method performs a
 * blocking HTTP POST and turns every outcome into a retry policy object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.bindsocial.BindSocialAccountNavFragment;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcNumber;
import com.cyvabex.cloud.lemon.ST_MTC_RECT;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Because every method casts the target, an instance only works for the methods matching the
 * target it was built with; calling any other method fails with a ClassCastException.
 */
public final class DelegatingCallback implements Callback3, ViewFilter, Callback, ResultTransformer, Comparator2, Handler2 {
    /**
     * Chooses the branch in accept and test; every other method ignores it.
     */
    public final int kind;
    /**
     * The runtime type of this object must match what the chosen method or kind casts it to.
     */
    public final Object target;

    public DelegatingCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onImageAvailable(final ImageProxy2 reader) {
        // Takes the newest image from the reader and hands it to the task, or reports a failure
        // against the task's current request with error code 2.
        final VoiceTask task = (VoiceTask) this.target;
        try {
            final CapturedImage image = reader.acquireLatestImage();
            final StringBuilder sb = new StringBuilder("OnImageAvailableListener: mCurrentRequest ID = ");
            final CaptureRequestInfo request = (CaptureRequestInfo) task.currentRequest;
            CameraLog.debug("CaptureNode",
                    sb.append(request == null ? null : Integer.valueOf(request.requestId)).append(", image.isNull = ")
                    .append(image == null).toString());
            // Returning here on success keeps the failure report below from also firing for the
            // same image.
            if (image != null) {
                task.onImageAcquired(image);
                return;
            }
            final CaptureRequestInfo current = (CaptureRequestInfo) task.currentRequest;
            // A failure is only reported when a request is in flight; with no current request, a
            // null image is dropped without any callback.
            if (current != null) {
                final int requestId = current.requestId;
                final CaptureException error = new CaptureException(2, "Failed to acquire latest image", null);
                task.onCaptureFailed(new RequestError(requestId, error));
                return;
            }
        }
        catch (IllegalStateException ex) {
            // The same failure report as above, but with the caught exception attached as the
            // cause; with no current request, the exception is swallowed.
            final CaptureRequestInfo current = (CaptureRequestInfo) task.currentRequest;
            if (current != null) {
                final int requestId = current.requestId;
                final CaptureException error = new CaptureException(2, "Failed to acquire latest image", ex);
                task.onCaptureFailed(new RequestError(requestId, error));
            }
        }
    }
    
    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 28: {
                final MenuActionHandler handler = (MenuActionHandler) this.target;
                final PageConfig config = MenuPage.config;
                handler.invoke(o);
                return;
            }
            case 27: {
                final MenuActionHandler handler = (MenuActionHandler) this.target;
                final PageConfig config = MenuPage.config;
                handler.invoke(o);
                return;
            }
            case 26: {
                final DispatchFunction3 dispatchFunction3 = (DispatchFunction3)this.target;
                final CustomBackgroundStore store = BackgroundPickerFragment.store;
                dispatchFunction3.invoke(o);
                return;
            }
            case 24: {
                final PlatformHelper helper = ChangePasswordNavFragment.helper;
                ((ChatActionHandler)this.target).invoke(o);
                return;
            }
            case 23: {
                final PlatformHelper helper = ChangePasswordNavFragment.helper;
                ((ChatActionHandler)this.target).invoke(o);
                return;
            }
            case 21: {
                final PlatformHelper helper = ChangePasswordNavFragment.helper;
                ((ChatActionHandler)this.target).invoke(o);
                return;
            }
            case 20: {
                final PlatformHelper helper = ChangePasswordNavFragment.helper;
                ((ChatActionHandler)this.target).invoke(o);
                return;
            }
            case 19: {
                final PlatformHelper helper = ChangePasswordNavFragment.helper;
                ((ChatActionHandler)this.target).invoke(o);
                return;
            }
            case 18: {
                final PlatformHelper helper = ChangePasswordNavFragment.helper;
                ((ChatActionHandler)this.target).invoke(o);
                return;
            }
            case 13: {
                // The permission check gets a kind-5 LambdaDispatcher that carries the manager and
                // the call, so the follow-up action knows both.
                final CallManager2 callManager2 = (CallManager2)this.target;
                final JTCall call = (JTCall)o;
                CallPermissionChecker.check(call, new LambdaDispatcher(5, callManager2, call));
                return;
            }
            case 12: {
                // On a grant, the fragment is told first and then the call named by the fragment's
                // call model is resumed. On a denial, the guide is shown only when no rationale
                // should be shown and a prompt exists; a denial with a rationale does nothing
                // here.
                final CallPermissionObserver observer = (CallPermissionObserver) this.target;
                final PermissionRequest request = (PermissionRequest) o;
                final CallMainFragment fragment = observer.fragment;
                if (request.granted) {
                    fragment.onPermissionGranted();
                    CallRegistry.instance.resume(((JTCall) fragment.callModel.callRef.value).callKey);
                }
                else if (!request.shouldShowRationale && fragment.permissionPrompt != null) {
                    fragment.showPermissionGuide(true);
                }
                return;
            }
            case 11: {
                // Checks run in order: any result code other than -1 logs cancelPurchase. With -1,
                // a call state other than 8 logs callTermed, and state 8 without a pending
                // purchase logs unknown. Only state 8 with awaitingPurchase set resumes the call
                // with false.
                final JTCall call = (JTCall) this.target;
                if (((ResponseResult) o).resultCode != -1) {
                    EventLogger.log("cancelPurchase");
                }
                else if (call.state != 8) {
                    EventLogger.log("callTermed");
                }
                else if (!call.awaitingPurchase) {
                    EventLogger.log("unknown");
                }
                else {
                    call.resumeAfterPurchase(false);
                }
                return;
            }
            case 9:
            case 7:
            case 6: {
                ((Action2)this.target).invoke(o);
                return;
            }
            case 8: {
                ((LambdaDispatcher)this.target).invoke(o);
                return;
            }
            case 5: {
                // Picks one of three actions by comparing the action button's current text with
                // two string resources. The first match starts a call to the remote party from the
                // redial page with code 14, the second opens sharing, and any other text redials
                // the same call object.
                final RedialFragment redialFragment = (RedialFragment)this.target;
                final DispatchHolder holder = redialFragment.holder;
                final String string = redialFragment.actionText.getText().toString();
                // TextUtils.equals also treats two nulls as equal instead of throwing.
                if (TextUtils.equals((CharSequence)string, (CharSequence)redialFragment.getString(2132017330))) {
                    final Context context = ((RedialFragment)holder.primary).getContext();
                    final Person fromServerFriend = Person.fromServerFriend(((CallHolder)holder.secondary).call.remoteParty);
                    fromServerFriend.setPreviousPage("redial");
                    ActivityNavigator.startCall(context, fromServerFriend, 14);
                }
                else if (TextUtils.equals((CharSequence)string, (CharSequence)redialFragment.getString(2132018253))) {
                    final Context context = redialFragment.requireContext();
                    final Context requireContext = redialFragment.requireContext();
                    final String title = ShareMessageContent.defaultTitle(requireContext);
                    final String content = ShareMessageContent.defaultContent(requireContext);
                    // Builds a share of type 2 with the default title and content and no channel,
                    // image, listener or extra.
                    final ShareMessageContent message = new ShareMessageContent(1);
                    message.title = title;
                    message.content = content;
                    message.extra = null;
                    final ShareRequest shareRequest = new ShareRequest(10, false);
                    shareRequest.channel = null;
                    shareRequest.image = null;
                    shareRequest.listener = null;
                    shareRequest.shareType = 2;
                    shareRequest.message = message;
                    ShareLauncher.launch(context, shareRequest);
                }
                else {
                    // Every per-attempt field is reset before the same call object is queued
                    // again, so the redial does not carry over the old id, duration, flags, errors
                    // or hold and mute state.
                    final JTCall call = ((CallHolder)holder.secondary).call;
                    final CallManager2 manager = CallManager.instance;
                    AlertShower.appendAndLog(new StringBuilder("redial:"), "CallManager", call.callKey, 3);
                    call.pendingResult = null;
                    call.pendingError = null;
                    call.mediaState = null;
                    call.clearStreams();
                    // An id of -1 marks the call as having no native call yet.
                    call.callId = -1;
                    call.remoteUri = null;
                    call.duration = 0;
                    call.connected = false;
                    call.muted = false;
                    call.muteReason = 0;
                    call.sessionData = null;
                    call.sessionExtra = null;
                    call.statusText = null;
                    call.statusDetail = null;
                    call.awaitingPurchase = false;
                    call.answered = false;
                    call.remoteHeld = false;
                    call.localHeld = false;
                    call.ended = false;
                    // Retry counting restarts at zero for the new attempt.
                    call.retryCount.set(0);
                    call.errorCode = 0;
                    call.reason = 0;
                    call.reported = false;
                    ((AtomicBoolean)call.flags.second).set(false);
                    ((AtomicBoolean)call.flags.first).set(false);
                    // four-character codes: 'nrml' and 'coff'
                    if (call.normal) {
                        call.mode = 1852992876;
                    }
                    else {
                        call.mode = 1668245094;
                    }
                    // The call is queued on the manager before its status is set to 0 and the
                    // start hook runs; the redial event is posted last, after the call is already
                    // queued and started.
                    manager.calls.offer(call);
                    call.updateStatus(0);
                    CallManager2.onCallStart(call);
                    final EventDispatcher dispatcher = EventBus2.bus;
                    EventBus2.bus.post(new CallRedialEvent(call));
                }
                return;
            }
            case 3: {
                final DelegatedProperty[] bindingProperties = BindSocialAccountNavFragment.bindingProperties;
                ((SocialBindAction)this.target).invoke(o);
                return;
            }
            case 2: {
                final DelegatedProperty[] bindingProperties2 = BindSocialAccountNavFragment.bindingProperties;
                ((SocialBindAction)this.target).invoke(o);
                return;
            }
            case 1: {
                final DelegatedProperty[] bindingProperties3 = BindSocialAccountNavFragment.bindingProperties;
                ((SocialBindAction)this.target).invoke(o);
                return;
            }
            case 0: {
                final DelegatedProperty[] bindingProperties4 = BindSocialAccountNavFragment.bindingProperties;
                ((SocialBindAction)this.target).invoke(o);
                return;
            }
            default: {
                final MenuResultHandler handler = (MenuResultHandler) this.target;
                final PageConfig config = MenuPage.config;
                handler.invoke(o);
                return;
            }
        }
    }
    
    @Override
    public final boolean accept2(final View view) {
        final BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView)this.target;
        final int n = BottomSheetDragHandleView.n;
        return bottomSheetDragHandleView.b();
    }
    
    public final RetryBackoffPolicy send(final EglHandles request) throws IOException {
        // Outcomes map as follows: a failed connect gives 500, a failed encode or write gives 400,
        // and a 301, 302 or 307 gives the code plus the Location URL. Any other non-200 code is
        // passed through, and 200 gives the wait time parsed from the body; none of the error
        // results carries a wait.
        final TransportBackend backend = (TransportBackend) this.target;
        final URL url = (URL) request.url;
        final String tag = HexLogUtils.makeTag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        final HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically so that they can be returned to the caller with
        // their target.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.2.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        final String s = (String) request.apiKey;
        // The API key header is only sent when the request carries a key.
        if (s != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", s);
        }
        // The resources close in reverse order, so the gzip stream finishes and writes its trailer
        // before the connection stream closes.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            final DoodleStateHolder encoder = backend.encoder;
            final LogBatch batch = (LogBatch) request.body;
            final BufferedWriter out = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            final JsonEncoderConfig config = (JsonEncoderConfig) encoder.config;
            final JsonObjectWriter objectWriter = new JsonObjectWriter(out, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNulls);
            objectWriter.add(batch);
            objectWriter.finish();
            // The BufferedWriter is never closed, so this flush is what pushes its buffered
            // characters into the gzip stream before that stream closes.
            objectWriter.writer.flush();
        }
        catch (ConnectException | UnknownHostException ex) {
            HexLogUtils.logError(ex, "CctTransportBackend", "Couldn't open connection, returning with 500");
            return new RetryBackoffPolicy(500, null, 0L);
        }
        catch (WrappedException2 | IOException ex) {
            HexLogUtils.logError(ex, "CctTransportBackend", "Couldn't encode request, returning with 400");
            return new RetryBackoffPolicy(400, null, 0L);
        }
        // Reading the code waits for the server's response; an IOException here is not caught and
        // leaves the method.
        final int responseCode = httpURLConnection.getResponseCode();
        final String tag2 = HexLogUtils.makeTag("CctTransportBackend");
        if (Log.isLoggable(tag2, 4)) {
            Log.i(tag2, String.format("Status Code: %d", responseCode));
        }
        HexLogUtils.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        HexLogUtils.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Only these three codes count as redirects; for example, 404 returns (404, null, 0) and
        // 308 is passed through the same way.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new RetryBackoffPolicy(responseCode, null, 0L);
            }
            // The body is decompressed only when the response declares gzip; otherwise the raw
            // stream is parsed.
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                final long waitMillis = ServerResponse.parse(new BufferedReader(new InputStreamReader(inputStream2))).waitMillis;
                return new RetryBackoffPolicy(responseCode, null, waitMillis);
            }
        }
        // redirects are handed back with their target location
        final String headerField = httpURLConnection.getHeaderField("Location");
        // A missing Location header makes the URL constructor throw MalformedURLException, which
        // leaves the method as the declared IOException.
        return new RetryBackoffPolicy(responseCode, new URL(headerField), 0L);
    }
    
    @Override
    public final Object transform(final FutureCompleter2 futureCompleter2) {
        // Releases resources, stops orientation tracking, then deinitialises the repository and
        // lets a ShutdownTask on the holder's executor complete the future. The returned string
        // only labels the operation.
        final CameraHolder cameraHolder = (CameraHolder)this.target;
        cameraHolder.resources.release();
        // Checking initialisation first avoids creating the orientation resource just to shut it
        // down.
        if (cameraHolder.orientationResource.isInitialized()) {
            final ContextResource contextResource = (ContextResource)cameraHolder.orientationResource.getValue();
            // Holding the resource's lock keeps disabling, clearing the callbacks and resetting
            // the rotation to -1 as one step for any code that syncs on the same lock.
            synchronized (contextResource.lock) {
                contextResource.orientationListener.disable();
                contextResource.callbacks.clear();
                contextResource.rotation = -1;
            }
        }
        cameraHolder.repository.deinit().addListener(new ShutdownTask(2, cameraHolder, futureCompleter2), cameraHolder.executor);
        return "CameraX shutdownInternal";
    }
    
    @Override
    public final void updateVideoRotation(final int n, final int n2, final int n3) {
        // Resizes the remote video view to fit the screen for the given rotation, and does nothing
        // when there is no panel. For example, a rotation of 0 or 180 counts as portrait and 90
        // counts as landscape; the other two arguments are not used.
        final CallVideoPanel panel = ((VideoRotationWatcher)this.target).panel;
        if (panel == null) {
            return;
        }
        final boolean portrait = n == 0 || n == 180;
        final VideoRotationWatcher watcher = panel.rotationWatcher;
        final View d = panel.remoteVideoView;
        final LazyCollection callRef = watcher.callRef;
        final MtcNumber number = new MtcNumber();
        final MtcNumber number1 = new MtcNumber();
        // The native query fills number1 first and number second, and fitRect receives number's
        // value before number1's, so changing either order changes the computed size.
        MtcCallExt.Mtc_CallGetVideoRemoteSize(((JTCall)callRef.value).callId, number1, number);
        final int value = number.getValue();
        final int value2 = number1.getValue();
        // The video is fitted against the full display size in pixels, not the view's current
        // size.
        final DisplayMetrics d2 = ScreenUtils.getDisplayMetrics(d.getContext());
        final ST_MTC_RECT a2 = VideoLayoutCalculator.fitRect(d, value, value2, d2.widthPixels, d2.heightPixels, portrait);
        final ViewGroup.LayoutParams layoutParams = panel.remoteVideoView.getLayoutParams();
        layoutParams.width = a2.getIWidth();
        layoutParams.height = a2.getIHeight();
        panel.remoteVideoView.setLayoutParams(layoutParams);
    }
    
    @Override
    public final boolean test(final Object o) {
        switch (this.kind) {
            case 22: {
                final ButtonAction buttonAction = (ButtonAction)this.target;
                final PlatformHelper helper = ChangePasswordNavFragment.helper;
                return (Boolean)buttonAction.invoke(o);
            }
            default: {
                final BackgroundFilter filter = (BackgroundFilter)this.target;
                final CustomBackgroundStore store = BackgroundPickerFragment.store;
                return (Boolean)filter.invoke(o);
            }
        }
    }
}
