/*
 * On each activity callback, registers a DecorDrawListener on the activity's decor view once per
 * activity, and never once installed is set.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class DrawListenerInstaller implements ActivityListener {
  /**
   * Volatile so a value written on another thread is seen by onActivity.
   */
  public volatile boolean installed;
  /**
   * Weakly keyed, so tracked activities can be garbage collected; add returns false for a repeat.
   */
  public final Set attachedFragments =
      Collections.newSetFromMap(new WeakHashMap<>());

  @Override
  public final void onActivity(androidx.fragment.app.FragmentActivity fragment) {
    if (installed || !attachedFragments.add(fragment)) {
      return;
    }

    View currentDecor = fragment.getWindow().getDecorView();
    currentDecor.getViewTreeObserver().addOnDrawListener(new DecorDrawListener(this, currentDecor));
  }
}
