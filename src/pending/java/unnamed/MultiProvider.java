/*
 * One class implementing many unrelated interfaces, where the type field matters only to readFlag.
 * Its static validateUtf8 checks a byte range as UTF-8 and can resume from a state left by an
 * earlier call, so a stream can be checked chunk by chunk. The session callbacks do nothing; the
 * remaining methods build key data tagged with Tink type URLs for HMAC and XChaCha20-Poly1305
 * keys, compute MACs through ChaChaMac, pick a key converter by key class, and fetch a
 * KeyPairGenerator.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

public final class MultiProvider implements SessionObserver, KeyHandler1, CipherProvider, KeyHandler2, KeyHandler3, KeyPrimitiveFactory, KeyHandler4, PrimitiveFactory2 {
    /**
     * Selects which flag readFlag returns; values outside 3 through 9 fall to the default case.
     */
    public final int type;

    public MultiProvider(int type) {
        this.type = type;
    }

    // Continues UTF-8 validation from a partial state; returns 0 when valid, -1 when malformed,
    // or a non-zero state when the input ends inside a multi-byte sequence
    public static int validateUtf8(int v, int i, int size, byte[] bArr) {
        // v holds the pending lead byte in its low byte and any later bytes already seen above it;
        // with nothing new to read (i >= size) the state is returned unchanged for the next chunk.
        if (v != 0) {
            if (i >= size) {
                return v;
            }
            byte b3 = (byte) v;
            int next;
            // Two-byte lead: one continuation byte is needed; values below -62 (0xC0, 0xC1 or a
            // continuation byte) would be overlong or invalid as leads and are rejected.
            if (b3 < -32) {
                if (b3 < -62) {
                    return -1;
                }
                next = i + 1;
                // A continuation byte is 0x80 to 0xBF, which as a signed byte is -128 to -65, so
                // anything above -65 breaks the sequence.
                if (bArr[i] > -65) {
                    return -1;
                }
            } else {
                // The stored second byte is recovered by complementing v >> 8; because the lead is
                // negative its sign bits fill the upper bytes with ones, so 0 means no second byte
                // was stored: v = -30 (lead 0xE2 alone) gives v >> 8 = -1 and ~(-1) = 0, and the
                // second byte is read from bArr.
                int i8 = ~(v >> 8);
                if (b3 < -16) {
                    byte b = (byte) i8;
                    if (b == 0) {
                        int i9 = i + 1;
                        b = bArr[i];
                        // The input ended right after the second byte; Utf8Decoding.malformedPair
                        // builds the return value from the two bytes.
                        if (i9 >= size) {
                            return Utf8Decoding.malformedPair(b3, b);
                        }
                        i = i9;
                    }
                    // UTF-8 bounds for three-byte sequences: after 0xE0 (-32) the second byte must
                    // be at least 0xA0 (-96) to avoid an overlong form, and after 0xED (-19) it
                    // must be below 0xA0 so UTF-16 surrogate code points are refused.
                    if (b > -65 || ((b3 == -32 && b < -96) || (b3 == -19 && b >= -96))) {
                        return -1;
                    }
                    next = i + 1;
                    if (bArr[i] > -65) {
                        return -1;
                    }
                } else {
                    int b = (byte) i8;
                    int b2;
                    if (b == 0) {
                        int i9 = i + 1;
                        b = bArr[i];
                        if (i9 >= size) {
                            return Utf8Decoding.malformedPair(b3, b);
                        }
                        i = i9;
                        b2 = 0;
                    } else {
                        // Four-byte lead: a stored third byte comes from bits 16 and up of the
                        // state; 0 means it is still unread.
                        b2 = v >> 16;
                    }
                    if (b2 == 0) {
                        int i9 = i + 1;
                        byte third = bArr[i];
                        if (i9 >= size) {
                            MultiProvider multiProvider = Utf8Decoding.INSTANCE;
                            // Input ended after three bytes: if the lead is at most 0xF4 and both
                            // later bytes are continuation bytes, the three are packed by shifting
                            // and XOR into a new state with the lead lowest; otherwise -1.
                            if (b3 <= -12 && b <= -65 && third <= -65) {
                                return (b << 8) ^ b3 ^ (third << 16);
                            }
                            return -1;
                        }
                        i = i9;
                        b2 = third;
                    }
                    if (b > -65) {
                        return -1;
                    }
                    b += 112;
                    // One test covers two four-byte rules: adding 112 maps a continuation second
                    // byte to -16..47, the lead's low four bits are added at the top, and the sum
                    // shifted right by 30 is zero only for 0xF0 with second byte at least 0x90,
                    // 0xF1 to 0xF3, and 0xF4 with second byte below 0x90. Example: lead 0xF4
                    // (-12), second 0x90 (-112) gives 0 + 0x40000000, which shifts to 1 and is
                    // rejected.
                    if (((b + (b3 << 28)) >> 30) != 0 || b2 > -65) {
                        return -1;
                    }
                    next = i + 1;
                    if (bArr[i] > -65) {
                        return -1;
                    }
                }
            }
            i = next;
        }
        // Skips the run of ASCII bytes, which are non-negative as signed bytes; all-ASCII input
        // returns 0 without entering the loop below.
        while (i < size && bArr[i] >= 0) {
            i++;
        }
        if (i < size) {
            while (i < size) {
                int i2 = i + 1;
                byte b4 = bArr[i];
                if (b4 < 0) {
                    if (b4 < -32) {
                        // A two-byte lead as the final byte returns the lead itself as the state;
                        // e.g. {0x41, 0xC3} returns -61, and a later call with v = -61 checks the
                        // next chunk's first byte as its continuation.
                        if (i2 >= size) {
                            return b4;
                        }
                        if (b4 < -62) {
                            return -1;
                        }
                        i2++;
                        if (bArr[i2 - 1] > -65) {
                            return -1;
                        }
                    } else if (b4 < -16) {
                        // Fewer than two bytes remain after a three-byte lead, so
                        // Utf8Decoding.malformedAt builds the return value from the tail.
                        if (i2 >= size - 1) {
                            return Utf8Decoding.malformedAt(i2, size, bArr);
                        }
                        int i3 = i2 + 1;
                        byte b5 = bArr[i2];
                        if (b5 > -65 || ((b4 == -32 && b5 < -96) || (b4 == -19 && b5 >= -96))) {
                            return -1;
                        }
                        i2 = i3 + 1;
                        if (bArr[i3] > -65) {
                            return -1;
                        }
                    } else {
                        // Fewer than three bytes remain after a four-byte lead, so the tail is
                        // likewise handed to malformedAt.
                        if (i2 >= size - 2) {
                            return Utf8Decoding.malformedAt(i2, size, bArr);
                        }
                        int i4 = i2 + 1;
                        byte b6 = bArr[i2];
                        // The same overlong and range test as in the resume path, applied inline
                        // to a complete four-byte sequence.
                        if (b6 > -65 || (((b4 << 28) + (b6 + 112)) >> 30) != 0) {
                            return -1;
                        }
                        int i5 = i4 + 1;
                        if (bArr[i4] > -65) {
                            return -1;
                        }
                        i2 = i5 + 1;
                        if (bArr[i5] > -65) {
                            return -1;
                        }
                    }
                }
                i = i2;
            }
            // Every sequence up to size was complete and valid; e.g. {0x41, 0xC3, 0xA9}: the ASCII
            // byte is skipped, 0xC3 (-61) passes as a lead and 0xA9 (-87) as its continuation,
            // leaving i = 3.
            return 0;
        }
        return 0;
    }

    @Override
    public void onDataReceived(SizeSpec data) {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public Object readFlag() {
        // Each case touches its supplier or FlagRegistry, then reads a static flag; cases 3 to 5
        // return a Boolean, 6 to 8 a Long, and 9 and the default an Integer made by truncating a
        // Long to 32 bits, so callers must cast by type. A null flag value in the last two cases
        // throws NullPointerException on unboxing.
        switch (this.type) {
            case 3: {
                List registered = FlagRegistry.registeredFlags;
                FeatureFlags featureFlags = (FeatureFlags) FeatureFlagsSupplier.INSTANCE.delegate.value;
                Boolean value = (Boolean) FeatureFlags.enabled.get();
                return value;
            }
            case 4: {
                List registered = FlagRegistry.registeredFlags;
                BooleanFlagsSupplier.INSTANCE.get();
                Boolean value = (Boolean) BooleanFlags.enabled.get();
                return value;
            }
            case 5: {
                ClientFlags clientFlags = (ClientFlags) ClientFlagsSupplier.INSTANCE.delegate.value;
                Boolean value = (Boolean) ClientFlags.enabled.get();
                return value;
            }
            case 6: {
                List registered = FlagRegistry.registeredFlags;
                LongFlagsSupplier.INSTANCE.get();
                Long value = (Long) LongFlags.flagG.get();
                return value;
            }
            case 7: {
                List registered = FlagRegistry.registeredFlags;
                LongFlagsSupplier.INSTANCE.get();
                Long value = (Long) LongFlags.flagH.get();
                return value;
            }
            case 8: {
                List registered = FlagRegistry.registeredFlags;
                SecondaryFlagsSupplier.INSTANCE.get();
                Long value = (Long) SecondaryFlags.flagE.get();
                return value;
            }
            case 9: {
                List registered = FlagRegistry.registeredFlags;
                LongFlagsSupplier.INSTANCE.get();
                return (int) ((Long) LongFlags.flagV.get()).longValue();
            }
            default: {
                List registered = FlagRegistry.registeredFlags;
                LongFlagsSupplier.INSTANCE.get();
                return (int) ((Long) LongFlags.flagU.get()).longValue();
            }
        }
    }

    @Override
    public TwilightContext createPrimitive(ReadinessCheck parameters) throws GeneralSecurityException {
        // Parameters must be HmacParams; anything else throws ClassCastException.
        HmacParams hmacParams = (HmacParams) parameters;
        OutputPrefixType2 variant = OutputPrefixMapper.toVariant(hmacParams.variant);
        HolderBase newBuilder = StatusCountMessage.newBuilder();
        HolderBase newBuilder2 = ConfigProto.newBuilder();
        int count = hmacParams.count;
        // ensureMutable precedes every direct write to a builder's instance in this class; keep
        // that pairing when adding fields.
        newBuilder2.ensureMutable();
        ConfigProto.setCount((ConfigProto) newBuilder2.instance, count);
        HashType hashType = (HashType) OutputPrefixMapper.registry.get(hmacParams.hash);
        newBuilder2.ensureMutable();
        ConfigProto.setStatus((ConfigProto) newBuilder2.instance, hashType);
        ConfigProto configProto = (ConfigProto) newBuilder2.build();
        newBuilder.ensureMutable();
        StatusCountMessage.setParams((StatusCountMessage) newBuilder.instance, configProto);
        int keySize = hmacParams.keySize;
        newBuilder.ensureMutable();
        StatusCountMessage.setKeySize((StatusCountMessage) newBuilder.instance, keySize);
        // The serialized outer message, carrying the inner count and hash message plus the key
        // size, is tagged with the HmacKey type URL and the variant translated from the params.
        return TwilightContext.create("type.googleapis.com/google.crypto.tink.HmacKey", variant, ((StatusCountMessage) newBuilder.build()).toByteArray());
    }

    @Override
    public Object newKeyProto() {
        // A new ProtoKeyHolder on every call; no instance is shared between callers.
        return new ProtoKeyHolder();
    }

    @Override
    public byte[] computeTag(byte[] key, byte[] data) throws InvalidKeyException {
        // Delegates entirely to ChaChaMac.computeMac, which supplies any key check and its
        // InvalidKeyException.
        return ChaChaMac.computeMac(key, data);
    }

    @Override
    public Object getCipher(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // Returns a KeyPairGenerator for the algorithm; a null provider uses the default provider
        // search, otherwise the given provider must supply the algorithm.
        if (provider == null) {
            return KeyPairGenerator.getInstance(algorithm);
        }
        return KeyPairGenerator.getInstance(algorithm, provider);
    }

    @Override
    public Object create(ConnectionState proto) throws GeneralSecurityException {
        Key key = proto.getSession();
        // Only ChaChaKey and EcdsaKey are converted; any other class throws
        // GeneralSecurityException naming it, and a null session throws NullPointerException at
        // getClass.
        if (key instanceof ChaChaKey) {
            return ChaChaKeyConverter.convert((ChaChaKey) key);
        }
        if (!(key instanceof EcdsaKey)) {
            throw new GeneralSecurityException("Unknown key class: ".concat(String.valueOf(key.getClass())));
        }
        return EcdsaKeyConverter.convert((EcdsaKey) key);
    }

    @Override
    public ComponentBuilder buildKeyData(Key key) throws GeneralSecurityException {
        KeyTemplateHolder holder = (KeyTemplateHolder) key;
        HolderBase newBuilder = XChaChaKeyProto.newBuilder();
        // The key bytes from holder.keyMaterial are passed to ByteString3.copyFrom with offset 0
        // and their full length.
        byte[] data = ((KeyBytes) holder.keyMaterial.value).getBytes();
        ByteString2 byteString = ByteString3.copyFrom(0, data.length, data);
        newBuilder.ensureMutable();
        XChaChaKeyProto.setKeyValue((XChaChaKeyProto) newBuilder.instance, byteString);
        // Bundles the XChaCha20Poly1305Key type URL, the serialized proto, ContextValue.TYPE, the
        // output prefix type derived from holder.format.prefix, and holder.extra.
        return ComponentBuilder.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", ((XChaChaKeyProto) newBuilder.build()).toByteArray(), ContextValue.TYPE, AeadKeyTemplates.toOutputPrefixType(holder.format.prefix), holder.extra);
    }
}
