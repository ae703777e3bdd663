/*
 * Binder interface type that declares no methods of its own.
 */
package unnamed;

import android.os.IInterface;

public interface IRemoteService extends IInterface {

}
