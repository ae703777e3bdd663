/*
 * Window-layout backend that passes its layout component and consumer adapter straight to
 * ExtensionWindowBackend and adds nothing of its own.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public class ExtensionLayoutBackend extends ExtensionWindowBackend {
    public ExtensionLayoutBackend(WindowLayoutComponent component, AnimatorHolder consumerAdapter) {
        super(component, consumerAdapter);
    }
}
