package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Binder interface for reading a remote session's playback state and managing its callbacks.
 */
public interface IRemotePlaybackSession extends IInterface {

    /**
     * Reads the current playback state of the remote session; every call crosses the binder and
     * can throw RemoteException.
     */
    PlaybackStateCompat getPlaybackState() throws RemoteException;

    void registerCallback(PlaybackCallback cb) throws RemoteException;

    void unregisterCallback(PlaybackCallback cb) throws RemoteException;
}
