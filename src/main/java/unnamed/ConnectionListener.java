/*
 * Callbacks fired when a connection opens or is suspended with a code.
 */
package unnamed;

public interface ConnectionListener {
    void onConnected();

    void onConnectionSuspended(int i);
}
