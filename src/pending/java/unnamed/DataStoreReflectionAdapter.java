/*
 * Property reference describing a dataStore getter that takes a Context on the given class, built
 * without a bound receiver; computeReflected returns this same object.
 */
package unnamed;

public final class DataStoreReflectionAdapter extends ReflectedFunctionBase implements KProperty, Combiner {
    public DataStoreReflectionAdapter(Class cls) {
        super(ArrayHolder.NO_RECEIVER, cls, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    public final void callDataStore() {
        ((DataStoreReflectionAdapter) getReflected()).callDataStore();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        callDataStore();
        throw null;
    }

    @Override
    public final ReflectedCallable computeReflected() {
        Reflection.factory.getClass();
        return this;
    }
}
