package unnamed;

import android.content.Context;

import androidx.webkit.WebViewStartUpResult;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;

/**
 * Implements several single-method interfaces; {@code type} selects the behaviour of the shared methods.
 */
public final class MultiStartUpFactory implements Transformer, ByteSlicer, WebViewStartUpResult, KeySerializer, SegmentationComponent, KeyParser, ParametersSerializer, ResourceIdLookup, ParametersParser, FlagSupplier, PrimitiveFactory, PrimitiveFactory2, InstanceFactory {
    public final int type;

    public MultiStartUpFactory(int size) {
        this.type = size;
    }

    @Override
    public int findResourceId(Context context, String resourceName, boolean isResourceA) {
        return et2.d(context, resourceName, isResourceA);
    }

    @Override
    public Object apply(Object input) {
        switch (this.type) {
            case 7:
                return ((ByteProvider) input).bytes();
            default:
                return (byte[]) input;
        }
    }

    @Override
    public Attachment serializeKey(Key key) throws GeneralSecurityException {
        KmsKey params = (KmsKey) key;
        AddableBaseList keyBuilder = KmsAeadKeyProto.newBuilder();
        AddableBaseList formatBuilder = KmsAeadKeyFormatProto.newBuilder();
        String keyUri = params.parameters.keyUri;
        formatBuilder.copyOnWrite();
        KmsAeadKeyFormatProto.setKeyUri((KmsAeadKeyFormatProto) formatBuilder.instance, keyUri);
        KmsAeadKeyFormatProto kmskey = (KmsAeadKeyFormatProto) formatBuilder.build();
        keyBuilder.copyOnWrite();
        KmsAeadKeyProto.setParams((KmsAeadKeyProto) keyBuilder.instance, kmskey);
        KmsAeadKeyProto keyProto = (KmsAeadKeyProto) keyBuilder.build();
        return Attachment.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", keyProto.toByteString(), ContextValue.REMOTE,
                VariantConverter.toOutputPrefix(params.parameters.variant), params.idRequirement);
    }

    @Override
    public Key parseKey(Attachment serializedKey) throws GeneralSecurityException {
        if (!((String) serializedKey.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            CaseDispatcher.throwIllegalArgument("Wrong type URL in call to AesSivParameters.parseParameters");
            return null;
        }
        try {
            AesSivKeyProto format = AesSivKeyProto.parseFrom((ByteString3) serializedKey.value, ExtensionRegistry2.EMPTY);
            if (!(format.getVersion() == 0)) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            ImageRequest key = AesSivParams.builder();
            ByteString3 keyValue = format.getKeyValue();
            key.setKeySizeBytes(keyValue.size());
            key.variant = AesSivKeyTemplates.toOutputPrefixType((OutputPrefixType2) serializedKey.outputPrefix);
            AesSivParams parameters = key.build();
            IncludedLayouts keybuilder = new IncludedLayouts('\u0000', 28);
            keybuilder.second = null;
            keybuilder.third = null;
            keybuilder.first = parameters;
            ByteString3 keycopy = format.getKeyValue();
            byte[] rawByte = keycopy.toByteArray();
            keybuilder.second = new MultiModeHandler(Bytes2.copyFrom(rawByte), 5);
            keybuilder.third = (Integer) serializedKey.idRequirement;
            return keybuilder.build();
        } catch (InvalidProtocolBufferException e) {
            Logger4.error("Parsing AesSivKey failed");
            return null;
        }
    }

    @Override
    public byte[] slice(int offset, int length, byte[] bytes) {
        return Arrays.copyOfRange(bytes, offset, length + offset);
    }

    @Override
    public int findResourceIdOrDefault(Context context, String resourceId) {
        return et2.a(context, resourceId);
    }

    @Override
    public IncludedLayouts serializeParameters(ReadinessCheck parameters) throws GeneralSecurityException {
        EciesParameters params = (EciesParameters) parameters;
        OutputPrefixType2 prefix;
        prefix = EciesConverters.toOutputPrefix(params.variant);
        AddableBaseList eciesPrivateKeyProtoBuilder = ProtoRequest.newBuilder();
        EciesParamsProto eciesPrivateKeyProto = EciesConverters.toProtoParams(params);
        eciesPrivateKeyProtoBuilder.copyOnWrite();
        ProtoRequest.setPayload((ProtoRequest) eciesPrivateKeyProtoBuilder.instance, eciesPrivateKeyProto);
        return IncludedLayouts.of("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey", prefix, ((ProtoRequest) eciesPrivateKeyProtoBuilder.build()).toByteString());
    }

    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public List getNonUiThreadBlockingStartUpLocations() {
        return null;
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return null;
    }

    @Override
    public List getUiThreadBlockingStartUpLocations() {
        return null;
    }

    @Override
    public ReadinessCheck parseParameters(IncludedLayouts serialization) throws GeneralSecurityException {
        String typeUrl = (String) serialization.second;
        if (!typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            CaseDispatcher.throwIllegalArgument(StringUtils3.concat("Wrong type URL in call to AesGcmSivProtoSerialization.parseParameters: ", typeUrl));
            return null;
        }
        ProtoVersionConfig proto;
        try {
            proto = ProtoVersionConfig.parseFrom((ByteString3) serialization.first, ExtensionRegistry2.EMPTY);
        } catch (InvalidProtocolBufferException e) {
            Logger4.warn("Parsing AesGcmSivParameters failed: ", e);
            return null;
        }
        if (!(proto.getVersion() == 0)) {
            Logger4.error("Only version 0 parameters are accepted");
            return null;
        }
        LazyHolder2 builder = AesGcmSivParameters.builder();
        builder.setKeySizeBytes(proto.getKeySize());
        builder.variant = GcmSivVariants.fromOutputPrefix((OutputPrefixType2) serialization.third);
        return builder.build();
    }

    @Override
    public Object getFlag() {
        switch (this.type) {
            case 4: {
                List flags = FlagRegistry.FLAGS;
                ClientFlags clientFlags = (ClientFlags) ClientFlagsSupplier.INSTANCE.delegate.value;
                Boolean boolB = (Boolean) ClientFlags.ENABLED.get();
                boolB.getClass();
                return boolB;
            }
            case 5: {
                List flags = FlagRegistry.FLAGS;
                ServiceFlagsSupplier.INSTANCE.get();
                Boolean boolB = (Boolean) ServiceFlags.ENABLED.get();
                boolB.getClass();
                return boolB;
            }
            case 6: {
                SdkFlags sdkFlags = (SdkFlags) SdkFlagsSupplier.INSTANCE.delegate.value;
                Boolean boolB = (Boolean) SdkFlags.ENABLED.get();
                boolB.getClass();
                return boolB;
            }
            case 8: {
                List flags = FlagRegistry.FLAGS;
                ConfigFlagsSupplier.INSTANCE.get();
                Long jB = (Long) ConfigFlags.VALUE.get();
                jB.getClass();
                return jB;
            }
            default: {
                List flags = FlagRegistry.FLAGS;
                FeatureFlags featureFlags = (FeatureFlags) FeatureFlagsSupplier.INSTANCE.delegate.value;
                Boolean boolB = (Boolean) FeatureFlags.ENABLED.get();
                boolB.getClass();
                return boolB;
            }
        }
    }

    @Override
    public Object newInstance() {
        return new DefaultEntry();
    }

    @Override
    public Object createMac(Key key) {
        CmacKeyInfo keyProto = (CmacKeyInfo) key;
        if (!(keyProto.parameters.keySizeBytes == 32)) {
            Logger4.error("AesCmacKey size wrong, must be 32 bytes");
            return null;
        } else if (FallbackCmac.FIPS.isAllowed()) {
            Provider provider = MathUtils2.getProvider();
            if (provider != null) {
                try {
                    return ProviderCmac.create(keyProto, provider);
                } catch (GeneralSecurityException e) {
                }
            }
            return new FallbackCmac(keyProto);
        } else {
            Logger4.error("Cannot use AES-CMAC in FIPS-mode.");
            return null;
        }
    }
}
