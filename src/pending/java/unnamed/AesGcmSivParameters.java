package unnamed;

import java.util.Objects;

/**
 * Parameter object for AES-GCM-SIV that carries a key size in bytes and a variant; builder() hands
 * out a q3d preset to variant me_2.o.
 */
public final class AesGcmSivParameters extends n0e {
    public final int keySize;
    public final me_2 variant;

    public static q3d builder() {
        q3d obj = new q3d(24, false);
        obj.b = null;
        obj.c = me_2.o;
        return obj;
    }

    /**
     * Reports true for any variant other than me_2.o, the same value builder() preloads.
     */
    @Override
    public final boolean a() {
        return this.variant != me_2.o;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof AesGcmSivParameters)) {
            return false;
        }
        AesGcmSivParameters aesGcmSivParameters = (AesGcmSivParameters) object;
        // Equality uses only keySize and variant, and hashCode hashes the same two fields plus the
        // class, so equal objects hash alike.
        return aesGcmSivParameters.keySize == this.keySize && aesGcmSivParameters.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{AesGcmSivParameters.class, Integer.valueOf(this.keySize), this.variant});
    }

    @Override
    public final String toString() {
        return "AesGcmSiv Parameters (variant: " + this.variant + ", " + this.keySize + "-byte key)";
    }

    public AesGcmSivParameters(int keySize, me_2 variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
