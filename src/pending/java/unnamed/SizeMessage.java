/*
 * Protobuf-lite message with width and height, each tracked by a presence bit in bitField0_, plus
 * two packed float lists. Static helpers mutate an instance directly, and the float adders swap an
 * immutable list for a grown mutable copy before appending. dynamicMethod answers the runtime's
 * requests for the default instance, new instances, builders and schema info.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SizeMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final SizeMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int count ;
    private int flags;
    private int height;
    private ValueHolder xValues = PackedFloatList.EMPTY;
    private ValueHolder yValues = PackedFloatList.EMPTY;
    private int width;

    static {
        SizeMessage defaultInstance = new SizeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SizeMessage.class, defaultInstance);
    }

    public static SizeMessageBuilder newBuilder() {
        // Builders start from the default instance registered in the static block.
        return (SizeMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setHeight(SizeMessage s, int val) {
        // Bit 2 records that height was set, so an explicit 0 still counts as present.
        s.bitField0_ |= 2;
        s.height = val;
    }

    public static void addXValues(SizeMessage s, float val) {
        List prev = s.xValues;
        // An immutable list is first replaced by a grown mutable copy
        if (!((ProtoListBase) prev).mutable) {
            int size = prev.size();
            PackedFloatList xVals = (PackedFloatList) prev;
            // Capacity is 10 for an empty list, otherwise double the size; for example, 4 elements
            // are copied into an array of length 8 that keeps size 4 and is marked mutable.
            int newCap = size == 0 ? 10 : size + size;
            // If doubling overflows to a negative number, this check fails, ProtoErrors.fail() is
            // called and the value is not added.
            if (newCap >= xVals.size) {
                s.xValues = new PackedFloatList(Arrays.copyOf(xVals.array, newCap), xVals.size, true);
            } else {
                ProtoErrors.fail();
                return;
            }
        }
        PackedFloatList xVals2 = (PackedFloatList) s.xValues;
        // Appends to the mutable list now in place, so an immutable list is never written.
        xVals2.addFloat(val);
    }

    public static void addYValues(SizeMessage s, float val) {
        List prev = s.yValues;
        // An immutable list is first replaced by a grown mutable copy
        if (!((ProtoListBase) prev).mutable) {
            int size = prev.size();
            PackedFloatList yVals = (PackedFloatList) prev;
            // Same growth rule as the x list, applied to yValues.
            int newCap = size == 0 ? 10 : size + size;
            if (newCap >= yVals.size) {
                s.yValues = new PackedFloatList(Arrays.copyOf(yVals.array, newCap), yVals.size, true);
            } else {
                ProtoErrors.fail();
                return;
            }
        }
        PackedFloatList yVals2 = (PackedFloatList) s.yValues;
        yVals2.addFloat(val);
    }

    public static void setWidth(SizeMessage s, int width) {
        s.bitField0_ |= 1;
        s.width = width;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding and then subtracting 1 cancels out, so the switch runs on the ordinal itself.
        int method = methodToInvoke.ordinal() + 1;
        switch (method - 1) {
            case 0: {
                // Ordinal 0 asks for the memoized initialization state; returning 1 reports the
                // message as initialized.
                return (byte) 1;
            }
            case 2: {
                Object[] values = {"", "", "", "", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", values);
            }
            case 3: {
                return new SizeMessage();
            }
            case 4: {
                return new SizeMessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            // Ordinals 1 (store memoized state) and 6 (parser) both return null.
            default: {
                return null;
            }
        }
    }
}
