package unnamed;

public final class ulf implements g48 {
    public static final ulf a = new ulf();

    @Override
    public final void a(Object object, Object object2) {
        if (object == null) {
            h48 encoderContext = (h48)object2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        mmd.k(mmd.j(rae.class, new f9e(1, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(2, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(3, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(4, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(5, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(6, mae.DEFAULT)));
        mmd.k(mmd.j(rae.class, new f9e(7, mae.DEFAULT)));
    }
}
