/*
 * Boolean member of the IntegerValue family, tagged with the 0xe0 type code. Sorting first orders
 * values by type code across the family, then puts false before true.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanValue extends IntegerValue {
	
	public final boolean value;
	
	public BooleanValue(boolean value) {
		super();
		this.value = value;
	}
	
	@Override
	public int typeCode() {
		return tagFor((byte) 0xe0);
	}
	
	@Override
	public String toString() {
		return Boolean.toString(value);
	}
	
	@Override
	public int hashCode() {
		// Hash mixes the tag with the value; equals also requires the same class, so equal objects
		// always share a hash.
		return Arrays.hashCode(new Object[] {tagFor((byte) 0xe0), value});
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		BooleanValue other = (BooleanValue) obj;
		return value == other.value;
	}
	
	@Override
	public final int compareTo(Object obj) {
		// The argument must be an IntegerValue, or the cast throws.
		IntegerValue other = (IntegerValue) obj;
		int otherCode = other.typeCode();
		int code = tagFor((byte) 0xe0);
		if (code != otherCode) {
			// Values of different types order by their type codes alone.
			return code - other.typeCode();
		}
		BooleanValue otherValue = (BooleanValue) other;
		int thisInt = value ? 1 : 0;
		int otherInt = otherValue.value ? 1 : 0;
		// Maps true to 1 and false to 0, so true against false gives 1 and equal values give 0.
		return thisInt - otherInt;
	}
	
}
