/*
 * Pairs two raw ArrayLists, peer and snapshot, which the constructor creates empty and which are
 * never reassigned.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder {

    public final ArrayList peer;
    public final ArrayList snapshot;

    public ListHolder() {
        this.peer = new ArrayList();
        this.snapshot = new ArrayList();
    }
}
