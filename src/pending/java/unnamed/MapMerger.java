/*
 * Copies the entries of the second hk1 map into the first and returns the map holding the result;
 * an empty source returns the first map untouched.
 */
package unnamed;

import dramerex.hk1;

import java.util.AbstractMap;

public final class MapMerger implements MapMergeable {

    public static hk1 mergeMaps(Object map1, Object map2) {
        hk1 destinationMap = (hk1) map1;
        AbstractMap sourceMap = (hk1) map2;

        if (!sourceMap.isEmpty()) {
            // When the destination's a flag is false, b() supplies a replacement; putAll runs only
            // if that map's a flag is true, otherwise throwNotMutable is called.
            if (!destinationMap.a) {
                destinationMap = destinationMap.b();
            }
            if (destinationMap.a) {
                if (!sourceMap.isEmpty()) {
                    destinationMap.putAll(sourceMap);
                }
                return destinationMap;
            }
            CoroutineStateErrors.throwNotMutable();
            return null;
        }
        return destinationMap;
    }
}
