/*
 * Responds to an error by scheduling a dispatch for one ConfInfo: accept posts a
 * DispatchRunnable5, built from the owning ConfManager's confList, that ConfInfo and the values 11
 * and 2, onto defaultPrefs.mainHandler with a delay of 500. The ConfInfo travels through the
 * superclass as key and is cast back inside accept.
 */
package unnamed;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

public final class ErrorRetryConsumer extends KeyValueBase {
    public final int kind;
    public final ConfManager owner;

    /**
     * kind only picks a switch branch; confInfo goes to KeyValueBase with a null second argument
     * and is later read as key.
     */
    public ErrorRetryConsumer(ConfManager confManager, ConfInfo confInfo, int kind) {
        super(confInfo, null);
        this.kind = kind;
        this.owner = confManager;
    }

    @Override
    public final void accept(Object p0) {
        // Input that is not a Throwable fails this cast with ClassCastException before anything is
        // posted.
        Throwable error = (Throwable) p0;
        // All five branches, default included, build and post the same runnable, so every kind
        // value yields one identical delayed dispatch per call.
        switch (this.kind) {
            case 0:
                ConfManager confManager = this.owner;
                ConfInfo confInfo = (ConfInfo) this.key;
                defaultPrefs.mainHandler.postDelayed(new DispatchRunnable5(confManager.confList, confInfo, 11, 2), 500L);
                return;
            case 1:
                ConfManager confManager2 = this.owner;
                ConfInfo confInfo2 = (ConfInfo) this.key;
                defaultPrefs.mainHandler.postDelayed(new DispatchRunnable5(confManager2.confList, confInfo2, 11, 2), 500L);
                return;
            case 2:
                ConfManager confManager3 = this.owner;
                ConfInfo confInfo3 = (ConfInfo) this.key;
                defaultPrefs.mainHandler.postDelayed(new DispatchRunnable5(confManager3.confList, confInfo3, 11, 2), 500L);
                return;
            case 3:
                ConfManager confManager4 = this.owner;
                ConfInfo confInfo4 = (ConfInfo) this.key;
                defaultPrefs.mainHandler.postDelayed(new DispatchRunnable5(confManager4.confList, confInfo4, 11, 2), 500L);
                return;
            default:
                ConfManager confManager5 = this.owner;
                ConfInfo confInfo5 = (ConfInfo) this.key;
                defaultPrefs.mainHandler.postDelayed(new DispatchRunnable5(confManager5.confList, confInfo5, 11, 2), 500L);
                return;
        }
    }
}
