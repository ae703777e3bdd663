/*
 * Decoder contract: matches checks a source, and decode builds a sized resource from it.
 */
package unnamed;

public interface SourceDecoder {
    boolean matches(Object source);

    DecodedResource decode(Object source, int width, int height, FilterParams filterParams);
}
