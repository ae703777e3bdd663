/*
 * Float function that runs a value through the transform held by a VoiceTask and records the
 * result's sign in two ThemeStateHolders. NaN input returns 0 without calling the transform or
 * touching either holder.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SignStateUpdater implements FloatFunction {
    public final VoiceTask state;

    public SignStateUpdater(VoiceTask state) {
        this.state = state;
    }

    @Override
    public final float apply(float value) {
        if (Float.isNaN(value)) {
            return 0.0F;
        } else {
            VoiceTask state = this.state;
            Function1 transform = (Function1) state.transform;
            // For example, a transformed -2.5 sets positiveState false and negativeState true,
            // while exactly 0 sets both false.
            float result = ((Number) transform.invoke(value)).floatValue();
            ThemeStateHolder holder = (ThemeStateHolder) state.positiveState;
            holder.setValue(result > 0.0F);

            holder = (ThemeStateHolder) state.negativeState;
            holder.setValue(result < 0.0F);
            return result;
        }
    }
}
