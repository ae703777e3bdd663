/*
 * Java side of an error object held behind a long handle: each constructor either adopts an
 * existing handle or gets one from a static setup native and hands it to NativeObject, and each
 * accessor passes thisObj() to a static native of the same name. An error carries structured
 * fields (code, level, reason, location, line, context entries) and a legecy reason/location pair
 * that isLegecy and the getLegecy/setLegecy methods expose. writeErrors and readErrors move the
 * error through OputStream and IputStream. Holder boxes one CallError reference.
 */
package Common;

public final class CallError extends NativeObject
{
    /**
     * Adopts a handle created elsewhere instead of calling a setup native.
     */
    public CallError(long cppHandle) throws Exception
    {
        super(cppHandle);
    }

    // errorCode: Error Code
    // errorLevel: Error Level
    // reason: Error Reason
    // location: Error Location
    // legecyStack: legecy ErrorStack
    // params: context
    public CallError(String errorCode, int errorLevel, String reason, String location, ErrorStack legecyStack, CallParams params) throws Exception
    {
        super(setup4(errorCode, errorLevel, reason, location, legecyStack, params));
    }

    // errorCode: Error Code
    // errorLevel: Error Level
    // reason: Error Reason
    // location: Error Location
    // lineno: code lineno
    // legecyStack: legecy ErrorStack
    // params: context
    public CallError(String errorCode, int errorLevel, String reason, String location, int lineno, ErrorStack legecyStack, CallParams params) throws Exception
    {
        super(setup5(errorCode, errorLevel, reason, location, lineno, legecyStack, params));
    }

    /**
     * Same as the line-numbered constructor, but the legecy stack and context are passed to setup5
     * as null.
     */
    public CallError(String errorCode, int errorLevel, String reason, String location, int lineno) throws Exception
    {
        super(setup5(errorCode, errorLevel, reason, location, lineno, null, null));
    }

    // legecy error support
    public CallError(ErrorStack legecyStack, CallParams params) throws Exception
    {
        super(setup3(legecyStack, params));
    }

    /**
     * Builds from a Java Error, which setup2 receives as a plain Object.
     */
    public CallError(Error e) throws Exception
    {
        super(setup2(e));
    }

    /**
     * Structured code and level with the given reason and location; setup4 gets null for both the
     * legecy stack and the context.
     */
    public CallError(String errorCode, int errorLevel, String legacyReason, String legecyLocation) throws Exception
    {
        super(setup4(errorCode, errorLevel, legacyReason, legecyLocation, null, null));
    }

    /**
     * Empty error from setup1; CallException fills in its legecy reason and location afterwards
     * through the setters.
     */
    public CallError() throws Exception
    {
        super(setup1());
    }

    @Override
    public void __release(long cppHandle)
    {
        release(thisObj());
    }


    public String errorCode()
    {
        return errorCode(thisObj());
    }

    public String rootCauseCode()
    {
        return rootCauseCode(thisObj());
    }

    public String reason()
    {
        return reason(thisObj());
    }

    public String location()
    {
        return location(thisObj());
    }

    public String backTrace(boolean ret)
    {
        return backTrace(thisObj(), ret);
    }

    /**
     * flag reaches the native unchanged; the no-argument overload uses 2, the same value
     * CallException uses to build its message text.
     */
    public String logInfo(int flag)
    {
        return logInfo(thisObj(), flag);
    }

    public String logInfo()
    {
        return logInfo(thisObj(), 2);
    }

    public boolean isLegecy()
    {
        return isLegecy(thisObj());
    }

    public String getLegecyReason()
    {
        return getLegecyReason(thisObj());
    }

    public String getLegecyLocation()
    {
        return getLegecyLocation(thisObj());
    }

    /**
     * Loads error data from stm and returns the native's boolean as is; writeErrors is the
     * matching direction into an OputStream.
     */
    public boolean readErrors(IputStream stm)
    {
        return readErrors(thisObj(), stm);
    }

    public boolean writeErrors(OputStream stm)
    {
        return writeErrors(thisObj(), stm);
    }

    /**
     * Context entries are keyed strings stored on the handle; clearContext drops them all at once.
     */
    public String getContext(String key)
    {
        return getContext(thisObj(), key);
    }

    /**
     * The native names the value parameter utf8val.
     */
    public void setContext(String key, String value)
    {
        setContext(thisObj(), key, value);
    }

    public void clearContext()
    {
        clearContext(thisObj());
    }

    public void setLegecyLocation(String message)
    {
        setLegecyLocation(thisObj(), message);
    }

    public void setLegecyReason(String reason)
    {
        setLegecyReason(thisObj(), reason);
    }


    /**
     * Mutable box with a public value field, so a method can set a CallError that its caller then
     * reads.
     */
    public final static class Holder
    {
        public Holder()
        {
        }

        public Holder(CallError value)
        {
            this.value = value;
        }

        public CallError value;
    }

    private static native long setup1();

    private static native long setup2(Object e);

    private static native long setup3(Object legecyStack, Object params);

    private static native long setup4(String errorCode, int errorLevel, String reason, String location, Object legecyStack, Object params);

    /**
     * setup5 and release are public, unlike the other natives, so code outside this class can call
     * them directly.
     */
    public static native long setup5(String errorCode, int errorLevel, String reason, String location, int lineno, Object legecyStack, Object params);

    public static native void release(long cppHandle);

    private static native String errorCode(long cppHandle);
    private static native String reason(long cppHandle);
    private static native String rootCauseCode(long cppHandle);

    private static native String location(long cppHandle);

    private static native String backTrace(long cppHandle, boolean ret);

    private static native boolean isLegecy(long cppHandle);

    private static native String getLegecyReason(long cppHandle);

    private static native String getLegecyLocation(long cppHandle);

    private static native String logInfo(long cppHandle, int ret);

    private static native boolean readErrors(long cppHandle, Object stm);

    private static native boolean writeErrors(long cppHandle, Object stm);

    private static native String getContext(long cppHandle, String key);

    private static native void setContext(long cppHandle, String key, String utf8val);

    private static native void clearContext(long cppHandle);

    private static native void setLegecyLocation(long cppHandle, String message);

    private static native void setLegecyReason(long cppHandle, String message);
};
