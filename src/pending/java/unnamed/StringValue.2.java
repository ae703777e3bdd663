/*
 * Holds a string as a value with type code 96 and orders it against other IntegerValue kinds,
 * first by type id and then, among strings, by length before content.
 */
package unnamed;

import java.util.Arrays;

public final class StringValue extends IntegerValue {
    public final String value;

    public StringValue(String str) {
        this.value = str;
    }

    @Override // unnamed.IntegerValue
    public final int typeId() {
        return IntegerValue.typeCodeOf((byte) 96);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        IntegerValue integerValue = (IntegerValue) obj;
        // Values of different kinds sort by the difference of their type ids.
        int otherTypeId = integerValue.typeId();
        int ownTypeId = IntegerValue.typeCodeOf((byte) 96);
        if (ownTypeId != otherTypeId) {
            return ownTypeId - integerValue.typeId();
        }
        // A matching type id is taken to mean the other value is a StringValue, and it is cast as
        // such.
        String str = ((StringValue) integerValue).value;
        int length = str.length();
        String str2 = this.value;
        // Shorter strings sort first; e.g. "zz" against "aaa" gives 2 - 3 = -1, and only equal
        // lengths fall back to String.compareTo.
        int length2 = str2.length() - length;
        return length2 != 0 ? length2 : str2.compareTo(str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality compares the strings alone, while hashCode also mixes in the type code; equal
        // strings still hash alike.
        if (obj != null && StringValue.class == obj.getClass()) {
            return this.value.equals(((StringValue) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(IntegerValue.typeCodeOf((byte) 96)), this.value});
    }

    @Override
    public final String toString() {
        // Starts the builder with a double quote and passes the value and a closing quote to
        // StringUtils3.concat.
        StringBuilder builder = new StringBuilder("\"");
        return StringUtils3.concat(this.value, "\"", builder);
    }
}
