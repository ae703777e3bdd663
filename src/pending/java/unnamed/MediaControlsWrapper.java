/*
 * Passes MediaController.TransportControls unchanged to TransportControlsAdapter, adding no
 * behavior.
 */
package unnamed;

import android.media.session.MediaController;

public final class MediaControlsWrapper extends TransportControlsAdapter {
  public MediaControlsWrapper( MediaController.TransportControls controls ) {
    super( controls );
  }
}
