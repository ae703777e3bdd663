package Common;

/**
 *
 * 路由服务客户端对象。
 */
public class RouterClient extends NetDriver
{
    /**
     * 获取路由统计信息。
     * @return 统计字符串。
     */
    public final String getStatistics()
    {
        // Each call below forwards this object's native handle, so none is valid once the handle
        // is released.
        return getStatistics(thisObj());
    }

    /**
     * 路由刷新操作。
     */
    public final void refresh()
    {
        refresh(thisObj());
    }

    /**
     * 获取路由配置项序列化数据。
     * @return 字节数组。
     */
    public final byte[] saveConfigs()
    {
        return saveConfigs(thisObj());
    }

    /**
     * 设置是否处于后台运行模式。
     * @param flag 真启用，否不启用。
     */
    public final void setBackground(boolean flag)
    {
        setBackground(thisObj(), flag);
    }

    /**
     * 更新路由的域Id。
     * @param id 新的域Id。
     */
    public final void setDomainId(int id)
    {
        setDomainId(thisObj(), id);
    }

    /**
     * 设置路由当前位置。
     * @param lat 纬度。
     * @param lng 经度。
     */
    public final void setLocation(double lat, double lng)
    {
        // Latitude comes first, then longitude, in the same order as the native call.
        setLocation(thisObj(), lat, lng);
    }

    /**
     * 启动路由客户端。
     * @param app 应用实例。
     * @param name 实例的标记。
     * @param data 启动所需的二进制参数。
     * @return 成功返回真。
     */
    public final boolean start(Application app, String name, byte[] data)
    {
        // Success here may only mean startup has begun; poll startCompleted to learn when it has
        // finished.
        return start(thisObj(), NativeObject.nativeObj(app), name, data);
    }

    /**
     * 判断路由的启动过程是否结束。
     * @return 结束返回真。
     */
    public final boolean startCompleted()
    {
        // Becomes true once startup has ended, which does not by itself say it succeeded.
        return startCompleted(thisObj());
    }

    /**
     * 释放路由实例。
     * @param handle 本地实例地址。
     */
    @Override
    public void __release(long handle)
    {
        release(handle);
    }

    /**
     * 创建路由客户端对象。
     * @param driver 通信模式对象。
     * @throws Exception 抛出本地异常。
     */
    public RouterClient(NetDriver driver) throws Exception
    {
        // The client wraps the given driver's native handle, so that driver has to outlive this
        // constructor call.
        super(setup(NativeObject.nativeObj(driver)));
    }

    /**
     * 关联本地对象实例的构造函数，仅在Java对象实例化时使用。
     * @warning 程序开发时应当避免直接使用该构造函数。
     * @param handle 本地对象地址。
     * @throws Exception 本地对象地址错误。
     */
    public RouterClient(long handle) throws Exception
    {
        super(handle);
    }

    private static native String getStatistics(long handle);

    private static native void refresh(long handle);

    private static native void release(long handle);

    private static native byte[] saveConfigs(long handle);

    private static native void setBackground(long handle, boolean flag);

    private static native void setDomainId(long handle, int id);

    private static native void setLocation(long handle, double lat, double lng);

    private static native long setup(long driver);

    private static native boolean start(long handle, long app, String name, byte[] data);

    private static native boolean startCompleted(long handle);
}
