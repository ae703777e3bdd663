/*
 * Thread factory that gives every thread it makes the same fixed name and the daemon flag passed
 * to the constructor.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import okhttp3.internal.Util;

public final class NamedThreadFactory3 implements ThreadFactory {
	public final boolean daemon;
	public final String threadName;

	public NamedThreadFactory3(String threadName, boolean daemon) {
		this.threadName = threadName;
		this.daemon = daemon;
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		byte[] bytes = Util.EMPTY_BYTE_ARRAY;
		Thread thread = new Thread(runnable, threadName);
		thread.setDaemon(daemon);
		return thread;
	}
}
