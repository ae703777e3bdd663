/*
 * Wraps a native stack of errors. Error entries are added with append, and the stack reports a
 * back trace, error codes, log text and the root cause's code, location and reason. It can be
 * built empty, from an existing native pointer, from a serialized stream or from a string, and it
 * can also be written to and read back from streams. Each public method forwards thisObj() to the
 * static native method of the same name.
 */
package Common;

//----------------------------------------------------------------------------
public final class ErrorStack extends NativeObject {
	//--------------------------------------------------------------------
	public ErrorStack() throws Exception { super(ErrorStack.setup1()); }

	//--------------------------------------------------------------------
	public ErrorStack(long ptr) throws Exception { super(ptr); }

	//--------------------------------------------------------------------
	public ErrorStack(IputStream stream) throws Exception {
		// Building from a stream goes through setup2, whereas read refills a stack that already
		// exists and reports success as a boolean.
		super(ErrorStack.setup2(stream));
	}

	//--------------------------------------------------------------------
	public ErrorStack(String str) throws Exception {
		super(ErrorStack.setup3(str));
	}

	//--------------------------------------------------------------------
	public void append(Error err) { ErrorStack.append(thisObj(), err); }

	//--------------------------------------------------------------------
	public String backTrace(boolean recursive) {
		return ErrorStack.backTrace(thisObj(), recursive);
	}

	//--------------------------------------------------------------------
	public String errorCode() { return ErrorStack.errorCode(thisObj()); }

	//--------------------------------------------------------------------
	public String logInfo() {
		// Passes the fixed value 2 as types; the logInfo(int) overload lets the caller choose
		// another value.
		return ErrorStack.logInfo(thisObj(), 2);
	}

	//--------------------------------------------------------------------
	public String logInfo(int types) {
		return ErrorStack.logInfo(thisObj(), types);
	}

	//--------------------------------------------------------------------
	public boolean read(IputStream stream) {
		// read and write report failure through their boolean result instead of throwing, so
		// callers must check it.
		return ErrorStack.read(thisObj(), stream);
	}

	//--------------------------------------------------------------------
	public String rootCauseCode() { return ErrorStack.rootCauseCode(thisObj()); }

	//--------------------------------------------------------------------
	public String rootLocation() { return ErrorStack.rootLocation(thisObj()); }

	//--------------------------------------------------------------------
	public String rootReason() { return ErrorStack.rootReason(thisObj()); }

	//--------------------------------------------------------------------
	public boolean write(OputStream stream) {
		return ErrorStack.write(thisObj(), stream);
	}

	//--------------------------------------------------------------------
	// 本地 JNI 方法
	//--------------------------------------------------------------------
	private static native void append(long vm, Object error);
	private static native String backTrace(long vm, boolean recursive);
	private static native String errorCode(long vm);
	private static native String logInfo(long vm, int types);
	private static native boolean read(long vm, Object stream);
	private static native void release(long vm);
	private static native String rootCauseCode(long vm);
	private static native String rootLocation(long vm);
	private static native String rootReason(long vm);
	private static native long setup1();
	/**
	 * Streams and errors cross into native code typed as Object, so the compiler checks their
	 * types only at the public wrappers.
	 */
	private static native long setup2(Object stream);
	private static native long setup3(String str);
	private static native boolean write(long vm, Object stream);

	//--------------------------------------------------------------------
	@Override
	public void __release(long vm) { ErrorStack.release(thisObj()); }
}
//----------------------------------------------------------------------------
