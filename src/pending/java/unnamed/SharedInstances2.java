/*
 * Holds one CallLogSyncHelper, created when the class loads and shared by every reader.
 */
package unnamed;

public final class SharedInstances2 {
    public static final CallLogSyncHelper sharedInstance = new CallLogSyncHelper();
}
