package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.dialog.SingleChoiceAdapter;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.reflect.KProperty;

/**
 * Forwards a pick in the single-choice sheet to its emitter and then closes the dialog.
 */
public final class SingleChoiceClickListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public final SingleChoiceAdapter adapter;
    public final SingleChoiceBottomSheetDialogFragment fragment;

    public SingleChoiceClickListener(SingleChoiceAdapter adapter, SingleChoiceBottomSheetDialogFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter v, View adapter, int controller) {
        KProperty[] properties = SingleChoiceBottomSheetDialogFragment.bindingDelegates;
        // A position with no item is ignored and leaves the dialog open.
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData data = (SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData) this.adapter.getItem(controller);
        if (data != null) {
            SingleChoiceBottomSheetDialogFragment dialog = this.fragment;
            // (R8's emitter of the sheet is its listener, RxSingleChoiceBottomSheetDialog's, which
            // passes nothing on once disposed.)
            SingleChoiceBottomSheetDialogFragment.OnSingleChoiceListener emitter = dialog.getListener();
            if (emitter != null) {
                int heightDp = data.heightDp;
                // A child click emits the item's heightDp (the listener then ends the stream, as
                // the dialog closes).
                emitter.onSingleChoice(heightDp);
            }
            // Closes whether or not a value was emitted.
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter v, View adapter, int controller) {
        KProperty[] properties = SingleChoiceBottomSheetDialogFragment.bindingDelegates;
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData data = (SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData) this.adapter.getItem(controller);
        if (data != null) {
            SingleChoiceBottomSheetDialogFragment dialog = this.fragment;
            SingleChoiceBottomSheetDialogFragment.OnSingleChoiceListener listener = dialog.getListener();
            // A click on the item itself completes the choice: RxSingleChoiceBottomSheetDialog's
            // listener emits the item type and ends the stream.
            if (listener != null) {
                listener.onSingleChoice(data.itemType);
            }
            dialog.dismiss();
        }
    }
}
