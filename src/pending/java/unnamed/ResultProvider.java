package unnamed;

/**
 * Supplies a database holder when called.
 */
public interface ResultProvider {
    DatabaseHolderBase provide();
}
