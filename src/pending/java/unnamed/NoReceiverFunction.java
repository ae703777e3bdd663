/*
 * Reflective callable reference with no bound receiver; computeReflected resolves to the object
 * itself, and call forwards to the reflected instance.
 */
package unnamed;

public final class NoReceiverFunction extends ReflectedFunctionBase implements NoArgCallable, KProperty {
    public NoReceiverFunction(Class cls, String str, String str2, int i) {
        // The receiver is always ArrayHolder.NO_RECEIVER, so the reference is not tied to any
        // instance.
        super(ArrayHolder.NO_RECEIVER, cls, str, str2, i);
    }

    @Override
    public final void call() {
        ((NoReceiverFunction) getReflected()).call();
    }

    @Override
    public final Object get(Object obj) {
        throw null;
    }

    @Override
    public final ReflectedCallable computeReflected() {
        ReflectionHolder.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object obj) {
        call();
        throw null;
    }
}
