package Common;

import java.util.HashSet;
import java.util.Set;

/**
 * Java side of a native network driver; every instance method forwards to a static native call
 * with the handle from thisObj().
 */
public class NetDriver extends NativeObject
{
    public NetDriver(int maxCmds)
        throws Exception
    {
        // setup runs before the superclass constructor, so a failed native allocation surfaces as
        // whatever NativeObject does with the returned handle.
        super(setup(maxCmds));
    }

    /**
     * Wraps an existing native handle rather than creating a new driver.
     */
    public NetDriver(long obj)
        throws Exception
    {
        super(obj);
    }

    /**
     * Called with the handle to free; release must run once per handle, never on one still in use.
     */
    public void __release(long self)
    {
        release(self);
    }

    // 公开方法

    // 获取默认是否优先使用 ipv6，listen，connect 的 host 为空时使用本方法，否则 host 表示优先使用 ipv6，此时 host 需要为域名
    public boolean getDefaultIpv6()
    {
        return getDefaultIpv6(thisObj());
    }

    // 设置默认是否优先使用 ipv6，listen，connect 的 host 为空时使用本方法，否则 host 表示优先使用 ipv6，此时 host 需要为域名
    public void setDefaultIpv6(boolean ipv6)
    {
        setDefaultIpv6(thisObj(), ipv6);
    }

    // 设置 NetDriver 配置参数：
    // 名称                |值  |说明
    // netUseSsl          |bool|是否启用 ssl 特性支持
    // netKeepAlive       |int |连接超时 (10-3600)，秒
    // netUdpRto          |int |udp 超时重传时间 (1-1000)，毫秒
    // netUdpDel          |bool|udp 是否延迟等待关闭，以便处理对端未收的可靠包
    // netUdpSendWnd      |int |udp 发送窗口大小 (1-120)，此值乘以 mtu 即为每连接的最大缓冲使用
    // netUdpRecvWnd      |int |udp 接收窗口大小 (1-120)
    // netUdpMtu          |int |udp 最大传输序列化大小 (200-8000)，字节
    // netLogLevel        |int |网络日志等级 (0-1)
    public void setConfig(String name, String value)
    {
        setConfig(thisObj(), name, value);
    }

    // 获取 NetDriver 配置参数，参考 setConfig
    public String getConfig(String name)
    {
        return getConfig(thisObj(), name);
    }

    // 设置网络已改变，导致网络状态出现问题，主动停止所有通信连接，立即重新进行网络探测以及触发网络事件
    public void setNetworkChanged()
    {
        setNetworkChanged(thisObj());
    }

    // 监视器查询，如果网络寂止将返回 1，如果网络中断将返回 2，如果没有此类情况返回 0
    public long watchDogCheck(int milliSecsQuiet)
    {
        return watchDogCheck(thisObj(), milliSecsQuiet);
    }

    // 解析 host 对应所有 ipv4/ipv6 地址集合, 如果存在不同网卡前缀, 地址数组按网卡前缀降序排列
    // 无网络或服务异常，也可以调用，gslb 启用时，返回不全或空
    // 成功返回 true，失败返回 false
    public boolean resolveHosts(String host,
                                Set<String> ipv4Addrs,
                                Set<String> ipv6Addrs)
    {
        try {
            // The native result is read as two length-prefixed string lists, IPv4 first and then
            // IPv6; the read order must match that layout.
            IputStream v = new IputStream(resolveHosts(thisObj(), host));
            // A null set gets a local replacement, so the addresses are read only to advance the
            // stream and the caller never sees them.
            if(ipv4Addrs == null)
                ipv4Addrs = new HashSet<String>();
            {
                // If the IPv4 count is read wrongly, the IPv6 block is misread too.
                int __size = v.readInt();
                for(int __i = 0; __i < __size; ++__i)
                {
                    String __e = v.readString();
                    ipv4Addrs.add(__e);
                }
            }
            // As with IPv4, a null set drops these addresses; the read still has to happen to
            // consume the stream.
            if(ipv6Addrs == null)
                ipv6Addrs = new HashSet<String>();
            {
                int __size = v.readInt();
                for(int __i = 0; __i < __size; ++__i)
                {
                    String __e = v.readString();
                    ipv6Addrs.add(__e);
                }
            }
            // Addresses added before a failure stay in the caller's sets, since nothing is cleared
            // on the false path.
            return true;
        } catch (Exception e) {
            // Any read or native failure is logged with the host and reported as false rather than
            // thrown.
            Util.logWarning("Common", "NetDriver: resolveHosts %s exception %s", host, e.getMessage());
            return false;
        }
    }

    // 监听本端 host:port，可收发数据，成功返回 NetSender，失败返回 null
    // 如果 host = null，使用网卡本地地址（如果支持双协议栈，ipv6 优先），否则使用 host
    public NetSender listen(String protocol,
                            String host,
                            int port,
                            NetReceiver receiver,
                            boolean synTcp)
    {
        try {
            // The receiver is passed as its native handle; a NetSender wrapping the returned
            // handle is the only success path.
            return new NetSender(listen(thisObj(), protocol, host, port, NativeObject.nativeObj(receiver), synTcp));
        } catch (Exception e) {
            // Failure is reported as null with a warning, so callers must check the result.
            Util.logWarning("Common", "NetDriver: listen %s://%s:%d exception %s", protocol, host, port, e.getMessage());
            return null;
        }
    }

    // 连接服务端，可收发数据，成功返回 NetSender，失败返回 null
    // 如果 localHost = null，使用网卡本地地址（如果支持双协议栈，ipv6 优先），否则使用 localHost
    public NetSender connect(String protocol,
                             String localHost,
                             int localPort,
                             String peerHost,
                             int peerPort,
                             NetReceiver receiver,
                             boolean synTcp)
    {
        try {
            // Same contract as listen: null on any exception, with both endpoints in the log.
            return new NetSender(connect(thisObj(), protocol, localHost, localPort, peerHost, peerPort, NativeObject.nativeObj(receiver), synTcp));
        } catch (Exception e) {
            Util.logWarning("Common", "NetDriver: connect %s://%s:%d->%s:%d exception %s", protocol, localHost, localPort, peerHost, peerPort, e.getMessage());
            return null;
        }
    }

    // 关闭并停止集线器，将关闭所有相关连接并等待线程结束
    public void shutdown()
    {
        // Blocks until the driver's threads end, so it should not be called from one of those
        // threads.
        shutdown(thisObj());
    }

    // 返回发送包总数
    public long totalSendPkts()
    {
        return totalSendPkts(thisObj());
    }

    // 返回发送字节总数
    public long totalSendBytes()
    {
        return totalSendBytes(thisObj());
    }

    // 返回接收包总数
    public long totalRecvPkts()
    {
        return totalRecvPkts(thisObj());
    }

    // 返回接收字节总数
    public long totalRecvBytes()
    {
        return totalRecvBytes(thisObj());
    }

    // 返回发送平均包数
    public int sendAvgPkts()
    {
        return sendAvgPkts(thisObj());
    }

    // 返回接收平均包数
    public int recvAvgPkts()
    {
        return recvAvgPkts(thisObj());
    }

    // 返回发送平均速度大小（Kbps）
    public double sendAvgKbps()
    {
        return sendAvgKbps(thisObj());
    }

    // 返回接收平均速度大小（Kbps）
    public double recvAvgKbps()
    {
        return recvAvgKbps(thisObj());
    }

    // 设置网络挂起状态
    public static native void setNetSuspend(boolean suspend);

    // 底层资源释放
    private static native void release(long obj);

    // 底层创建
    private static native long setup(int maxCmds);

    // 底层是否优先使用 ipv6
    private static native boolean getDefaultIpv6(long obj);

    // 底层设置是否优先使用 ipv6
    private static native void setDefaultIpv6(long obj, boolean ipv6);

    // 底层设置 NetDriver 配置参数
    private static native void setConfig(long obj, String name, String value);

    // 底层获取 NetDriver 配置参数
    private static native String getConfig(long obj, String name);

    // 底层设置网络已改变，导致网络状态出现问题，主动停止所有通信连接，立即重新进行网络探测以及触发网络事件
    private static native void setNetworkChanged(long obj);

    // 底层监视器查询，如果网络寂止将返回 1，如果网络中断将返回 2，如果没有此类情况返回 0
    private static native long watchDogCheck(long obj, int milliSecsQuiet);

    // 底层解析 host 对应所有 ipv4/ipv6 地址集合, 如果存在不同网卡前缀, 地址数组按网卡前缀降序排列
    // 无网络或服务异常，也可以调用，gslb 启用时，返回不全或空
    private static native long resolveHosts(long obj, String host);

    // 底层创建 NetSender 对象，监听本端收发 peer 包
    private static native long listen(long obj, String protocol, String host, int port, long receiver, boolean synTcp);

    // 底层创建 NetSender 对象，连接服务端收发 peer 包
    private static native long connect(long obj, String protocol, String localHost, int localPort, String peerHost, int peerPort, long receiver, boolean synTcp);

    // 底层关闭并停止网络，将关闭所有相关连接
    private static native void shutdown(long obj);

    // 底层返回发送包总数
    private static native long totalSendPkts(long obj);

    // 底层返回发送字节总数
    private static native long totalSendBytes(long obj);

    // 底层返回接收包总数
    private static native long totalRecvPkts(long obj);

    // 底层返回接收字节总数
    private static native long totalRecvBytes(long obj);

    // 底层返回发送平均包数
    private static native int sendAvgPkts(long obj);

    // 底层返回接收平均包数
    private static native int recvAvgPkts(long obj);

    // 底层返回发送平均速度大小（Kbps）
    private static native double sendAvgKbps(long obj);

    // 底层返回接收平均速度大小（Kbps）
    private static native double recvAvgKbps(long obj);
}
