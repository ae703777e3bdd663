/*
 * Ties a keyboard height animation to its JTKeyboard. On start it applies the target height, and
 * on end or cancel it clears the keyboard's current animator. Only a normal end runs the finish
 * callback, so a cancelled animation skips it.
 */
package unnamed;

import android.animation.Animator;

import com.zenrimex.cyvabex.view.JTKeyboard;

public final class KeyboardAnimatorListener implements Animator.AnimatorListener {
   public final JTKeyboard keyboard;
   public final FinishCallback onFinish;
   public final int targetHeight;

   public KeyboardAnimatorListener(JTKeyboard keyboard, int targetHeight, FinishCallback onFinish) {
      this.keyboard = keyboard;
      this.targetHeight = targetHeight;
      this.onFinish = onFinish;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      animator.getClass();
      this.keyboard.keyboardAnimator = null;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      animator.getClass();
      this.keyboard.keyboardAnimator = null;
      this.onFinish.invoke();
   }

   @Override
   public final void onAnimationRepeat(Animator animator) {
      animator.getClass();
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      animator.getClass();
      this.keyboard.applyHeight(this.targetHeight);
   }
}
