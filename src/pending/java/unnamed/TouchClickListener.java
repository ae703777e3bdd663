/*
 * Merges the click and touch listener contracts and exposes a shared default listener.
 */
package unnamed;

import android.view.View;

public interface TouchClickListener extends View.OnClickListener, View.OnTouchListener {
    dramerex.ht1 DEFAULT_LISTENER = dramerex.ht1.a;
}
