/*
 * One class answering many single-method interfaces, mostly key serialization and primitive
 * construction for Tink key types, plus a few trivial factories. kind, set once by the
 * constructor, matters only in constructPrimitive, get and create; the other methods behave the
 * same whatever its value. Serialization converts between key or parameter objects and protobuf
 * messages tagged with a type URL and an output prefix type. It throws GeneralSecurityException on
 * variants or versions it cannot express.
 */
package unnamed;

import android.content.Context;
import android.util.Size;

import java.lang.ref.ReferenceQueue;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TinkPrimitiveAdapter implements IdLookup, SetProvider, CameraSizeProvider, FlagSupplier, InstanceFactory, KeySerializerFn, PrimitiveBuilder, KeyParserFn, ParametersParserFn, ParametersSerializerFn {
    /**
     * Selects the branch: 9 builds envelope primitives, 4, 5 and 6 pick a flag in get, and 7
     * builds the cleaner registry in create; any other value takes each method's default branch.
     */
    public final int kind;

    public TinkPrimitiveAdapter(int i) {
        this.kind = i;
    }

    @Override
    public Set newSet() {
        // Each call returns a new, empty, mutable set.
        return new HashSet();
    }

    @Override
    public Attachment serializeKey(CryptoKey key) throws GeneralSecurityException {
        EnvelopeKey envelopeKey = (EnvelopeKey) key;
        // Builds the envelope key proto from its parameters; copyOnWrite comes before the direct
        // write to builder.instance so the edit lands on the builder's own copy of the message.
        AddableBaseList builder = KmsEnvelopeKey.newBuilder();
        EnvelopeParamsProto params = KeyFactory2.toProtoParams(envelopeKey.parameters);
        builder.copyOnWrite();
        KmsEnvelopeKey.setParams((KmsEnvelopeKey) builder.instance, params);
        LiteralBytes value = ((KmsEnvelopeKey) builder.build()).toByteString();
        ContextValue keyType = ContextValue.KEY_TYPE;
        EnvelopeVariant variant = envelopeKey.parameters.variant;
        OutputPrefixType2 outputPrefix;
        // Only the two prefix variants map onto an output prefix type; any other variant,
        // including null, fails serialization.
        if (EnvelopeVariant.WITH_PREFIX != variant) {
            if (EnvelopeVariant.NO_PREFIX != variant) {
                throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
            }
            outputPrefix = OutputPrefixType2.NO_PREFIX;
        } else {
            outputPrefix = OutputPrefixType2.WITH_PREFIX;
        }
        // The id requirement is passed through unchanged from the key.
        return Attachment.create("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", value, keyType, outputPrefix, envelopeKey.idRequirement);
    }

    @Override
    public Object constructPrimitive(final CryptoKey rawKey) throws GeneralSecurityException {
        switch (this.kind) {
            case 9:
                EnvelopeKey envelopeKey = (EnvelopeKey) rawKey;
                EnvelopeParameters parameters = envelopeKey.parameters;
                String keyUri = parameters.keyUri;
                DekParameters rawKeyset = parameters.dekParameters;
                // The key URI is validated before the registry lookup. The data-encryption key
                // parameters are then serialized and parsed again into a template proto, and a
                // parse failure surfaces as GeneralSecurityException.
                KeyUriValidator.check(keyUri);
                KmsAead kmsAead = KmsClientRegistry.get(keyUri);
                byte[] bytes = EnvelopeAead.EMPTY_BYTES;
                DekTemplateProto key;
                try {
                    if (false) {
                        throw (InvalidProtocolBufferException2) null;
                    }
                    key = DekTemplateProto.parseFrom(FamilyHelper.serializeKeyset(rawKeyset), ExtensionRegistry2.EMPTY);
                } catch (InvalidProtocolBufferException2 e) {
                    throw new GeneralSecurityException(e);
                }
                EnvelopeAead primitiveWrapper = new EnvelopeAead(key, kmsAead);
                Bytes2 prefix = envelopeKey.outputPrefix;
                // The key's output prefix is copied into a byte array and paired with the envelope
                // primitive.
                return new FallbackPrimitive(primitiveWrapper, prefix.toByteArray());
            default:
                // Every kind except 9 expects a PrimitiveKey; any other key fails the cast with
                // ClassCastException.
                return KeyPrimitives.create((PrimitiveKey) rawKey);
        }
    }

    @Override
    public CryptoKey parseKey(final Attachment serialized) throws GeneralSecurityException {
        if (((String) serialized.typeUrl).equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
            XAesGcmKeyProto keyProto;
            try {
                keyProto = XAesGcmKeyProto.parseFrom((ByteString3) serialized.value, ExtensionRegistry2.EMPTY);
                // Only version 0 keys carrying exactly 32 key bytes are accepted; the salt size
                // comes from the proto's params.
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                if (keyProto.getKeyValue().size() != 32) {
                    throw new GeneralSecurityException("Only 32 byte key size is accepted");
                }
                OutputPrefixType2 outputPrefixTypeMaybe = (OutputPrefixType2) serialized.outputPrefix;
                XAesGcmVariant variant;
                if (outputPrefixTypeMaybe == OutputPrefixType2.WITH_PREFIX) {
                    variant = XAesGcmVariant.WITH_PREFIX;
                } else if (outputPrefixTypeMaybe == OutputPrefixType2.NO_PREFIX) {
                    variant = XAesGcmVariant.NO_PREFIX;
                } else {
                    // Output prefix types other than with-prefix and no-prefix are rejected, so
                    // such keys never get a variant.
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(outputPrefixTypeMaybe)));
                }

                XAesGcmParameters xParams = XAesGcmParameters.create(variant, keyProto.getParams().getSaltSize());
                byte[] outKey = keyProto.getKeyValue().toByteArray();
                return XAesGcmKeyFactory.create(xParams, new MultiModeHandler(Bytes2.copyFrom(outKey), 5), (Integer) serialized.idRequirement);
            } catch (InvalidProtocolBufferException2 invalidProtocolBufferException2) {
                Logger4.fail("Parsing XAesGcmKey failed");
                return null;
            }
        }
        // Wrong type URLs go to CaseDispatcher.throwIllegalArgument; the null return is reached
        // only if that call does not throw.
        CaseDispatcher.throwIllegalArgument("Wrong type URL in call to XAesGcmProtoSerialization.parseKey");
        return null;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 4:
                List list = FlagRegistry.FLAGS;
                FlagsProvider.INSTANCE.get();
                // The long flag is narrowed with an int cast, so values outside int range wrap:
                // 4294967301 (2^32 + 5) becomes 5.
                return Integer.valueOf((int) ((Long) FlagDefinitions.intValueFlag.get()).longValue());
            case 5:
                List list2 = FlagRegistry.FLAGS;
                BoolFlags boolFlags = (BoolFlags) BoolFlagsProvider.INSTANCE.delegate.value;
                Boolean enabled = (Boolean) BoolFlags.booleanValueFlag.get();
                // getClass makes a null flag value fail with NullPointerException instead of being
                // returned.
                enabled.getClass();
                return enabled;
            case 6:
                List list3 = FlagRegistry.FLAGS;
                FlagsProvider.INSTANCE.get();
                return (String) FlagDefinitions.stringValueFlag.get();
            default:
                List list4 = FlagRegistry.FLAGS;
                FlagsProvider.INSTANCE.get();
                Long value = (Long) FlagDefinitions.longValueFlag.get();
                value.getClass();
                return value;
        }
    }

    @Override
    public int resolveId(int i, String str) {
        // Returns the given id unchanged and ignores the string.
        return i;
    }


    @Override
    public Size selectSize(SizeRequest sizeRequest, CameraConfig cameraConfig) {
        // Never selects a size; every request gets null.
        return null;
    }

    @Override
    public TwilightContext serializeParameters(ReadinessCheck readinessCheck) throws GeneralSecurityException {
        AesEaxParams aesEaxParams = (AesEaxParams) readinessCheck;
        // The output prefix comes from the variant, and both the params message and the key size
        // are written into the AES-EAX key proto, each after its own copyOnWrite.
        OutputPrefixType2 outputPrefix = AesEaxPrefixMapper.toOutputPrefix(aesEaxParams.variant);
        AddableBaseList builder = AesEaxKeyProto.newBuilder();
        IntValueMessage params = AesEaxPrefixMapper.toProtoParams(aesEaxParams);
        builder.copyOnWrite();
        AesEaxKeyProto.setParams((AesEaxKeyProto) builder.instance, params);
        int keySize = aesEaxParams.keySize;
        builder.copyOnWrite();
        AesEaxKeyProto.setKeySize((AesEaxKeyProto) builder.instance, keySize);
        return TwilightContext.create("type.googleapis.com/google.crypto.tink.AesEaxKey", outputPrefix, ((AesEaxKeyProto) builder.build()).toByteString());
    }

    @Override
    public ReadinessCheck parseParameters(TwilightContext twilightContext) throws GeneralSecurityException {
        String typeUrl = (String) twilightContext.typeUrl;
        // Only the HPKE private key type URL is accepted; the prefix type and the parsed params go
        // to the converter.
        if (typeUrl.equals("type.googleapis.com/google.crypto.tink.HpkePrivateKey")) {
            ConfigMessage2 keyProto;
            try {
                keyProto = ConfigMessage2.parseFrom((ByteString3) twilightContext.value, ExtensionRegistry2.EMPTY);
            } catch (InvalidProtocolBufferException2 e) {
                Logger4.failWithCause("Parsing HpkeParameters failed: ", e);
                return null;
            }
            return HpkeParametersConverter.fromProto((OutputPrefixType2) twilightContext.outputPrefix, keyProto.getParams());
        }
        CaseDispatcher.throwIllegalArgument(StringUtils3.concat("Wrong type URL in call to HpkeProtoSerialization.parseParameters: ", typeUrl));
        return null;
    }

    @Override
    public Object create(BluetoothController container) {
        switch (this.kind) {
            case 7:
                // Registers one cleanup reference in the registry's set, then starts a daemon
                // thread over the same queue and set, so the thread does not hold the JVM open.
                final CleanerRegistry registry = new CleanerRegistry();
                CleanupTask clearerFactory = new CleanupTask(8);
                ReferenceQueue queue = registry.queue;
                Set set = registry.references;
                set.add(new CleanupReference(registry, queue, set, clearerFactory));
                ToastRunnable runnable = new ToastRunnable(25, queue, set);
                Thread thread = new Thread(runnable, "MlKitCleaner");
                thread.setDaemon(true);
                thread.start();
                return registry;
            default:
                // Other kinds build an InstanceIdStore from the Context held by the container.
                return new InstanceIdStore((Context) container.get(Context.class));
        }
    }

    @Override
    public List listOptions(CameraConfig cameraConfig) {
        // Always a new empty list, so no options are offered.
        return new ArrayList();
    }
}
