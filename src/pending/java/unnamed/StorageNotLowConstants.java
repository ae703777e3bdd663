/*
 * Holds one shared log tag, computed once by Logger.tagWithPrefix when the class loads.
 */
package unnamed;

public abstract class StorageNotLowConstants {
    public static final String TAG = Logger.tagWithPrefix("StorageNotLowTracker");
}
