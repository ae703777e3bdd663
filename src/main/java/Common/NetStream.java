package Common;

/**
 * 流类
 */
public final class NetStream extends NativeObject {

    /**
     * Java handle for a native stream; all methods forward to native code with thisObj().
     */
    public NetStream(long obj) throws Exception {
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
     * 通知流关闭
     */
    public void close() {
        close(thisObj());
    }

    /**
     * 本地发送错误通知
     * 仅可在发送线程调用
     *
     * @return 成功返回 true
     */
    public boolean setSendReset() {
        // Only valid on the sending thread.
        return setSendReset(thisObj());
    }

    /**
     * 设置超时多少毫秒后对端未收到分片包，底层将主动放弃并通知本地 TX_DROP
     * 调用在尽量靠前，快速的发送周期内部容时不包含
     *
     * @param msecs 接收超时分片超时时间，超过此值对端未收报文放弃，0 表示放弃 (1-1000000)
     * @return 成功返回 true
     */
    public boolean setFragTimeout(int msecs) {
        // msecs ranges 1-1000000; 0 means give up at once. Expiry is reported locally as TX_DROP.
        return setFragTimeout(thisObj(), msecs);
    }

    /**
     * 通知流设置速度
     *
     * @param kbps     发送限速，<64 值 64 (64-10000)，当前默认和推荐 256
     * @param winKbytes 发送滑动窗口字节大小 (1024-2048000)，底层根据窗口 size 调整部分决策策略，不配置或过小 kbps 决定一切
     * @param reset    是否重置发送流 id，仅设置速度流才被重置，否则不更改流 id
     * @return 成功返回 true
     */
    public boolean setKbps(int kbps, int winKbytes, int reset) {
        // kbps below 64 is raised to 64; range 64-10000, default 256. winKbytes ranges
        // 1024-2048000. The stream id is reset only when reset is set.
        return setKbps(thisObj(), kbps, winKbytes, reset);
    }

    /**
     * 流发送调用，symbol 独立堵塞并持有 stm 引用，队列顺序取数据，返回 false
     *
     * @param cont 发包数据，外部已序列化好的内容，切勿加流
     * @return 成功返回 true
     */
    public boolean sendData(byte[] cont) {
        // cont must already be serialized; do not wrap it in another stream.
        return sendData(thisObj(), cont);
    }

    /**
     * 流接收数据包，流透传数据包接口
     *
     * @param cont 接收数据，外部已序列化好的内容，切勿加流
     * @return 成功返回 true
     */
    public boolean recvPkt(final byte[] cont) {
        // Passes an already serialized packet through to the stream as-is.
        return recvPkt(thisObj(), cont);
    }

    /**
     * 发送是否已完成
     *
     * @return true 发送已完成，否则未完成
     */
    public boolean sendCompleted() {
        return sendCompleted(thisObj());
    }

    /**
     * 取到底层发送字节总数
     *
     * @return 返回发送字节总数
     */
    public long getSendOffset() {
        return getSendOffset(thisObj());
    }

    /**
     * 取到底层接收字节总数
     *
     * @return 返回接收字节总数
     */
    public long getRecvOffset() {
        return getRecvOffset(thisObj());
    }

    /**
     * 判断是否断流
     *
     * @return 如果确认断流返回 true，否则返回 false
     */
    public boolean isDisconnect(int recvOffset, int sendOffset) {
        // The offsets are ints although getRecvOffset and getSendOffset return longs, so they must
        // be narrowed before they are passed in.
        return isDisconnect(thisObj(), recvOffset, sendOffset);
    }

    /**
     * 获取底层，连接参数
     *
     * @param name  参数取值名称
     * @return      参数值
     */
    public String getParam(String name) {
        return getParam(thisObj(), name);
    }

    /**
     * 设置底层连接参数
     *
     * @param name  参数名称
     * @param val   参数值
     */
    public void setParam(String name, String val) {
        setParam(thisObj(), name, val);
    }

    // 私有内部方法，请不要直接调用
    // 底层 NetStream 接口释放
    private static native void release(long obj);

    // 底层通知流关闭
    private static native void close(long obj);

    // 底层设置本地发送错误通知
    private static native boolean setSendReset(long obj);

    // 底层设置超时多少毫秒后对端未收到分片包，底层将主动放弃并通知本地 TX_DROP
    private static native boolean setFragTimeout(long obj, int msecs);

    // 底层设置发送超速网速度和发送窗口
    private static native boolean setKbps(long obj, int kbps, int winKbytes, int reset);

    // 底层流发送调用
    private static native boolean sendData(long obj, byte[] cont);

    // 底层流接收数据包，流透传数据包接口
    private static native boolean recvPkt(long obj, final byte[] cont);

    // 底层判断是否断流
    private static native boolean isDisconnect(long obj, int recvOffset, int sendOffset);

    // 底层发送是否已完成
    private static native boolean sendCompleted(long obj);

    // 底层取到发送字节总数
    private static native long getSendOffset(long obj);

    // 底层取到接收字节总数
    private static native long getRecvOffset(long obj);

    // 底层获取底层连接行性
    private static native String getParam(long obj, String name);

    // 底层设置连接行性
    private static native void setParam(long obj, String name, String val);

    // 流监控器
    public abstract static class Receiver {

        /**
         * 增加发送的数据包
         *
         * @param cont        发送的缓存内容
         */
        public abstract void onSendPkt(final byte[] cont);

        /**
         * 输出数据回调
         *
         * @param pos  数据偏移
         * @param cont 数据内容
         */
        public abstract void onOputData(final long pos, final byte[] cont);

        /**
         * 获取输入数据回调
         *
         * @param pos 数据偏移
         * @return 数据内容
         */
        public abstract byte[] onIputData(final long pos);

         /**
          * 流重置通知
          */
         public void onStreamReset(int reason) {}

         /**
          * spi 回调接口，业务层请求速度，仅当流支持业务层限速时触发
          */
         public void onSendWantKbps(int newKpbs) {}

 }
}
