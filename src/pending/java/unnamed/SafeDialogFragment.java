package unnamed;

public class SafeDialogFragment extends LifecycleFragment {
    @Override
    public final void Y() {
        Z();
    }

    // if the regular call fails, add the fragment through a new transaction instead
    @Override
    public final void f0(androidx.fragment.app.w manager, String tag) {
        try {
            super.f0(manager, tag);
        } catch (Throwable unused) {
            manager.getClass();
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(manager);
            transaction.g(0, this, tag, 1);
            transaction.e(true);
        }
    }
}
