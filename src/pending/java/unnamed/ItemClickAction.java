/*
 * Handles a click in a popup list: unless the task's pending flag is set, the clicked item's id
 * goes to the listener, and the popup is dismissed in both cases.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ItemClickAction extends PendingTask implements BaseQuickAdapter.OnItemClickListener {
    public final PopupController gate;
    public final List items;
    public final ItemSelectListener listener;

    public ItemClickAction(PopupController gate, List items, ItemSelectListener listener) {
        super(1);
        this.gate = gate;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void runIfPending() {
        // Throws ClassCastException unless gate is an AnchoredPopupController; dismisses only
        // while showing.
        AnchoredPopupController popup = (AnchoredPopupController) gate;
        boolean isShowing = popup.isShowing();
        if (isShowing) {
            popup.dismiss();
        }

    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // pending is inherited from PendingTask and read here as an AtomicBoolean.
        if (!((AtomicBoolean) pending).get()) {
            Integer id = ((PopupItem) items.get(position)).id;
            listener.accept(id);
        }
        gate.dismiss();
    }
}
