package unnamed;

public abstract class Keys {

    /**
     * Key names are used as given.
     */
    public static final ViewBindingDelegate KEYS = ViewBindingDelegate.of("nm", "mm", "hd");
}
