/*
 * Moves a sticker on a doodle layout with an animator. When the animation starts, the sticker is
 * taken out of the layout's object view. When it ends, the sticker is transformed between the
 * stored start and end points, the sticker preview is removed, and a Lottie sticker is added with
 * the stored text and layer index. The constructor only stores the values that these two callbacks
 * read.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObject;

public final class DoodleMoveAnimatorListener extends AnimatorListenerAdapter {
    public final DoodleLayout layout;
    public final DoodleObject sticker;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final int layerIndex;
    public final String text;

    public DoodleMoveAnimatorListener(
        DoodleLayout layout,
        DoodleObject sticker,
        float startX,
        float startY,
        float endX,
        float endY,
        int layerIndex,
        String text) {
      this.layout = layout; 
      this.sticker = sticker; 
      this.startX = startX; 
      this.startY = startY; 
      this.endX = endX; 
      this.endY = endY; 
      this.layerIndex = layerIndex; 
      this.text = text; 
    }
	
    @Override
    public void onAnimationStart(Animator animator) 
	{
      // This is the same sticker instance that onAnimationEnd later passes to transformObject.
      layout.objectView.removeObject(sticker);
    }
	
    @Override
    public void onAnimationEnd(Animator animator) {
      // The transform runs first and the preview is cleared next, so both happen before the Lottie
      // add whose result decides the delayed message.
      layout.objectView.transformObject(sticker, startX, startY, endX, endY);
      layout.removeStickerPreview();

      // When the sticker could not be added while playing, post message 1 after 250 ms
      if (layout.addLottieSticker(text, startX, startY, endX, layerIndex, endY) == false
          && layout.isPlaying) 
	  {
        layout.playbackHandler.sendEmptyMessageDelayed(1, 250);
      }
    }
  }
