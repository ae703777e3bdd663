/*
 * Base type sharing a log tag made from "ConstraintTracker".
 */
package unnamed;

public abstract class ConstraintTrackerBase {
    public static final String TAG = LibraryVersion.makeTag("ConstraintTracker");
}
