/*
 * Wraps the native handle of one server-side call, and forwards each method, with the handle from
 * thisObj(), to a static native. The methods fall into three groups. Some read the request:
 * parameters, magic bytes, oid, remote address and trace context. Some shape the reply: error,
 * reason, exceptions, command results and cache time. The rest set named context values. The
 * methods that wrap a returned handle in a new Java object (getAdapter, getConnection, getParams,
 * start, verList) catch any exception, log a warning with Util.logWarning and return null, so
 * callers must check for null. The Java side keeps no state of its own beyond the handle.
 */
package Common;

/**
 *
 * 服务端调用接口。
 */
public final class ServerCall extends NativeObject
{
    /**
     * 加载服务端数据缓存，判断服务端数据是否过期。
     * @return 返回假，该数据缓存已经过期。
     */
    public boolean cacheLoad()
    {
        return cacheLoad(thisObj());
    }

    /**
     * 更新服务端数据的缓存时间。
     * @param ttl 该数据缓存的有效时间。
     */
    public void cacheSave(int ttl)
    {
        // ttl is passed to native unchanged.
        cacheSave(thisObj(), ttl);
    }

    /**
     * 服务端与客户端的控制指令交互接口。
     * @param cmd 交互指令。
     * @param param 交互数据。
     */
    public void cmdResult(int cmd, OputStream param)
    {
        // The OputStream object itself is passed to native, typed as Object, not its handle.
        cmdResult(thisObj(), cmd, param);
    }

    /**
     * 获取服务端所属适配器。
     * @return 适配器对象。
     */
    public Adapter getAdapter()
    {
        try
        {
            // If the native call or the Adapter constructor throws, the exception is logged and
            // null is returned.
            return new Adapter(getAdapter(thisObj()));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "ServerCall: getAdapter exception %s", e.getMessage());
        }
        return null;
    }

    /**
     * 获取服务端调用的网络连接。
     * @return 网络连接对象。
     */
    public Connection getConnection()
    {
        try
        {
            // This follows the same pattern as getAdapter: on any exception, it logs and returns
            // null.
            return new Connection(getConnection(thisObj()));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "ServerCall: getConnection exception %s", e.getMessage());
        }
        return null;
    }

    /**
     * 获取服务端用户登录的标记数据。
     * @return 字节数组。
     */
    public byte[] getMagic()
    {
        return getMagic(thisObj());
    }

    /**
     * 对象标识。
     * @return 对象标识字符串。
     */
    public String getOid()
    {
        return getOid(thisObj());
    }

    /**
     * 服务端获取请求参数。
     * @param key 参数名。
     * @return 参数值。
     */
    public String getParam(String key)
    {
        return getParam(thisObj(), key);
    }

    /**
     * 调用参数集合形式。
     * @return CallParams对象，失败返回null。
     */
    public CallParams getParams()
    {
        try
        {
            // A failure to build CallParams is logged, and null is returned.
            return new CallParams(getParams(thisObj()));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "ServerCall: getParams exception %s", e.getMessage());
        }
        return null;
    }

    /**
     * 获取远程调用主机名。
     * @param allowPort 是否允许带端口号。
     * @return 远程主机名。
     */
    public String getRemoteHost(boolean allowPort)
    {
        // allowPort is forwarded unchanged to the native lookup.
        return getRemoteHost(thisObj(), allowPort);
    }

    /**
     * 获取远程调用主机IP地址。
     * @param allowPort 是否允许带端口号。
     * @return 远程主机IP地址。
     */
    public String getRemoteIpaddr(boolean allowPort)
    {
        return getRemoteIpaddr(thisObj(), allowPort);
    }

    /**
     * 获取当前远程调用者的链路上下文信息。
     * @return 跟踪链路上下文。
     */
    public SpanContext getTraceContext()
    {
        try
        {
            // The native array is read as [traceId, id, parentId]. If it is null or has fewer than
            // three elements, the Throwable catch returns null without logging, unlike the other
            // getters.
            String[] ctx = getTraceContext(thisObj());
            return new SpanContext(ctx[0], ctx[1], ctx[2]);
        }
        catch (Throwable ex)
        {
        }
        return null;
    }

    /**
     * 设置服务端的字符串上下文环境。
     * @param key 上下文名称。
     * @param value 上下文值。
     */
    public void setContext(String key, String value)
    {
        // The two-argument form always passes ttl 0, the same as setContext(key, value, 0).
        setContext(thisObj(), key, value, 0);
    }

    /**
     * 服务调用错误信息。
     * @param error 错误对象。
     */
    public void setError(CallError error)
    {
        // The CallError object is handed to native as is.
        setError(thisObj(), error);
    }

    /**
     * 设置调用参数集合形式。
     * @param params CallParams对象。
     */
    public void setParams(CallParams params)
    {
        setParams(thisObj(), params);
    }

    /**
     * 设置返回客户端的调用状态描述信息。
     * @param reason 状态描述字符串。
     */
    public void setReason(String reason)
    {
        setReason(thisObj(), reason);
    }

    /**
     * 服务端接口调用的输入流。
     * @param data 请求数据的字节数组。
     * @return 调用的输入流对象。
     */
    public IputStream start(byte[] data)
    {
        try
        {
            // The returned IputStream reads the request data. On failure it is null, so callers
            // must check it before reading.
            return new IputStream(start(thisObj(), data));
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "ServerCall: start exception %s", e.getMessage());
        }
        return null;
    }

    /**
     * 抛出一个异常。
     * @param exception 异常对象。
     */
    public void throwException(Exception exception)
    {
        // Only the _reason and _location fields of the exception are forwarded.
        throwException(thisObj(), exception._reason, exception._location);
    }

    /**
     * 获取服务端的本地版本对象。
     * @return 本地版本对象，不存在时返回null。
     */
    public VerList verList()
    {
        try
        {
            long item = verList(thisObj());
            // A zero handle means the server has no version list, so null is returned without
            // creating a VerList.
            if (item == 0)
                return null;
            return new VerList(item);
        }
        catch (Exception e)
        {
            Util.logWarning("Common", "ServerCall: verList exception %s", e.getMessage());
        }
        return null;
    }

    public void setContext(String key, String value, int ttl)
    {
        setContext(thisObj(), key, value, ttl);
    }

    public void setContext(String key, java.util.Map<String, String> value)
    {
        // Each collection overload reaches its own native method. Which one runs depends on the
        // static type of value: a Map reaches setContextStrStrMap, a Set reaches setContextStrSet,
        // and a List reaches setContextStrVec.
        setContextStrStrMap(thisObj(), key, value);
    }

    public void setContext(String key, java.util.Set<String> value)
    {
        setContextStrSet(thisObj(), key, value);
    }

    public void setContext(String key, java.util.List<String> value)
    {
        setContextStrVec(thisObj(), key, value);
    }

    public void throwException(CallError err)
    {
        // Unlike throwException(Exception), this passes the whole CallError object to native.
        throwCallError(thisObj(), err);
    }

    /**
     * 释放服务端实例。
     * @param handle 本地实例地址。
     */
    @Override
    public void __release(long handle)
    {
        // The handle argument is not used; the native release receives thisObj().
        release(thisObj());
    }

    /**
     * 关联本地对象实例的构造函数，仅在Java对象实例化时使用。
     * @warning 程序开发时应当避免直接使用该构造函数。
     * @param handle 本地对象地址。
     * @throws Exception 本地对象地址错误。
     */
    public ServerCall(long handle) throws Exception
    {
        super(handle);
    }

    /**
     * Every native method here takes the call handle first. The methods that return long return
     * new handles that the wrappers above wrap.
     */
    private static native boolean cacheLoad(long handle);

    private static native void cacheSave(long handle, int ttl);

    private static native void cmdResult(long handle, int cmd, java.lang.Object param);

    private static native long getAdapter(long handle);

    private static native long getConnection(long handle);

    private static native byte[] getMagic(long handle);

    private static native String getOid(long handle);

    private static native String getParam(long handle, String key);

    private static native long getParams(long handle);

    private static native String getRemoteHost(long handle, boolean allowPort);

    private static native String getRemoteIpaddr(long handle, boolean allowPort);

    private static native String[] getTraceContext(long handle);

    private static native void release(long handle);

    private static native void setContext(long handle, String key, String value, int ttl);

    private static native void setContextStrSet(long handle, String key, java.lang.Object value);

    private static native void setContextStrStrMap(long handle, String key, java.lang.Object value);

    private static native void setContextStrVec(long handle, String key, java.lang.Object value);

    private static native void setError(long handle, java.lang.Object error);

    private static native void setParams(long handle, java.lang.Object params);

    private static native void setReason(long handle, String reason);

    private static native long start(long handle, byte[] data);

    private static native void throwCallError(long handle, java.lang.Object err);

    private static native void throwException(long handle, String reason, String location);

    private static native long verList(long handle);
}
