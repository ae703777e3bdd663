/*
 * Integer-code predicate. Each of the eleven shared instances uses its code to pick a fixed range
 * or a lookup, and accepts uses that to decide whether a value is allowed.
 */
package unnamed;

public final class ValidityRule {
	public final int code;
	public static final ValidityRule VARIANT_0 = new ValidityRule(0);
	public static final ValidityRule VARIANT_1 = new ValidityRule(1);
	public static final ValidityRule VARIANT_2 = new ValidityRule(2);
	public static final ValidityRule VARIANT_3 = new ValidityRule(3);
	public static final ValidityRule VARIANT_4 = new ValidityRule(4);
	public static final ValidityRule VARIANT_5 = new ValidityRule(5);
	public static final ValidityRule VARIANT_6 = new ValidityRule(6);
	public static final ValidityRule VARIANT_7 = new ValidityRule(7);
	public static final ValidityRule VARIANT_8 = new ValidityRule(8);
	public static final ValidityRule VARIANT_9 = new ValidityRule(9);
	public static final ValidityRule VARIANT_10 = new ValidityRule(10);

	public ValidityRule(final int code) {
		this.code = code;
	}

	/**
	 * Codes 0 and 9 and every unlisted code, including 10 and negatives, accept 0 to 4. Code 1
	 * accepts 0 to 6, and code 2 accepts 0 to 2. Codes 4 and 8 accept 0 to 5, code 5 accepts 0 to
	 * 1, and code 6 accepts 1 to 2, so 0 fails there. Codes 3 and 7 defer to CodeMapper.lookup
	 * being non-zero and ReasonCode.forNumber being non-null. A negative value fails every fixed
	 * range.
	 */
	public final boolean accepts(final int value) {
		switch (code) {
			case 0:
				return value == 0 || value == 1 || value == 2 || value == 3 || value == 4;
			case 1:
				switch (value) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						return true;
				}
				return false;
			case 2:
				return value == 0 || value == 1 || value == 2;
			case 3:
				return CodeMapper.lookup(value) != 0;
			case 4:
				return value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5;
			case 5:
				return value == 0 || value == 1;
			case 6:
				return value == 1 || value == 2;
			case 7:
				return ReasonCode.forNumber(value) != null;
			case 8:
				return value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5;
			case 9:
				return value == 0 || value == 1 || value == 2 || value == 3 || value == 4;
			default:
				return value == 0 || value == 1 || value == 2 || value == 3 || value == 4;
		}
	}
}
