/*
 * Holds one static AtomicBoolean flag, shared process-wide, starting false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagHolder3 {

    public static final AtomicBoolean flag = new AtomicBoolean(false);

}
