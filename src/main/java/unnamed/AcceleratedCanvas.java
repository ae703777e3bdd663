package unnamed;

import android.graphics.Canvas;

/**
 * {@link Canvas} that always reports itself as hardware accelerated.
 */
public final class AcceleratedCanvas extends Canvas {
  /**
   * Callers that branch on hardware acceleration take the accelerated path even for this software
   * canvas.
   */
  @Override
  public boolean isHardwareAccelerated() {
    return true;
  }
}
