package unnamed;

/**
 * ResultFactory3.fromIdentifiers, moved out of ResultFactory3 unchanged: no source calls it, and its
 * R8-merged IdentifierSource (kind 2) exists in no source, so no site shows what it subscribes to.
 */
public abstract class ResultFactory3Identifiers {
    public static DeferredSingle fromIdentifiers(String s, String s1) {
        IdentifierSource source = new IdentifierSource(2, s, s1);
        // Both strings reach the source as given. Neither is checked for null or empty here.
        return new DeferredSingle(source, 6);
    }
}
