package Common;

/**
 * Java wrapper over a native receiver that the network threads call into.
 */
public final class NetReceiver extends NativeObject {

    /**
     * 使用底层（不建议使用该函数，建议使用 connect 函数，并传人 Receiver 实例）
     * 
     * @throws Exception
     */
    public NetReceiver(Receiver receiver) throws Exception {
        // Registers the Java Receiver with native code, which then calls its methods from C++
        // network threads.
        super(setup(receiver));
    }

    /**
     * 释放底层资源
     * 
     * @param obj
     */
    public void __release(long obj) {
        release(obj);
    }

    /**
     * Wraps an existing native receiver handle.
     */
    public NetReceiver(long obj) throws Exception {
        super(obj);
    }

    // 公开类，NetDriver:listen|connect 的接收事件

    /**
     * 网络接收事件，自定义网络层的所有消息接收接口
     */
    public abstract static class Receiver {

        /**
         * 底层默认方法，由 C++ 网络线程调用，不建议使用
         */
        public final Receiver recvConnection__(long obj) {
            // Entry point from native code: wraps the new connection's handle and returns the
            // Receiver chosen for it.
            try {
                return recvConnection(new NetSender(obj));
            } catch (Exception e) {
				// Exceptions must not reach the native caller, so they are logged and null is
				// returned.
				Util.logWarning("Common", "NetReceiver: recvConnection exception %s", e.getMessage());
                return null;
            }
        }

        /**
         * 收到新链接
         * 1. 仅限于 listen 的监听接口才有效
         * 
         * @param sender
         * @return 返回新连接使用的接收对象
         */
        public Receiver recvConnection(NetSender sender) {
            // Default returns null, so a listener that does not override this gives new
            // connections no receiver.
            return null;
        }

        /**
         * 通道数据
         * 
         * @param binList 二进制内容
         */
        public abstract void recv(byte[] binList);

        /**
         * 通道数据（新接口，扩展了通道与选项支持）
         * 
         * @param chan 通道
         * @param opts 选项
         * @param binList 二进制数据
         */
        public void recv(int chan, int opts, byte[] binList) {
            // Default forwards to the plain recv, dropping chan and opts.
            recv(binList);
        }

        /**
         * Tls 证书校验通知，默认沿用 openssl 的校验结果
         *
         * @return 0 校验通过，非 0 为 openssl 内部错误码，提示给调用者，并且当前连接会主动断开
         */
        public int onTlsVerify(int errCode) {
            // Returning errCode unchanged keeps the TLS library's verdict; any non-zero value
            // makes the connection close.
            return errCode;
        }

        /**
         * 主动连接成功，并完成握手交互
         */
        public void onConnReady() {
        }

        /**
         * 发送网络已拥抱，可以继续发包
         */
        public void onSendReady() {
        }

        /**
         * 连接已断开
         */
        public void onConnClose() {
        }
    }

    // 私有内部方法，请不要直接调用
    // 底层 NetReceiver 资源构建
    private static native long setup(Receiver rcv);

    // 底层 NetReceiver 资源释放
    private static native void release(long obj);
}
