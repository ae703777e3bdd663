/*
 * Each instance serves several binder roles at once, and the kind given at construction picks the
 * branch in createFromRegistry and getConfigValue. The key methods work in two directions: an
 * AES-CMAC key format is turned into a proto-serialized Attachment carrying a type URL, and an
 * Attachment with the HPKE public key type URL is parsed back into a key object. Other methods
 * wrap a ByteBuffer as a media data source, read typed flag values or report that no primitive is
 * supported.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.List;

public final class TypedBinder
        implements PrimitiveBinder, KeyBinder, FlowGraphNode, ConfigBinder, FlagBinder, PrimitiveFactory, SpecBinder,
        ValueBinder {
    /**
     * Only createFromRegistry and getConfigValue read this; all other methods behave the same for
     * any kind.
     */
    public final int kind;

    public TypedBinder(int i) {
        kind = i;
    }

    /**
     * Only AeadCipher is supported; any other class fails.
     */
    @Override
    public Object createPrimitive(LazyHolder2 keysetHandle, Class outputPrimitiveClass)
            throws GeneralSecurityException {
        if (outputPrimitiveClass == AeadCipher.class) {
            // The result is cast to the requested class, so a result of another type throws
            // ClassCastException.
            return outputPrimitiveClass.cast(Navigator.primitiveFrom(keysetHandle, new KeyTypeHolder(6)));
        }
        Logger4.fail("AeadConfigurationV1 can only create AEADs");
        return null;
    }

    @Override
    public Attachment createAesCmacKey(Key key) throws GeneralSecurityException {
        // Any key that is not an AesCmacKeyFormat throws ClassCastException here.
        AesCmacKeyFormat aesCmacKeyFormat = (AesCmacKeyFormat) key;
        AddableBaseList keyBuilder = AesCmacKeyProto.newBuilder();
        int tagSize = aesCmacKeyFormat.parameters.tagSizeBytes;
        AddableBaseList paramsBuilder = AesCmacParamsProto.newBuilder();
        // Each setter writes straight into the builder's instance, so copyOnWrite is called before
        // every such write.
        paramsBuilder.copyOnWrite();
        AesCmacParamsProto.setTagSize((AesCmacParamsProto) paramsBuilder.instance, tagSize);
        AesCmacParamsProto aesCmacParamsProto = (AesCmacParamsProto) paramsBuilder.build();
        keyBuilder.copyOnWrite();
        AesCmacKeyProto.setParams((AesCmacKeyProto) keyBuilder.instance, aesCmacParamsProto);
        byte[] keyBytes = ((Bytes2) aesCmacKeyFormat.keyBytes.bytes).toByteArray();
        // The key bytes are copied into the proto value, so the proto does not share the caller's
        // array.
        LiteralByteString keyValue = ByteString3.copyFrom(0, keyBytes.length, keyBytes);
        keyBuilder.copyOnWrite();
        AesCmacKeyProto.setKeyValue((AesCmacKeyProto) keyBuilder.instance, keyValue);
        // The Attachment carries the type URL, the serialized key, the SYMMETRIC material type, a
        // prefix mapped from the parameters' variant and the idRequirement unchanged.
        return Attachment.create("type.googleapis.com/google.crypto.tink.AesCmacKey",
                ((AesCmacKeyProto) keyBuilder.build()).toByteString(), ContextValue.SYMMETRIC,
                OutputPrefixMapper.toProtoPrefix(aesCmacKeyFormat.parameters.variant), aesCmacKeyFormat.idRequirement);
    }

    @Override
    public Key parsePublicKey(Attachment attachment) throws GeneralSecurityException {
        String str = (String) attachment.typeUrl;
        if (str.equals("type.googleapis.com/google.crypto.tink.HpkePublicKey")) {
            try {
                HpkePublicKeyProto publicKeyProto = HpkePublicKeyProto.parseFrom((ByteString3) attachment.value, ExtensionRegistry2.empty);
                // Only version 0 keys are accepted.
                if (publicKeyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                // The parameters come from the attachment's output prefix type and the proto's
                // params, and the curve from those parameters then decodes the raw public key
                // bytes.
                EcPoint parameters = EcUtils.toParameters((OutputPrefixType2) attachment.outputPrefixType, publicKeyProto.getParams());
                return EcKey.create(parameters, EcUtils.toPublicKeyBytes(parameters.curve, publicKeyProto.getPublicKey().toByteArray()), (Integer) attachment.idRequirement);
            } catch (InvalidProtocolBufferException2 e) {
                Logger4.fail("Parsing HpkePublicKey failed");
                return null;
            }
        } else {
            // Any other type URL is rejected, with the wrong URL appended to the message.
            CaseDispatcher.throwIllegalArgument(StringUtils3.concat("Wrong type URL in call to HpkeProtoSerialization.parsePublicKey: ", str));
            return null;
        }
    }

    @Override
    public void setExtractorSource(MediaExtractor mediaExtractor, Object byteBufferDataSource) throws IOException {
        // The object must be a ByteBuffer, or the cast throws ClassCastException before the
        // extractor is touched.
        mediaExtractor.setDataSource(new ByteBufferDataSource((ByteBuffer) byteBufferDataSource));
    }

    @Override
    public void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object byteBufferDataSource) {
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource((ByteBuffer) byteBufferDataSource));
    }

    /**
     * Kind 3 and kind 4 build their own types; every other kind builds a PrimitiveProvider from
     * FieldLabel.
     */
    @Override
    public Object createFromRegistry(BluetoothController container) {
        switch (kind) {
            case 3:
                return new ConfigWrapper();
            case 4:
                return new SetPrimitiveProvider(container.setOf(PrimitiveProvider.class));
            default:
                return new PrimitiveProvider(container.get(FieldLabel.class));
        }
    }

    @Override
    public Object getConfigValue() {
        switch (kind) {
            case 5: {
                // getClass() here acts as a null check, so a null flag value throws
                // NullPointerException instead of being returned.
                Boolean flag = (Boolean) DataBuilder.flag.value();
                flag.getClass();
                return flag;
            }
            case 7: {
                List flags = FlagList.all;
                BooleanFlagGroup.supplier.get();
                Boolean flag = (Boolean) BooleanFlagValues.enabled.value();
                flag.getClass();
                return flag;
            }
            case 8: {
                List flags = FlagList.all;
                StringFlagGroup.supplier.get();
                // This case has no getClass() check, so the string is returned as read, without a
                // null test.
                return (String) StringFlagValues.text.value();
            }
            case 9: {
                List flags = FlagList.all;
                LongFlagGroup.supplier.get();
                Long value = (Long) LongFlagValues.limit.value();
                value.getClass();
                return value;
            }
            // The long flag is narrowed to int, so values above Integer.MAX_VALUE wrap around.
            default: {
                List flags = FlagList.all;
                LongFlagGroup.supplier.get();
                // Unboxing a null Long throws NullPointerException before the narrowing to int.
                return (int) ((Long) LongFlagValues.intLimit.value()).longValue();
            }
        }
    }

    @Override
    public Primitive createUnsupported(Class cls) {
        // This method always throws, whatever class is passed.
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public boolean isPrimitiveSupported(Class cls) {
        // Every class is reported as unsupported.
        return false;
    }
}
