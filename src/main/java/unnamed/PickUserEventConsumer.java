/*
 * Handles pick-user screen events arriving on an RxJava stream, choosing the branch by the action
 * code fixed at construction. Action 0 forwards an item batch to the parent host's subject, 1
 * closes the host, and 2 and 3 submit the adapter's current selection with codes 2 and 4. Any
 * other code toggles the tapped item in the selection and redraws its rows near the visible range.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenrimex.cyvabex.ui.pick.PickUserAdapter;

import java.util.ArrayList;
import java.util.Objects;
import io.reactivex.functions.Consumer;

public final class PickUserEventConsumer implements Consumer {

    public final PickUserFragment fragment;

    public final int action;

    @Override
    public final void accept(Object obj) {
        int action = this.action;
        PickUserFragment pickUserFragment = this.fragment;
        switch (action) {
            case 0: {
                IndexedItems items = (IndexedItems) obj;
                // The host's subject (RxJava's PublishSubject, R8's CallState).
                io.reactivex.subjects.PublishSubject callState = ((PickUserHostFragment) pickUserFragment.getParentFragment()).callState;
                // With no subject on the host, the batch is dropped without error.
                if (callState != null) {
                    callState.onNext(items);
                    return;
                }
                return;
            }
            case 1: {
                IndexedItems items = (IndexedItems) obj;
                ((PickUserHostFragment) pickUserFragment.getParentFragment()).close();
                return;
            }
            case 2: {
                View view = (View) obj;
                pickUserFragment.submitSelection(2, pickUserFragment.adapter.selectedItems);
                return;
            }
            case 3: {
                View view = (View) obj;
                pickUserFragment.submitSelection(4, pickUserFragment.adapter.selectedItems);
                return;
            }
            default: {
                com.zenrimex.cyvabex.ui.pick.PickUserAdapterItem selected = (com.zenrimex.cyvabex.ui.pick.PickUserAdapterItem) obj;
                PickUserAdapter adapter = pickUserFragment.adapter;
                ArrayList arrayList = adapter.selectedItems;
                // The count is read before toggling so the listener gets the before and after
                // values; tapping an unselected item with 3 already chosen reports (3, 4).
                int size = arrayList.size();
                if (arrayList.contains(selected)) {
                    arrayList.remove(selected);
                } else {
                    arrayList.add(selected);
                }
                PickUserFragment selectionListener = adapter.selectionListener;
                if (selectionListener != null) {
                    selectionListener.onSelectionCountChanged(size, arrayList.size());
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) adapter.getRecyclerView().getLayoutManager();
                // Throws if the recycler view has no layout manager attached.
                Objects.requireNonNull(linearLayoutManager);
                // Scans four rows past each visible edge, clamped to the first data row and the
                // last one. With 1 header, 20 items and rows 2 to 8 visible, the start is max(-2,
                // 1) = 1 and the end is min(12, 20) = 12, so positions 1 through 12 are checked.
                int max = Math.max(linearLayoutManager.findFirstVisibleItemPosition() - 4, adapter.getHeaderLayoutCount());
                int min = Math.min(linearLayoutManager.findLastVisibleItemPosition() + 4, (adapter.getHeaderLayoutCount() + adapter.getData().size()) - 1);
                for (int position = max; position < min + 1; position++) {
                    // Subtracting the header count turns the adapter position into a data index.
                    com.zenrimex.cyvabex.ui.pick.PickUserAdapterItem item = adapter.getItem(position - adapter.getHeaderLayoutCount());
                    // Only rows whose type is not 1 and that equal the tapped item are redrawn.
                    if (item != null && item.getItemType() != 1 && selected.equals(item)) {
                        adapter.notifyItemChanged(position);
                    }
                }
                return;
            }
        }
    }

    public PickUserEventConsumer(PickUserFragment pickUserFragment, int action) {
        this.action = action;
        this.fragment = pickUserFragment;
    }
}
