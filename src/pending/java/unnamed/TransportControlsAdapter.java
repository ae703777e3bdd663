/*
 * Passes platform MediaController.TransportControls straight to TransportControlsBase, adding
 * nothing.
 */
package unnamed;

import android.media.session.MediaController;

public class TransportControlsAdapter extends TransportControlsBase {
    public TransportControlsAdapter(MediaController.TransportControls controls) {
        super(controls);
    }
}
