/*
 * Binder interface for chunk transfer that adds nothing to IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface ChunkTransferInterface extends IInterface {
}
