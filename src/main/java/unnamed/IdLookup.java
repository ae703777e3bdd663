/*
 * Declares a callback mapping an int id and a name to an int.
 */
package unnamed;

public interface IdLookup {
    int lookup(int id, String name);
}
