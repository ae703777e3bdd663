/*
 * Holds one float and encodes it by passing it to the arena's zzc method, reporting a type id of
 * 0.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhl;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhv;

public final class FloatValueConverter implements ValueEncoder {
    public final float value;

    public FloatValueConverter(float value) {
        this.value = value;
    }

    @Override
    public final long getTypeId() {
        return 0L;
    }

    @Override
    public final zzhv encode(zzhl arena) {
        return arena.zzc(this.value);
    }
}
