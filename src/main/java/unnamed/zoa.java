package unnamed;

public final class zoa extends androidx.compose.runtime.e {
    @Override
    public final er a(Object o) {
        return new er(this, o, o == null, null, false);
    }

    public zoa(zz3 zz) {
        super(zz);
    }
}
