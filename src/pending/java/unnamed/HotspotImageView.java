/*
 * Clickable, focusable image view that passes clicks no listener handled to a delegate, and keeps
 * its background's ripple hotspot a square centered on the padded content.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class HotspotImageView extends AppCompatImageView implements ReadyState {
  public final androidx.appcompat.widget.b delegate;

  public HotspotImageView(androidx.appcompat.widget.b delegate, Context context) {
    super(context, null, 2130968965);
    this.delegate = delegate;
    setClickable(true);
    setFocusable(true);
    setVisibility(View.VISIBLE);
    setEnabled(true);
    // The tooltip copies the content description as it stands at construction.
    ViewAssistant2.setTooltipText(this, getContentDescription());
    setOnTouchListener(new TouchListener(this, this, 1));
  }

  @Override
  public final boolean isReady() {
    return false;
  }

  @Override
  public final boolean isClosed() {
    return false;
  }

  @Override
  public final boolean performClick() {
    // A set click listener handles the click; otherwise it plays the click sound and calls the
    // delegate, so it always reports the click as handled.
    if (super.performClick()) {
      return true;
    } else {
      playSoundEffect(0);
      delegate.n();
      return true;
    }
  }

  @Override
  public final boolean setFrame(int l, int t, int r, int b) {
    boolean changed = super.setFrame(l, t, r, b);
    Drawable srcDrawable = this.getDrawable();
    Drawable background = this.getBackground();
    if (srcDrawable != null && background != null) {
      int width = this.getWidth();
      int height = this.getHeight();
      // Example: a 100x60 view with left padding 10 and no other padding gives radius 50, center
      // (55,30) and bounds (5,-20,105,80), which reach past the view.
      int radius = Math.max(width, height) / 2;
      int centerX =
          (width + getPaddingLeft() - this.getPaddingRight()) / 2;
      int centerY =
          (height + this.getPaddingTop() - this.getPaddingBottom()) / 2;
      background.setHotspotBounds(
          centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }
    return changed;
  }
}
