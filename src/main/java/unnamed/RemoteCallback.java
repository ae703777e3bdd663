/*
 * Marker type for a Binder callback; it declares nothing beyond android.os.IInterface.
 */
package unnamed;

import android.os.IInterface;

public abstract interface RemoteCallback extends IInterface {
}
