package unnamed;

/**
 * Holds the shared media-store observer of the media file manager (MediaObserverTracker#1, un-merged).
 */
public abstract class MediaFileObserverHolder {
    /**
     * One tracker built at class load is shared by every user of this field.
     */
    public static final MediaFileObserver sharedDefault = new MediaFileObserver();

}
