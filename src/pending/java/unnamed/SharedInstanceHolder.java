/*
 * Holds one Instance, created when the class loads and shared by every reader of the field.
 */
package unnamed;

public abstract class SharedInstanceHolder {
	public static final Instance instance = new Instance();
}
