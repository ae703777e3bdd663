/*
 * Reports the outcome of an asynchronous server lookup back to native code through the wrapped
 * handle. Each locateServer_end overload reaches a separate native method. One reports a server
 * object, one an address, one a failure (a cancel flag plus a CallError), and one plain
 * completion. The public static locateServer_end5 reports a failure from a raw handle and a raw
 * error handle, which is how ServerLocator reports errors when no wrapper could be built.
 */
package Common;

/**
 *
 * 异步服务端定位的返回结果对象。
 */
public final class ServerLocateResult extends NativeObject
{
    /**
     * 返回定位的服务端实例对象。
     * @param server ObjectServer对象实例。
     */
    public void locateServer_end(ObjectServer server)
    {
        locateServer_end1(thisObj(), server);
    }

    /**
     * 返回定位的服务端地址。
     * @param addr 服务端对象的地址。
     */
    public void locateServer_end(String addr)
    {
        locateServer_end2(thisObj(), addr);
    }

    /**
     * 返回定位失败信息。
     * @param cancel 取消定位。
     * @param ce 定位异常时的错误对象。
     */
    public void locateServer_end(boolean cancel, CallError ce)
    {
        // The cancel flag and the CallError object are both passed to native unchanged.
        locateServer_end3(thisObj(), cancel, ce);
    }

    /**
     * 结束定位操作。
     */
    public void locateServer_end()
    {
        locateServer_end4(thisObj());
    }

    /**
     * 释放服务端定位结果对象实例。
     * @param handle 本地对象地址。
     */
    @Override
    public void __release(long handle)
    {
        // The handle argument is ignored, and release receives thisObj().
        release(thisObj());
    }

    /**
     * 关联本地对象实例的构造函数，仅在Java对象实例化时使用。
     * @warning 程序开发时应当避免直接使用该构造函数。
     * @param handle 本地对象地址。
     * @throws Exception 本地对象地址错误。
     */
    public ServerLocateResult(long handle) throws Exception
    {
        super(handle);
    }

    private static native void locateServer_end1(long handle, ObjectServer server);

    private static native void locateServer_end2(long handle, String addr);

    private static native void locateServer_end3(long handle, boolean cancel, CallError ce);

    private static native void locateServer_end4(long handle);

    /**
     * This is public so that ServerLocator can report a failure using only the native handles.
     */
    public static native void locateServer_end5(long handle, boolean cancel, long err);

    public static native void release(long handle);
}
