package unnamed;

/**
 * Marker type adding nothing to ListenableFutureLike (Guava's ListenableFuture, as the camera code uses it).
 */
public interface Listener extends com.google.common.util.concurrent.ListenableFuture {

}
