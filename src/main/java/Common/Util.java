/*
 * Gathers static helpers that forward to native code: events, sleeping, files, time, random
 * values, checksums, base64, RSA, logging and a native averaging tool. Natives that return several
 * values or may fail hand back an array or null, and public wrappers copy the result into Holder
 * objects and turn null into false. Endpoint, ObjectId and ServerId become strings by being
 * written to an OputStream that a native encoder takes. They are decoded by building an IputStream
 * from a native decoder's result and reading it. Logging wrappers test getLogLevel before
 * formatting.
 */
package Common;

public final class Util extends Object
{
	/**
	 * Levels are checked with greater-or-equal against getLogLevel, so a higher number lets more
	 * messages through; WARN is 1 and INFO is 2.
	 */
	public final static int LOG_ERROR = 0;
	public final static int LOG_WARN = 1;
	public final static int LOG_INFO = 2;
	public final static int LOG_DEBUG = 3;
	public final static int LOG_VERBOSE = 4;
	/**
	 * Event handles are plain longs from createEvent; the same value is passed to setEvent,
	 * waitEvent and destroyEvent.
	 */
	public native static void destroyEvent(long event);
	public native static long createEvent();
	public native static void setEvent(long event);
	public native static boolean waitEvent(long event, int millisec);
	public native static void sleep(int millisec);
	public native static boolean isDirExist(String dir);
	public native static boolean makeDir(String dir);
	public native static boolean removeFile(String file);
	public native static byte[] fileReadStream(String file, int limitSize);
	public native static String fileReadString(String file, int limitSize);
	/**
	 * A null result from the native gives false and leaves both holders untouched; otherwise
	 * element 0 goes to size and element 1 to time, and either holder may be null to skip that
	 * value.
	 */
	public static boolean fileInfo(String file, Holder.Long size, Holder.Long time)
	{
		long[] ret = fileInfo(file);
		if(ret == null)
			return false;
		if(size != null)
			size.value = ret[0];
		if(time != null)
			time.value = ret[1];
		return true;
	}
	private static native long[] fileInfo(String file);
	public native static String[] listDir(String dir, String type);
	public native static double distance(double x1, double x2, double y2, double y1);
	public native static int getPid();
	public native static long getTid();
	public native static String getTimeStr(String fmt, long millisec);
	public native static long getCurTimeMs();
	public native static int initCurTicks();
	public native static int getCurTicks();
	public native static int getRand(int max);
	public native static String randString();
	public native static void log(String file, String func, int line, int level, String tag, long id, String desc);
	public native static void setLogApp(String app);
	public native static void setLogFile(String file, int hour);
	public native static void setLogLevel(int level);
	public native static int getLogLevel();
	public native static void setLogPrint(boolean prn);
	public native static void setSleepMinInterval(int msec);
	public native static void setSleepSuspend(boolean sp, int after);
	public native static int crc32(byte[] encData);
	public native static String md5(String encData);
	private static native byte[] decodeBase64(String encData);
	public native static String encodeBase64(byte[] encData);
	/**
	 * Wraps the private native of the same name: a null result means the decode failed and gives
	 * false, and the bytes are stored only when decData is given.
	 */
	public static boolean decodeBase64(String encData, Holder.Stream decData)
	{
		byte[] ret = decodeBase64(encData);
		if(ret == null)
			return false;
		if(decData != null)
			decData.value = ret;
		return true;
	}
	private static native String[] rsaCreate(int limitSize);
	private static native byte[] rsaPubEncrypt(String encKey, byte[] encData);
	private static native byte[] rsaPrvDecrypt(String decKey, byte[] decData);
	private static native byte[] rsaPrvEncrypt(String encKey, byte[] encData);
	private static native byte[] rsaPubDecrypt(String decKey, byte[] decData);
	/**
	 * The native's array holds the public key at element 0 and the private key at element 1; on
	 * null, false is returned and neither holder changes.
	 */
	public static boolean rsaCreate(int limitSize, Holder.String pubKey, Holder.String prvKey)
	{
		String[] ret = rsaCreate(limitSize);
		if(ret == null)
			return false;
		if(pubKey != null)
			pubKey.value = ret[0];
		if(prvKey != null)
			prvKey.value = ret[1];
		return true;
	}
	/**
	 * The four RSA wrappers share one pattern: the native's result goes into the third-argument
	 * holder, whatever its name, and a null result gives false with the holder left as it was.
	 */
	public static boolean rsaPubEncrypt(String encKey, byte[] encData, Holder.Stream decData)
	{
		byte[] ret = rsaPubEncrypt(encKey, encData);
		if(ret == null)
			return false;
		if(decData != null)
			decData.value = ret;
		return true;
	}
	public static boolean rsaPrvDecrypt(String decKey, byte[] decData, Holder.Stream encData)
	{
		byte[] ret = rsaPrvDecrypt(decKey, decData);
		if(ret == null)
			return false;
		if(encData != null)
			encData.value = ret;
		return true;
	}
	public static boolean rsaPrvEncrypt(String encKey, byte[] encData, Holder.Stream decData)
	{
		byte[] ret = rsaPrvEncrypt(encKey, encData);
		if(ret == null)
			return false;
		if(decData != null)
			decData.value = ret;
		return true;
	}
	public static boolean rsaPubDecrypt(String decKey, byte[] decData, Holder.Stream encData)
	{
		byte[] ret = rsaPubDecrypt(decKey, decData);
		if(ret == null)
			return false;
		if(encData != null)
			encData.value = ret;
		return true;
	}
	public native static void schdRelease();
	/**
	 * Catching Throwable covers UnsatisfiedLinkError, an Error that a catch of Exception would
	 * miss; the failure is printed to standard output with a CRLF ending and reported as false.
	 */
	public static boolean loadLibrary(String file)
	{
		try
		{
			System.loadLibrary(file);
		}
		catch(java.lang.Throwable e)
		{
			System.out.print("LoadLibrary failed: " + e.toString() + "\r\n");
			return false;
		}
		return true;
	}
	/**
	 * Flattens the map into alternating key and value slots of an array twice its size, in the
	 * map's iteration order; a map of a to 1 becomes the array a, 1. A null map gives null.
	 */
	public static String[] strMap2Vector(java.util.Map<String, String> map)
	{
		if(map == null)
			return null;
		String[] ret = new String[map.size() * 2];
		int i = 0;
		for(java.util.Map.Entry<String, String> e : map.entrySet())
		{
			ret[i++] = e.getKey();
			ret[i++] = e.getValue();
		}
		return ret;
	}
	/**
	 * Pairs element 2i with 2i+1 for each i below length/2, so an odd trailing element is ignored:
	 * the array a, 1, b gives a map holding only a to 1. A repeated key keeps its last value.
	 */
	public static java.util.Map<String, String> strVector2Map(String[] vec)
	{
		if(vec == null)
			return null;
		java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
		int size = vec.length / 2;
		for(int i = 0; i < size; ++i)
		{
			map.put(vec[i << 1], vec[(i << 1) + 1]);
		}
		return map;
	}
	/**
	 * A null map, a missing key and a key mapped to null all give the empty string, so callers
	 * cannot tell them apart.
	 */
	public static String findValue(java.util.Map<String, String> map, String key)
	{
		if(map == null)
			return "";
		String ret = map.get(key);
		if(ret == null)
			return "";
		return ret;
	}
	/**
	 * The category list holds just the given category; the single-argument form below leaves the
	 * list empty but not null.
	 */
	public static ServerId getServerId(String category, String guid)
	{
		ServerId temp = new ServerId();
		temp._identity = guid;
		temp._categorys = new java.util.ArrayList<String>();
		temp._categorys.add(category);
		return temp;
	}
	public static ServerId getServerId(String guid)
	{
		ServerId temp = new ServerId();
		temp._identity = guid;
		temp._categorys = new java.util.ArrayList<String>();
		return temp;
	}
	/**
	 * The native turns the string into a long from which the IputStream is built, and
	 * Endpoint.read parses it. Any exception is logged and null returned, so null means the string
	 * couldn't be decoded. The next three decoders follow the same steps.
	 */
	public static Endpoint decodeEndpoint(String enc)
	{
		try
		{
			Common.IputStream is = new Common.IputStream(decodeEndpointx(enc));
			Endpoint ret = null;
			ret = Common.Endpoint.read(is);
			return ret;
		}
		catch(java.lang.Exception e)
		{
			Util.logWarning("Common", "content:exception %s", e.getMessage());
			return null;
		}
	}
	public static java.util.List<Endpoint> decodeEndpointVec(String enc)
	{
		try
		{
			Common.IputStream is = new Common.IputStream(decodeEndpointVecx(enc));
			java.util.List<Endpoint> ret = null;
			ret = Common.EndpointVec.read(is);
			return ret;
		}
		catch(java.lang.Exception e)
		{
			Util.logWarning("Common", "content:exception %s", e.getMessage());
			return null;
		}
	}
	public static ObjectId decodeObjectId(String enc)
	{
		try
		{
			Common.IputStream is = new Common.IputStream(decodeObjectIdx(enc));
			ObjectId ret = null;
			ret = Common.ObjectId.read(is);
			return ret;
		}
		catch(java.lang.Exception e)
		{
			Util.logWarning("Common", "content:exception %s", e.getMessage());
			return null;
		}
	}
	public static ServerId decodeServerId(String enc)
	{
		try
		{
			Common.IputStream is = new Common.IputStream(decodeServerIdx(enc));
			ServerId ret = null;
			ret = Common.ServerId.read(is);
			return ret;
		}
		catch(java.lang.Exception e)
		{
			// This call matches the fixed-arity logWarning taking file, function, line, tag and
			// description, so the logged location is the literal given here rather than the
			// caller's frame.
			Util.logWarning("Util", "decodeServerId", 227, "Common", e.getMessage());
			return null;
		}
	}
	private static native long decodeEndpointx(String enc);
	private static native long decodeEndpointVecx(String enc);
	private static native long decodeObjectIdx(String enc);
	private static native long decodeServerIdx(String enc);
	private static native String encodeEndpoint(Object enc, String format);
	private static native String encodeEndpointVec(Object enc, String format);
	private static native String encodeObjectId(Object enc, String format);
	private static native String encodeServerId(Object enc);
	public static native String[] decodeEndpointHosts(String enc);
	/**
	 * Returns the empty string both for a null endpoint and for any Throwable while writing or
	 * encoding, so empty means no result either way.
	 */
	public static String encodeEndpoint(Endpoint enc, String format)
	{
		if(enc == null)
			return "";
		try
		{
			Common.OputStream os = new Common.OputStream(0);
			Common.Endpoint.write(os, enc);
			return encodeEndpoint(os, format);
		}
		catch(java.lang.Throwable t)
		{
			return "";
		}
	}
	public static String encodeEndpointVec(java.util.List<Endpoint> enc, String format)
	{
		if(enc == null)
			return "";
		try
		{
			Common.OputStream os = new Common.OputStream(0);
			Common.EndpointVec.write(os, enc);
			return encodeEndpointVec(os, format);
		}
		catch(java.lang.Throwable t)
		{
			return "";
		}
	}
	public static String encodeObjectId(ObjectId enc, String format)
	{
		if(enc == null)
			return "";
		try
		{
			Common.OputStream os = new Common.OputStream(0);
			Common.ObjectId.write(os, enc);
			return encodeObjectId(os, format);
		}
		catch(java.lang.Throwable t)
		{
			return "";
		}
	}
	public static String encodeServerId(ServerId enc)
	{
		if(enc == null)
			return "";
		try
		{
			Common.OputStream os = new Common.OputStream(0);
			Common.ServerId.write(os, enc);
			return encodeServerId(os);
		}
		catch(java.lang.Throwable t)
		{
			return "";
		}
	}
	/**
	 * The level test comes first, so String.format runs only when the message will be logged; a
	 * malformed fmt then throws from here. Since frame 2 is read, calling through another helper
	 * would log that helper's location.
	 */
	public static void logVerbose(String tag, String fmt, Object... args)
	{
		if(Util.getLogLevel() >= LOG_VERBOSE)
		{
			// frame 2 is the caller of this logging method
			StackTraceElement elem = Thread.currentThread().getStackTrace()[2];
			Util.log(elem.getFileName(), elem.getMethodName(), elem.getLineNumber(), LOG_VERBOSE, tag, 0, String.format(fmt, args));
		}
	}
	public static void logDebug(String tag, String fmt, Object... args)
	{
		if(Util.getLogLevel() >= LOG_DEBUG)
		{
			StackTraceElement elem = Thread.currentThread().getStackTrace()[2];
			Util.log(elem.getFileName(), elem.getMethodName(), elem.getLineNumber(), LOG_DEBUG, tag, 0, String.format(fmt, args));
		}
	}
	public static void logInfo(String tag, String fmt, Object... args)
	{
		if(Util.getLogLevel() >= LOG_INFO)
		{
			StackTraceElement elem = Thread.currentThread().getStackTrace()[2];
			Util.log(elem.getFileName(), elem.getMethodName(), elem.getLineNumber(), LOG_INFO, tag, 0, String.format(fmt, args));
		}
	}
	public static void logWarning(String tag, String fmt, Object... args)
	{
		if(Util.getLogLevel() >= LOG_WARN)
		{
			StackTraceElement elem = Thread.currentThread().getStackTrace()[2];
			Util.log(elem.getFileName(), elem.getMethodName(), elem.getLineNumber(), LOG_WARN, tag, 0, String.format(fmt, args));
		}
	}
	/**
	 * With LOG_ERROR at 0, errors pass at every level except a negative one.
	 */
	public static void logError(String tag, String fmt, Object... args)
	{
		if(Util.getLogLevel() >= LOG_ERROR)
		{
			StackTraceElement elem = Thread.currentThread().getStackTrace()[2];
			Util.log(elem.getFileName(), elem.getMethodName(), elem.getLineNumber(), LOG_ERROR, tag, 0, String.format(fmt, args));
		}
	}
	/**
	 * These overloads take a ready description and a caller-given location, skipping both the
	 * stack lookup and String.format, so a percent sign in desc is logged as is.
	 */
	public static void logVerbose(String file, String func, int line, String tag, String desc)
	{
		if(Util.getLogLevel() >= LOG_VERBOSE)
		{
			Util.log(file, func, line, LOG_VERBOSE, tag, 0, desc);
		}
	}
	public static void logDebug(String file, String func, int line, String tag, String desc)
	{
		if(Util.getLogLevel() >= LOG_DEBUG)
		{
			Util.log(file, func, line, LOG_DEBUG, tag, 0, desc);
		}
	}
	public static void logInfo(String file, String func, int line, String tag, String desc)
	{
		if(Util.getLogLevel() >= LOG_INFO)
		{
			Util.log(file, func, line, LOG_INFO, tag, 0, desc);
		}
	}
	public static void logWarning(String file, String func, int line, String tag, String desc)
	{
		if(Util.getLogLevel() >= LOG_WARN)
		{
			Util.log(file, func, line, LOG_WARN, tag, 0, desc);
		}
	}
	public static void logError(String file, String func, int line, String tag, String desc)
	{
		if(Util.getLogLevel() >= LOG_ERROR)
		{
			Util.log(file, func, line, LOG_ERROR, tag, 0, desc);
		}
	}
	public static void logVerbose(String file, String func, int line, String tag, String fmt, Object... args)
	{
		if(Util.getLogLevel() >= LOG_VERBOSE)
		{
			Util.log(file, func, line, LOG_VERBOSE, tag, 0, String.format(fmt, args));
		}
	}
	public static void logDebug(String file, String func, int line, String tag, String fmt, Object... args)
	{
		if(Util.getLogLevel() >= LOG_DEBUG)
		{
			Util.log(file, func, line, LOG_DEBUG, tag, 0, String.format(fmt, args));
		}
	}
	public static void logInfo(String file, String func, int line, String tag, String fmt, Object... args)
	{
		if(Util.getLogLevel() >= LOG_INFO)
		{
			Util.log(file, func, line, LOG_INFO, tag, 0, String.format(fmt, args));
		}
	}
	public static void logWarning(String file, String func, int line, String tag, String fmt, Object... args)
	{
		if(Util.getLogLevel() >= LOG_WARN)
		{
			Util.log(file, func, line, LOG_WARN, tag, 0, String.format(fmt, args));
		}
	}
	public static void logError(String file, String func, int line, String tag, String fmt, Object... args)
	{
		if(Util.getLogLevel() >= LOG_ERROR)
		{
			Util.log(file, func, line, LOG_ERROR, tag, 0, String.format(fmt, args));
		}
	}
	private static native long totalToolSetup();
	private static native void totalToolRelease(long h);
	private static native void totalToolTotalAdd(long h, int value);
	private static native int totalToolTotalAvg(long h);
	/**
	 * Owns a native handle from totalToolSetup, or one passed to the second constructor; totalAdd
	 * and totalAvg forward to the natives, and __release hands the handle to totalToolRelease.
	 */
	public final static class TotalTool extends NativeObject
	{
		public TotalTool()throws Exception
		{
			super(totalToolSetup());
		}
		public void __release(long __h)
		{
			totalToolRelease(__h);
		}
		public void totalAdd(int value)
		{
			totalToolTotalAdd(thisObj(), value);
		}
		public int totalAvg()
		{
			return totalToolTotalAvg(thisObj());
		}
		public TotalTool(long __h) throws java.lang.Exception
		{
			super(__h);
		}
	}
	/**
	 * These older constants swap two values against the LOG_ ones: LogWarn is 2 and LogInfo is 1,
	 * so setLogLevel(LogWarn) sets the same level as LOG_INFO and lets info messages through.
	 */
	@Deprecated
	public final static int LogError = 0;
	@Deprecated
	public final static int LogWarn = 2;
	@Deprecated
	public final static int LogInfo = 1;
	@Deprecated
	public final static int LogDebug = 3;
	@Deprecated
	public final static int LogVerbose = 4;
};
