/*
 * Wraps a native log-context handle and stores key/value pairs in it. The overload is chosen by
 * the static type of the value: a plain string, a string map, a string set and a string list each
 * go to their own native setter.
 */
package Common;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LogContext extends NativeObject
{
    public LogContext() throws Exception {super(setup());}

    @Override
    public void __release(long obj) {LogContext.release(obj);}

    /**
     * Passes flag 0; the three-argument form passes a caller-chosen flag through unchanged.
     */
    public void setContext(String key, String val) {LogContext.setContext(this.thisObj(), key, val, 0);}
    public void setContext(String key, String val, int flag) {LogContext.setContext(this.thisObj(), key, val, flag);}
    public void setContext(String key, Map<String, String> val) {LogContext.setContextStrStrMap(this.thisObj(), key, val);}
    public void setContext(String key, Set<String> val) {LogContext.setContextStrSet(this.thisObj(), key, val);}
    public void setContext(String key, List<String> val) {LogContext.setContextStrVec(this.thisObj(), key, val);}

    private static native long setup();
    private static native void release(long obj);
    private static native void setContext(long obj, String key, String val, int flag);
    /**
     * Collections cross to the native side as Object; which setter runs is decided by the Java
     * overload, not at run time.
     */
    private static native void setContextStrStrMap(long obj, String key, Object val);
    private static native void setContextStrSet(long obj, String key, Object val);
    private static native void setContextStrVec(long obj, String key, Object val);
}
