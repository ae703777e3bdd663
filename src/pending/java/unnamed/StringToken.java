package unnamed;

/**
 * Token carrying a text value; the constructor sets its kind to q7b.Character, g() clears the
 * text, and toString returns it, possibly null.
 */
public class StringToken extends r7b implements Cloneable {
	public String text;

	public StringToken() {
		a = q7b.Character;
	}

	@Override
	public final void g() {
		this.text = null;
	}

	@Override
	public final StringToken clone() {
		try {
			// Shallow copy; the String is immutable, so sharing it is harmless.
			return (StringToken) super.clone();
		} catch (CloneNotSupportedException e) {
			ThrowableUtils.rethrow(e);
			return null;
		}
	}

	@Override
	public String toString() {
		return this.text;
	}
}
