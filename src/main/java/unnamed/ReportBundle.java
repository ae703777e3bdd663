/*
 * Immutable value holding a timestamp, a version and four item lists, each exposed as a read-only
 * view.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportBundle {
    public final List quaternaryItems;
    public final List primaryItems;
    public final List secondaryItems;
    public final List tertiaryItems;

    public final long timestamp;
    public final int version;

    public ReportBundle(long timestamp, int version, ArrayList primary, List secondary, List tertiary, List quaternary) {
        this.timestamp = timestamp;
        this.version = version;
        // unmodifiableList wraps the list without copying it, so later changes to a passed list
        // still show through; a null list throws NullPointerException here.
        this.primaryItems = Collections.unmodifiableList(primary);
        this.secondaryItems = Collections.unmodifiableList(secondary);
        this.tertiaryItems = Collections.unmodifiableList(tertiary);
        this.quaternaryItems = Collections.unmodifiableList(quaternary);
    }
}
