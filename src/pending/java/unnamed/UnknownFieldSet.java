/*
 * Growable list of raw protobuf fields, each held as a packed tag in one array and a value in a
 * parallel array, with the value's class set by the wire type: Long for varint and fixed64,
 * ByteString3 for length-delimited, Integer for fixed32 and a nested UnknownFieldSet for groups.
 * addField appends only to mutable instances, growing both arrays through ensureCapacity.
 * getSerializedSize sums each field's encoded length and caches the total, and writeTo emits the
 * fields in the order they were added.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Shared empty set created immutable, so addField on it takes the unsupported-operation path.
     */
    public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    public boolean mutable;
    /**
     * -1 marks the size as not yet computed.
     */
    public int memoizedSerializedSize = -1;
    public int[] tags;
    public Object[] values;

    public UnknownFieldSet(int i, int[] tag, Object[] values, boolean mutable) {
        this.count = i;
        this.tags = tag;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Starts with room for eight fields, the same minimum that ensureCapacity keeps.
     */
    public static UnknownFieldSet newMutableInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    public final int getSerializedSize() {
        int tagSize;
        int valueSize;
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int i = 0;
        for (int s = 0; s < this.count; s++) {
            int fieldTag = this.tags[s];
            // Example: packed tag 26 is binary 11010, giving field 3 and wire type 2; shifting the
            // field back left by three clears the type bits for the tag-size call.
            int tag = fieldTag >>> 3;
            // The low three bits of a tag hold the wire type
            int wireType = fieldTag & 7;
            if (wireType != 0) {
                // Wire type 1 is fixed64: 8 value bytes plus the tag, and the cast fails fast if
                // the value is not a Long.
                if (wireType == 1) {
                    ((Long) this.values[s]).getClass();
                    i = AbstractGenerator.addTaggedSize(tag << 3, 8, i);
                    continue;
                } else if (wireType != 2) {
                    if (wireType == 3) {
                        // A group is framed by a start and an end tag, so the tag size counts
                        // twice, plus the nested set's own size.
                        tagSize = BaseDelegate.computeTagSize(tag << 3) << 1;
                        valueSize = ((UnknownFieldSet) this.values[s]).getSerializedSize();
                    } else if (wireType == 5) {
                        ((Integer) this.values[s]).getClass();
                        // Wire type 5 is fixed32: 4 value bytes plus the tag.
                        i = AbstractGenerator.addTaggedSize(tag << 3, 4, i);
                        continue;
                    } else {
                        // Any other wire type, such as 4, 6 or 7, is logged as invalid and
                        // reported as size 0, and that 0 is not cached.
                        Logger2.logThrowable(InvalidProtocolBufferException2.invalidWireType());
                        return 0;
                    }
                } else {
                    // Wire type 2 is length-delimited, and computeBytesSize takes the field number
                    // and the bytes value.
                    i += BaseDelegate.computeBytesSize(tag, (ByteString3) this.values[s]);
                    continue;
                }
            } else {
                // Wire type 0 is a varint, so its size depends on the value itself plus the tag.
                long longValue = (Long) this.values[s];
                tagSize = BaseDelegate.computeTagSize(tag << 3);
                valueSize = BaseDelegate.computeUInt64SizeNoTag(longValue);
            }
            i += valueSize + tagSize;
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    public final void ensureCapacity(int i) {
        int[] iArr = this.tags;
        if (i > iArr.length) {
            int i2 = this.count;
            // Growth goes to the larger of the request and 1.5 times the current count, but never
            // below 8. With 10 fields and a request for 11, the arrays grow to 15.
            int i3 = (i2 / 2) + i2;
            if (i3 >= i) {
                i = i3;
            }
            if (i < 8) {
                i = 8;
            }
            // Both arrays grow together so each tag stays at the same index as its value.
            this.tags = Arrays.copyOf(iArr, i);
            this.values = Arrays.copyOf(this.values, i);
        }
    }

    /**
     * Appends after the last field, so storage keeps insertion order, which writeTo follows.
     */
    public final void addField(int i, Object obj) {
        if (this.mutable) {
            ensureCapacity(this.count + 1);
            int[] iArr = this.tags;
            int i2 = this.count;
            iArr[i2] = i;
            this.values[i2] = obj;
            this.count = i2 + 1;
            return;
        }
        Logger2.throwUnsupportedOperation();
    }

    /**
     * Writes every field in stored order through the delegate, picking the writer by wire type. A
     * group writes its start tag, its nested fields, then its end tag.
     */
    public final void writeTo(MultiFacadeAdapter multiFacadeAdapter) throws IOException {
        BaseDelegate adapter = (BaseDelegate) multiFacadeAdapter.delegate;
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                int i2 = this.tags[i];
                Object obj = values[i];
                int tag = i2 >>> 3;
                int wireType = i2 & 7;
                if (wireType != 0) {
                    if (wireType == 1) {
                        adapter.writeFixed64(tag, (Long) obj);
                    } else if (wireType == 2) {
                        adapter.writeBytes(tag, (ByteString3) obj);
                    } else if (wireType != 3) {
                        if (wireType == 5) {
                            adapter.writeFixed32(tag, (Integer) obj);
                        } else {
                            // Fields before an invalid wire type have already been written by the
                            // time this is reached.
                            DispatchAdapter2.throwRuntime(InvalidProtocolBufferException2.invalidWireType());
                            return;
                        }
                    } else {
                        adapter.writeTag(tag, 3);
                        ((UnknownFieldSet) obj).writeTo(multiFacadeAdapter);
                        adapter.writeTag(tag, 4);
                    }
                } else {
                    adapter.writeInt64(tag, (Long) obj);
                }
            }
        }
    }

    /**
     * Compares count, then tags, then values, each over the first count entries only, so spare
     * array capacity never affects equality.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet unknown = (UnknownFieldSet) obj;
        int i = this.count;
        if (i != unknown.count) {
            return false;
        }
        int[] iArr = this.tags;
        int[] iArr2 = unknown.tags;
        for (int i2 = 0; i2 < i; i2++) {
            if (iArr[i2] != iArr2[i2]) {
                return false;
            }
        }
        Object[] objArr = this.values;
        Object[] objArr2 = unknown.values;
        int i3 = this.count;
        for (int i4 = 0; i4 < i3; i4++) {
            // Values use their own equals, so nested sets compare recursively.
            if (!objArr[i4].equals(objArr2[i4])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Combines count, a 31-based hash of the used tags and one of the used values, so equal sets
     * hash alike. An empty set gives (0 + 527) * 31 = 16337, then (16337 + 17) * 31 = 506974, then
     * 506974 + 17 = 506991.
     */
    @Override
    public final int hashCode() {
        int i = (this.count + 527) * 31;
        int[] iArr = this.tags;
        int i2 = 17;
        for (int i4 = 0; i4 < this.count; i4++) {
            i2 = (i2 * 31) + iArr[i4];
        }
        int i5 = (i + i2) * 31;
        Object[] objArr = this.values;
        int i6 = 17;
        for (int i7 = 0; i7 < this.count; i7++) {
            i6 = (i6 * 31) + objArr[i7].hashCode();
        }
        return i5 + i6;
    }
}
