/*
 * Wraps a native error record holding a domain, a code, a location and a reason. Both constructors
 * create the native object through setup1 or setup2 and pass the returned long handle to
 * NativeObject, and each getter passes thisObj() to the static native method of the same name.
 */
package Common;

//----------------------------------------------------------------------------
public final class Error extends NativeObject {
	//--------------------------------------------------------------------
	public Error() throws Exception { super(Error.setup1()); }

	//--------------------------------------------------------------------
	public Error(String domain, int code, String location, String reason) throws Exception {
		super(Error.setup2(domain, code, location, reason));
	}

	//--------------------------------------------------------------------
	public int code() { return Error.code(thisObj()); }

	//--------------------------------------------------------------------
	public String domain() { return Error.domain(thisObj()); }

	//--------------------------------------------------------------------
	public String location() { return Error.location(thisObj());  }

	//--------------------------------------------------------------------
	public String reason() { return Error.reason(thisObj()); }

	//--------------------------------------------------------------------
	// 本地 JNI 方法
	//--------------------------------------------------------------------
	private static native int code(long vm);
	private static native String domain(long vm);
	private static native String location(long vm);
	private static native String reason(long vm);
	/**
	 * __release calls this with thisObj() and does not use its own vm argument.
	 */
	private static native void release(long vm);
	private static native long setup1();
	/**
	 * The setup calls return a long handle that the constructors hand to the NativeObject base;
	 * setup2 takes the fields in the same order as the public constructor.
	 */
	private static native long setup2(String domain, int code, String location, String reason);

	//--------------------------------------------------------------------
	@Override
	public void __release(long vm) { Error.release(thisObj()); }
}
//----------------------------------------------------------------------------
