/*
 * Captures which interface method a proxy call reaches by storing the Method on the owner.
 * toString calls are not stored, and every call returns null.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class MethodCaptureHandler implements InvocationHandler {
    public final com.facebook.ads.internal.dynamicloading.b owner;

    public MethodCaptureHandler(com.facebook.ads.internal.dynamicloading.b owner) {
        this.owner = owner;
    }

    /**
     * Records the invoked method on the owner, ignoring toString calls.
     */
    @Override
    public final Object invoke(Object proxy, Method method, Object[] objects) {
        if(!"toString".equals(method.getName())) {
            owner.a = method; return null;
        }
        return null;
    }
}
