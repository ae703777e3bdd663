/*
 * Drives a resize animation. On each frame it takes the animator's fraction, interpolates the two
 * layout dimensions and the video content scale between their start and end values, applies them
 * to the SmallVideoController and marks it as size-animated.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ResizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

  public final int startX;
  public final int endX;
  public final int startY;
  public final int endY;
  public final float startScale;
  public final float endScale;
  public final SmallVideoController owner;

  public ResizeAnimatorListener(SmallVideoController owner, int startX, int endX, int startY, int endY, float startScale, float endScale) {
    this.owner = owner;
    this.startX = startX;
    this.endX = endX;
    this.startY = startY;
    this.endY = endY;
    this.startScale = startScale;
    this.endScale = endScale;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The cast needs the animator to produce Float values; any other type throws
    // ClassCastException.
    float animatedValue = (float) animation.getAnimatedValue();
    int endXValue = endX;
    int i = startX;
    // Linear interpolation rounded to int: with startX 100, endX 300 and a fraction of 0.25,
    // round(200 * 0.25) + 100 gives 150.
    int intValue = Math.round((endXValue - i) * animatedValue) + i;
    int endYValue = endY;
    int res = startY;
    int res2 = Math.round((endYValue - res) * animatedValue) + res;
    float end = endScale;
    float startValue = startScale;
    float scale = CameraUtils.mapValue(end, startValue, animatedValue, startValue);
    SmallVideoController controller = owner;
    controller.setLayoutSize(intValue, res2);
    controller.remoteView.setVideoContentScale(scale);
    controller.sizeAnimated = true;
  }
}
