/*
 * Abstract Binder for ServiceInterface with a VERSION constant of 0.
 */
package unnamed;

import android.os.Binder;

public abstract class ServiceStub extends Binder implements ServiceInterface
{
	public static final int VERSION;

	static
	{
		VERSION = 0;
	}
}
