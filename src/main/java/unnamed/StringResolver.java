/*
 * Maps a tag and a value to a resolved string.
 */
package unnamed;

public interface StringResolver {
    String resolve(String tag, String value);
}
