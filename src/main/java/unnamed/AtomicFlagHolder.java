/*
 * Holds one public AtomicBoolean that starts false; both switch branches build the same flag,
 * whatever int the constructor receives.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlagHolder {
    public final AtomicBoolean flag;

    public AtomicFlagHolder(int i) {
        switch (i) {
            case 1:
                flag = new AtomicBoolean(false);
                return;
            default:
                flag = new AtomicBoolean(false);
                return;
        }
    }
}
