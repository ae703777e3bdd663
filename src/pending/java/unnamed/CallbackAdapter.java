/*
 * Implements AnimationFlag's onStart and onEnd as no-ops; subclasses override either one.
 */
package unnamed;

public abstract class CallbackAdapter implements AnimationFlag {
    @Override // unnamed.AnimationFlag
    public void onStart() {
    }

    @Override // unnamed.AnimationFlag
    public void onEnd() {
    }
}
