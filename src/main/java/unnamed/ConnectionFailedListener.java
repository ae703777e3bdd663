/*
 * Callback that receives the Play services ConnectionResult when connecting fails.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {

	void onConnectionFailed(ConnectionResult connectionResult);
}
