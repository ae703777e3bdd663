package unnamed;

import com.zenrimex.cyvabex.push.PushManager;

/**
 * A task on a target, chosen by its index: 22 hands the push's token on again
 * (PushManager.updateToken), as JusHelper.startPush does on each start.
 */
public final class IndexedRunnable implements Runnable {

    /**
     * Must be a PushManager when index is 22, or run() throws ClassCastException.
     */
    public final Object target;
    public final int index;

    public IndexedRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 22:
                ((PushManager) target).updateToken();
                break;
            // Any index other than 22 runs nothing.
            default:
                break;
        }
    }
}
