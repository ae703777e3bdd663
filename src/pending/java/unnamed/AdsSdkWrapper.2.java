package unnamed;

public final class AdsSdkWrapper extends dramerex.xs0 {
    public AdsSdkWrapper(dramerex.zs0 source) {
        super(source);
    }
}
