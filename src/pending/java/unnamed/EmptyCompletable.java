package unnamed;

public final class EmptyCompletable extends s48 implements zw9 {

    public static final EmptyCompletable INSTANCE = new EmptyCompletable();

    @Override
    public final void H(final z88 observer) {
        jz2.complete(observer);
    }

    @Override
    public final Object call() {
        return null;
    }
}
