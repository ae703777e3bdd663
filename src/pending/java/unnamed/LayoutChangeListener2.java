/*
 * One-shot layout listener for a VipBenefitsCompareFragment, with two behaviours picked by kind.
 * Kind 0 measures the item width and pushes it into the fragment's sync-scroll adapter. Any other
 * kind launches an UpdateLayoutWidthsJob in the scope obtained for the fragment's view lifecycle
 * owner.
 */
package unnamed;

import android.view.View;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    public final VipBenefitsCompareFragment fragment;
    public final int kind;

    public LayoutChangeListener2(VipBenefitsCompareFragment vipBenefitsCompareFragment, int i) {
        this.kind = i;
        this.fragment = vipBenefitsCompareFragment;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                // The listener removes itself inside the callback, so it fires once per
                // registration and later layouts don't rerun the measurement.
                view.removeOnLayoutChangeListener(this);
                VipBenefitsCompareFragment vipBenefitsCompareFragment = this.fragment;
                int itemWidth = VipBenefitsCompareFragment.measureItemWidth(vipBenefitsCompareFragment);
                SyncScrollAdapter syncScrollAdapter = vipBenefitsCompareFragment.syncScrollAdapter;
                // A null adapter leaves nothing to update, and an unchanged width skips
                // notifyDataSetChanged, which would rebind every item.
                if (syncScrollAdapter != null && syncScrollAdapter.itemWidth != itemWidth) {
                    syncScrollAdapter.itemWidth = itemWidth;
                    syncScrollAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                // As in kind 0, the listener detaches first, so only one job is launched per
                // registration.
                view.removeOnLayoutChangeListener(this);
                ViewLifecycleScope lifecycleScope = LifecycleScopes.getLifecycleScope(this.fragment.getViewLifecycleOwner());
                // Launched with default start and an empty extra context.
                BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateLayoutWidthsJob(this.fragment, null, 1));
                return;
        }
    }
}
