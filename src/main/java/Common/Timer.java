/*
 * Wraps a native timer handle: each instance method forwards the handle from thisObj() to a static
 * native, and __release frees it through release. Listener.onTimeout__ takes a raw handle, wraps
 * it in a new Timer for onTimeout, and logs any exception as a warning instead of letting it
 * escape.
 */
package Common;

public final class Timer extends NativeObject
{
	public Timer(long __h) throws java.lang.Exception
	{
		super(__h);
	}
	@Override
	public void __release(long __h)
	{
		release(__h);
	}
	public void close()
	{
		close(thisObj());
	}
	public void start(int interval, boolean repeat)
	{
		start(thisObj(), interval, repeat);
	}
	public void stop()
	{
		stop(thisObj());
	}
	public int timeout()
	{
		return timeout(thisObj());
	}
	public static abstract class Listener
	{
		public abstract void onTimeout(Timer obj);
		public void onTimeout__(long obj)
		{
			try
			{
				onTimeout(new Timer(obj));
			}
			catch(Exception __ex)
			{
				Util.logWarning("Common", "Timer: onTimeout exception %s", __ex.getMessage());
			}
		}
	}
	private static native void close(long h);
	private static native void release(long h);
	private static native void start(long h, int interval, boolean repeat);
	private static native void stop(long h);
	private static native int timeout(long h);
};
