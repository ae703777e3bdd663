/*
 * A failure result that always carries an empty output bundle. Equality requires the exact same
 * class plus an equal bundle, so subclass instances never compare equal to it.
 */
package unnamed;

public final class FailureResult2 extends ConfWorkResult {
	public final ValueBundle outputData;

	public FailureResult2(){
		super();
		outputData = ValueBundle.EMPTY;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		FailureResult2 failure = (FailureResult2) o;
		return outputData.equals(failure.outputData);
	}

	@Override
	public int hashCode() {
		// Seeding with the class name makes other result classes holding the same bundle likely to
		// hash differently.
		int result = getClass().getName().hashCode();
		result = 31 * result + outputData.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "Failure {" + "mOutputData=" + outputData + '}';
	}
}
