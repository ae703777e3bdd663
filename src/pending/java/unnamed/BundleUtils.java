/*
 * Structural equality and hashing for Android Bundles, plus an encoder for one protobuf
 * length-delimited field. bundlesEqual and bundleHashCode handle the same value kinds in the same
 * way: nested Bundles recurse, Object arrays use Arrays.deepEquals or deepHashCode, primitive
 * arrays use the matching Arrays overload, and any other value uses its own equals or hashCode.
 * encodeLengthDelimited writes the field key and the payload length as base-128 varints, followed
 * by the payload bytes.
 */
package unnamed;

import android.os.Bundle;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public abstract class BundleUtils {
    /**
     * Two null arguments return true because they are the same reference; a null first argument
     * with a non-null second throws NullPointerException at size().
     */
    public static final boolean bundlesEqual(Bundle bundle, Bundle bundle2) {
        if (bundle == bundle2) {
            return true;
        }
        // Because the sizes match, the loop checks only the first bundle's keys. A key mapped to
        // null in the first bundle still matches a key that is absent from the second, because get
        // returns null for both.
        if (bundle.size() != bundle2.size()) {
            return false;
        }
        for (String str : bundle.keySet()) {
            Object obj = bundle.get(str);
            Object obj2 = bundle2.get(str);
            // Intrinsics.areEqual is a null-safe equals. Only when it fails are arrays and nested
            // bundles compared by content, because Java arrays compare by identity in equals.
            if (obj != obj2 && !Intrinsics.areEqual(obj, obj2)) {
                if (obj == null || obj2 == null) {
                    return false;
                }
                if ((obj instanceof Bundle) && (obj2 instanceof Bundle)) {
                    if (!bundlesEqual((Bundle) obj, (Bundle) obj2)) {
                        return false;
                    }
                } else if ((obj instanceof Object[]) && (obj2 instanceof Object[])) {
                    if (!Arrays.deepEquals((Object[]) obj, (Object[]) obj2)) {
                        return false;
                    }
                } else if ((obj instanceof byte[]) && (obj2 instanceof byte[])) {
                    if (!Arrays.equals((byte[]) obj, (byte[]) obj2)) {
                        return false;
                    }
                } else if ((obj instanceof short[]) && (obj2 instanceof short[])) {
                    if (!Arrays.equals((short[]) obj, (short[]) obj2)) {
                        return false;
                    }
                } else if ((obj instanceof int[]) && (obj2 instanceof int[])) {
                    if (!Arrays.equals((int[]) obj, (int[]) obj2)) {
                        return false;
                    }
                } else if ((obj instanceof long[]) && (obj2 instanceof long[])) {
                    if (!Arrays.equals((long[]) obj, (long[]) obj2)) {
                        return false;
                    }
                } else if ((obj instanceof float[]) && (obj2 instanceof float[])) {
                    if (!Arrays.equals((float[]) obj, (float[]) obj2)) {
                        return false;
                    }
                } else if ((obj instanceof double[]) && (obj2 instanceof double[])) {
                    if (!Arrays.equals((double[]) obj, (double[]) obj2)) {
                        return false;
                    }
                } else if ((obj instanceof char[]) && (obj2 instanceof char[])) {
                    if (!Arrays.equals((char[]) obj, (char[]) obj2)) {
                        return false;
                    }
                } else if ((obj instanceof boolean[]) && (obj2 instanceof boolean[])) {
                    if (!Arrays.equals((boolean[]) obj, (boolean[]) obj2)) {
                        return false;
                    }
                } else {
                    if (!obj.equals(obj2)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Folds each value's hash into i as i*31+h, starting from 1 and following keySet iteration
     * order. Keys are not hashed, and a null value adds 0. Example: an empty bundle gives 1; one
     * key holding an empty int[] gives 1*31 + 1 = 32.
     */
    public static final int bundleHashCode(Bundle bundle) {
        int hashCode;
        int i = 1;
        for (String str : bundle.keySet()) {
            Object obj = bundle.get(str);
            if (obj instanceof Bundle) {
                hashCode = bundleHashCode((Bundle) obj);
            }

            else if (obj instanceof Object[]) {
                hashCode = Arrays.deepHashCode((Object[]) obj);
            }

            else if (obj instanceof byte[]) {
                hashCode = Arrays.hashCode((byte[]) obj);
            }

            else if (obj instanceof short[]) {
                hashCode = Arrays.hashCode((short[]) obj);
            }

            else if (obj instanceof int[]) {
                hashCode = Arrays.hashCode((int[]) obj);
            }

            else if (obj instanceof long[]) {
                hashCode = Arrays.hashCode((long[]) obj);
            }

            else if (obj instanceof float[]) {
                hashCode = Arrays.hashCode((float[]) obj);
            }

            else if (obj instanceof double[]) {
                hashCode = Arrays.hashCode((double[]) obj);
            }

            else if (obj instanceof char[]) {
                hashCode = Arrays.hashCode((char[]) obj);
            }

            else if (obj instanceof boolean[]) {
                hashCode = Arrays.hashCode((boolean[]) obj);
            }

            else if (obj != null) {
                hashCode = obj.hashCode();
            } else {
                hashCode = 0;
            }

            i = i * 31 + hashCode;
        }
        return i;
    }

    /**
     * Output is the key varint (fieldNumber<<3 | 2, where wire type 2 means length-delimited),
     * then the length varint, then the payload. The result is flipped, so it reads from 0 up to
     * the bytes written.
     */
    public static ByteBuffer encodeLengthDelimited(final FieldEntry fieldMessage) {
        ByteBuffer value = fieldMessage.value;
        // The 10 spare bytes fit the key and the length, each at most five varint bytes for an
        // int.
        ByteBuffer buffer = ByteBuffer.allocate(value.remaining() + 10);
        int tag = fieldMessage.fieldNumber << 3 | 2;
        // Writes 7 bits at a time, lowest group first, and sets 0x80 on every byte except the
        // last. Example: field 1 gives key 0x0A in one byte; field 16 gives key 130, written as
        // 0x82 0x01.
        while ((tag & ~0x7F) != 0) {
            buffer.put((byte) ((tag & 0x7F) | 0x80));
            tag >>>= 7;
        }
        buffer.put((byte) tag);
        int len = value.remaining();
        // An empty payload is rejected with IllegalArgumentException.
        com.google.common.base.Preconditions.checkArgument(len > 0);

        // Compute size of length
        int cur = len;
        int lenOfLen = 0;
        // Counts 7-bit groups. Example: len 300 needs two, since 300>>7 is 2 and then 0.
        do {
            lenOfLen++;
            cur >>= 7;
        } while (cur != 0);

        ByteBuffer lengthBuffer = ByteBuffer.allocate(lenOfLen);

        com.google.common.base.Preconditions.checkState(lenOfLen < 8);

        // implicit little endian encoding
        for (int i = 0; i < lenOfLen; i++) {
            int x = (byte) (len & 0x7F);
            len >>= 7;
            if (len != 0) {
                x |= 0x80;
            }
            lengthBuffer.put((byte) x);
        }
        ((Buffer) lengthBuffer).flip();

        buffer.put(lengthBuffer);
        // duplicate() shares the bytes but keeps its own position, so the caller's value buffer is
        // not advanced.
        buffer.put(value.duplicate());
        ((Buffer) buffer).flip();

        return buffer;
    }
}
