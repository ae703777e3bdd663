/*
 * Bundles many small callbacks in one class, where the kind field set at construction picks the
 * branch that accept, apply, invoke and test run. One instance can serve as an Rx consumer, a
 * two-argument function, a predicate, a retrying converter, a key parser, a system-property
 * supplier and a handler for playback-holder events. The QR and call paths pass Triples between
 * these methods: apply builds or reshapes them, test filters them and accept acts on them. Each of
 * the four static helpers only throws the exception it names.
 */
package unnamed;

import kotlin.Triple;

import com.zenrimex.cyvabex.manager.CallManager;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.amazonaws.AmazonClientException;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.MyQRActivity;

import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;
import java.util.Objects;
import io.reactivex.functions.Consumer;

public final class DispatchAdapter implements ParseCallback, Converter, Consumer, BinaryFunction, Handler2, Applier, Provider3, Condition {
    /**
     * Selects the branch in each switch. A value that matches no case falls to the default branch,
     * so an unexpected kind takes the default path silently rather than failing.
     */
    public final int kind;

    public DispatchAdapter(int i) {
        this.kind = i;
    }

    /**
     * The code is cast to char for the message, so a value above 0xFFFF keeps only its low 16
     * bits.
     */
    public static void throwInvalidEscape(int c) {
        throw new IllegalStateException("Invalid percent-encoded string: bad character '" + ((char) c) + "' in escape sequence.");
    }

    /**
     * The message is the prefix followed directly by m's toString text.
     */
    public static void throwAlreadyAttached(androidx.fragment.app.m m, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(m.toString()).append(" is already attached to a FragmentManager.").toString());
    }

    public static void throwClientException(String message) {
        throw new AmazonClientException(message);
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    @Override
    public final Observable convert(Single existing) {
        // The Observable emits what the Single emits. Each error is handed to retryWhen, and the
        // handler built from argMapper decides whether to resubscribe.
        BodyExtractor bodyExtractor = new BodyExtractor(9);
        ArgMapper argMapper = new ArgMapper(bodyExtractor, 5);
        return existing.toObservable().retryWhen(argMapper);
    }

    @Override
    public final void onShaderError(Event event) {
        // The error is logged and not rethrown, so shader errors never escape this listener.
        AndroidUtils.errorWithThrowable("BaseGlShaderProgram", "Exception caught by default BaseGlShaderProgram errorListener.", event);
    }

    @Override
    public final void accept(Object item) {
        // The kind fixes how item is cast, so an item of the wrong type throws ClassCastException.
        int i = this.kind;
        switch (i) {
            case 4:
                ConfQuery confQuery = (ConfQuery) item;
                // The talkie is stopped before the query is recorded.
                TalkieHelper.stopTalkie(false);
                CallStats.instance.recordQuery(confQuery);
                return;
            case 6:
                LogUtils.e("JTAppLink", "handle QR code failed", (Throwable) item);
                return;
            case 7:
                Triple triple = (Triple) item;
                Context context = (Context) triple.getFirst();
                String string = (String) triple.getSecond();
                // These getClass calls throw NullPointerException if either Triple value is null,
                // before navigation starts.
                context.getClass();
                string.getClass();
                NavigationHelper.open(context, string, null, null, null, null, 124);
                return;
            case 9:
                androidx.fragment.app.r host = (androidx.fragment.app.r) item;
                // Throws NullPointerException on a null host before anything is started.
                host.getClass();
                // MultiRoleHelper.startQrActivity(host, null) is MyQRActivity's own start (R8 had
                // moved it; a null group id puts no extra).
                MyQRActivity.start(host);
                return;
            default:
                // The default branch expects a nested Triple: a Context, then a Person, then an
                // inner Triple whose Boolean and String become the last two callOut arguments.
                Triple triple2 = (Triple) item;
                CallManager.getInstance().callOut((Context) triple2.getFirst(), (Person) triple2.getSecond(), (Boolean) ((Triple) triple2.getThird()).getFirst(), (String) ((Triple) triple2.getThird()).getSecond());
                return;
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Kinds 8, 12 and 27 cast obj only to fail fast on a wrong type, then return obj2
        // unchanged. The default branch returns obj2 without looking at obj.
        int i = this.kind;
        switch (i) {
            case 5:
                VerifyQRCodeResponse verifyQRCodeResponse = (VerifyQRCodeResponse) obj;
                Triple triple = (Triple) obj2;
                // The response replaces the triple's first value (kotlin.Triple is immutable: a copy).
                return new Triple(verifyQRCodeResponse, triple.getSecond(), triple.getThird());
            case 8:
                Boolean value = (Boolean) obj;
                return (androidx.fragment.app.r) obj2;
            case 12:
                FlagEvent it = (FlagEvent) obj;
                return (Triple) obj2;
            case 14:
                Triple triple3 = (Triple) obj;
                String callType = (String) obj2;
                // Kind 14 ignores the triple and builds a fresh ConfQuery from obj2 alone. For
                // example, obj2 "audio" yields a query whose queryText is "audio" and whose other
                // fields keep their defaults.
                ConfQuery confQuery = new ConfQuery();
                confQuery.queryText = callType;
                return confQuery;
            case 27:
                Boolean value2 = (Boolean) obj;
                View view = (View) obj2;
                return view;
            default:
                View view2 = (View) obj2;
                return view2;
        }
    }

    @Override
    public final CryptoKey parseKey(SerializedKeyData keyData) throws GeneralSecurityException {
        // The cast assumes every caller passes ProtoKeyData.
        ProtoKeyData protoKeyData = (ProtoKeyData) keyData;
        // Only the AES-GCM-SIV type URL is accepted, and any other URL stops parsing here.
        if (!protoKeyData.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            CaseDispatcher.throwIllegalArgument("Wrong type URL in call to AesGcmSivProtoSerialization.parseKey");
            return null;
        }
        try {
            SivKeyProto keyProto = SivKeyProto.parseFrom(protoKeyData.value, ExtensionRegistry.empty());
            // The version must be exactly 0, and any other value rejects the key.
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            MultiStateHolder builder = SivParameters.builder();
            // The key size comes from the length of the stored key bytes, so a 32-byte key gives
            // size 32.
            builder.setKeySize(keyProto.getKeyValue().size());
            // The serialized output prefix type becomes the parameters' variant.
            builder.second = VariantConverter.convert(protoKeyData.prefixType);
            SivParameters params = builder.build();
            GenericBuilder keyBuilder = new GenericBuilder(6, false);
            keyBuilder.keyBytes = null;
            keyBuilder.idRequirement = null;
            keyBuilder.parameters = params;
            byte[] bArr = keyProto.getKeyValue().toByteArray();
            keyBuilder.keyBytes = new ByteWrapper(ByteArrays.copyOf(bArr), 23);
            // The ID requirement is taken from the serialized data rather than from the
            // parameters.
            keyBuilder.idRequirement = protoKeyData.idRequirement;
            return keyBuilder.build();
        } catch (InvalidProtocolBufferException unused) {
            Logger4.error("Parsing AesGcmSivKey failed");
            throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
        }
    }

    @Override
    public final Object get() {
        boolean equals;
        // The property is read only above SDK level 37. The result is true only when the property
        // equals exactly "false", so an unset property or any other text yields false.
        if (Build.VERSION.SDK_INT > 37) {
            equals = Objects.equals(AudioMath.getSystemProperty("persist.audio.compressed_offload_implicit_aac"), "false");
        } else {
            equals = false;
        }
        return Boolean.valueOf(equals);
    }

    @Override
    public final void invoke(Object obj) {
        // Each branch treats obj as a holder reference and reaches the renderer's listener through
        // its owner.
        int i = this.kind;
        switch (i) {
            case 17:
                HolderRef hr = (HolderRef) obj;
                // Reports only while this ref is still the owner's active one and a listener
                // exists, so callbacks from a replaced ref are dropped.
                if (hr.owner.activeRef == hr && hr.owner.listener != null) {
                    OwnerHolder owner = hr.owner;
                    // With a known frame size, the duration comes from the frame count at the
                    // track's sample rate. For example, a 4096-byte buffer with 4-byte frames
                    // gives 1024 frames. A frame size of -1 yields the fixed sentinel value
                    // instead.
                    long durationUs = owner.config.frameSize != -1 ? AudioMath.durationForFrames(owner.trackHolder.track.getSampleRate(), ((OwnerArgs) owner.config.format).size / owner.config.frameSize) : -9223372036854775807L;
                    long elapsed = SystemClock.elapsedRealtime() - owner.startTimeMs;
                    ElementScope scope = owner.listener;
                    MultiStateHolder eventHolder = ((PlaybackRenderer) scope.target).eventHolder;
                    int bufferSize = ((OwnerArgs) owner.config.format).size;
                    long realTimeUs = AudioMath.toReportedDuration(durationUs);
                    Handler handler = (Handler) eventHolder.first;
                    // Without a handler the report is dropped silently. The same rule holds in
                    // kind 18.
                    if (handler != null) {
                        handler.post(new ReportTask(eventHolder, bufferSize, realTimeUs, elapsed, 0));
                    }
                }
                return;
            case 18:
                HolderRef hr2 = (HolderRef) obj;
                ElementScope scope2 = hr2.owner.listener;
                if (scope2 != null) {
                    ConstantsHolder variableUpdate = new ConstantsHolder(14);
                    MultiStateHolder eventHolder2 = ((PlaybackRenderer) scope2.target).eventHolder;
                    Handler handler2 = (Handler) eventHolder2.first;
                    if (handler2 != null) {
                        handler2.post(new EventTask(eventHolder2, variableUpdate, 0));
                    }
                }
                return;
            case 19:
                HolderRef hr3 = (HolderRef) obj;
                // Acts only for the active ref, and only when the owner is set to stop on idle.
                if (hr3.owner.activeRef == hr3) {
                    OwnerHolder owner2 = hr3.owner;
                    if (owner2.listener != null && owner2.stopOnIdle) {
                        PipelineStopper pipelineStopper = ((PlaybackRenderer) owner2.listener.target).pipelineStopper;
                        if (pipelineStopper != null) {
                            pipelineStopper.stopIfIdle();
                        }
                    }
                }
                return;
            case 20:
                HolderRef hr4 = (HolderRef) obj;
                // Marks the pending state as handled only for the active ref that is still
                // pending.
                if (hr4.owner.activeRef == hr4 && hr4.owner.pending) {
                    hr4.owner.pendingHandled = true;
                }
                return;
            default:
                ElementScope scope3 = ((ValueHolder7) obj).value.listener;
                if (scope3 != null) {
                    RendererState state = null;
                    // The state is read under the renderer's lock, but the check after it runs
                    // outside the lock.
                    synchronized (((PlaybackRenderer) scope3.target).lock) {
                        state = ((PlaybackRenderer) scope3.target).state;
                    }
                    if (state != null) {
                        // Throws NullPointerException if the state has no callback.
                        state.callback.getClass();
                    }
                }
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        switch (i) {
            case 11:
                return ((FlagEvent) obj).flag;
            case 13:
                Triple triple = (Triple) obj;
                // Passes only when handleBusyState returns false for the given Context and String.
                return !CallUtils.handleBusyState((Context) triple.getFirst(), (String) triple.getSecond());
            case 25:
                // Kinds 25 and 26 behave identically and pass the Boolean through.
                return ((Boolean) obj).booleanValue();
            case 26:
                return ((Boolean) obj).booleanValue();
            default:
                FlagEvent it = (FlagEvent) obj;
                return it.flag;
        }
    }
}
