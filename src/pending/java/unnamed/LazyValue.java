package unnamed;

public final class LazyValue implements Provider2 {
    public static final Object UNSET = new Object();
    public volatile LazyInit initializer;
    public volatile Object value;

    @Override
    public final Object get() {
        Object value = this.value;
        if (value != UNSET) {
            return value;
        }
        LazyInit init = this.initializer;
        if (init == null) {
            return this.value;
        }
        value = init.get();
        this.value = value;
        this.initializer = null;
        return value;
    }
}
