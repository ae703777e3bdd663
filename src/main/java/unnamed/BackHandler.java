package unnamed;

/** A page that may take a back press itself: true when it did. */
public interface BackHandler {

    /**
     * True ends the press here; false leaves it to the caller.
     */
    boolean handleBackPressed();
}
