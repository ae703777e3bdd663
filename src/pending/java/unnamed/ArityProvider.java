package unnamed;

/**
 * Interface for function types, which always have a known arity which can be accessed.
 */
public interface ArityProvider extends ExtendedMarkerBase {

    /** Returns the arity of this function. */
    int getArity();
}
