/*
 * Runs one deferred transition step on the held fragment. Mode 0 starts its postponed enter
 * transition, and any other mode calls its start-transition listener with false.
 */
package unnamed;

public final class PostponedTransitionRunnable implements Runnable {
    public final androidx.fragment.app.m fragment;
    public final int mode;

    public PostponedTransitionRunnable(androidx.fragment.app.m fragment2, int i) {
        this.mode = i;
        this.fragment = fragment2;
    }

    @Override
    public final void run() {
        int mode2 = this.mode;
        androidx.fragment.app.m fragment2 = this.fragment;
        switch (mode2) {
            case 0:
                fragment2.startPostponedEnterTransition();
                return;
            default:
                fragment2.callStartTransitionListener(false);
                return;
        }
    }
}
