/*
 * A single Function1 that stands for three MomentListSupportFragment callbacks, chosen by tag. Tag
 * 0 treats the argument as a Throwable for onRefreshError, and tag 1 treats it as a List for
 * onRefreshSuccess. Any other tag calls onLoadMoreStart and ignores the argument. Each path passes
 * on the captured fragment and flag and returns Unit.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CallbackInvoker implements Function1 {
    public final int tag;
    public final MomentListSupportFragment fragment;
    public final boolean flag;

    public CallbackInvoker(MomentListSupportFragment momentListSupportFragment, boolean flag, int tag) {
        this.tag = tag;
        this.fragment = momentListSupportFragment;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.tag) {
            case 0:
                MomentListSupportFragment.onRefreshError(this.fragment, this.flag, (Throwable) obj);
                return Unit.INSTANCE;
            case 1:
                MomentListSupportFragment.onRefreshSuccess(this.fragment, this.flag, (List) obj);
                return Unit.INSTANCE;
            // Every tag other than 0 and 1 ends up here, so the argument may be anything,
            // including null.
            default:
                MomentListSupportFragment.onLoadMoreStart(this.fragment, this.flag);
                return Unit.INSTANCE;
        }
    }
}
