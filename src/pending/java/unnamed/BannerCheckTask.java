/*
 * Runnable that does one of two jobs on a banner manager, chosen by mode. Mode 0 destroys the
 * manager's field i and sets it to null, swallowing any exception. Every other mode checks
 * visibility, covering and a counter, then calls the manager's c() or h().
 */
package unnamed;

import com.tp.adx.sdk.InnerBannerMgr;
import com.tp.common.InnerImpressionUtils;

/**
 * 任务
 */
public final class BannerCheckTask implements Runnable {

    /**
     * com.tp.adx.sdk.InnerBannerMgr
     */
    public final InnerBannerMgr manager;
    /**
     * 模式
     */
    public final int mode;

    /**
     * @param manager com.tp.adx.sdk.InnerBannerMgr
     * @param mode    模式
     */
    public BannerCheckTask(InnerBannerMgr manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 0 is the only special case; any other value, negatives included, falls to the
        // default branch.
        switch (mode) {
            case 0:
                try {
                    if (this.manager.i != null) {
                        this.manager.i.destroy();
                        this.manager.i = null;
                    }
                } catch (Exception e) {
                }
                break;
            default:

                if (this.manager.h == null || this.manager.n) {
                    return;
                }
                // 不可见、被覆盖或计数未达到有效次数
                if (InnerImpressionUtils.needViewVisible(this.manager.r) && !InnerBannerMgr.a(this.manager.h, this.manager.t)
                        || InnerImpressionUtils.isCover(this.manager.h, this.manager.r, this.manager.t.getW(), this.manager.t.getH())
                        || ++this.manager.E < InnerImpressionUtils.getValidCount(this.manager.r)) {
                    // c() runs when visibility is required and a() reports false, when isCover
                    // reports true, or when the incremented E is still below getValidCount.
                    // Because || short-circuits, E grows only when the first two tests pass. With
                    // a valid count of 3 and E at 0, two passing runs call c() and the third calls
                    // h().
                    this.manager.c();
                } else {
                    this.manager.h();
                }
        }
    }


}
