package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

// R8's name for kotlinx.coroutines.Dispatchers (Default, Unconfined, IO in the library's order;
// ExecutorDispatcher hands a rejected task to the IO one): pointed at the library's members.
public abstract class Defaults5
{

	public static final CoroutineDispatcher DEFAULT_OPTIONS = Dispatchers.getDefault();

	public static final CoroutineDispatcher DEFAULT_LOGGER = Dispatchers.getUnconfined();

	public static CoroutineDispatcher defaultRegistry()
	{
		return Dispatchers.getIO();
	}

}
