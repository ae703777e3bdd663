/*
 * Mutable pair of an Android Handler and a HandlerCallback, both null until set.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder {
  public HandlerCallback callback;
  public Handler handler;
}
