/*
 * View holder that only passes its item view up to ViewHolderBase.
 */
package unnamed;

import android.view.View;

public final class SimpleViewHolder extends ViewHolderBase {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
