package Common;

import java.util.Map;

/**
 * Java handle for one native connection created by NetDriver.listen, NetDriver.connect or an
 * incoming connection.
 */
public final class NetSender extends NativeObject {

    public NetSender(long obj) throws Exception {
        super(obj);
    }

    /**
     * 释放底层资源
     * 
     * @param obj
     */
    public void __release(long obj) {
        release(obj);
    }

    // 公开方法

    /**
     * 发送二进制通道数据
     * @param channel 通道号, 取值 1-255, 发送使用
     * @param opts 可扩展标志, 发送时打开两个备选流程: 1 为抢先通道, 2 为数据体加急
     * @param content 发送的二进制数据内容
     * @return 返回发包信包 (table.size + sizeof(struct TcpHeader) + 2), 出错返回 0
     */
    public int send(int channel, int opts, byte[] content) {
        // Returns 0 on error, so callers must check the result.
        return send2(thisObj(), channel, opts, content);
    }

    /**
     * 发送二进制数据
     * 
     * @param content 发送的二进制数据内容
     * @return 返回发包信包 (table.size + sizeof(struct TcpHeader) + 2), 出错返回 0
     */
    public int send(byte[] content) {
        return send1(thisObj(), content);
    }

    /**
     * 设置可读和可写缓冲区大小，单位字节，0 为不设置，TCP 只在连接前有效
     * 
     * @param recvBuf  可读缓冲区大小
     * @param sendBuf  可写缓冲区大小
     */
    public void setBufSize(int recvBuf, int sendBuf) {
        // Zero leaves that buffer unchanged; for TCP this only takes effect before connecting.
        setBufSize(thisObj(), recvBuf, sendBuf);
    }

    /**
     * 关闭连接
     */
    public void close() {
        close(thisObj());
    }

    /**
     * 取到网络底层自定义参数
     * 1. ssl 安全相关参数，可以通过 NetDriver:listen|connect 设置进来
     * 名称                |值     |说明
     * sslVerifyDefault   |        |验证底层实现，openssl 的验证标准证书列表，A4W 服务端不可开启此项，初始化 Client 对象才可以调用
     * sslVerifyNone      |        |不校验对端证书
     * sslVerifyMany      |        |只校验对端证书和发送 ca
     * sslVerifyOne       |        |只校验对端证书
     * sslKeyFile         |string  |本地私钥 pem 文件，支持绝对或程序目录下相对路径，初始化本方法可调用的 Receiver 必须设置
     * sslCertFile        |string  |对应本地私钥文件的证书 pem（一一对应），支持绝对或程序目录下相对路径，初始化本方法可调用的 Receiver 必须设置
     * sslCaFile          |string  |证书 ca 根证书认证发送 pem，支持绝对或程序目录下相对路径（无限子级支持，非常完美），初始化 ObjectServerOpt 可以调用本方法
     * sslPsw             |string  |私钥 pem 的密码，可以通过离线的工具对已经加密的 pem，序列化到程序中，通过本方法传递进去
     * sslCiphList        |string  |ssl 算法支持列表
     * sslEnableTls       |bool    |是否包含 tls 也作为服务自定义的传输协议，内部有安全算法保护
     * 2. kcp 特性参数，可以通过 NetDriver:listen|connect 设置进来
     * kcpRwnd            |int     | (1-127)，默认 8192+1024
     * kcpNodelay         |int     | [0，默认]|[1，开启event，…]
     * kcpInterval        |int     |event 多长容时get一下update，500 ms 周期
     * kcpResend          |int     | [0，默认]|[1，快速重传，…]
     * kcpNc              |int     | [0，默认]|[1，拥抱控制, ...]
     * kcpSnlimit         |int     |如果网络不好，缓存区内有 kcpSnlimit 未确认报文，使不能新增普通 rtp 报文
     * kcpDscp            |int     |dscp 优先值
     *
     * @param name  参数名称
     * @return      底层获取的参数值
     */
    public String getParam(String name) {
        return getParam(thisObj(), name);
    }

    /**
     * 获取底层 native socket 值
     *
     * @return  返回平台 socket
     */
    public int getSocket() {
        return getSocket(thisObj());
    }

    /**
     * 获取连接本地服务地址与端口号
     *
     * @param host  主机地址
     * @param port  主机端口
     * @return 成功返回 true 失败返回 false
     */
    public boolean getLocal(Holder.String host, Holder.Int port) {
        try {
            // The native result holds the host string then the port int, read in that order.
            IputStream o = new IputStream(getLocal(thisObj()));
            String _host = o.readString();
            int _port = o.readInt();
            // Null holders are allowed; the values are then read and dropped.
            if (host != null)
                host.value = _host;
            if (port != null)
                port.value = _port;
            return true;
        } catch (Exception e) {
			// Any failure leaves both holders as they were and returns false.
			Util.logWarning("Common", "NetSender: getLocal exception %s", e.getMessage());
            return false;
        }
    }

    /**
     * 获取连接远程服务地址与端口号
     *
     * @param host  远程主机地址
     * @param port  远程主机端口
     * @return 成功返回 true 失败返回 false
     */
    public boolean getRemote(Holder.String host, Holder.Int port) {
        try {
            // Same layout and null handling as getLocal, for the remote end.
            IputStream o = new IputStream(getRemote(thisObj()));
            String _host = o.readString();
            int _port = o.readInt();
            if (host != null)
                host.value = _host;
            if (port != null)
                port.value = _port;
            return true;
        } catch (Exception e) {
			Util.logWarning("Common", "NetSender: getRemote exception %s", e.getMessage());
            return false;
        }
    }

    /**
     * 允许对端发包，发包量控制，参考  NetReceiver.onSendReady
     *
     * @return 成功返回 true，失败返回 false
     */
    public boolean isSendReady() {
        return isSendReady(thisObj());
    }

    /**
     * 设置特定参数，非全部配置选项
     * 1. 参考 getParam 列表和说明
     *
     * @param m      参数名称与参数值
     */
    public void setParams(Map<String, String> m) {
        // The map goes to native code as a flat string array built by Util.strMap2Vector.
        setParams(thisObj(), Util.strMap2Vector(m));
    }

    /**
     * 连接是否已关闭
     *
     * @return 如果为真表示连接已关闭
     */
    public boolean isClosed() {
        return isClosed(thisObj());
    }

    /**
     * 获取底层名字协议
     */
    public String protocol() {
        return protocol(thisObj());
    }

    // not public
    private static native void setParams(long obj, String[] m);
    private static native long getLocal(long obj);
    private static native long getRemote(long obj);
    private static native String protocol(long obj);
    private static native String getParam(long obj, String name);
    private static native int getSocket(long obj);
    /**
     * Pairs with NetReceiver.Receiver.onSendReady; when this returns false, hold further sends
     * until that callback.
     */
    private static native boolean isSendReady(long obj);
    private static native boolean isClosed(long obj);

    // 私有内部方法，请不要直接调用
    // 底层 NetSender 资源释放
    private static native void release(long obj);

    // 底层发送，返回发送的字节数量
    private static native int send2(long obj, int channel, int opts, byte[] content);

    private static native int send1(long obj, byte[] content);

    private static native void setBufSize(long obj, int recvBuf, int sendBuf);

    // 底层关闭连接句柄
    private static native void close(long obj);

}
