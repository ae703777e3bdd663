/*
 * Single method that installs on an AbstractComposeView and returns the resulting
 * CompositionDisposer.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;

public interface CompositionInstaller {
   CompositionDisposer install(AbstractComposeView disposeCompositionView);
}
