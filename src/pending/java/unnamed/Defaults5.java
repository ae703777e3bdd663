package unnamed;

public abstract class Defaults5
{

	public static final WorkerDispatcher DEFAULT_OPTIONS = WorkerDispatcher.INSTANCE;

	public static final LogSink DEFAULT_LOGGER = LogSink.INSTANCE;

	public static DefaultDispatchers defaultRegistry()
	{
		return DefaultDispatchers.INSTANCE;
	}

}
