/*
 * Packs many unrelated callbacks into a single Function1. The int kind picks a branch of invoke,
 * and the four Object fields hold the values that branch captured, cast back to its own types on
 * every call. Each constructor sets kind and the field layout together, so a caller must put each
 * value in the slot its branch reads. The branches cover camera frame submission, animation steps,
 * launching the credential sign-in activity, download progress display, purchase analytics and Rx
 * purchase chains, building upload requests, installing model files, publishing moments and
 * completing capture or transcription results. Many branches change the objects they captured, so
 * later invokes on the same instance see those changes.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.content.Context;
import android.content.Intent;
import android.media.Image;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.http.model.moment.MomentLinkBean;
import com.zenrimex.cyvabex.http.model.oss.OSSResponse;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPlatform;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

/**
 * Function1 whose behaviour is chosen by kind; the four Object fields hold different types for
 * each kind, so each branch of invoke casts them back in its own order.
 */
public final class SuccessAction implements Function1 {
    /**
     * Chooses the branch of invoke. Kinds 0 to 16 run inline and 17 to 21 go to private helpers.
     * Any other value, negative or above 21, falls to the default branch, which treats its
     * argument as a capture outcome.
     */
    public final int kind;
    /**
     * The type held here depends on kind. A value that does not match the cast in its branch is
     * only caught at invoke time, as a ClassCastException, and never at construction.
     */
    public final Object first;
    /**
     * Fields are declared in the order first, fourth, second, third, but every branch reads them
     * by name, so declaration order has no effect.
     */
    public final Object fourth;
    public final Object second;
    public final Object third;

    /**
     * Kind 9 keeps fileType in third and filePath in fourth, the reverse of the parameter order.
     */
    public SuccessAction(ObjectHolder ossHolder, ROFileUrl fileUrl, String filePath, String fileType) {
        // The fixed kind ties this constructor to case 9, which reads third as the file type and
        // fourth as the local path.
        kind = 9;
        this.first = ossHolder;
        this.second = fileUrl;
        this.fourth = filePath;
        this.third = fileType;
    }

    /**
     * Kind 0 keeps the controller in third and the secondary state in second, not in parameter
     * order.
     */
    public SuccessAction(FrameState state, CameraController controller, FrameState secondaryState, String captureId) {
        // The fixed kind ties this constructor to case 0, which casts both first and second to
        // FrameState and reads third as the controller.
        kind = 0;
        this.first = state;
        this.third = controller;
        this.second = secondaryState;
        this.fourth = captureId;
    }

    /**
     * General constructor; the caller picks the kind, and the field order must match that kind's
     * branch in invoke.
     */
    public SuccessAction(int kind, Object first, Object second, Object third, String fourth) {
        // Kind is not checked against any range, so a value with no matching case reaches the
        // default branch of invoke.
        this.kind = kind;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
    }

    /**
     * Same as above but with kind last and fourth typed as Object.
     */
    public SuccessAction(Object first, Object second, Object third, Object fourth, int kind) {
        // Differs from the constructor above only in parameter order and in taking fourth as an
        // Object, so kinds whose fourth value is not a String can use it.
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Kind 17 constructor, used by publishMoment: the summary goes in fourth, the type in first,
     * the media file list in second and the link, which may be null, in third.
     */
    public SuccessAction(String summary, String type, ArrayList mediaFiles, MomentLink link) {
        kind = 17;
        this.fourth = summary;
        this.first = type;
        this.second = mediaFiles;
        this.third = link;
    }

    /**
     * The IAPManager argument is not stored; only the recovery function, trace, product info and
     * params are kept for kind 8.
     */
    public SuccessAction(Function1 recoveryFn, IAPManager manager, JTVipPurchaseTrace trace, JTIAPProductInfo productInfo,
            LinkedHashMap params) {
        // Field order matches case 8: the recovery function goes in first and the trace, product
        // info and params in second to fourth. A null recovery function makes invoke throw
        // NullPointerException when it calls it.
        kind = 8;
        this.first = recoveryFn;
        this.second = trace;
        this.third = productInfo;
        this.fourth = params;
    }

    /**
     * Creates one new moment row and its media and link records inside a single Realm transaction,
     * then returns an unmanaged copy. The Boolean input is only null-checked and otherwise
     * ignored.
     */
    private final Object publishMoment(Object input) {
        String summary = (String) this.fourth;
        String type = (String) this.first;
        List mediaFiles = (List) this.second;
        MomentLink link = (MomentLink) this.third;
        ((Boolean) input).getClass();
        // This realm is opened here and closed on both exits below: by close() after a successful
        // commit, and by closeFinally when anything throws.
        Realm realm = RealmManager.openRealm();
        MomentItem newMoment;
        try {
            // Every write below, including the upserts of media and link, sits in this one
            // transaction, so a failure leaves none of them stored.
            realm.beginTransaction();
            try {
                MomentItem draft = new MomentItem();
                // A random UUID gives the moment a string identity. It does not depend on the
                // numeric ordering value computed below.
                draft.momentId = UUID.randomUUID().toString();
                // Author id and display name are read from the profile singleton at publish time,
                // so they reflect the current profile.
                draft.authorId = ProfileManager.getInstance().cyvaBexId;
                draft.authorName = ProfileManager.getInstance().getDisplayName();
                // Smallest value of the id column over all stored moments, or null when there are
                // none. The choice below depends on that null.
                Number maxId = realm.where(MomentItem.class).min("id");
                // Each new moment gets one less than the current min(), so it sorts below all
                // existing rows; an empty table starts at 100. For example, a min of 50 gives 49.
                draft.expireTime = maxId != null ? maxId.longValue() - 1L : 100L;
                // A single server-synced timestamp is used for send, modify and sync time, so the
                // three fields are equal on a new moment.
                long now = ServerTimeSync.getServerTimeMillis();
                draft.sendTime = now;
                draft.modifyTime = now;
                draft.syncTime = now;
                draft.summary = summary;
                draft.type = type;
                // copyToRealm returns the managed instance. Media and link are attached to that
                // instance, not to the unmanaged draft, so that they are persisted.
                MomentItem managed = (MomentItem) realm.copyToRealm(draft);
                // Each media file is passed through upsertMediaFile inside the same transaction,
                // and the result is appended to the photo list in list order. An empty list leaves
                // the moment without photos.
                for (MediaFile file : (List<MediaFile>) mediaFiles) {
                    managed.getPhotoInfo().add(MomentRealmHelper.upsertMediaFile(realm, file));
                }
                // A null link skips this step. A link whose URL is null throws from
                // requireNonNull, which the catch below turns into an ApiException after
                // cancelling the transaction.
                if (link != null) {
                    managed.setLink2(MomentRealmHelper.upsertMomentLink(realm, new MomentLinkBean(
                            Objects.requireNonNull(link.getUrl()), link.realmGet$title(), link.getDescription())));
                }
                // Detached copy taken before commit, so the returned object stays usable after the
                // realm is closed.
                newMoment = (MomentItem) realm.copyFromRealm(managed);
                // Commit comes after the detached copy. If it fails, the catch still sees the
                // transaction open and cancels it.
                realm.commitTransaction();
            } catch (Throwable th) {
                // Cancel only when still inside the transaction; the failure may come after
                // commit, which ends it.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                // The log call runs before the wrap, so the full throwable with its stack trace is
                // kept in the log even though the ApiException carries only the message.
                LogUtils.e("JTMoment", "onMomentPublishObservable fail", th);
                // Any failure inside the transaction reaches the caller as an ApiException that
                // carries only the message.
                throw new ApiException("onMomentPublishObservable fail:" + th.getMessage());
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // On the failure path the realm is closed here and the original throwable is
                // rethrown.
                AutoCloseHelper.closeFinally(realm, th);
            }
        }
        // Success path closes the realm only after the commit and the detached copy.
        realm.close();
        // The returned object is the unmanaged copy, so callers can read it on any thread after
        // the realm is closed.
        return newMoment;
    }

    /**
     * One step of an animation that follows a target. It pushes the change in target into a scroll
     * dispatch and ends the run when the dispatch falls short or when updatableState reports
     * completion.
     */
    private final Object animateStep(Object input) {
        FloatHolder ac = (FloatHolder) this.first;
        ScrollDispatcher springMotionStepper = (ScrollDispatcher) this.second;
        ScrollSession dampingMultiplier = (ScrollSession) this.third;
        MotionState updatableState = (MotionState) this.fourth;
        AnimationRun it = (AnimationRun) input;
        // The run record supplies the position state that is read, the finish callback, and the
        // running flag that is cleared when the run ends.
        StateHolder targetState = it.positionState;
        VoidCallback onFinished = it.onFinish;
        StateHolder isRunning = it.runningState;
        // The current target is read from the observable position state on every step, so each
        // step sees the latest value.
        float current = ((Number) ((ObservableState) targetState).getValue()).floatValue();
        // Change of the target since the last step; near-zero changes skip dispatch and only run
        // the end check below.
        float currentDelta = current - ac.value;
        // Example: ac.value 10 and target 12.5 give a delta of 2.5. If dispatchScroll returns 2.5,
        // ac.value becomes 12.5. If it returns 1.0, the 1.5 gap is not near zero and the run
        // stops.
        if (!Precision.isNearZero(currentDelta)) {
            // When the value returned by dispatchScroll does not match the whole delta, the run is
            // stopped at once and ac is not advanced.
            if (!Precision.isNearZero(currentDelta - springMotionStepper.dispatchScroll(dampingMultiplier, currentDelta))) {
                ((ObservableState) isRunning).setValue(Boolean.FALSE);
                // Runs after the running flag is set to false, so the callback already sees the
                // run as stopped. The early return skips the completion check below.
                onFinished.invoke();
                return Unit.INSTANCE;
            }
            // Advance by the full delta so the next step measures only new movement.
            ac.value += currentDelta;
        }
        // The run also ends when updatableState reports true for the new value.
        if (((Boolean) updatableState.invoke(ac.value)).booleanValue()) {
            ((ObservableState) isRunning).setValue(Boolean.FALSE);
            // Same ending as the shortfall path: the running flag is cleared first, then the
            // finish callback runs. The step still returns Unit.
            onFinished.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Marks the producer as initialized and passes the non-null payload to the notifier together
     * with the stored helper and bundle.
     */
    private final Object notifyResult(Object input) {
        ProgressFlag isFrameProducerInitialized = (ProgressFlag) this.first;
        Notifier frameEventNotifier = (Notifier) this.second;
        FragmentTransactionHelper transactionHelper = (FragmentTransactionHelper) this.third;
        final Bundle bundle = (Bundle) this.fourth;
        NotifyPayload payload = (NotifyPayload) input;
        // A null payload throws NullPointerException here, before the flag is set or anything is
        // dispatched.
        payload.getClass();
        // Flag set before dispatch, so it is already true while the notifier runs.
        isFrameProducerInitialized.value = true;
        // EmptyResult.INSTANCE fills the notifier's last argument, so no specific result is passed
        // with the notification.
        frameEventNotifier.dispatch(transactionHelper, bundle, payload, EmptyResult.INSTANCE);
        return Unit.INSTANCE;
    }

    /**
     * Handles the end of a transcription task. It maps the ending throwable to either a cancelled
     * result or a failure, and updates the state holder before it completes the result.
     */
    private final Object finishTranscription(Object input) {
        CaptureController resultHolder = (CaptureController) this.first;
        Canceller cancelRequested = (Canceller) this.second;
        StateFlowSource stateHolder = (StateFlowSource) this.third;
        TranscriptionRequest resource = (TranscriptionRequest) this.fourth;
        // The input may be null when the task ended without a throwable. That case takes the
        // failed branch below.
        Throwable throwable = (Throwable) input;
        // Result is completed once; later calls after completion are ignored.
        if (!resultHolder.isCompleted()) {
            // Reported as cancelled only when cancellation was requested and the throwable is a
            // CancellationException; any other ending counts as failed.
            if (cancelRequested.cancelled.get() && (throwable instanceof CancellationException)) {
                // The state is set before complete, so anything that observes the completed result
                // can already read CANCELLED.
                stateHolder.setState(TranscriptionState.CANCELLED);
                CancelResult cancelResult;
                SuppressedValue suppressed;
                // The cancelled result carries the request id and label, null in the third slot,
                // the canceller's stored value or EmptyResult when none is stored, the suppressed
                // value found on the throwable or a new empty one, and the request options.
                resultHolder.complete(new TranscriptionResult(resource.id, resource.label, null,
                        (cancelResult = cancelRequested.result) != null ? cancelResult.value : EmptyResult.INSTANCE,
                        (suppressed = ErrorUtils.findSuppressedValue(throwable)) == null ? new SuppressedValue() : suppressed,
                        resource.options));
            } else {
                // Failure is also chosen when cancellation was requested but the throwable is some
                // other type, or when a CancellationException arrives without a cancel request.
                stateHolder.setState(TranscriptionState.FAILED);
                // A null throwable still fails the result, with an IllegalStateException, so
                // waiters never hang.
                resultHolder.completeExceptionally(throwable == null
                        ? new IllegalStateException("Transcription task ended without a result")
                        : throwable);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Passes the activity, the stored string, the config and the person to bindParentAccount and
     * returns its result unchanged. The Boolean input is only null-checked.
     */
    private final Object openPersonChat(Object input) {
        androidx.fragment.app.r activity = (androidx.fragment.app.r) this.first;
        final String str = (String) this.fourth;
        PodsConfig person = (PodsConfig) this.second;
        Person parentActivity = (Person) this.third;
        ((Boolean) input).getClass();
        // A null config throws NullPointerException here, before the helper is called.
        person.getClass();
        return ParentAccountHelper.bindParentAccount(activity, str, person, parentActivity);
    }

    /**
     * Dispatches on kind. Each branch casts the fields and the argument to its own types, so an
     * argument of the wrong type throws ClassCastException instead of being ignored.
     */
    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Only the chunked-transfer path of kind 5 returns this value, so that path returns null.
        // Every other null return in this method is written out.
        Object unitValue = null;
        switch (kind) {
            // Sends one camera frame, and optionally a secondary copy, to the controller's logger.
            // It reuses the per-state scratch buffers and closes the image on every path.
            case 0: {
                final FrameState state = (FrameState) this.first;
                final CameraController controller = (CameraController) this.third;
                final FrameState secondaryState = (FrameState) this.second;
                final String captureId = (String) this.fourth;
                final CapturedImage image = (CapturedImage) obj;
                // A null image throws NullPointerException here, before the try, so nothing is
                // closed on that path.
                image.getClass();

                Unit unitObject;
                try {
                    // A break out of this labelled block ends frame work early but still reaches
                    // Unit and the normal close after the try.
                    label81:
                    {
                        // If there is no media image, or the state has no encoder, nothing is
                        // submitted. The image is still closed below.
                        Image mediaImage = image.getImage();
                        if (mediaImage != null) {
                            FrameEncoder encoder = state.encoder;
                            if (encoder != null) {
                                // Rotation is resolved against the controller's last frame. It is
                                // computed once together with the frame rate and reused for both
                                // submissions.
                                int rotation = encoder.getConfig().resolveRotation(controller.lastFrame);
                                int fps = encoder.getConfig().getFrameRate();
                                int fullWidth = mediaImage.getWidth();
                                int fullHeight = mediaImage.getHeight();

                                ByteBuffer yPlaneBuffer;
                                try {
                                    // Only the first plane is read. Any exception here or in the
                                    // allocation below is caught, logged and treated as a skipped
                                    // frame.
                                    yPlaneBuffer = mediaImage.getPlanes()[0].getBuffer();
                                    // 1.5 bytes per pixel, as for YUV 4:2:0; for example 640x480
                                    // needs 460800 bytes.
                                    int bytesNeeded = (fullWidth * fullHeight * 3) / 2;
                                    ByteBuffer currentBuffer = state.buffer;
                                    // Buffer is reused unless it is too small; a missing buffer
                                    // reads as capacity -1 so it is always allocated.
                                    if (bytesNeeded > (currentBuffer != null ? currentBuffer.capacity() : -1)) {
                                        // The old buffer is replaced with a new direct,
                                        // native-order buffer, not grown in place. A smaller later
                                        // frame keeps the larger buffer.
                                        state.buffer = ByteBuffer.allocateDirect(bytesNeeded).order(ByteOrder.nativeOrder());
                                    }
                                } catch (Throwable t) {
                                    AnalysisHost host = controller.logger;
                                    if (host != null) {
                                        host.log("skip frame:" + t.getMessage());
                                    }
                                    // A frame whose plane or buffer cannot be obtained is logged
                                    // and skipped; the image is still closed below.
                                    break label81;
                                }

                                // dims is the state's own array, so the clamping below writes back
                                // into the state and carries over to later frames.
                                int[] dims = state.dims;
                                // A crop size of 0, or one larger than the frame, falls back to
                                // the full frame dimension.
                                if (dims[0] == 0 || dims[0] > fullWidth) {
                                    // Example on a 1280x720 frame: stored dims of 0x0 become
                                    // 1280x720, and 1920x1080 also becomes 1280x720. A smaller
                                    // crop such as 1000x600 stays as it is.
                                    dims[0] = fullWidth;
                                }
                                if (dims[1] == 0 || dims[1] > fullHeight) {
                                    dims[1] = fullHeight;
                                }

                                // Centered crop offsets, aligned down to a multiple of 8
                                int xOffset = (fullWidth - dims[0]) / 2 & ~7;
                                // The vertical offset uses the same rule as the horizontal one.
                                // Example: frame width 1280 with crop width 1000 gives 280 / 2 =
                                // 140, aligned down to 136.
                                int yOffset = (fullHeight - dims[1]) / 2 & ~7;
                                // The row stride and pixel stride of the first plane decide below
                                // whether each row carries padding past the visible width.
                                int rowStride = mediaImage.getPlanes()[0].getRowStride();
                                int pixelStride = mediaImage.getPlanes()[0].getPixelStride();
                                int actualWidth = fullWidth;
                                // When rows are padded the stride width is used as the width and
                                // the horizontal offset is dropped.
                                if (fullWidth != rowStride / pixelStride) {
                                    // Example: width 1000 with rowStride 1024 and pixelStride 1
                                    // gives an actual width of 1024 and an x offset of 0, while
                                    // the y offset stays unchanged.
                                    actualWidth = rowStride / pixelStride;
                                    xOffset = 0;
                                }

                                // Stays null when there is no secondary state, and that ends
                                // processing after the primary submission.
                                ByteBuffer secondaryBuffer = null;
                                if (secondaryState != null) {
                                    ByteUtil.copyIntRegion(0, 0, dims, secondaryState.dims, 14);
                                    // Duplicate shares the pixel data but has its own position, so
                                    // the two submissions do not disturb each other.
                                    secondaryBuffer = yPlaneBuffer.duplicate();
                                }

                                // Start-up cost is logged once per state, measured from its
                                // startTime.
                                if (!state.firstFrameLogged) {
                                    // The flag is set even when no logger is attached, so the
                                    // first-frame message for this state is then never logged.
                                    state.firstFrameLogged = true;
                                    AnalysisHost host = controller.logger;
                                    if (host != null) {
                                        // Elapsed time uses elapsedRealtime, the same clock that
                                        // startTime is expected to come from. The difference is
                                        // reported in milliseconds.
                                        long elapsed = SystemClock.elapsedRealtime() - state.startTime;
                                        host.log("first frame captureId=" + captureId + " cost=" + elapsed + "ms");
                                    }
                                }

                                // With no logger the primary frame is not submitted, yet the
                                // secondary checks below still run. The secondary submission also
                                // needs a logger.
                                AnalysisHost host = controller.logger;
                                if (host != null) {
                                    // The primary submission carries the padded width, the full
                                    // height, the aligned offsets, the clamped dims, the state's
                                    // scratch buffer and the encoder's format, rotation and frame
                                    // rate.
                                    host.submitFrame(captureId, yPlaneBuffer, 4, actualWidth, fullHeight, xOffset, yOffset, dims, state.buffer, encoder.getConfig().getFormat(), rotation, fps);
                                }

                                // The secondary encoder is null either when there is no secondary
                                // state or when that state has no encoder. Both cases end the work
                                // here.
                                FrameEncoder secondaryEncoder = secondaryState != null ? secondaryState.encoder : null;
                                // Secondary output needs both an encoder and a duplicated buffer;
                                // otherwise processing stops after the primary frame.
                                if (secondaryEncoder == null || secondaryBuffer == null) {
                                    break label81;
                                }

                                try {
                                    // Secondary buffer is sized from the image width, not from the
                                    // crop.
                                    int secNeeded = (mediaImage.getWidth() * fullHeight * 3) / 2;
                                    // Same reuse rule as the primary buffer: a new direct buffer
                                    // is allocated only when the required size exceeds the current
                                    // capacity or no buffer exists.
                                    ByteBuffer currentSecondary = secondaryState.buffer;
                                    if (secNeeded > (currentSecondary != null ? currentSecondary.capacity() : -1)) {
                                        secondaryState.buffer = ByteBuffer.allocateDirect(secNeeded).order(ByteOrder.nativeOrder());
                                    }
                                } catch (Throwable t) {
                                    // A failure on the secondary path is logged separately and
                                    // only skips the secondary frame. The primary frame has
                                    // already been submitted.
                                    AnalysisHost host2 = controller.logger;
                                    if (host2 != null) {
                                        host2.log("skip secondary frame:" + t.getMessage());
                                    }
                                    break label81;
                                }

                                // First-frame timing for the secondary state is tracked by its own
                                // flag and start time, apart from the primary state's.
                                if (!secondaryState.firstFrameLogged) {
                                    secondaryState.firstFrameLogged = true;
                                    AnalysisHost host2 = controller.logger;
                                    if (host2 != null) {
                                        long elapsed = SystemClock.elapsedRealtime() - secondaryState.startTime;
                                        host2.log("first frame captureId=secondary cost=" + elapsed + "ms");
                                    }
                                }

                                AnalysisHost host2 = controller.logger;
                                if (host2 != null) {
                                    // Secondary frame reuses the primary encoder's format,
                                    // rotation and frame rate.
                                    host2.submitFrame("secondary", secondaryBuffer, 4, actualWidth, fullHeight, xOffset, yOffset, secondaryState.dims, secondaryState.buffer, encoder.getConfig().getFormat(), rotation, fps);
                                }
                            }
                        }
                    }
                    // Reached after a normal finish or any break from the labelled block. Both
                    // cases return Unit and close the image without an error.
                    unitObject = Unit.INSTANCE;
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        // On any failure the image is closed with the throwable attached, then the
                        // throwable propagates.
                        SessionCloser.closeFinally(image, t);
                    }
                }
                // On success the image is closed with no error.
                SessionCloser.closeFinally(image, null);
                return unitObject;
            }

            // One decay animation step. It gives the change in position to the consumer, records
            // the new position, refreshes the target through the config's mapper, and ends the run
            // when the consumer's result differs from the change.
            case 1: {
                final FloatHolder lastPosition = (FloatHolder) this.first;
                final DeltaConsumer decayAnimation = (DeltaConsumer) this.second;
                final FloatHolder targetValue = (FloatHolder) this.third;
                final AnimationOwner updatableState = (AnimationOwner) this.fourth;
                AnimationRun decayState = (AnimationRun) obj;

                // Delta is taken before lastPosition is updated, so it is the movement since the
                // previous call.
                float delta = ((Number) ((ObservableState) decayState.positionState).getValue()).floatValue() - lastPosition.value;
                // The consumer returns how much of the delta it consumed. The comparison below
                // uses that value.
                float expectedStep = decayAnimation.consume(delta);
                // The position is read again after consume rather than by adding delta, so any
                // change made during consume counts as already seen on the next step.
                lastPosition.value = ((Number) ((ObservableState) decayState.positionState).getValue()).floatValue();

                Function1 mapper = (Function1) decayState.config.mapper;
                // The mapper runs on the run's input every step. A null result throws
                // NullPointerException at floatValue.
                Number mapped = (Number) mapper.invoke(decayState.input);
                targetValue.value = mapped.floatValue();

                // Example: delta 3.0 with 2.8 consumed gives 0.2 and the run goes on. With 2.0
                // consumed the gap is 1.0 and the run ends.
                float diff = Math.abs(delta - expectedStep);
                // The run stops when the consumed amount differs from the delta by more than half
                // a unit.
                if (diff > 0.5F) {
                    ((ObservableState) decayState.runningState).setValue(Boolean.FALSE);
                    decayState.onFinish.invoke();
                }
                // The fourth field is only null-checked, after all the step's work is done.
                updatableState.getClass();
                return Unit.INSTANCE;
            }

            // Starts the credential library's HiddenActivity with the pending sign-in handle
            // unless the request is cancelled. If the start fails, the error is reported to the
            // callback on the caller's executor.
            case 2: {
                final CancellationSignal cancellationSignal = (CancellationSignal) this.first;
                final CredentialContext credentialManagerHandler = (CredentialContext) this.second;
                // The context comes from the handler and is used both to build the Intent and to
                // start it.
                final Context context = credentialManagerHandler.context;
                final Executor executor = (Executor) this.third;
                final CredentialCallback callback = (CredentialCallback) this.fourth;
                final PendingGetCredentialHandle pendingIntent = (PendingGetCredentialHandle) obj;
                CredentialProviderPlayServicesImpl.Companion.getClass();
                // No activity is started after cancellation.
                if (!CancellationHelper.isCancelled(cancellationSignal)) {
                    Intent intent = new Intent(context, HiddenActivity.class);
                    // The handler's flow type and the BEGIN_SIGN_IN name are written into the
                    // intent, so the receiving activity knows which flow to run.
                    FlowIntents.putFlow(credentialManagerHandler.flowType, intent, "BEGIN_SIGN_IN");
                    // The pending handle travels as an intent extra under the name the receiving
                    // activity reads.
                    intent.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent.f);

                    try {
                        // Any Exception from startActivity is caught, so a launch failure reaches
                        // the caller only through the callback below.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        CredentialProviderPlayServicesImpl.Companion.getClass();
                        // Cancellation is checked again so a cancelled request gets no error
                        // callback.
                        if (!CancellationHelper.isCancelled(cancellationSignal)) {
                            // The error callback is posted to the caller's executor rather than
                            // run on the current thread.
                            Runnable task = new CallbackRunnable(callback, 7);
                            executor.execute(task);
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            // Returns an Rx single that starts from false and flat-maps into a sheet action built
            // from the input, the two callbacks and the person.
            case 3: {
                final Person person = (Person) this.first;
                final TrackableScreen navigationHandler = (TrackableScreen) this.second;
                final VoidCallback onSuccess = (VoidCallback) this.third;
                final VoidCallback onError = (VoidCallback) this.fourth;
                SheetState input = (SheetState) obj;
                input.getClass();
                // The from-path comes from the navigation handler when this branch runs, not when
                // the action was built.
                String fromPath = navigationHandler.getTrackFromPath();
                // The from-path is stored on the person before the chain is built, so later steps
                // can read it.
                person.extras.put("arg_from_path", fromPath);
                // The seed value false only starts the chain. The flat-map function decides what
                // the single finally emits.
                RxSingle just = RxSingle.just(Boolean.FALSE);
                SheetAction action = new SheetAction(input, onSuccess, onError, person);
                ActionFunction flatMapFunc = new ActionFunction(action, 6);
                // Nothing else runs until the returned single is subscribed. The only immediate
                // effect is the path written into the person's extras.
                return just.flatMap(flatMapFunc);
            }

            // Opens the share screen for a chat item. The Boolean argument is cast but its value
            // is not read.
            case 4: {
                final ChatItemClickHandler chatItemClickObserver = (ChatItemClickHandler) this.first;
                final String chatRoomUriHash = (String) this.fourth;
                final String url = (String) this.second;
                final ShareSource title = (ShareSource) this.third;
                Boolean cancelled = (Boolean) obj;
                // The context comes from the click handler's host at call time and is null-checked
                // on the next line.
                Context activity = chatItemClickObserver.host.requireContext();
                activity.getClass();
                // The stored string is formatted before use, and the result is passed where the
                // share call takes its first string.
                String urlStr = TextFormatter.format(chatRoomUriHash);
                // A missing share source passes a null title instead of failing.
                String titleStr = title != null ? title.getText() : null;
                ShareLauncher.open(activity, urlStr, url, null, null, titleStr, 56);
                return Unit.INSTANCE;
            }

            // Renders one download state into the holder's container, label and progress wheel.
            // The flag records whether the wheel has already shown a determinate value.
            case 5: {
                final DownloadViewHolder holder = (DownloadViewHolder) this.first;
                final ProgressFlag isInitialized = (ProgressFlag) this.second;
                final ROFileUrl fileUrl = (ROFileUrl) this.third;
                final String sizeString = (String) this.fourth;
                DownloadState downloadState = (DownloadState) obj;
                Unit result = Unit.INSTANCE;
                // A null state throws NullPointerException here, before any view is touched.
                downloadState.getClass();
                // Placeholder states leave the views untouched.
                if (!(downloadState instanceof PlaceholderComponent)) {
                    // Completion is computed once and used both for the container's activated
                    // state and in the branch below that is not a progress state.
                    boolean completed = ExecutorProvider.isCompleted(downloadState);
                    View outerView = holder.container;
                    TextView progressLabel = holder.label;
                    ProgressWheel progressWheel = holder.progressWheel;
                    // Container stays activated while the download is not complete.
                    outerView.setActivated(!completed);

                    // A progress state shows a determinate fraction, so any indeterminate spin is
                    // stopped first.
                    if (downloadState instanceof DefaultSettings) {
                        if (progressWheel.spinning) {
                            progressWheel.stopSpinning();
                        }
                        RateLimitConfig rateLimitConfig = downloadState.progress;
                        // Chunked transfers have no known total; this returns null instead of the
                        // unit value.
                        if (rateLimitConfig.enabled) {
                            AppLog.warn("Chunked can not get percent!");
                            return unitValue;
                        }

                        // Offset and limit of the progress record give bytes done and the expected
                        // total.
                        long pos = rateLimitConfig.offset;
                        long total = rateLimitConfig.limit;
                        double rawPercent;
                        // A zero or negative total shows 0 percent, which also avoids dividing by
                        // zero.
                        if (total <= 0L) {
                            rawPercent = 0.0;
                        } else {
                            // Decimal division rounds the percent to two places; for example 1 of
                            // 3 gives 33.33, then 0.3333 as a fraction.
                            BigDecimal posDecimal = new BigDecimal(String.valueOf(pos * 100.0D));
                            // Building both decimals from strings avoids the long binary expansion
                            // that new BigDecimal(double) would produce.
                            BigDecimal totalDecimal = new BigDecimal(String.valueOf(total * 1.0D));
                            // Example: offset 2 of total 3 gives 200 / 3 rounded HALF_UP to 66.67,
                            // which becomes 0.6667 below.
                            rawPercent = posDecimal.divide(totalDecimal, 2, RoundingMode.HALF_UP).doubleValue();
                        }
                        // No clamp is applied to the fraction: offset 150 of total 100 gives 1.5.
                        float floatPercent = (float) (rawPercent / 100.0);
                        // The first update jumps straight to the value; later ones animate.
                        if (!isInitialized.value) {
                            isInitialized.value = true;
                            // The first value is set without animation so the wheel does not sweep
                            // up from zero on its first update.
                            progressWheel.setInstantProgress(floatPercent);
                        } else {
                            progressWheel.setProgress(floatPercent);
                        }
                        // Bytes done are estimated from the rounded fraction times the file
                        // length, not from the raw offset.
                        String doneText = SizeUtils.formatSize((long) (floatPercent * fileUrl.getLength()));
                        // The label reads as the done size, a slash, then the precomputed total
                        // size string.
                        progressLabel.setText(String.format(Locale.US, "%1$s / %2$s", doneText, sizeString));
                        progressWheel.setVisibility(View.VISIBLE);
                    } else {
                        if (completed) {
                            // A completed state that is not a progress state hides the wheel and
                            // shows only the total size.
                            progressWheel.setVisibility(View.GONE);
                            if (progressWheel.spinning) {
                                progressWheel.stopSpinning();
                            }
                            TextView progressLabel2 = progressLabel;
                            progressLabel2.setText(sizeString);
                        } else {
                            // Indeterminate spin starts only once, with its start time set before
                            // invalidating.
                            if (!progressWheel.spinning) {
                                // The spin start time is set from the uptime clock before
                                // invalidate, so the first redraw begins timing from now.
                                progressWheel.spinStartTime = SystemClock.uptimeMillis();
                                progressWheel.spinning = true;
                                progressWheel.invalidate();
                            }
                            // When progress is unknown, the label shows zero bytes done against
                            // the total.
                            String doneText = SizeUtils.formatSize(0L);
                            progressLabel.setText(String.format(Locale.US, "%1$s / %2$s", doneText, sizeString));
                            progressWheel.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return result;
            }

            // Runs an asynchronous group transaction through the Realm manager, with a callback
            // bound to the context and fragment. The Boolean argument is not read.
            case 6: {
                final ServerGroup group = (ServerGroup) this.first;
                final ServerMember invitePending = (ServerMember) this.second;
                final Context context = (Context) this.third;
                final GroupManagerSupportFragment fragment = (GroupManagerSupportFragment) this.fourth;
                Boolean granted = (Boolean) obj;
                GroupManagerCompanion sharedHelper = GroupManagerSupportFragment.sharedHelper;
                // The transaction and the callback get the same group and member objects, so the
                // callback works on the records the transaction changed.
                RealmManager.getInstance().executeAsync(
                        new GroupTransaction(28, group, invitePending),
                        new GroupCallback(context, group, invitePending, fragment), null);
                return Unit.INSTANCE;
            }

            // Reports a purchase update to analytics by its state. Purchased and pending each send
            // their own event, and any other state is logged and returns null.
            case 7: {
                final JTVipPurchaseTrace trace = (JTVipPurchaseTrace) this.first;
                final JTIAPProductInfo productInfo = (JTIAPProductInfo) this.second;
                final IAPManager iapManager = (IAPManager) this.third;
                final LinkedHashMap paymentMap = (LinkedHashMap) this.fourth;
                IAPPurchaseInfo purchaseInfo = (IAPPurchaseInfo) obj;
                IAPPurchaseState state = purchaseInfo.getPurchaseState();
                switch (state) {
                    case Purchased: {
                        // The product id, subscription flag, currency and micros amount come from
                        // the product info. The order id and token come from the purchase.
                        String paymentsId = productInfo.getProductId();
                        String orderId = purchaseInfo.getOrderId();
                        boolean isInApp2 = productInfo.isSubscription();
                        String currency = productInfo.getCurrencyCode();
                        long amountCar = productInfo.getAmountMicros();
                        // The store name stays null when the manager or its platform is null. The
                        // purchase is still tracked.
                        String platformStr2 = null;
                        if (iapManager != null) {
                            IAPPlatform platform2 = iapManager.platform();
                            if (platform2 != null) {
                                platformStr2 = PurchaseUtils.getStoreName(platform2);
                            }
                        }
                        AnalyticsTracker.trackPurchase(trace, paymentsId, orderId, isInApp2, currency, amountCar, platformStr2,
                                purchaseInfo.getPurchaseToken(), ParamUtils.toParams(paymentMap));
                        break;
                    }
                    case Pending: {
                        String productId = productInfo.getProductId();
                        String orderId = purchaseInfo.getOrderId();
                        // The value passed here is productInfo.isSubscription(), the same flag the
                        // purchased path sends.
                        boolean isInApp = productInfo.isSubscription();
                        AnalyticsTracker.trackPending(trace, productId, orderId, purchaseInfo.getPurchaseToken(),
                                ParamUtils.toParams(paymentMap), isInApp);
                        break;
                    }
                    // States other than purchased or pending are logged and return null rather
                    // than the unit value.
                    default:
                        AppLog.logUnexpected();
                        return null;
                }
                return Unit.INSTANCE;
            }

            // Error handler for a VIP purchase call. It first offers the error to the recovery
            // function. Only when that returns null does it track the error, possibly schedule a
            // retention message, and emit the error again.
            case 8: {
                final Function1 recoveryFn = (Function1) this.first;
                final JTVipPurchaseTrace fxHandler = (JTVipPurchaseTrace) this.second;
                final JTIAPProductInfo vipStatus = (JTIAPProductInfo) this.third;
                final LinkedHashMap params = (LinkedHashMap) this.fourth;
                // The input is cast to VipApiException but kept as ApiException, so the code and
                // message come from the base type.
                ApiException throwable = (VipApiException) obj;
                throwable.getClass();
                int statusCode = throwable.code;

                // A non-null result from the recovery function is returned as is, with no
                // tracking.
                RxSingle rxError = (RxSingle) recoveryFn.invoke(throwable);
                // A null result from the recovery function means it declined, and only that case
                // leads to tracking and the error single below.
                if (rxError == null) {
                    // Code -157 is tracked as a failure; every other code is tracked as an error
                    // built from the code and message.
                    if (statusCode == -157) {
                        AnalyticsTracker.trackFailure(fxHandler, vipStatus.getProductId(), vipStatus.isSubscription(), null,
                                ParamUtils.toParams(params));
                    } else {
                        String productId = vipStatus.getProductId();
                        boolean isSub = vipStatus.isSubscription();
                        // The tracked error is a new ApiException built from the same code and
                        // message, not the original instance.
                        AnalyticsTracker.trackError(fxHandler, productId, ApiException.create(statusCode, throwable.getMessage()),
                                null, ParamUtils.toParams(params), isSub);
                    }

                    // The trace id, the product info and the auto-login value must be non-null.
                    // Each getClass call below throws NullPointerException otherwise.
                    String traceId = fxHandler.traceId;
                    traceId.getClass();
                    vipStatus.getClass();
                    String requestId = AppPrefs.getAutoLogin();
                    requestId.getClass();
                    // Retention message is scheduled only when the auto-login value is non-empty.
                    if (requestId.length() != 0) {
                        // The task is launched on the application scope with the trace id and
                        // product info. Its outcome does not affect the error returned here.
                        BuildersKt.launch(AppScopes.getApplicationScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new RetentionMessageScheduler(traceId, vipStatus, null));
                    }
                    // After tracking, the original exception is still passed down the chain.
                    rxError = RxSingle.error(throwable);
                }
                return rxError;
            }

            // Builds an upload request from the cloud-storage data in the holder, choosing the
            // request factory by the provider string.
            case 9: {
                final ObjectHolder pendingResponses = (ObjectHolder) this.first;
                final ROFileUrl fileUrlRef = (ROFileUrl) this.second;
                final String filePath = (String) this.fourth;
                final String fileType = (String) this.third;
                ((List) obj).getClass();
                // The holder must already contain the storage data. A null value throws here,
                // before any path work.
                Object ossData = pendingResponses.value;
                ossData.getClass();
                // The remote path comes from the storage data. For log files the next step swaps
                // its file name for the local one.
                String remotePath = ((OSSResponse.GetOSSDataBean) ossData).getAbsolutePath();
                // For example, remote "a/b/c.txt" with local "/x/y.log" becomes "a/b/y.log".
                if (fileType.equals("log")) {
                    // Keep the remote directory, use the local file name
                    remotePath.getClass();
                    // The prefix keeps everything up to and including the last slash, so the
                    // remote directory keeps its trailing separator.
                    remotePath = StringConcat.concat(
                            remotePath.substring(0, StringSearch.lastIndexOf(6, remotePath, "/") + 1),
                            new File(filePath).getName());
                }
                // The MIME type comes from the file URL's suffix, not from filePath. MimeTypeMap
                // returns null when it has no mapping for the suffix.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileUrlRef.getSuffix());
                String provider = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getProvider();
                ReactiveSourceSubscription request;
                // Only the two named providers are handled; any other provider fails with
                // ApiException -116.
                if (Intrinsics.areEqual(provider, "aliyun")) {
                    // The endpoint, key id, secret, token and bucket are each read again from the
                    // holder and null-checked before the request is built.
                    String endPoint = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getEndPoint();
                    endPoint.getClass();
                    String accessKeyId = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getAccessKeyId();
                    accessKeyId.getClass();
                    String accessKeySecret = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getAccessKeySecret();
                    accessKeySecret.getClass();
                    String securityToken = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getSecurityToken();
                    securityToken.getClass();
                    String bucketName = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getBucketName();
                    bucketName.getClass();
                    remotePath.getClass();
                    request = AliyunUploadFactory.createRequest(filePath, mimeType, endPoint, accessKeyId, accessKeySecret,
                            securityToken, bucketName, remotePath);
                } else {
                    if (!Intrinsics.areEqual(provider, "linode")) {
                        // This ApiException is thrown from invoke itself, so the caller sees it as
                        // an exception, not as a failed request.
                        throw new ApiException(-116, null);
                    }
                    String endPoint = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getEndPoint();
                    endPoint.getClass();
                    String accessKeyId = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getAccessKeyId();
                    accessKeyId.getClass();
                    String accessKeySecret = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getAccessKeySecret();
                    accessKeySecret.getClass();
                    // For this provider the security token is passed without a null check.
                    String securityToken = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getSecurityToken();
                    String bucketName = ((OSSResponse.GetOSSDataBean) pendingResponses.value).getBucketName();
                    bucketName.getClass();
                    remotePath.getClass();
                    request = LinodeUploadFactory.createRequest(filePath, mimeType, endPoint, accessKeyId, accessKeySecret,
                            securityToken, bucketName, remotePath);
                }
                return request;
            }

            // Installs a downloaded model file. Under the registry's locks it checks that this
            // download is still current and has no references, clears the target, and renames the
            // temporary file into place.
            case 10: {
                final SpeechModelRegistry registry = (SpeechModelRegistry) this.first;
                final ModelRequest request = (ModelRequest) this.second;
                final ObjectHolder cancellableRef = (ObjectHolder) this.third;
                final String name = (String) this.fourth;
                File tmpFile = (File) obj;
                // Stays false on every early exit, so the caller gets false whenever the install
                // does not complete.
                boolean renamed = false;
                // Lock order is fileLock then countLock; other code taking both must keep this
                // order.
                synchronized (registry.fileLock) {
                    boolean canInstall;
                    synchronized (registry.countLock) {
                        // The task slot must be set before this branch runs. An empty slot throws
                        // an uninitialized-property exception.
                        Object task = cancellableRef.value;
                        if (task == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("task");
                            throw null;
                        }
                        // Install only if this task is not cancelled, is still the pending
                        // download for the name, and the name has no references.
                        if (!((DownloadTask) task).cancelled) {
                            // Compared by identity: a newer task registered under the same name
                            // makes this one stale.
                            Object currentTask = registry.pendingDownloads.get(name);
                            Object expectedTask = cancellableRef.value;
                            if (expectedTask == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("task");
                                throw null;
                            }
                            if (currentTask == (DownloadTask) expectedTask) {
                                Integer refCount = (Integer) registry.refCounts.get(name);
                                // A missing count reads as 0, so a name that was never counted can
                                // be installed.
                                canInstall = (refCount != null ? refCount.intValue() : 0) == 0;
                            } else {
                                canInstall = false;
                            }
                        } else {
                            canInstall = false;
                        }
                    }
                    if (canInstall) {
                        File targetFile = registry.resolveModelFile(request);
                        // The parent directory is derived from the resolved target. A target with
                        // no parent cannot be prepared and is skipped.
                        File targetParent = targetFile.getParentFile();
                        // mkdirs returns false when the directory already exists, so an existing
                        // directory is accepted too.
                        boolean parentReady = targetParent != null && targetParent.mkdirs();
                        if (!parentReady) {
                            File existingParent = targetFile.getParentFile();
                            // A parent that mkdirs did not create is accepted only if it already
                            // exists as a directory.
                            parentReady = existingParent != null && existingParent.isDirectory();
                        }
                        if (parentReady) {
                            // Installed state is cleared before the old model is replaced.
                            request.installed = null;
                            // An existing target is deleted first; if deletion fails nothing is
                            // renamed.
                            if (!targetFile.exists() || FileUtil.deleteRecursively(targetFile)) {
                                // Checked again under the lock because the task may have been
                                // cancelled or replaced during the delete.
                                synchronized (registry.countLock) {
                                    Object task = cancellableRef.value;
                                    if (task == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("task");
                                        throw null;
                                    }
                                    if (!((DownloadTask) task).cancelled) {
                                        Object currentTask = registry.pendingDownloads.get(name);
                                        Object expectedTask = cancellableRef.value;
                                        if (expectedTask == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("task");
                                            throw null;
                                        }
                                        if (currentTask == (DownloadTask) expectedTask) {
                                            // renameTo can return false, for example when moving
                                            // across file systems. The result is stored on both
                                            // the task and the request.
                                            renamed = tmpFile.renameTo(targetFile);
                                            Object finishedTask = cancellableRef.value;
                                            if (finishedTask == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("task");
                                                throw null;
                                            }
                                            ((DownloadTask) finishedTask).succeeded = renamed;
                                            // The request's installed flag ends true or false
                                            // here. It stays null when any check above stops the
                                            // install.
                                            request.installed = renamed;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // False unless the temporary file was renamed into place.
                return renamed;
            }

            // Builds the discount-plan purchase chain: the purchase info is delayed one second,
            // then passes through the purchase, apply and result steps. The chain is wrapped with
            // a subscription and a cancel action bound to the fragment.
            case 11: {
                final VipDiscountPlanFragment contextHandler = (VipDiscountPlanFragment) this.first;
                final IAPManager manager = (IAPManager) this.second;
                final IAPPurchaseInfo purchaseInfo = (IAPPurchaseInfo) this.third;
                final JTIAPProductInfo firstProduct = (JTIAPProductInfo) this.fourth;
                Boolean granted = (Boolean) obj;
                DiscountPlanFactory companionInstance = VipDiscountPlanFragment.FACTORY;
                // A null Boolean throws here, before any part of the chain is built.
                granted.getClass();

                // The purchase is handled after a one-second delay, then on the scheduler from
                // SchedulerHolder.
                RxSingle result = RxSingle.just(purchaseInfo).delay(1L, TimeUnit.SECONDS, SchedulerPool.computation);
                TaskScheduler computationSched = IoScheduler.INSTANCE;
                // Work after the delay moves to the scheduler given by SchedulerHolder, so the
                // following steps run there.
                RxSingle cached = result.observeOn(SchedulerHolder.getScheduler());
                // The purchase step gets the fragment, the first product and the manager, and is
                // wrapped for flat-mapping.
                PurchaseFunction handler = new PurchaseFunction(contextHandler, firstProduct, manager);
                KindedFunction flatMapOrange1 = new KindedFunction(3, handler);
                RxSingle resultStep2 = cached.flatMap(flatMapOrange1);
                VipDiscountPlanAction applyItem = new VipDiscountPlanAction(contextHandler, 7);
                KindedFunction applyFn = new KindedFunction(4, applyItem);
                RxSingle resultStep3 = resultStep2.flatMap(applyFn);
                // PurchaseResultHandler#0's lines: a null Boolean throws, else the purchase info goes on.
                Function1 paymentApi = value -> {
                    ((Boolean) value).getClass();
                    return purchaseInfo;
                };
                KindedFunction flatMapOrange2 = new KindedFunction(5, paymentApi);
                RxObservable resultObservable = resultStep3.flatMapObservable(flatMapOrange2);
                VipDiscountPlanAction completeItem = new VipDiscountPlanAction(contextHandler, 5);
                KindedConsumerPredicate doneFilter = new KindedConsumerPredicate(26, completeItem);
                RxAction errorSched = Functions.EMPTY_ACTION;
                ReactiveSourceSubscription subscribed = new ReactiveSourceSubscription(resultObservable, doneFilter, errorSched, 2);
                CompleteAction cancelItem = new CompleteAction(contextHandler, 2);
                // The returned callable pairs the subscription with a cancel step bound to the
                // same fragment.
                return new ObservableCallable(subscribed, cancelItem, 2);
            }

            // Plan-B version of the discount chain. It has the same delay, scheduler switch and
            // purchase, apply and result steps, each built from the plan-B fragment.
            case 12: {
                final VipDiscountPlanBFragment contextHandler2 = (VipDiscountPlanBFragment) this.first;
                final IAPManager manager2 = (IAPManager) this.second;
                final IAPPurchaseInfo purchaseInfo2 = (IAPPurchaseInfo) this.third;
                final JTIAPProductInfo firstProduct2 = (JTIAPProductInfo) this.fourth;
                Boolean granted2 = (Boolean) obj;
                PlanBFragmentFactory companionInstance2 = VipDiscountPlanBFragment.FACTORY;
                // A null Boolean throws here, before the chain is built.
                granted2.getClass();

                // Same chain as kind 11 for the plan-B fragment, with its own step objects.
                RxSingle result2 = RxSingle.just(purchaseInfo2).delay(1L, TimeUnit.SECONDS, SchedulerPool.computation);
                TaskScheduler computationSched2 = IoScheduler.INSTANCE;
                RxSingle cached2 = result2.observeOn(SchedulerHolder.getScheduler());
                PurchaseAction handler2 = new PurchaseAction(contextHandler2, firstProduct2, manager2);
                KindedFunction flatMapKindedFunc = new KindedFunction(10, handler2);
                RxSingle resultStep2_2 = cached2.flatMap(flatMapKindedFunc);
                PlanAction applyItem2 = new PlanAction(contextHandler2, 4);
                KindedFunction applyFn2 = new KindedFunction(11, applyItem2);
                RxSingle resultStep3_2 = resultStep2_2.flatMap(applyFn2);
                // PurchaseResultHandler#1's lines: a null Boolean throws, else the purchase info goes on.
                Function1 paymentApi2 = value -> {
                    ((Boolean) value).getClass();
                    return purchaseInfo2;
                };
                KindedFunction flatMapHandler = new KindedFunction(12, paymentApi2);
                RxObservable resultObservable2 = resultStep3_2.flatMapObservable(flatMapHandler);
                PlanAction completeItem2 = new PlanAction(contextHandler2, 2);
                ConsumerAdapter doneFilter2 = new ConsumerAdapter(completeItem2, 3);
                RxAction errorSched2 = Functions.EMPTY_ACTION;
                ReactiveSourceSubscription subscribed2 = new ReactiveSourceSubscription(resultObservable2, doneFilter2, errorSched2, 2);
                FragmentTask cancelItem2 = new FragmentTask(contextHandler2, 2);
                // Returns the same callable shape as kind 11, with the plan-B fragment's own
                // cancel task.
                return new ObservableCallable(subscribed2, cancelItem2, 2);
            }

            // Purchase-fragment version of the delayed chain. It adds a side step between the
            // purchase step and the apply step.
            case 13: {
                final VipDiscountPurchaseFragment contextHandler3 = (VipDiscountPurchaseFragment) this.first;
                final IAPManager manager3 = (IAPManager) this.second;
                final IAPPurchaseInfo purchaseInfo3 = (IAPPurchaseInfo) this.third;
                final JTIAPProductInfo firstProduct3 = (JTIAPProductInfo) this.fourth;
                Boolean granted3 = (Boolean) obj;
                ViewBindingFactory companionInstance3 = VipDiscountPurchaseFragment.viewBindingFactory;
                // A null Boolean throws here, before the chain is built.
                granted3.getClass();

                // Same delayed chain, with an extra side step before the purchase result is
                // applied.
                RxSingle result3 = RxSingle.just(purchaseInfo3).delay(1L, TimeUnit.SECONDS, SchedulerPool.computation);
                TaskScheduler computationSched3 = IoScheduler.INSTANCE;
                RxSingle cached3 = result3.observeOn(SchedulerHolder.getScheduler());
                MultiArgAction item3 = new MultiArgAction(contextHandler3, firstProduct3, manager3, 22);
                KindedFunction wrapper = new KindedFunction(17, item3);
                RxSingle resultStep2_3 = cached3.flatMap(wrapper);
                VipActionStep item4 = new VipActionStep(20);
                ConsumerAdapter item5 = new ConsumerAdapter(item4, 10);
                RxConsumer emptyConsumer3 = Functions.emptyConsumer();
                RxAction emptyAction3 = Functions.EMPTY_ACTION;
                // The side step is attached to the purchase step's output. Empty consumer and
                // action fill the wrapper's other hooks.
                RxSingle wrapped = new DeferredTaskAction(resultStep2_3, item5, emptyConsumer3, emptyAction3);
                PurchaseFragmentAction item6 = new PurchaseFragmentAction(contextHandler3, 4);
                KindedFunction item7 = new KindedFunction(18, item6);
                RxSingle resultStep3_3 = wrapped.flatMap(item7);
                // PurchaseResultHandler#2's lines: a null Boolean throws, else the purchase info goes on.
                Function1 paymentApi3 = value -> {
                    ((Boolean) value).getClass();
                    return purchaseInfo3;
                };
                KindedFunction flatMapHandler2 = new KindedFunction(19, paymentApi3);
                RxObservable resultObservable3 = resultStep3_3.flatMapObservable(flatMapHandler2);
                PurchaseFragmentAction item8 = new PurchaseFragmentAction(contextHandler3, 2);
                ConsumerAdapter doneFilter3 = new ConsumerAdapter(item8, 9);
                ReactiveSourceSubscription subscribed3 = new ReactiveSourceSubscription(resultObservable3, doneFilter3, emptyAction3, 2);
                PurchaseFragmentTask cancelItem3 = new PurchaseFragmentTask(contextHandler3, 2);
                // Returns the same callable shape as the other purchase kinds, with the purchase
                // fragment's own cancel task.
                return new ObservableCallable(subscribed3, cancelItem3, 2);
            }

            // Picks a side step for a purchase response by its VIP type and returns a single that
            // emits that same response.
            case 14: {
                final ProgressFlag isInitialized2 = (ProgressFlag) this.first;
                final ProgressFlag isInitialized3 = (ProgressFlag) this.second;
                final PendingPurchase info = (PendingPurchase) this.third;
                final ProgressFlag isInitialized4 = (ProgressFlag) this.fourth;
                BaseResponse cpResponse = (PurchaseResponse) obj;
                RxAction errorToRetry = Functions.EMPTY_ACTION;
                RxConsumer computationSched4 = Functions.emptyConsumer();
                // A null response throws before any type check. A response whose data is null
                // throws at the first type comparison.
                cpResponse.getClass();
                RxSingle result4;

                // Each known VIP type adds its own side step; an unknown type passes the response
                // through unchanged.
                if (Intrinsics.areEqual(VipType.Plus.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
                    // Each known-type branch wraps a just-single of the response, so the side step
                    // sees the response and the response passes on unchanged.
                    CallObservable just = RxSingle.just(cpResponse);
                    VipActionStep item9 = new VipActionStep(24);
                    ConsumerAdapter item10 = new ConsumerAdapter(item9, 22);
                    result4 = new DeferredTaskAction(just, item10, computationSched4, errorToRetry);
                } else if (Intrinsics.areEqual(VipType.Premium.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
                    CallObservable just2 = RxSingle.just(cpResponse);
                    VipActionStep item11 = new VipActionStep(25);
                    ConsumerAdapter item12 = new ConsumerAdapter(item11, 23);
                    result4 = new DeferredTaskAction(just2, item12, computationSched4, errorToRetry);
                } else if (Intrinsics.areEqual(VipType.Family.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
                    CallObservable just3 = RxSingle.just(cpResponse);
                    // The family type passes the first two flags and the pending purchase to its
                    // step.
                    MultiArgAction item13 = new MultiArgAction(isInitialized2, isInitialized3, info, 23);
                    ConsumerAdapter item14 = new ConsumerAdapter(item13, 24);
                    result4 = new DeferredTaskAction(just3, item14, computationSched4, errorToRetry);
                } else if (Intrinsics.areEqual(VipType.KidsPremium.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
                    CallObservable just4 = RxSingle.just(cpResponse);
                    // The kids-premium type uses only the fourth flag.
                    PendingAction item15 = new PendingAction(isInitialized4, 2);
                    ConsumerAdapter item16 = new ConsumerAdapter(item15, 25);
                    result4 = new DeferredTaskAction(just4, item16, computationSched4, errorToRetry);
                } else if (Intrinsics.areEqual(VipType.PlatinumFamily.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
                    CallObservable just5 = RxSingle.just(cpResponse);
                    // The platinum-family step is written inline. It sets both flags and updates
                    // the VIP status from the response.
                    Function1 item17 = new Function1() {
                        @Override
                        public Object invoke(Object argument) {
                            ProgressFlag hasCheckedResponseVip = (ProgressFlag) isInitialized2;
                            ProgressFlag hasCheckSubscription = (ProgressFlag) isInitialized3;
                            PurchaseResponse response = (PurchaseResponse) argument;
                            // Both flags are set before the VIP status update, so they hold true even if that
                            // call throws.
                            hasCheckedResponseVip.value = true;
                            hasCheckSubscription.value = true;
                            VipSyncCompanion companion = NetworkCheck.Companion;
                            // The VIP status update takes the expiry time and VIP flag from the
                            // response data.
                            NetworkCheck.updateVipStatus(((PurchaseResponse.VipData) response.getData()).getExpireTime(), ((PurchaseResponse.VipData) response.getData()).isVip());
                            return Unit.INSTANCE;
                        }
                    };
                    ConsumerAdapter item18 = new ConsumerAdapter(item17, 26);
                    result4 = new DeferredTaskAction(just5, item18, computationSched4, errorToRetry);
                } else {
                    result4 = RxSingle.just(cpResponse);
                }
                return result4;
            }

            // Support-fragment version of the delayed chain. It has separate purchase, refresh and
            // sync steps before the result step and the final subscription.
            case 15: {
                final VipPurchaseSupportFragment contextHandler4 = (VipPurchaseSupportFragment) this.first;
                final IAPManager manager4 = (IAPManager) this.second;
                final IAPPurchaseInfo purchaseInfo4 = (IAPPurchaseInfo) this.third;
                final JTIAPProductInfo firstProduct4 = (JTIAPProductInfo) this.fourth;
                Boolean granted4 = (Boolean) obj;
                ToastStyle companionInstance4 = VipPurchaseSupportFragment.toastStyle;
                // A null Boolean throws here, before the chain is built.
                granted4.getClass();

                // Same delayed chain with separate purchase, refresh and sync steps before the
                // result.
                RxSingle result5 = RxSingle.just(purchaseInfo4).delay(1L, TimeUnit.SECONDS, SchedulerPool.computation);
                TaskScheduler computationSched5 = IoScheduler.INSTANCE;
                RxSingle cached4 = result5.observeOn(SchedulerHolder.getScheduler());
                // PurchaseStep#0's lines.
                Function1 purchaseStep = purchaseArg -> {
                    IAPPurchaseInfo it = (IAPPurchaseInfo) purchaseArg;
                    // A new pending purchase is built for each emission, tagged "purchase" with
                    // the fragment's trace, then given the first product's price in micros and its
                    // currency.
                    PendingPurchase pending = new PendingPurchase(it, contextHandler4.getPurchaseTrace(), "purchase", null, 24);
                    pending.priceMicros = PurchaseUtils.getPriceMicros(firstProduct4);
                    pending.currency = PurchaseUtils.getPriceCurrency(firstProduct4);
                    // The purchase flow is built from the pending purchase and the manager, and
                    // its single becomes the next stage of the chain.
                    return PurchaseFlowFactory.buildPurchaseFlow(pending, manager4);
                };
                ActionCallback kindedPurchaseWrapper = new ActionCallback(8, purchaseStep);
                RxSingle flatMapOrange3 = cached4.flatMap(kindedPurchaseWrapper);
                VipPurchaseFunction paymentApi4 = new VipPurchaseFunction(contextHandler4, 2);
                KindedTarget flatMapHandler3 = new KindedTarget(8, paymentApi4);
                RxConsumer emptyConsumer4 = Functions.emptyConsumer();
                RxAction emptyAction4 = Functions.EMPTY_ACTION;
                // The side step after the purchase flow uses the empty consumer and action for its
                // other hooks.
                RxSingle resultObservable4 = new DeferredTaskAction(flatMapOrange3, flatMapHandler3, emptyConsumer4, emptyAction4);
                VipPurchaseFunction refreshStep = new VipPurchaseFunction(contextHandler4, 3);
                RxSingle resultStep5 = resultObservable4.flatMap(new ActionCallback(9, refreshStep));
                VipPurchaseFunction syncStep = new VipPurchaseFunction(contextHandler4, 4);
                // The sync step follows the refresh step, so it runs only after refresh succeeds.
                RxSingle resultStep6 = resultStep5.flatMap(new ActionCallback(10, syncStep));
                // PurchaseResultHandler#5's lines: a null Boolean throws, else the purchase info goes on.
                Function1 paymentApi5 = value -> {
                    ((Boolean) value).getClass();
                    return purchaseInfo4;
                };
                RxObservable resultObservable5 = resultStep6.flatMapObservable(new ActionCallback(11, paymentApi5));
                VipPurchaseFunction completeItem4 = new VipPurchaseFunction(contextHandler4, 1);
                KindedTarget doneFilter4 = new KindedTarget(7, completeItem4);
                ReactiveSourceSubscription subscribed4 = new ReactiveSourceSubscription(resultObservable5, doneFilter4, emptyAction4, 2);
                PurchaseFinishAction cancelItem4 = new PurchaseFinishAction(contextHandler4, 1);
                // Returns the same callable shape as the other purchase kinds, with the support
                // fragment's own finish action.
                return new ObservableCallable(subscribed4, cancelItem4, 2);
            }

            // Binds a new source session on the lookup holder and returns a disposable that
            // deactivates the holder's task and drops it. The token argument is not read.
            case 16: {
                final LookupHolder connectionInfo = (LookupHolder) this.first;
                final MemoizedLookup dialogBackground = (MemoizedLookup) this.second;
                final SourceProvider viewModelProvider = (SourceProvider) this.third;
                final SourceOptions backgroundProcess = (SourceOptions) this.fourth;
                Token token = (Token) obj;
                // Each call replaces the session binding before returning the disposable.
                connectionInfo.session = new SourceBinding(dialogBackground, viewModelProvider, backgroundProcess);
                // DisposableAction#2's lines: disposing deactivates the holder's task and drops it.
                return (Disposable2) () -> {
                    // The holder is cast to TaskHolder here, so the lookup holder must also be a
                    // TaskHolder or disposing throws ClassCastException.
                    TaskState task = ((TaskHolder) connectionInfo).task;
                    if (task != null) {
                        // The task is marked inactive before the holder's reference is cleared, so
                        // code that still holds the task sees it as stopped.
                        task.active = false;
                    }
                    ((TaskHolder) connectionInfo).task = null;
                };
            }
            // Kinds 17 to 21 go to private helpers, each of which reads the four fields in its own
            // order.
            case 17:
                return publishMoment(obj);
            case 18:
                return animateStep(obj);
            case 19:
                return notifyResult(obj);
            case 20:
                return finishTranscription(obj);
            case 21:
                return openPersonChat(obj);
            // Handles a capture outcome for any kind not listed above. It either starts a retry or
            // completes, fails or cancels the pending result.
            default: {
                final CoroutineOwner fragmentBinding = (CoroutineOwner) this.first;
                final DeferredValue viewModelHandler = (DeferredValue) this.second;
                final CaptureRequestParams permissionHandler = (CaptureRequestParams) this.third;
                final BatchQueryDelegate overlayRequest = (BatchQueryDelegate) this.fourth;
                Throwable error = (Throwable) obj;
                // Capture error code 3 starts a retry task; every other outcome completes the
                // result.
                if (error instanceof CaptureException && ((CaptureException) error).code == 3) {
                    // The retry runs in the owner's scope and gets the owner, the batch delegate
                    // and the request params.
                    BuildersKt.launch(fragmentBinding.holder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new CaptureRetryTask(fragmentBinding, overlayRequest, permissionHandler, null));
                } else {
                    CaptureController resultCallback = permissionHandler.result;
                    // The deferred value is null-checked on every non-retry path, even when an
                    // error arrives.
                    viewModelHandler.getClass();
                    if (error != null) {
                        // Cancellation cancels the result instead of failing it; a null error
                        // completes it with the deferred value.
                        if (error instanceof CancellationException) {
                            resultCallback.cancel((CancellationException) error);
                        } else {
                            resultCallback.completeExceptionally(error);
                        }
                    } else {
                        // A null error means success, and getCompleted on the deferred value
                        // supplies the result.
                        resultCallback.complete(viewModelHandler.getCompleted());
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
