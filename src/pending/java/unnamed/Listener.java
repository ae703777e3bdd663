package unnamed;

/**
 * Marker type adding nothing to ListenableFutureLike.
 */
public interface Listener extends ListenableFutureLike {

}
