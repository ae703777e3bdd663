/*
 * Writes this modifier's scale and visible fields into an AnimationValues instance. The input is
 * reused when it already is one, and a fresh instance is created otherwise.
 */
package unnamed;

public final class FloatAnimationModifier extends CursorState implements AnimationModifier {
    public float scale;
    public boolean visible;

    @Override
    public final Object apply(Object obj) {
        AnimationValues animationValues;
        // Any other input, including null, counts as absent and leads to a new instance.
        if (obj instanceof AnimationValues) {
            animationValues = (AnimationValues) obj;
        } else {
            animationValues = null;
        }
        if (animationValues == null) {
            animationValues = new AnimationValues();
            animationValues.scale = 0.0f;
            animationValues.visible = true;
        }
        animationValues.scale = this.scale;
        animationValues.visible = this.visible;
        return animationValues;
    }
}
