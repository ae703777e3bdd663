/*
 * Wraps a TranscriptionGap as a Spacing value whose equality, hash and text all come from the
 * wrapped value.
 */
package unnamed;

public final class Gap implements Spacing {

	public final TranscriptionGap value;

	public Gap(TranscriptionGap value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Gap)) return false;

		Gap gap = (Gap) other;
		// value is used without a null check, so a Gap built with null throws NullPointerException
		// from hashCode and when compared to another Gap.
		return value.equals(gap.value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return "Gap(value=" + value + ")";
	}

}
