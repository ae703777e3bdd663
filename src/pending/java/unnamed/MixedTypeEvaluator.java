/*
 * Interpolates animation values between a start and an end, with kind fixing the value type: kind
 * 0 uses LatLng points, any other kind uses float arrays.
 */
package unnamed;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

public final class MixedTypeEvaluator implements TypeEvaluator
{
    public final int kind;

    public MixedTypeEvaluator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object evaluate(float fraction, Object n, Object n2) {
        switch (this.kind) {
            case 0: {
                final LatLng latLng = (LatLng)n;
                final LatLng latLng2 = (LatLng)n2;
                // Blends latitude and longitude linearly; for example, latitude 10 to 20 at
                // fraction 0.25 gives 12.5.
                return new LatLng(latLng.latitude + (latLng2.latitude - latLng.latitude) * fraction, latLng.longitude + (latLng2.longitude - latLng.longitude) * fraction);
            }
            default: {
                final float[] array = (float[])n;
                final float[] array2 = (float[])n2;
                // Combines only the first eight entries through AnimationUtils2.lerp into a new
                // array. A shorter input throws ArrayIndexOutOfBoundsException, and entries past
                // the eighth are dropped.
                return new float[] { AnimationUtils2.lerp(array[0], array2[0], fraction), AnimationUtils2.lerp(array[1], array2[1], fraction), AnimationUtils2.lerp(array[2], array2[2], fraction), AnimationUtils2.lerp(array[3], array2[3], fraction), AnimationUtils2.lerp(array[4], array2[4], fraction), AnimationUtils2.lerp(array[5], array2[5], fraction), AnimationUtils2.lerp(array[6], array2[6], fraction), AnimationUtils2.lerp(array[7], array2[7], fraction) };
            }
        }
    }
}
