/*
 * Provides one final class that implements many callback interfaces and picks its behaviour from
 * an int variant. The HMAC methods form matching pairs: createKeyProto and parseParameters turn
 * parameters into a key template and back, and serializeKey and parseKey do the same for keys.
 * Other methods unbox Boolean predicates and handle RxJava values, where they raise login-refresh
 * events, publish the sign-up time or start a one-time check chain. Still others format log-upload
 * results and turn messaging task bundles into a string or an IOException. The static helpers
 * build an exception from their arguments and always throw it.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcCli;
import com.tradplus.ads.common.serialization.JSONException;
import com.tradplus.ads.common.serialization.JSONPathException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import io.reactivex.functions.Consumer;

/**
 * One adapter implementing many callback interfaces; the variant chosen at construction selects
 * which branch each method takes, so a given instance is only meaningful for the interfaces its
 * variant was created for.
 */
public final class DispatchAdapter2 implements ValueMapper, Handler2, Continuation, PrimitiveFactory, ParametersSerializer, ParametersParser, KeySerializer, KeyParser, HeaderMatcher, ValueTest, LogProducerCallback, Consumer {
    /**
     * Set at construction and never changed. Each switch below picks its branch from it, and a
     * value a method has no case for falls through to that method's default branch.
     */
    public final int variant;
    public DispatchAdapter2(int _variant) { this.variant = _variant; }
    /**
     * The first argument is not kept, so this constructor behaves the same as the one-argument
     * form.
     */
    public DispatchAdapter2(Object plain, int _variant) { this.variant = _variant; }


    /**
     * Variant 6 returns a new BoringCryptoAlgorithm, or logs and returns null when the shared
     * instance reports it is not compatible; the key is cast there but not otherwise used. Every
     * other variant wraps the key in an HmacPrimitive. A key that is not an HmacKeyValue throws
     * ClassCastException in either branch.
     */
    @Override
    public final Object createPrimitive(CryptoKey boringCryptoHmacKeyProto) {
        switch (variant) {
            case 6:
                HmacKeyValue hmacKey = (HmacKeyValue) boringCryptoHmacKeyProto;
                Object boringCryptoAlgorithm = BoringCryptoAlgorithm.boringCryptoAlgorithm;
                BoringCryptoAlgorithm boringCryptoAlgorithm2 = new BoringCryptoAlgorithm();
                if (!BoringCryptoAlgorithm.boringCryptoAlgorithm.isCompatible()) {
                    Logger4.error("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                    boringCryptoAlgorithm2 = null;
                }
                return boringCryptoAlgorithm2;
            default:
                HmacKeyValue hmacKey2 = (HmacKeyValue) boringCryptoHmacKeyProto;
                return new HmacPrimitive(hmacKey2);
        }
    }



    /**
     * Variants 26 and 27 raise the same refreshWhenLogin event and use the value only for its
     * cast. Variant 28 publishes the sign-up date. Any other variant may start the check chain
     * below.
     */
    @Override
    public final void accept(Object rawDisposable) {
        switch (variant) {
            case 26:
                SubscriptionHandle disposable = (SubscriptionHandle) rawDisposable;
                JApplication.handleEvent("refreshWhenLogin");
                return;
            case 27:
                Boolean refresh = (Boolean) rawDisposable;
                JApplication.handleEvent("refreshWhenLogin");
                return;
            case 28:
                Boolean startBg = (Boolean) rawDisposable;
                int touchSize = JApplication.minTouchSizePx;
                long registerTime = ProfileManager.getInstance().getSignUpDate();
                // A register time of zero or less is treated as unknown and the property is not
                // set; the stored value is multiplied by 1000 before it is sent.
                if (registerTime > 0L) {
                    MtcCli.Mtc_CliSetProperty("DeviceInfo.REGISTER_TIME", String.valueOf(1000 * registerTime));
                }
                return;
            default:
                Boolean startBackground = (Boolean) rawDisposable;
                int touchSizePx = JApplication.minTouchSizePx;
                // the flag makes sure the check is only started once
                if (!BuildFlags.blocked && LiveLocationSwitch.isEnabled() && JApplication.started.compareAndSet(false, true)) {
                    // The uid is read once here and passed to the task chain, so a later account
                    // switch does not change which uid this run checks.
                    String liveLocUid = AppPrefs.currentUid();
                    // The chain starts with a deferred single over an AdvertisingIdCallable and
                    // maps it through a GroupSyncTask. It then interleaves SimpleRunnable steps 1
                    // to 4 with the uid task and a final request limited by RxHelper.withLimit.
                    // Nothing runs until launch is called.
                    AdvertisingIdCallable idCallable = new AdvertisingIdCallable(0);
                    ReactiveSource deferred = new DeferredSingle(idCallable, 7);
                    LinkedHashMap disposables = DisposableRegistry.disposablesByKey;
                    GroupSyncTask checkLiveLocation = new GroupSyncTask(10);
                    ReactiveSource mapped = deferred.mapWith(checkLiveLocation);
                    ObservableCallable firstStep = new ObservableCallable(mapped, new SimpleRunnable(1), 3);
                    SimpleRunnable secondRunnable = new SimpleRunnable(2);
                    DefaultScheduler scheduler = SchedulerDefaults.defaultScheduler;
                    ActionHolder action = SchedulerDefaults.emptyAction;
                    DeferredTaskAction firstAction = new DeferredTaskAction(firstStep, secondRunnable, scheduler, action);
                    // Both DeferredTaskAction steps use the same scheduler and empty action, read
                    // once above.
                    ObservableCallable withUid = new ObservableCallable(firstAction, new KidsFriendTask(liveLocUid, 13), 3);
                    // The lambda ignores its input and builds a new request each time it runs.
                    new DeferredTaskAction(withUid, new SimpleRunnable(3), scheduler, action)
                            .withMapper((io.reactivex.functions.Function<Object, Object>) unused -> RxHelper.withLimit(ApiRequests.fetchDefault()).f(new GroupSyncTask(2))).withAction(new SimpleRunnable(4))
                            .runWith(EmptyCompletable.INSTANCE)
                            .launch();
                }
                return;
        }
    }

    /**
     * Variant 0 returns the message's serialized bytes.
     */
    @Override
    public final Object applyTransform(Object x) {
        switch (variant) {
            case 0:
                ByteSerializable message = (ByteSerializable) x;
                return message.toByteArray();
            default:
                List ll = (List) x;
                ListHandler defaultHandler = ListHandlers.DEFAULT;
                return null;
        }
    }



    /**
     * Builds a key template whose payload is the serialized HMAC format (tag size and hash inside
     * the params, plus the key size) and whose output prefix comes from the parameters' variant.
     * parseParameters reads these same fields back, so a change on either side must be made on the
     * other as well.
     */
    @Override
    public final MultiStateHolder createKeyProto(CryptoParameters rawParameters) throws GeneralSecurityException {
        HmacParams parameters = (HmacParams) rawParameters;
        KeyTemplateBuilder templateBuilder = KeyTemplateProto.newBuilder();
        templateBuilder.setText("type.googleapis.com/google.crypto.tink.HmacKey");
        ProtoBuilder formatBuilder = HmacFormatProto.newBuilder();
        ProtoBuilder paramsBuilder = HmacParamsProto.newBuilder();
        int tagSize = parameters.tagSize;
        // ensureMutable must precede each direct write to the builder's instance, or the write
        // could land on a shared, already-built message.
        paramsBuilder.ensureMutable();
        HmacParamsProto.setTagSize((HmacParamsProto)paramsBuilder.instance, tagSize);
        HashTypeProto hashType = (HashTypeProto)HmacProtoConverters.hashTypeConverter.toProto(parameters.hashType);
        paramsBuilder.ensureMutable();
        HmacParamsProto.setHash((HmacParamsProto)paramsBuilder.instance, hashType);
        // The params message is built first so that the format holds a finished message.
        HmacParamsProto paramsProto = (HmacParamsProto)paramsBuilder.build();
        formatBuilder.ensureMutable();
        HmacFormatProto.setParams((HmacFormatProto)formatBuilder.instance, paramsProto);
        int keySize = parameters.keySize;
        formatBuilder.ensureMutable();
        HmacFormatProto.setKeySize((HmacFormatProto)formatBuilder.instance, keySize);
        HmacFormatProto format = (HmacFormatProto)formatBuilder.build();
        // The format is stored as bytes; parseParameters recovers it by parsing
        // template.getValue().
        templateBuilder.setPayload(format.toByteString());
        templateBuilder.setBytes((OutputPrefixProto)HmacProtoConverters.outputPrefixConverter.toProto(parameters.variant));
        return MultiStateHolder.fromTemplate((KeyTemplateProto) templateBuilder.build());
    }

    /**
     * Variant 15 always returns false. Otherwise kind 2 compares only the first three bytes with
     * 80, 73, 67 and ignores byte4, while any other kind compares all four with 65, 80, 73, 67.
     * The result is true as soon as one compared byte differs; for example, kind 2 with 80, 73,
     * 67, 0 gives false.
     */
    @Override
    public final boolean matchesMagicBytes(int kind, int byte1, int byte2, int byte3, int byte4) {
        switch (variant) {
            case 15:
                return false;
            default:
                return kind == 2?
                        (byte1 != 80 || byte2 != 73 || byte3 != 67):
                        (byte1 != 65 || byte2 != 80 || byte3 != 73 || byte4 != 67);
        }
    }


    /**
     * Produces the stored form of a key: the same params sub-message as createKeyProto, the full
     * secret bytes as the key value, the output prefix from the parameters' variant, and the key's
     * idRequirement passed through unchanged. parseKey reverses it.
     */
    @Override
    public final KeyProtoData serializeKey(CryptoKey rawKey) throws GeneralSecurityException {
        HmacKeyValue hmacKey = (HmacKeyValue)rawKey;
        ProtoBuilder keyBuilder = HmacKeyProto.newBuilder();
        HmacParams parameters = hmacKey.parameters;
        ProtoBuilder paramsBuilder = HmacParamsProto.newBuilder();
        int tagSize = parameters.tagSize;
        paramsBuilder.ensureMutable();
        HmacParamsProto.setTagSize((HmacParamsProto)paramsBuilder.instance, tagSize);
        HashTypeProto hashType = (HashTypeProto)HmacProtoConverters.hashTypeConverter.toProto(parameters.hashType);
        paramsBuilder.ensureMutable();
        HmacParamsProto.setHash((HmacParamsProto)paramsBuilder.instance, hashType);
        HmacParamsProto paramsProto = (HmacParamsProto)paramsBuilder.build();
        keyBuilder.ensureMutable();
        HmacKeyProto.setParams((HmacKeyProto)keyBuilder.instance, paramsProto);
        byte[] keyBytes = ((ByteSequence) hmacKey.secret.payload).toByteArray();
        // Copies from offset 0 over the whole length, so the proto holds every key byte.
        LiteralBytes keyValue = ProtoByteString.copyFrom(0, keyBytes.length, keyBytes);
        keyBuilder.ensureMutable();
        HmacKeyProto.setKeyValue((HmacKeyProto)keyBuilder.instance, keyValue);
        HmacKeyProto keyProto = (HmacKeyProto)keyBuilder.build();
        OutputPrefixProto outputPrefix = (OutputPrefixProto)HmacProtoConverters.outputPrefixConverter.toProto(hmacKey.parameters.variant);
        return KeyProtoData.create("type.googleapis.com/google.crypto.tink.HmacKey", keyProto.toByteString(), KeyType.SYMMETRIC, outputPrefix, hmacKey.idRequirement);
    }

    @Override
    public final CryptoParameters parseParameters(MultiStateHolder serialization) throws GeneralSecurityException {
        // The type URL is checked before parsing, so a template for another key type never reaches
        // the HMAC format parser.
        KeyTemplateProto template = (KeyTemplateProto) serialization.second;
        if(!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            CaseDispatcher.throwIllegalArgumentWith(template.getTypeUrl(), "Wrong type URL in call to HmacProtoSerialization.parseParameters: ");
            return null;
        } else {

            HmacFormatProto format;
            try {
                format = HmacFormatProto.parseFrom(template.getValue(), ExtensionRegistry.getEmptyRegistry());
            } catch (InvalidProtocolBufferException e) {
                Logger4.errorWithCause("Parsing HmacParameters failed: ", e);
                throw new GeneralSecurityException("Parsing HmacParameters failed: ", e);
            }

            // Only version 0 formats are accepted; any other version throws instead of returning
            // null.
            if(format.getVersion() != 0) {
                throw new GeneralSecurityException("Parsing HmacParameters failed: unknown Version " + format.getVersion());
            } else {
                // Unlike parseKey, the key size here comes from the stored keySize field, because
                // a template carries no key bytes to measure.
                HmacParamsBuilder paramsBuilder = HmacParams.builder();
                paramsBuilder.keySize = format.getKeySize();
                paramsBuilder.tagSize = format.getParams().getTagSize();
                paramsBuilder.hashType = (HashAlgorithm)HmacProtoConverters.hashTypeConverter.fromProto(format.getParams().getHash());
                paramsBuilder.variant = (HmacVariant)HmacProtoConverters.outputPrefixConverter.fromProto(template.getOutputPrefixType());
                return paramsBuilder.build();
            }
        }
    }

    @Override
    public final CryptoKey parseKey(SerializedData serialized) throws GeneralSecurityException {
        // Reverses serializeKey, then checks the key's invariants before building it.
        KeyProtoData keyData = (KeyProtoData) serialized;
        if(!keyData.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            CaseDispatcher.throwIllegalArgument("Wrong type URL in call to HmacProtoSerialization.parseKey");
            return null;
        } else {

            try {
                HmacKeyProto keyProto = HmacKeyProto.parseFrom(keyData.value, ExtensionRegistry.getEmptyRegistry());
                if(keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                HmacParamsBuilder paramsBuilder = HmacParams.builder();
                // The key size is taken from the actual key bytes, not from a stored field, so it
                // always matches the secret's length.
                paramsBuilder.keySize = keyProto.getKeyValue().size();
                paramsBuilder.tagSize = keyProto.getParams().getTagSize();
                paramsBuilder.hashType = (HashAlgorithm)HmacProtoConverters.hashTypeConverter.fromProto(keyProto.getParams().getHash());
                paramsBuilder.variant = (HmacVariant)HmacProtoConverters.outputPrefixConverter.fromProto(keyData.outputPrefixType);
                HmacParams parameters = paramsBuilder.build();
                byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                SecretBytes keyMaterial = (SecretBytes) (Object) new ImageTarget(ByteSequence.copyOf(keyBytes), 23);
                Integer idRequirement = keyData.idRequirement;
                // The HMAC key's builder (R8 had merged it into a holder class): the key material
                // length must equal the configured key size in bytes, and an ID is present exactly
                // when the parameters require one.
                if (parameters.keySize != ((ByteArrayWrapper) keyMaterial.bytes).array.length) {
                    throw new GeneralSecurityException("Key size mismatch");
                }
                if (parameters.hasIdRequirement() && idRequirement == null) {
                    throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
                }
                if (!parameters.hasIdRequirement() && idRequirement != null) {
                    throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
                }
                // The output prefix follows the variant. NO_PREFIX gets the empty prefix, TINK
                // gets a prefix from tinkPrefix, CRUNCHY and LEGACY both use legacyPrefix, and any
                // other value throws.
                HmacVariant variant = parameters.variant;
                ByteArrayWrapper outputPrefix;
                if (variant == HmacVariant.NO_PREFIX) {
                    outputPrefix = OutputPrefixes.EMPTY;
                } else if (variant == HmacVariant.TINK) {
                    outputPrefix = OutputPrefixes.tinkPrefix(idRequirement);
                } else if (variant == HmacVariant.CRUNCHY || variant == HmacVariant.LEGACY) {
                    outputPrefix = OutputPrefixes.legacyPrefix(idRequirement);
                } else {
                    throw new GeneralSecurityException("Unknown HmacParameters.Variant: " + variant);
                }
                return new HmacKey(parameters, keyMaterial, outputPrefix, idRequirement);
            } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                Logger4.error("Parsing HmacKey failed");
                throw new GeneralSecurityException("Parsing HmacKey failed", e);
            }

        }
    }


    /**
     * Turns an upload result into one log line. For example, request r1 with no error, 120 log
     * bytes and 80 compressed bytes reads "send log resultCode: <result>, reqId: r1, errorMessage:
     * null, logBytes: 120, compressedBytes: 80", where <result> is the LogProducerResult's string
     * form.
     */
    @Override
    public final void onCall(
            int resultCode,
            String requestId,
            String errorMessage,
            int logBytes,
            int compressedBytes) {
        LogProducerResult resultCode1 = LogProducerResult.fromInt(resultCode);
        Locale locale = Locale.US;
        // Arrays.copyOf with length 5 keeps all five arguments, so each %n$ index refers to the
        // element at position n-1.
        Object[] formatArgs = new Object[]{resultCode1, requestId, errorMessage, logBytes, compressedBytes};
        // Locale.US keeps the number formatting the same regardless of the device locale.
        String msg = String.format(locale, "send log resultCode: %1$s, reqId: %2$s, errorMessage: %3$s, logBytes: %4$d, compressedBytes: %5$d", Arrays.copyOf(formatArgs, 5));
        LogUtils.printLog(3, "JTAliyunSLSAgent", msg);
    }

    /**
     * Both branches unbox the value, so for a non-null Boolean they give the same result; a value
     * that is not a Boolean throws ClassCastException.
     */
    @Override
    public final boolean test(Object x) {
        switch (variant) {
            case 2:
                Boolean v1 = (Boolean) x;
                return v1.booleanValue();
            default:
                // Throws NullPointerException on null input before unboxing, so the failure
                // happens here rather than later.
                x.getClass();
                return ((Boolean) x).booleanValue();
        }
    }

    /**
     * Checks registration_id first, then unregistered, then error, so a bundle with more than one
     * of these keys returns the earliest one present. getResult(IOException.class) lets an
     * IOException from a failed task propagate as it is.
     */
    @Override
    public final Object then(Task task) {
        BaseBundle response = (Bundle)task.getResult(IOException.class);
        if(response != null) {
            String value = response.getString("registration_id");
            if(value != null) {
                return value;
            } else {
                value = response.getString("unregistered");
                if(value != null) {
                    return value;
                } else {
                    value = response.getString("error");
                    // The error value "RST" is reported as INSTANCE_ID_RESET rather than as the
                    // raw string.
                    if("RST".equals(value)) {
                        // throwIoException always throws, so none of the return null lines after
                        // its calls is reached; they exist only because the method must return a
                        // value.
                        throwIoException("INSTANCE_ID_RESET");
                        return null;
                    } else if(value != null) {
                        throwIoException(value);
                        return null;
                    } else {
                        String responseText = String.valueOf(response);
                        Throwable trace = new Throwable();
                        String tag = "FirebaseMessaging";
                        // A bundle that has none of the three keys is logged with a stack trace
                        // and reported as SERVICE_NOT_AVAILABLE, the same result as a null bundle.
                        Log.w(tag, "Unexpected response: " + responseText, trace);
                        throwIoException("SERVICE_NOT_AVAILABLE");
                        return null;
                    }
                }
            }
        } else {
            // A null bundle goes straight to SERVICE_NOT_AVAILABLE, without the log line.
            throwIoException("SERVICE_NOT_AVAILABLE");
            return null;
        }
    }

    /**
     * The message puts the string before the object: p0 = 5 and p1 = "bad size: " give "bad size:
     * 5". This helper and every one below always throw and never return normally.
     */
    public static void throwIllegalArgument(Object p0, String p1) {
        IllegalArgumentException ex = new IllegalArgumentException(p1 + p0);
        throw ex;
    }
    public static void throwIoException(String p0) {
        // Throws a checked IOException without declaring it by rethrowing through an unchecked
        // generic cast; the returned value is never used.
        try {
            throw new IOException(p0);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * T is erased, so the cast does no check at run time and the original throwable leaves
     * unchanged, checked or not. The RuntimeException return type only lets callers write throw in
     * front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }



    public static void throwIllegalArgumentWithChar(String p0, int p1, Object p2) {
        // The character appended at the end is built from the int code, not from its decimal text.
        String msg = p0 + p2 + (char)p1;
        IllegalArgumentException ex = new IllegalArgumentException(msg.toString());
        throw ex;
    }

    /**
     * The four parts are joined in argument order with no separators; for example, "x", 1, 2, 3
     * give "x123".
     */
    public static void throwIllegalState(String p0, Object p1, Object p2, Object p3) {
        IllegalStateException ex = new IllegalStateException(p0 + p1 + p2 + p3);
        throw ex;
    }

    /**
     * The message is p0 followed by p1, and p2 is kept as the cause.
     */
    public static void throwJsonPathExceptionWithCause(String p0, Object p1, Throwable p2) {
        String msg = p0 + p1;
        JSONPathException ex = new JSONPathException(msg, p2);
        throw ex;
    }

    public static void throwJsonExceptionWithCause(String p0, Throwable p1) {
        JSONException ex = new JSONException(p0, p1);
        throw ex;
    }

    public static void throwRuntime(Throwable p0) {
        RuntimeException ex = new RuntimeException(p0);
        throw ex;
    }

    /**
     * As in throwIllegalArgument, the string argument comes first in the message even though it is
     * the second parameter.
     */
    public static void throwJsonPathException(Object p0, String p1) {
        String msg = p1 + p0;
        JSONPathException ex = new JSONPathException(msg);
        throw ex;
    }

    public static void throwJsonException(String p0) {
        JSONException ex = new JSONException(p0);
        throw ex;
    }

    public static void throwJsonExceptionFormatted(String p0, Object p1, Object p2, Object p3) {
        String msg = p0 + p1 + p2 + p3;
        JSONException ex = new JSONException(msg);
        throw ex;
    }

    /**
     * Same message order as throwJsonPathException, but the exception is a JSONException.
     */
    public static void throwJsonExceptionWithPrefix(Object p0, String p1) {
        String msg = p1 + p0;
        JSONException ex = new JSONException(msg);
        throw ex;
    }
}
