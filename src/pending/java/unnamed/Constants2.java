package unnamed;

/**
 * Holds a shared [MediaObserverTracker] instance.
 */
public abstract class Constants2 {
    /**
     * One tracker built at class load is shared by every user of this field.
     */
    public static final MediaObserverTracker sharedDefault = new MediaObserverTracker(1);

}
