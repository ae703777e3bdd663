package unnamed;

/**
 * A countdown of a number of minutes
 */
public final class Countdown extends DurationBase {
	
	/** The number of minutes of the countdown */
	
	public final int minutes;
	
	/**
	 * @param minutes the number of minutes of the countdown
	 */
	public Countdown(int minutes) {
		super();
		this.minutes = minutes;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Any subclass with the same minutes counts as equal.
		if (!(obj instanceof Countdown)) {
			return false;
		}
		Countdown other = ((Countdown) obj);
		return minutes == other.minutes;
	}
	
	@Override
	public int hashCode() {
		// The minutes themselves serve as the hash, matching equals.
		return minutes;
	}
	
	@Override
	public String toString() {
		return StringUtils3.format(minutes, "Countdown(minutes=", ")");
	}
	
}
