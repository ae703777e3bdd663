package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A base {@link DrawableTarget} that stores its request and ignores all
 * lifecycle and drawable callbacks.
 */
public abstract class BaseTarget implements DrawableTarget {

  public DITARequest request;

  @Override
  public void setPresenter(DITARequest request) {
    this.request = request;
  }

  @Override
  public DITARequest getPresenter() {
    return request;
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public final void onDestroy() {
    // Do nothing.
  }

  @Override
  public void setIcon(Drawable icon) {
    // Do nothing.
  }

  @Override
  public void setPlaceholder(Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void setBackground(Drawable background) {
    // Do nothing.
  }
}
