/*
 * Callbacks for a connection becoming established, with a hint bundle, or suspended, with a cause
 * code.
 */
package unnamed;

import android.os.Bundle;

public interface ConnectionStateCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int suspendedCause);
}
