/*
 * Wraps a native call proxy handle: instance methods pass thisObj() to private natives that set
 * routing, timeouts, retries and circuit breaking, and that issue calls by symbol name, either
 * synchronously or through an AgentAsync callback. Native results come back as long handles or
 * arrays of handles, which the Java side wraps in IputStream, CallError, CallParams, ErrorStack,
 * VerList or Connection, treating 0 as absent where it checks. The static helpers take no agent
 * handle: they read the last error details, set call context values, and finish or fail calls
 * through native state. Listener lets native code ask Java for a connection and report connection
 * changes.
 */
package Common;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObjectAgent extends NativeObject {
    private static native void exAsync(long obj, AgentAsync sync, String sym, Object opts, Object cookie, Object links, Object logCtx) throws Exception;

    /**
     * From the callers' use, slot 0 holds the call's integer result and slot 1 a response stream
     * handle; exSyncWithError adds a CallError handle in slot 2.
     */
    private static native long[] exSync(long obj, String sym, Object opts, Object cookie, Object logCtx) throws Exception;

    private static native long[] exSyncWithError(long obj, String sym, Object opts, Object cookie, Object logCtx) throws Exception;

    private static native long verList(long obj, String name);

    private static native long getConnection(long obj);

    private static native void setConnCache(long obj, boolean conncache);

    private static native boolean setRouter(long obj, Object router, boolean needGen);

    private static native void setUrgent(long obj, boolean urgent);

    private static native void setAgentListener(long obj, Listener listener);

    private static native void setCircuitBreaker(long obj, boolean open, int WaitMsecs, int EndMsecs, int MaxCount);

    private static native void cancelRqsts(long obj);

    private static native void setRqstTimeout(long obj, int msecs);

    private static native void setParams(long obj, Object params);

    private static native void setNetworkErrorRetry(long obj, int num);

    private static native void setStable(long obj, boolean stable);

    private static native void setRqstRandom(long obj, boolean random);

    private static native void release(long obj);

    private static native void processFinal2(String reason, String location);

    private static native void processFirst1(int error, Object resp) throws Exception;

    private static native void processFinal1(Object is);

    private static native void processCallExceptionFinal(Object error);

    private static native long processFinalData1(Object is);

    private static native long[] processException(int error, Object resp);

    /**
     * Receives the file name and line number that definitionError takes from the caller's stack
     * frame.
     */
    private static native long formatDefinitionError(String filePath, int lineNumber);

    private static native long formatVersionError(String message);

    private static native long getNativeLastParams();

    private static native long getNativeErrorContext();

    private static native long getNativeErrorStack();

    private static native void throwCallException(AgentAsync sync, Object error, Object links);

    private static native void throwException(AgentAsync sync, String reason, String location, Object links);

    private native static void setContextStrSet(String name, Object context);

    private native static void setContextStrVec(String name, Object context);

    private native static void setContextStrStrMap(String name, Object context);

    private native static void setContext(String name, String key, int idx);

    public native static String getErrorCode();
    public native static String getErrorContext(String name);
    public native static String getLastReason();
    public native static String getLastReasonLegacy();
    public native static String getRootCauseCode();
    public native static String getRootReason();
    public native static String getRootLocation();
    public native static String getLogInfo(int level);
    public native static String getBackTrace(boolean lastReason);

    public ObjectAgent(long obj) throws Exception {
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

    /**
     * 设置连接缓冲
     *
     * @param enableNativeCache 如果为 true 内部自动连接缓冲
     */
    public void setConnCache(boolean enableNativeCache) {
        setConnCache(thisObj(), enableNativeCache);
    }

    /**
     * 设置路由器模式
     *
     * @param addr 路由器
     * @return 如果成功为 true
     */
    public boolean setRouter(ObjectAgent addr) {
        // Passes false for the native needGen flag; the two-argument overload forwards its noRoot
        // value into that same flag.
        return setRouter(thisObj(), addr, false);
    }

    /**
     * 设置路由器模式
     *
     * @param addr 路由器
     * @param noRoot 路由选项
     * @return 如果成功为 true
     */
    public boolean setRouter(ObjectAgent addr, boolean noRoot) {
        return setRouter(thisObj(), addr, noRoot);
    }

    /**
     * 设置紧急模式
     *
     * @param urgent 如果为 true 优先控制
     */
    public void setUrgent(boolean urgent) {
        setUrgent(thisObj(), urgent);
    }

    /**
     * 设置服务代理监听
     *
     * @param listener 参考数据定义
     */
    public void setAgentListener(Listener listener) {
        // The listener object itself goes to native code; its handle-taking methods
        // onChangeConnection__ and onGetConnection__ wrap raw handles before calling the subclass.
        setAgentListener(thisObj(), listener);
    }

    /**
     * 启用或禁用服务熔断器
     *
     * @param open  是否开启
     * @param msecs 等待时间，毫秒
     * @param tail  结束时间，毫秒
     * @param count 最大次数
     */
    public void setCircuitBreaker(boolean open, int msecs, int tail, int count) {
        // The arguments map in order onto the native WaitMsecs, EndMsecs and MaxCount.
        setCircuitBreaker(thisObj(), open, msecs, tail, count);
    }

    /**
     * 取消当前所有请求
     */
    public void cancelRqsts() {
        cancelRqsts(thisObj());
    }

    /**
     * 设置请求超时时间
     *
     * @param secs 请求超时时间
     */
    public void setRqstTimeout(int secs) {
        // The public unit is seconds and the native one milliseconds, so 30 becomes 30000.
        setRqstTimeout(thisObj(), secs * 1000);
    }

    /**
     * 设置调用参数
     *
     * @param params 调用参数
     */
    public void setParams(CallParams params) {
        setParams(thisObj(), params);
    }

    /**
     * 设置网络异常时的重试次数
     *
     * @param max 最多重试次数
     */
    public void setNetworkErrorRetry(int max) {
        setNetworkErrorRetry(thisObj(), max);
    }

    /**
     * 设置连接是否稳定
     *
     * @param stable 是否稳定
     */
    public void setStable(boolean stable) {
        setStable(thisObj(), stable);
    }

    /**
     * 设置请求是否随机
     *
     * @param random 是否随机
     */
    public void setRqstRandom(boolean random) {
        setRqstRandom(thisObj(), random);
    }

    /**
     * 获取版本列表
     *
     * @param name 查询名称
     * @return 版本列表，不存在或失败时返回 null
     */
    public VerList verList(String name) {
        try {
			// A zero handle means the native side returned no list, and null is returned without
			// building a VerList.
			long id = verList(thisObj(), name);
			if (id == 0L)
				return null;
			return new VerList(id);
		} catch (Exception e) {
			// A failure while wrapping the handle is logged and turned into null instead of
			// propagating.
			Util.logWarning("Common", "ObjectAgent: verList exception %s", e.getMessage());
			return null;
		}
    }

    /**
     * 代理接口异步调用
     *
     * @param sync 异步回调
     * @param sym 调用 symbol 名称
     * @param opts 调用参数
     * @param cookie 调用选项
     * @param links 透传数据
     */
    public void ex_async(AgentAsync sync, String sym, OputStream opts, CallParams cookie, Object links) throws Exception {
        // This overload sends a null log context; sync is handed to native code as the callback
        // object and links passes through unchanged.
        exAsync(thisObj(), sync, sym, opts, cookie, links, null);
    }

    /**
     * 代理接口同步调用
     * @param sym 调用 symbol 名称，必须
     * @param opts 调用参数，为空可无参方法
     * @return 返回调用结果
     * @throws Exception
     */
    public int ex_sync(String sym, OputStream opts, IputStream.Holder resp, CallParams cookie) throws Exception {
        // The response handle is wrapped only when the caller supplies a holder; the integer
        // result is the cast of slot 0.
        long[] ind = exSync(thisObj(), sym, opts, cookie, null);
        if (resp != null)
            resp.value = new IputStream(ind[1]);
        return (int) ind[0];
    }

    /**
     * Same layout as the four-argument form, but slot 2 is also wrapped into a CallError when an
     * error holder is given.
     */
    public int ex_sync(String sym, OputStream opts, IputStream.Holder resp, CallParams cookie, CallError.Holder error) throws Exception {
        long[] ind = exSyncWithError(thisObj(), sym, opts, cookie, null);
        if (resp != null)
            resp.value = new IputStream(ind[1]);
        if (error != null)
            error.value = new CallError(ind[2]);
        return (int) ind[0];
    }

    /**
     * 代理接口异步调用
     *
     * @param sync 异步回调
     * @param sym 调用 symbol 名称
     * @param opts 调用参数
     * @param cookie 调用选项
     * @param links 透传数据
     * @param logCtx 日志上下文
     */
    public void ex_async(AgentAsync sync, String sym, OputStream opts, CallParams cookie, Object links, LogContext logCtx) throws Exception {
        // Same as the five-argument form but forwards logCtx instead of null.
        exAsync(thisObj(), sync, sym, opts, cookie, links, logCtx);
    }

    /**
     * 代理接口同步调用
     * @param sym 调用 symbol 名称，必须
     * @param opts 调用参数，为空可无参方法
     * @return 返回调用结果
     * @throws Exception
     */
    public int ex_sync(String sym, OputStream opts, IputStream.Holder resp, CallParams cookie, LogContext logCtx) throws Exception {
        // Same result layout as the first ex_sync, with logCtx forwarded in place of null.
        long[] ind = exSync(thisObj(), sym, opts, cookie, logCtx);
        if (resp != null)
            resp.value = new IputStream(ind[1]);
        return (int) ind[0];
    }

     public int ex_sync(String sym, OputStream opts, IputStream.Holder resp, CallParams cookie, CallError.Holder error, LogContext links) throws Exception {
        // The LogContext parameter named links is forwarded as the log context, not as links data.
        long[] ind = exSyncWithError(thisObj(), sym, opts, cookie, links);
        if (resp != null)
            resp.value = new IputStream(ind[1]);
        if (error != null)
            error.value = new CallError(ind[2]);
        return (int) ind[0];
    }

    /**
     * 设置全局调用透传透传参数
     * @param name
     * @param str
     */
    public static void setContext(String name, String str) {
        // Forwards the single string value to the native setContext with index 0.
        setContext(name, str, 0);
    }

    /**
     * The list and set variants are instance methods but call only static natives, so the value is
     * not tied to this agent's handle.
     */
    public void setContext(String name, List<String> vec) {
        setContextStrVec(name, vec);
    }

    public void setContext(String name, Set<String> set) {
        setContextStrSet(name, set);
    }

    public static void setContext(String name, Map<String, String> map) {
        setContextStrStrMap(name, map);
    }

    public static CallError definitionError() throws Exception {
        // On a typical JVM index 0 is getStackTrace and index 1 this method, so index 2 is the
        // caller whose file and line are recorded.
        StackTraceElement frame = Thread.currentThread().getStackTrace()[2];
        return new CallError(formatDefinitionError(frame.getFileName(), frame.getLineNumber()));
    }

    public static void processFinal(Exception excp){
        // Reads the package's own Exception fields _reason and _location and hands them to native
        // code.
        processFinal2(excp._reason, excp._location);
    }

    public static void processFinal(IputStream is){
        processFinal1(is);
    }

    public static boolean processFinalData(IputStream is, CallError.Holder errorHolder) throws Exception {
        // Zero means the stream finished without error and true is returned; otherwise the handle
        // becomes a CallError, so errorHolder must be non-null whenever an error occurs.
        long error = processFinalData1(is);
        if (error == 0) {
            return true;
        }
        errorHolder.value = new CallError(error);
        return false;
    }

    public static void processFirst(int error, IputStream resp) throws Exception {
        processFirst1(error, resp);
    }

    public static boolean processException(int error, IputStream resp, CallError.Holder errorHolder) throws Exception {
        // Slot 0 is the outcome, with any non-zero value meaning true, and slot 1 an error handle
        // that is wrapped even when no holder is given.
        long[] result = processException(error, resp);
        CallError et = new CallError(result[1]);
        if (errorHolder != null)
            errorHolder.value = et;
        return result[0] != 0;
    }

    public static CallError versionError(String msg) throws Exception {
        return new CallError(formatVersionError(msg));
    }

    public static void processFinal(CallException ex) {
        // Passes the CallException's error object to native code, rather than a reason and
        // location.
        processCallExceptionFinal(ex._error);
    }

    public static void throwException(AgentAsync sync, Exception excp, Object links) {
        throwException(sync, excp._reason, excp._location, links);
    }

    public static void throwException(AgentAsync sync, CallException ex, Object links) {
        // Unlike the Exception overload, the native side receives the CallException's error object
        // instead of reason and location strings.
        throwCallException(sync, ex._error, links);
    }

    public static ErrorStack getErrorStack() throws Exception {
        // A zero handle means no stack is recorded, so null is returned.
        long error = getNativeErrorStack();
        if (error != 0)
            return new ErrorStack(error);
        return null;
    }

    public static CallParams getLastParams() throws Exception {
        long error = getNativeLastParams();
        if (error != 0)
            return new CallParams(error);
        return null;
    }

    public static CallParams getErrorContext() throws Exception {
        // The error context comes back as a CallParams wrapper; a zero handle gives null.
        long error = getNativeErrorContext();
        if (error != 0)
            return new CallParams(error);
        return null;
    }

    /**
     * 获取底层连接
     *
     */
    public Connection getConnection() {
        try {
			// Unlike verList, a zero handle is not checked here; only an exception while wrapping
			// leads to the logged null return.
			long id = getConnection(thisObj());
			return new Connection(id);
		} catch (Exception e) {
			Util.logWarning("Common", "ObjectAgent: getConnection exception %s", e.getMessage());
			return null;
		}
    }

    /**
     * 内部对象代理事件监听器
     * 参考 ObjectAgent.setAgentListener
     */
    public abstract static class Listener {

        /**
         * Entry point that takes raw handles: both are wrapped before the subclass runs, and any
         * exception from wrapping or from the subclass is logged and dropped, since nothing is
         * returned.
         */
        public void onChangeConnection__(long obj, long conn) {
            try {
				onChangeConnection(new ObjectAgent(obj), new Connection(conn));
			} catch (Exception e) {
				Util.logWarning("Common", "ObjectAgent: onChangeConnection exception %s", e.getMessage());
			}
        }

        public long onGetConnection__(long obj, String ipPort) {
            try {
                // Returns the native handle of the Connection the subclass picks; any exception is
                // logged, and 0 is returned in its place.
                return NativeObject.nativeObj(onGetConnection(new ObjectAgent(obj), ipPort));
            } catch (Exception e) {
				Util.logWarning("Common", "ObjectAgent: onGetConnection exception %s", e.getMessage());
			}
            return 0L;
        }

        public abstract void onChangeConnection(ObjectAgent agent, Connection conn);

        public abstract Connection onGetConnection(ObjectAgent agent, String ipPort);
    }

}
