/*
 * Immutable pairing of a View with an integer position, both fixed in the constructor.
 */
package unnamed;

import android.view.View;

public final class ViewPosition
{
    public final View view;
    public final int position;
    
    public ViewPosition(final View view, final int position) {
        this.view = view;
        this.position = position;
    }
}
