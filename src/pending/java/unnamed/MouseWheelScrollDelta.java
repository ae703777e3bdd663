/*
 * Immutable scroll amount with a timestamp and an apply-now flag, offering value equality, a
 * matching hash and a combine step.
 */
package unnamed;

public final class MouseWheelScrollDelta {
	public final long value;
	public final long timeMillis;
	public final boolean shouldApplyImmediately;

	public final MouseWheelScrollDelta plus(MouseWheelScrollDelta other) {
		// Sums the values through DurationCalculator.add and keeps the later timestamp, so times
		// 100 and 250 give 250. It keeps this delta's flag and ignores the other's.
		return new MouseWheelScrollDelta(DurationCalculator.add(value, other.value), Math.max(timeMillis, other.timeMillis),
				shouldApplyImmediately);
	}

	@Override
	public final boolean equals(Object o) {
		if (this != o) {
			if (o instanceof MouseWheelScrollDelta) {
				MouseWheelScrollDelta other = (MouseWheelScrollDelta) o;
				// value is compared with DurationCalculator.isEqual rather than ==, in line with
				// DurationCalculator.hash in hashCode.
				return DurationCalculator.isEqual(value, other.value) && timeMillis == other.timeMillis &&
						shouldApplyImmediately == other.shouldApplyImmediately;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public final int hashCode() {
		// Uses the 31-multiplier scheme: the time is folded to an int by xoring its high and low
		// halves, and the boolean maps to 1231 or 1237 as Boolean.hashCode does.
		return (((DurationCalculator.hash(value) * 31 + (int) (timeMillis ^ (timeMillis >>> 32))) * 31) +
				(shouldApplyImmediately ? 1231 : 1237));
	}

	@Override
	public final String toString() {
		return AppendHelper.appendBoolean(new StringBuilder("MouseWheelScrollDelta(value=").append(DurationCalculator.formatValue(value))
				.append(", timeMillis=").append(timeMillis).append(", shouldApplyImmediately="), shouldApplyImmediately, ')');
	}

	public MouseWheelScrollDelta(long value, long timeMillis, boolean shouldApplyImmediately) {
		this.value = value;
		this.timeMillis = timeMillis;
		this.shouldApplyImmediately = shouldApplyImmediately;
	}
}
