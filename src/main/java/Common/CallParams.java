/*
 * Key/value parameter set held behind a long handle, with each method passing thisObj() to a
 * static native. Maps cross to the natives as String arrays: Util.strMap2Vector converts outgoing
 * maps and Util.strVector2Map rebuilds returned arrays into maps. Besides plain parameters it
 * carries trace settings: a span name with parent and span ids, tags, and ids from a SpanContext.
 */
package Common;

import java.util.Map;

public final class CallParams extends NativeObject
{
    public CallParams() throws Exception
    {
        super(setup1());
    }

    public CallParams(String key, String value) throws Exception
    {
        super(setup2(key, value));
    }

    public CallParams(long cppHandle) throws Exception
    {
        super(cppHandle);
    }

    /**
     * The map is converted by Util.strMap2Vector before setup3 receives it, the same conversion
     * setParams and setTraceTags use.
     */
    public CallParams(Map<String, String> params) throws Exception
    {
        super(setup3(Util.strMap2Vector(params)));
    }

    @Override
    public void __release(long cppHandle)
    {
        release(thisObj());
    }

    public String getParam(String key)
    {
        return getParam(thisObj(), key);
    }

    public void setParam(String key, String value)
    {
        setParam(thisObj(), key, value);
    }

    /**
     * Sends the whole map in a single native call rather than one setParam per entry.
     */
    public void setParams(Map<String, String> params)
    {
        setParams(thisObj(), Util.strMap2Vector(params));
    }

    public Map<String, String> getParams()
    {
        return Util.strVector2Map(getParams1(thisObj()));
    }

    /**
     * Like getParams() but through getParams2 with prefix; the filtering by prefix happens on the
     * native side.
     */
    public Map<String, String> getParams(String prefix)
    {
        return Util.strVector2Map(getParams2(thisObj(), prefix));
    }

    public void clear()
    {
        clear(thisObj());
    }

    public void enableTrace(String name, String parentId, String spanId)
    {
        enableTrace(thisObj(), name, parentId, spanId);
    }

    public void setTraceTag(String key, String value)
    {
        setTraceTag(thisObj(), key, value);
    }

    public void setTraceTags(Map<String, String> tags)
    {
        setTraceTags(thisObj(), Util.strMap2Vector(tags));
    }

    /**
     * Reads sc.traceId, sc.parentId and sc.id directly, so sc must not be null or this throws
     * NullPointerException.
     */
    public void setTraceContext(SpanContext sc)
    {
        setTraceContext(thisObj(), sc.traceId, sc.parentId, sc.id);
    }

    private static native long setup1();

    private static native long setup2(String key, String value);

    private static native long setup3(String[] params);

    private static native void release(long cppHandle);

    private static native String getParam(long cppHandle, String key);

    private static native void setParam(long cppHandle, String key, String value);

    private static native void setParams(long cppHandle, String[] params);

    /**
     * Both getParams natives return a String array that the public getParams methods decode with
     * Util.strVector2Map.
     */
    private static native String[] getParams1(long cppHandle);

    private static native String[] getParams2(long cppHandle, String prefix);

    private static native void clear(long cppHandle);


    private static native void enableTrace(long cppHandle, String name, String parentId, String spanId);

    private static native void setTraceTag(long cppHandle, String key, String value);

    private static native void setTraceTags(long cppHandle, String[] tags);

    private static native void setTraceContext(long cppHandle, String traceId, String spanId, String parentSpanId);


}
