/*
 * Abstract base that passes zero to its superclass constructor; its static version is fixed at
 * zero.
 */
package unnamed;

public abstract class BaseVersionedStub extends BinderStub implements RemoteInterface {

	public static final int version;

	static {
		version = 0;
	}

	protected BaseVersionedStub() {
		super(0);
	}
}
