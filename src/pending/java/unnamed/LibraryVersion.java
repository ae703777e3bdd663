/*
 * Holds one integer, version, whose meaning depends on the constructor that built it; type records
 * which kind was used (9 parsed string, 10 AES key length, 11 AES-GCM parameters, 4 EditText
 * attribute, 14 media status). As a logger, a call logs only when version is at or below its
 * threshold: 3 debug, 4 info, 5 warn, 6 error. As an HPKE AEAD, version is the AES key length in
 * bytes, checked by seal and open. As a gradient parser, version is the color stop count, derived
 * from the data when it is -1. It also offers bit-flag tests and two lazily created shared
 * instances.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.google.android.gms.cast.MediaStatus;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public final class LibraryVersion implements ValueReader, HpkeCipher, HpkeConfig, ResourceIdLookup {

    public static final LibraryVersion UNKNOWN = new LibraryVersion(0, 1);

    public static final LibraryVersion DEFAULT = new LibraryVersion(1, 1);
    /**
     * Guards creation of secondaryInstance; getInstance locks on the class instead.
     */
    public static final Object lock = new Object();
    public final int type;

    /**
     * Not final, because parse may replace -1 with a count derived from the data.
     */
    public int version;
    /**
     * Volatile so that threads skipping the lock in getInstance see a fully built instance.
     */
    public static volatile LibraryVersion instance = null;
    public static volatile LibraryVersion secondaryInstance = null;

    @Override
    public final int findResourceId(Context context, String name, boolean flag) {
        return 0;
    }

    public final void debug(String tag, String message) {
        if (this.version <= 3) {
            Log.d(tag, message);
        }
    }

    public final void error(String tag, String message) {
        if (this.version <= 6) {
            Log.e(tag, message);
        }
    }

    @Override
    public final byte[] getAeadId() {
        int keyLength = this.version;
        if (keyLength == 16) {
            return HpkeIds.AES128_GCM_ID;
        }
        if (keyLength == 32) {
            return HpkeIds.AES256_GCM_ID;
        }
        Logger4.logError("Could not determine HPKE AEAD ID");
        return null;
    }

    @Override
    public final byte[] open(int offset, byte[] key, byte[] ciphertext) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (ciphertext.length < offset) {
            Logger4.logError("ciphertext too short");
            return null;
        }
        if (key.length != this.version) {
            Logger4.logError("invalid key size");
            return null;
        }
        GcmParameters gcmParameters = AesGcm.PARAMS;
        KeyLengths.validateKeyLength(key.length);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        int length = ciphertext.length;
        // Encrypted data starts after the IV: with offset 5, the IV occupies bytes 5 to 16, and
        // doFinal gets bytes from 17 with length minus 17 bytes.
        int dataOffset = offset + 12;
        // 12-byte IV plus 16-byte tag must follow the offset
        if (length < offset + 28) {
            Logger4.logError("ciphertext too short");
            return null;
        }
        AlgorithmParameterSpec parameterSpec = AesGcm.gcmSpec(offset, 12, ciphertext);
        Cipher cipher = AesGcm.getCipher();
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, secretKeySpec, parameterSpec);
        return cipher.doFinal(ciphertext, dataOffset, ciphertext.length - offset - 12);
    }

    public final void warn(String tag, String message) {
        if (this.version <= 5) {
            Log.w(tag, message);
        }
    }

    /**
     * Prefixes "WM-" and keeps at most 20 characters of the name, so the tag is at most 23
     * characters; a 25-character name keeps only its first 20.
     */
    public static String makeTag(String name) {
        int length = name.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= 20) {
            sb.append(name.substring(0, 20));
        } else {
            sb.append(name);
        }
        return sb.toString();
    }

    public final String toTypeString() {
        // Version 3 gives "X3".
        return StringUtils3.concat("X", Integer.toString(this.version));
    }

    /**
     * Accepts only a 12-byte IV, a 16-byte tag and the NO_PREFIX variant; anything else logs an
     * error and throws. The key size then becomes version.
     */
    public LibraryVersion(AesGcmParameters aesGcmParameters) {
        this.type = 11;
        if (aesGcmParameters.ivSize != 12) {
            Logger4.logError("invalid IV size");
            throw null;
        }
        if (aesGcmParameters.tagSize != 16) {
            Logger4.logError("invalid tag size");
            throw null;
        }
        GcmVariant variant = aesGcmParameters.variant;
        if (variant != GcmVariant.NO_PREFIX) {
            Logger4.logError("invalid variant");
            throw null;
        }
        this.version = aesGcmParameters.keySize;
    }

    /**
     * Reads the first attribute of AttrIds.ATTRS as an integer, defaulting to Integer.MAX_VALUE;
     * with a null attribute set, version stays 0.
     */
    public LibraryVersion(EditText editText, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        this.type = 4;
        if (attributeSet != null) {
            Context context = editText.getContext();
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.ATTRS, defStyleAttr, defStyleRes);
            this.version = obtainStyledAttributes.getInteger(0, Integer.MAX_VALUE);
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final Object parse(JsonReader jsonReader, float scale) throws IOException {
        boolean isArray;
        ArrayList values = new ArrayList();
        if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
            isArray = true;
        } else {
            isArray = false;
        }
        if (isArray) {
            jsonReader.beginArray();
        }
        while (jsonReader.hasNext()) {
            values.add(Float.valueOf((float) jsonReader.nextDouble()));
        }
        if (isArray) {
            jsonReader.endArray();
        }
        // When the stop count is unset, it comes from the data: 10 values give 10 / 4 = 2 stops,
        // leaving 2 values for opacity.
        if (this.version == -1) {
            this.version = values.size() / 4;
        }
        int count = this.version;
        float[] positions = new float[count];
        int[] colors = new int[count];
        int red = 0;
        int green = 0;
        // Each color stop is four values: position, red, green, blue
        for (int index = 0; index < this.version * 4; index++) {
            int colorIndex = index / 4;
            double value = ((Float) values.get(index)).floatValue();
            int component = index % 4;
            if (component == 0) {
                positions[colorIndex] = (float) value;
            } else if (component == 1) {
                // Fractions scale to 0..255 with truncation, so 0.5 becomes 127.
                red = (int) (value * 255.0);
            } else if (component == 2) {
                green = (int) (value * 255.0);
            } else if (component == 3) {
                colors[colorIndex] = Color.argb(255, red, green, (int) (value * 255.0));
            }
        }
        ColorGradient colorGradient = new ColorGradient(positions, colors);
        if (values.size() > this.version * 4) {
            // Remaining values are (position, opacity) pairs
            int opacityCount = (values.size() - (this.version * 4)) / 2;
            double[] opacityPositions = new double[opacityCount];
            double[] opacities = new double[opacityCount];
            int opacityIndex = 0;
            for (int index = this.version * 4; index < values.size(); index++) {
                // Parity uses the absolute index, which lines up with pairs because version*4 is
                // always even.
                if (index % 2 == 0) {
                    opacityPositions[opacityIndex] = ((Float) values.get(index)).floatValue();
                } else {
                    opacities[opacityIndex] = ((Float) values.get(index)).floatValue();
                    opacityIndex++;
                }
            }
            for (int colorIndex = 0; colorIndex < this.version; colorIndex++) {
                int color = colors[colorIndex];
                double position = colorGradient.positions[colorIndex];
                // Falls back to the last opacity when no pair's end position reaches this stop, or
                // when there is only one pair.
                double alpha = 255.0d * opacities[opacityCount - 1];
                int next = 1;
                while (true) {
                    if (next >= opacityCount) {
                        break;
                    }
                    int previous = next - 1;
                    double startPosition = opacityPositions[previous];
                    double endPosition = opacityPositions[next];
                    // Interpolates within the first pair whose end reaches the stop. A stop at 0.5
                    // between opacity 0.2 at 0.0 and 1.0 at 1.0 gives (0.8*0.5+0.2)*255 = 153; the
                    // fraction is clamped to 0..1.
                    if (endPosition >= position) {
                        PointF point = PointUtils.TEMP_POINT;
                        double fraction = Math.max(0.0, Math.min(1.0, (position - startPosition) / (endPosition - startPosition)));
                        double startOpacity = opacities[previous];
                        alpha = ((opacities[next] - startOpacity) * fraction + startOpacity) * 255.0d;
                        break;
                    }
                    next++;
                }
                // Keeps the stop's red, green and blue and replaces only its alpha.
                colors[colorIndex] = Color.argb((int) alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        }
        return colorGradient;
    }

    @Override
    public final byte[] seal(byte[] key, byte[] nonce, byte[] plaintext, int offset, byte[] associatedData) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Rejects a key of the wrong length before handing the work to AesGcmCipher.
        if (key.length != this.version) {
            throw new InvalidAlgorithmParameterException(StringUtils3.concatInt(key.length, "Unexpected key length: "));
        }
        return new AesGcmCipher(key).seal(nonce, plaintext, offset, associatedData);
    }

    @Override
    public final int findResourceIdOrDefault(Context context, String name) {
        // Ignores its arguments and returns the stored value, whereas findResourceId always
        // returns 0.
        return this.version;
    }

    public final void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (this.version <= 3) {
            Log.d(tag, message, throwable);
        }
    }

    public final boolean hasFlag(int flag) {
        // True only when every bit of flag is set; version 96 has both flag 32 and flag 64.
        return (this.version & flag) == flag;
    }

    public final boolean hasCoreFlags() {
        // Equivalent to flag 64 set, or flag 32 set while 128 is clear.
        return (hasFlag(32) && !hasFlag(64) && !hasFlag(128)) || hasFlag(64);
    }

    public final boolean hasAnyExtendedFlag() {
        return hasCoreFlags() || hasFlag(128);
    }

    public final void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (this.version <= 6) {
            Log.e(tag, message, throwable);
        }
    }

    public final void info(String tag, String message) {
        if (this.version <= 4) {
            Log.i(tag, message);
        }
    }

    @Override
    public final int getKdfId() {
        // Both branches return version.
        switch (this.type) {
            case 10:
                return this.version;
            default:
                return this.version;
        }
    }

    public LibraryVersion(int version, int type) {
        this.type = type;
        this.version = version;
    }

    /**
     * Accepts a bare integer, or a version split on dots or dashes into at least three parts,
     * encoded as major*1000000 + minor*1000 + patch; "21.3.4" gives 21003004. Two-part strings
     * stay -1.
     */
    public LibraryVersion(String versionString) {
        this.type = 9;
        int parsed = -1;
        try {
            List parts = java.util.Arrays.asList(versionString.split("[.-]", -1));
            if (parts.size() == 1) {
                parsed = Integer.parseInt(versionString);
            } else if (parts.size() >= 3) {
                parsed = (Integer.parseInt((String) parts.get(0)) * 1000000) + (Integer.parseInt((String) parts.get(1)) * 1000) + Integer.parseInt((String) parts.get(2));
            }
        } catch (IllegalArgumentException e) {
            if (Log.isLoggable("LibraryVersionContainer", 3)) {
                Log.d("LibraryVersionContainer", String.format("Version code parsing failed for: %s with exception %s.", versionString, e));
            }
            parsed = -1;
        }
        this.version = parsed;
    }

    /**
     * Leaves version at 0, which getInstance also sets explicitly.
     */
    public LibraryVersion(byte unused, int type) {
        this.type = type;
    }

    public LibraryVersion(MediaStatus mediaStatus) {
        this.type = 14;
        this.version = mediaStatus.j;
    }

    /**
     * Only 16- and 32-byte AES keys are accepted; that length is what getAeadId, seal and open
     * check against.
     */
    public LibraryVersion(int keyLength) throws InvalidAlgorithmParameterException {
        this.type = 10;
        if (keyLength != 16 && keyLength != 32) {
            throw new InvalidAlgorithmParameterException(StringUtils3.concatInt(keyLength, "Unsupported key length: "));
        }
        this.version = keyLength;
    }

    public static LibraryVersion fromFirebaseAuth() {
        String version = VersionRegistry.INSTANCE.getVersion("firebase-auth");
        // A null, empty or "UNKNOWN" registry entry becomes "-1", which parses to version -1.
        if (TextUtils.isEmpty(version) || version.equals("UNKNOWN")) {
            version = "-1";
        }
        return new LibraryVersion(version);
    }

    public static LibraryVersion getSecondaryInstance() {
        LibraryVersion libraryVersion;
        // Created on the first call with version 3 and type 2; every later call returns that same
        // object.
        synchronized (lock) {
            if (secondaryInstance == null) {
                secondaryInstance = new LibraryVersion(3, 2);
            }
            libraryVersion = secondaryInstance;
        }
        return libraryVersion;
    }

    public static LibraryVersion getInstance() {
        // Reads the volatile field once, locks only when it is unset, and rechecks inside the lock
        // so only one instance is created.
        LibraryVersion libraryVersion = instance;
        if (libraryVersion == null) {
            synchronized (LibraryVersion.class) {
                libraryVersion = instance;
                if (libraryVersion == null) {
                    libraryVersion = new LibraryVersion((byte) 0, 0);
                    libraryVersion.version = 0;
                    instance = libraryVersion;
                }
            }
        }
        return libraryVersion;
    }
}
