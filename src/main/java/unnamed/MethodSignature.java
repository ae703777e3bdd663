/*
 * Pairs a reflected Method with a read-only view of its parameter list and prints them together
 * for display.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodSignature {
    public final Method method;
    public final List parameters;
    
    public MethodSignature(Method method, ArrayList parameters) {
        super();
        this.method = method;
        // unmodifiableList wraps the caller's list as a view, so later changes to that ArrayList
        // still show through.
        this.parameters = Collections.unmodifiableList((List)parameters);
    }

    @Override
    public final String toString() {
        // Prints declaring class, method name and the list, e.g. "java.lang.String.valueOf()
        // [int]".
        return String.format("%s.%s() %s", this.method.getDeclaringClass().getName(), this.method.getName(), this.parameters);
    }
}
