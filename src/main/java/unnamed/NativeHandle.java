package unnamed;

/**
 * An object backed by a native resource.
 */
public interface NativeHandle {
    /**
     * Retrieves the pointer to the native resource.
     */
    long getNativePtr();
    /**
     * Retrieves the pointer to the native finalizer for this object's native resource.
     */
    long getNativeFinalizerPtr();
}
