package unnamed;

public abstract class SingletonHolder {
    public static final SynchronizedLazyValue instance;

    static {
        // The provider runs at most once, on the first access to instance.
        ConfigProvider function0 = new ConfigProvider(24);
        instance = new SynchronizedLazyValue(function0);
    }
}
