/*
 * Gathers unrelated crypto, media, flag and map callbacks behind one class, and the
 * constructor-supplied kind picks the variant where a method has several. Key parsing chooses
 * between a KMS envelope AEAD key and an AES-CMAC key, and flag reading chooses among five flags.
 * The crypto methods turn serialized key material into parameter, key or primitive objects. The
 * media methods point an extractor or retriever at a file descriptor. No state is shared between
 * calls, and kind never changes after construction.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class CryptoFactoryAdapter implements LoadCallback, ExtractorSource, PrimitiveProvider, ItemCallback, ParametersParser, KeySerializer, PrimitiveFactory, FlagSupplier, KeyConverter, KeyPrimitiveFactory {
    /**
     * Read only by createPrimitive (10 versus anything else) and getFlagValue (4, 5, 6, 7 or
     * anything else).
     */
    public final int kind;

    /**
     * Only a SerializedKey passes the cast. When CipherAead reports no support, the fallback gets
     * the same key and id bytes with mode 3. Otherwise a cipher is created only so that its
     * provider can be handed to CipherAead.
     */
    @Override
    public final Object buildPrimitive(Key key) throws NoSuchAlgorithmException, NoSuchPaddingException {
        SerializedKey serializedKey = (SerializedKey) key;
        ByteSequence idBytes = serializedKey.idBytes;
        MultiModeHandler keyData = serializedKey.keyData;
        if (!CipherAead.isSupported()) {
            return new FallbackPrimitive(3, ((ByteSequence) keyData.target).toByteArray(), idBytes.toByteArray());
        }
        Cipher cipher = CipherAead.createCipher();
        return new CipherAead(((ByteSequence) keyData.target).toByteArray(), idBytes.toByteArray(), cipher.getProvider());
    }

    /**
     * redactedKeyProto is returned as it stands, so any path that reaches no assignment, such as a
     * failure helper that returns normally, yields null.
     */
    @Override
    public final Key createPrimitive(KeySerialization parsedKey) throws GeneralSecurityException {
        int i = this.kind;
        Key redactedKeyProto = null;
        switch (i) {
            case 10:
                if (!((String) parsedKey.typeUrl).equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
                    CaseDispatcher.throwIllegalArgument("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseKey");
                } else {
                    try {
                        KmsEnvelopeKey kmsEnvelopeAeadKey = KmsEnvelopeKey.parseFrom((ProtoBytes) parsedKey.value, EmptyExtensionRegistry.INSTANCE);
                        // Any version other than 0 throws GeneralSecurityException, which the
                        // catch below does not intercept.
                        if (kmsEnvelopeAeadKey.getVersion() == 0) {
                            KeyTemplateProto kekTemplate = kmsEnvelopeAeadKey.getKek();
                            OutputPrefix outputPrefixType = (OutputPrefix) parsedKey.outputPrefixType;
                            // TINK leaves x as TINK. RAW fails the first test, sets x to RAW and
                            // passes the second. Any other prefix throws, so parsing continues
                            // only with x equal to the incoming prefix.
                            OutputPrefix x = OutputPrefix.TINK;
                            if (outputPrefixType != x) {
                                x = OutputPrefix.RAW;
                                if (outputPrefixType != x) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(outputPrefixType)));
                                }
                            }
                            redactedKeyProto = KmsEnvelopeKeys.fromKey(KmsKeyParser.parseKey(kekTemplate, x), (Integer) parsedKey.idRequirement);
                        } else {
                            throw new GeneralSecurityException("KmsEnvelopeAeadKeys are only accepted with version 0, got " + String.valueOf(kmsEnvelopeAeadKey));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        Failures.parseFailed("Parsing KmsEnvelopeAeadKey failed: ", e);
                    }
                }
                return redactedKeyProto;
            default:
                if (!((String) parsedKey.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    CaseDispatcher.throwIllegalArgument("Wrong type URL in call to AesCmacProtoSerialization.parseKey");
                } else {
                    try {
                        AesCmacKeyProto aesCmacKeyProto = AesCmacKeyProto.parseFrom((ProtoBytes) parsedKey.value, EmptyExtensionRegistry.INSTANCE);
                        if (aesCmacKeyProto.getVersion() == 0) {
                            // Key size comes from the raw key value and tag size from the params'
                            // getVersion(). The prefix type is mapped before build(), so it
                            // becomes part of the parameters.
                            KeyBuilder newBuilder = AesCmacParams.newBuilder();
                            newBuilder.setKeySize(aesCmacKeyProto.getKeyValue().getKeySize());
                            newBuilder.setTagSize(aesCmacKeyProto.getParams().getVersion());
                            newBuilder.outputPrefixType = OutputPrefixMapper.toProto((OutputPrefix) parsedKey.outputPrefixType);
                            AesCmacParams aesCmacParameters = newBuilder.build();
                            KeyHolderBuilder keyData = new KeyHolderBuilder();
                            keyData.keyBytes = null;
                            keyData.idRequirement = null;
                            keyData.parameters = aesCmacParameters;
                            byte[] byteArray = aesCmacKeyProto.getKeyValue().toByteArray();
                            keyData.keyBytes = new MultiModeHandler(ByteSequence.copyFrom(byteArray), 5);
                            keyData.idRequirement = (Integer) parsedKey.idRequirement;
                            redactedKeyProto = keyData.build();
                        } else {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                    } catch (InvalidProtocolBufferException | IllegalArgumentException e2) {
                        Failures.failed("Parsing AesCmacKey failed");
                    }
                }
                return redactedKeyProto;
        }
    }

    /**
     * IV size comes from the proto's getVersion() and tag size from its params. validate() runs
     * before the prefix is mapped and build() is called. A wrong type URL or a parse error goes to
     * a helper, then null is returned.
     */
    @Override
    public final ComponentBuilder parseParameters(IncludedLayouts keyTemplate) throws GeneralSecurityException {
        AesEaxParamsBuilder aesEaxParametersBuilder;
        String typeUrl = (String) keyTemplate.typeUrl;
        if (!typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            CaseDispatcher.throwIllegalArgument(StringFormatting.format("Wrong type URL in call to AesEaxProtoSerialization.parseParameters: ", typeUrl));
            return null;
        }
        try {
            AesEaxKeyProto key = AesEaxKeyProto.parseFrom((ProtoBytes) keyTemplate.value, EmptyExtensionRegistry.INSTANCE);
            aesEaxParametersBuilder = AesEaxParams.newBuilder();
            aesEaxParametersBuilder.setIvSize(key.getVersion());
            aesEaxParametersBuilder.setTagSize(key.getParams().getVersion());
            aesEaxParametersBuilder.validate();
            aesEaxParametersBuilder.outputPrefixType = AesEaxPrefixMapper.toVariant((OutputPrefix) keyTemplate.outputPrefixType);
            return aesEaxParametersBuilder.build();
        } catch (InvalidProtocolBufferException e) {
            Failures.parseFailed("Parsing AesEaxParameters failed: ", e);
            return null;
        }
    }

    /**
     * Picks an RSA or EC primitive by the runtime class of the session key; any other class throws
     * an error naming it.
     */
    @Override
    public final Object create(ConnectionState key) throws GeneralSecurityException {
        Key publicKey = key.getSession();
        if (publicKey instanceof RsaKey) {
            RsaKey rsaPublicKey = (RsaKey) publicKey;
            return RsaPrimitiveFactory.create(rsaPublicKey);
        } else if (publicKey instanceof EcKey) {
            EcKey ecPublicKey = (EcKey) publicKey;
            return EcPrimitiveFactory.create(ecPublicKey);
        } else {
            throw new GeneralSecurityException("Unknown key class: " + publicKey.getClass());
        }
    }

    @Override
    public final Object createFromRegistry(BluetoothController registry) {
        return new ComponentWrapper((ComponentType) registry.getComponent(ComponentType.class));
    }

    /**
     * obj must be a ParcelFileDescriptor. Only its file descriptor is passed on and nothing is
     * closed here, so the caller still owns the descriptor.
     */
    @Override
    public final void setExtractorSource(MediaExtractor mediaExtractor, Object obj) throws IOException {
        mediaExtractor.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override
    public final void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    /**
     * The key must be an AesKeyProto; its keyValue is mapped to the output prefix type recorded
     * under the XChaCha20Poly1305 type URL.
     */
    @Override
    public final IncludedLayouts serializeParameters(ComponentBuilder key) throws GeneralSecurityException {
        return IncludedLayouts.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", VariantMapper.toOutputPrefixType(((AesKeyProto) key).keyValue), KeyFormatRegistry.getInstance().getRegistry());
    }

    @Override
    public final Object newInstance() {
        return new EmptyPrimitive();
    }

    /**
     * A load failure is only logged with its message; nothing is retried or rethrown.
     */
    @Override
    public final void onResult(FormError formError) {
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + formError.message);
    }

    /**
     * Cases 4, 5 and the default return Booleans, and 6 and 7 return Longs. Each branch touches
     * its registrar or holder before reading. getClass() throws NullPointerException on a null
     * flag value, so null is never returned.
     */
    @Override
    public final Object getFlagValue() {
        switch (this.kind) {
            case 4:
                List flags = FlagRegistry.FLAGS;
                FlagRegistrar.INSTANCE.get();
                Boolean bool = (Boolean) OauthFlags.OAUTH_WITH_CLIENT_ID.get();
                bool.getClass();
                return bool;
            case 5:
                FlagProvider flags4 = (FlagProvider) FlagHolder.INSTANCE.provider.value;
                Boolean bool2 = (Boolean) FlagProvider.FLAG.get();
                bool2.getClass();
                return bool2;
            case 6:
                List flags5 = FlagRegistry.FLAGS;
                LongFlagsRegistrar.INSTANCE.get();
                Long l = (Long) LongFlags.SAMPLE_COUNT.get();
                l.getClass();
                return l;
            case 7:
                List flags8 = FlagRegistry.FLAGS;
                LongFlagsRegistrar.INSTANCE.get();
                Long l2 = (Long) LongFlags.BUFFER_SIZE.get();
                l2.getClass();
                return l2;
            default:
                List flags11 = FlagRegistry.FLAGS;
                ServiceFlags flags12 = (ServiceFlags) ServiceFlagHolder.INSTANCE.provider.value;
                Boolean bool3 = (Boolean) ServiceFlags.serviceFlag.get();
                bool3.getClass();
                return bool3;
        }
    }

    /**
     * An empty second map returns the first unchanged, even if immutable. An immutable first map
     * is replaced by a mutable copy, or by a new map when empty, leaving the caller's map
     * untouched. A mutable first map is changed in place. Example: immutable {a=1} with {b=2}
     * gives a new {a=1, b=2}.
     */
    public static MutableMap mergeMutable(Object obj, Object obj2) {
        MutableMap mutableMap = (MutableMap) obj;
        MutableMap mutableMap2 = (MutableMap) obj2;
        if (mutableMap2.isEmpty()) {
            return mutableMap;
        }
        if (!mutableMap.mutable) {
            if (mutableMap.isEmpty()) {
                mutableMap = new MutableMap();
            } else {
                mutableMap = new MutableMap(mutableMap);
                mutableMap.mutable = true;
            }
        }
        mutableMap.checkMutable();
        if (!mutableMap2.isEmpty()) {
            mutableMap.putAll(mutableMap2);
        }
        return mutableMap;
    }

    public CryptoFactoryAdapter(int id) {
        this.kind = id;
    }
}
