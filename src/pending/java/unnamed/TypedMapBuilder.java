/*
 * putConverted copies entries from a HashMap into an insertion-ordered map. Null values and the
 * listed scalar and boxed-array types are kept as they are, and primitive arrays are converted to
 * boxed arrays. Any other type is reported through vgb.l and ends the call early; entries copied
 * before it stay in the map. build wraps the collected map in an h62 and passes it to jmb.g before
 * returning it.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

// Collects typed values and builds an h62 from them
public final class TypedMapBuilder {
    /**
     * Keeps the order of first insertion. Putting an existing key again replaces its value but
     * does not move it.
     */
    public final LinkedHashMap<String, Object> values;

    public TypedMapBuilder() {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        this.values = values;
    }

    /**
     * Entries are visited in HashMap iteration order, which is not defined. So when a bad type
     * stops the loop, which other entries were already stored is not predictable.
     */
    public final void putConverted(HashMap<String, Object> hashMap) {
        // A null map throws NullPointerException here, before anything is stored.
        hashMap.getClass();

        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();

            Object newValue;
            // A null key throws NullPointerException after the earlier entries are already stored.
            key.getClass();
            if (value == null) {
                newValue = null;
            } else {
                // Both sides of every comparison below go through wb9.a, so whether a value
                // matches the accepted types depends on what wb9.a returns.
                me1 kclass = wb9.a(value.getClass());

                // The value is stored as-is only when its class matches one of the fourteen listed
                // types; anything else goes to the primitive-array checks.
                if (!kclass.equals(wb9.a(Boolean.TYPE))
                        && !kclass.equals(wb9.a(Byte.TYPE))
                        && !kclass.equals(wb9.a(Integer.TYPE))
                        && !kclass.equals(wb9.a(Long.TYPE))
                        && !kclass.equals(wb9.a(Float.TYPE))
                        && !kclass.equals(wb9.a(Double.TYPE))
                        && !kclass.equals(wb9.a(String.class))
                        && !kclass.equals(wb9.a(Boolean[].class))
                        && !kclass.equals(wb9.a(Byte[].class))
                        && !kclass.equals(wb9.a(Integer[].class))
                        && !kclass.equals(wb9.a(Long[].class))
                        && !kclass.equals(wb9.a(Float[].class))
                        && !kclass.equals(wb9.a(Double[].class))
                        && !kclass.equals(wb9.a(String[].class))) {
                    // Primitive arrays are stored as boxed arrays
                    if (kclass.equals(wb9.a(boolean[].class))) {
                        // Example: boolean[]{true, false} becomes Boolean[]{true, false}. The same
                        // element-by-element boxing is used for each primitive array type below.
                        boolean[] array = (boolean[]) value;
                        String description = v72.a;
                        Boolean[] newArray = new Boolean[array.length];
                        for (int i = 0; i < newArray.length; ++i) {
                            newArray[i] = array[i];
                        }
                        newValue = newArray;
                    } else if (kclass.equals(wb9.a(byte[].class))) {
                        byte[] array = (byte[]) value;
                        String description = v72.a;
                        Byte[] newArray = new Byte[array.length];
                        for (int i = 0; i < newArray.length; ++i) {
                            newArray[i] = array[i];
                        }
                        newValue = newArray;
                    } else if (kclass.equals(wb9.a(int[].class))) {
                        int[] array = (int[]) value;
                        String description = v72.a;
                        Integer[] newArray = new Integer[array.length];
                        for (int i = 0; i < newArray.length; ++i) {
                            newArray[i] = array[i];
                        }
                        newValue = newArray;
                    } else if (kclass.equals(wb9.a(long[].class))) {
                        long[] array = (long[]) value;
                        String description = v72.a;
                        Long[] newArray = new Long[array.length];
                        for (int i = 0; i < newArray.length; ++i) {
                            newArray[i] = array[i];
                        }
                        newValue = newArray;
                    } else if (kclass.equals(wb9.a(float[].class))) {
                        float[] array = (float[]) value;
                        String description = v72.a;
                        Float[] newArray = new Float[array.length];
                        for (int i = 0; i < newArray.length; ++i) {
                            newArray[i] = array[i];
                        }
                        newValue = newArray;
                    } else if (kclass.equals(wb9.a(double[].class))) {
                        double[] array = (double[]) value;
                        String description = v72.a;
                        Double[] newArray = new Double[array.length];
                        for (int i = 0; i < newArray.length; ++i) {
                            newArray[i] = array[i];
                        }
                        newValue = newArray;
                    } else {
                        // Reached by types such as char[], short[] or a List. Returning here skips
                        // the entries not yet visited, while those already stored stay in values.
                        vgb.l("Key ", key, " has invalid type ", kclass);
                        return;
                    }
                } else {
                    newValue = value;
                }

            }

            // Null values are stored too, so a key with a null value is present in the map.
            values.put(key, newValue);
        }
    }

    /**
     * Wraps the collected map in an h62 and passes it to jmb.g before returning it.
     */
    public final h62 build() {
        h62 workDataOf = new h62(values);
        jmb.g(workDataOf);
        return workDataOf;
    }
}
