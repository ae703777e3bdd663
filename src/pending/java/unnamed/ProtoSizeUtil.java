/*
 * Static helpers that add a value-dependent size, from one of several size utilities, to two or
 * three caller-supplied sizes. Alongside them are builders for single-entry HashMaps keyed by
 * class, field registration on a DragState2, and string concatenation. Each size helper only sums;
 * the value-dependent part comes entirely from the utility it calls.
 */
package unnamed;

import com.google.android.recaptcha.internal.zzln;

import java.util.Collections;
import java.util.HashMap;

public abstract class ProtoSizeUtil {
    public static int varintSize2(int value, int fixedSize1, int fixedSize2) {
        // For example, if VarintUtil.varintSize returns 1 for the value, varintSize2(value, 2, 3)
        // returns 1 + 2 + 3 = 6.
        return VarintUtil.varintSize(value) + fixedSize1 + fixedSize2;
    }

    public static int varintSize3(int value, int fixedSize1, int fixedSize2, int fixedSize3) {
        return VarintUtil.varintSize(value) + fixedSize1 + fixedSize2 + fixedSize3;
    }

    public static long fusedLongSize(long a, long b, long c, long d) {
        // For example, a=2, b=3, c=1, d=4 gives (6 + 1) * 4 = 28; long overflow wraps silently.
        return (a * b + c) * d;
    }

    public static SizeResult addMessageField(int fieldNumber, Default defaultMsg, DragState2 state) {
        // The field is added before build runs, and the built result is returned.
        state.add(new FieldInfo(fieldNumber, defaultMsg));
        return state.build();
    }

    public static SizeResult addMapField(int fieldNumber, EncodingMode encodingMode, DragState2 state) {
        // Same add-then-build order as addMessageField, with an EncoderConfig2 as the added item.
        state.add(new EncoderConfig2(fieldNumber, encodingMode));
        return state.build();
    }

    public static String concatLongWith(long id, String prefix, String suffix) {
        // For example, id 42 with prefix "id=" and suffix "!" gives "id=42!".
        return new StringBuilder(prefix).append(id).append(suffix).toString();
    }

    public static HashMap singletonDescriptorMap(Class classKey, Descriptor extensionLite) {
        // Returns a mutable HashMap holding one entry, so callers can add more classes to it.
        HashMap map = new HashMap();
        map.put(classKey, extensionLite);
        return map;
    }

    public static HashMap singletonConfigBindingMap(Class classKey, ConfigBinding extensionDescriptor) {
        HashMap map = new HashMap();
        map.put(classKey, extensionDescriptor);
        return map;
    }

    public static HashMap singletonFieldInfoMap(Class classKey, FieldInfo result) {
        HashMap map = new HashMap();
        map.put(classKey, result);
        return map;
    }

    public static HashMap singletonEncoderConfigMap(Class classKey, EncoderConfig2 result) {
        HashMap map = new HashMap();
        map.put(classKey, result);
        return map;
    }

    public static void unmodifiableCopy(HashMap src) {
        Collections.unmodifiableMap(new HashMap(src));
    }

    public static int sizeFixed2(int value, int fixedSize1, int fixedSize2) {
       return Int32Util.varintSize(value) + fixedSize1 + fixedSize2;
    }

    public static int sizeFixed3(int value, int fixedSize1, int fixedSize2, int fixedSize3) {
        return Int32Util.varintSize(value) + fixedSize1 + fixedSize2 + fixedSize3;
    }

    public static int sizeSint2(int value, int fixedSize1, int fixedSize2) {
        return ZigZagUtil.encodedSize(value) + fixedSize1 + fixedSize2;
    }

    public static int sizeSint3(int value, int fixedSize1, int fixedSize2, int fixedSize3) {
        return ZigZagUtil.encodedSize(value) + fixedSize1 + fixedSize2 + fixedSize3;
    }

    public static int sizeZigZag2(int value, int fixedSize1, int fixedSize2) {
        // Same shape as sizeSint2, but the value-dependent size comes from zzln.zzA.
        return zzln.zzA(value) + fixedSize1 + fixedSize2;
    }

    public static int sizeUint3(int value, int fixedSize1, int fixedSize2, int fixedSize3) {
        return Uint32Util.varintSize(value) + fixedSize1 + fixedSize2 + fixedSize3;
    }

    public static int sizeUint2(int value, int fixedSize1, int fixedSize2) {
        return Uint32Util.varintSize(value) + fixedSize1 + fixedSize2;
    }

    public static int sizeFixed3Alt(int value, int fixedSize1, int fixedSize2, int fixedSize3) {
        // The value-dependent part comes from Fixed32Util.tagSize rather than a varint size.
        return Fixed32Util.tagSize(value) + fixedSize1 + fixedSize2 + fixedSize3;
    }

    public static int sizeFixed2Alt(int value, int fixedSize1, int fixedSize2) {
        return Fixed32Util.tagSize(value) + fixedSize1 + fixedSize2;
    }

    public static int sizeTag3(int tag, int fixedSize1, int fixedSize2, int fixedSize3) {
        // Adds TagUtil's size for the tag to three fixed sizes; sizeTag2 below does the same with
        // two.
        return TagUtil.tagSize(tag) + fixedSize1 + fixedSize2 + fixedSize3;
    }

    public static int sizeDivided2(int a, int divisor, int extra) {
        // Integer division truncates toward zero, so a=10 and divisor=3 give quotient 3 and return
        // 6 + extra; a zero divisor throws ArithmeticException.
        int quotient = a / divisor;
        return quotient + quotient + extra;
    }

    public static int sizeTag2(int tag, int fixedSize1, int fixedSize2) {
        return TagUtil.tagSize(tag) + fixedSize1 + fixedSize2;
    }
}
