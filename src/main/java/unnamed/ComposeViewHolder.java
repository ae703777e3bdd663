/*
 * Holds one Compose view in a final public field, fixed when the holder is constructed.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;

public final class ComposeViewHolder {

    public final AbstractComposeView composeView;

    public ComposeViewHolder(AbstractComposeView composeView) {
        this.composeView = composeView;
    }
}
