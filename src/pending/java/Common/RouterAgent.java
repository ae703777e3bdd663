package Common;

/**
 *
 * 代理服务器对象。
 */
public final class RouterAgent extends NetDriver
{
    /**
     * 启动代理服务器。
     * @param app 应用实例。
     * @return 成功返回真。
     */
    public boolean start(Application app)
    {
        // The application is passed to native code as its handle, not as the Java object.
        return start(thisObj(), NativeObject.nativeObj(app));
    }

    /**
     * 释放代理服务实例。
     * @param handle 本地服务实例地址。
     */
    @Override
    public void __release(long handle)
    {
        release(handle);
    }

    /**
     * 创建代理服务对象。
     * @param driver 该服务使用的通信模式。
     * @throws Exception 本地代理服务创建失败。
     */
    public RouterAgent(NetDriver driver) throws Exception
    {
        // The agent is built on top of an existing driver's native handle; the driver must still
        // be alive at this point.
        super(setup(NativeObject.nativeObj(driver)));
    }

    /**
     * 关联本地对象实例的构造函数，仅在Java对象实例化时使用。
     * @warning 程序开发时应当避免直接使用该构造函数。
     * @param handle 本地对象地址。
     * @throws Exception 本地对象地址错误。
     */
    public RouterAgent(long handle) throws Exception
    {
        // Wraps a handle created elsewhere without creating a new native agent.
        super(handle);
    }

    private static native void release(long handle);

    private static native long setup(long driver);

    private static native boolean start(long handle, long app);
}
