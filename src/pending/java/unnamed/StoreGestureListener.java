/*
 * Handles long-press selection in the store list. onDown resets the shared long-press flag and
 * records the touch point. onLongPress finds the row under the finger, marks the presenter as
 * long-pressed with its popup shown, and opens a one-item popup anchored to a view inside that
 * row. The holders and flags come from the caller and are written here, so the caller sees the
 * chosen row holder, the popup presenter and the flag values.
 */
package unnamed;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import kotlin.collections.CollectionsKt;

public final class StoreGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FloatRef downX;
    public final FloatRef downY;
    public final ProgressFlag longPressFlag;
    public final ValueHolder11 popupHolder;
    public final StorePresenter controller;
    public final RecyclerView recyclerView;
    public final ValueHolder11 selectedHolder;
    public final ProgressFlag shownFlag;

    public StoreGestureListener(ProgressFlag ref0, FloatRef ref1, FloatRef ref2, RecyclerView recycler, StorePresenter controller, ValueHolder11 ref3, ValueHolder11 popup, ProgressFlag flag) {
        super();
        this.longPressFlag = ref0;
        this.downX = ref1;
        this.downY = ref2;
        this.recyclerView = recycler;
        this.controller = controller;
        this.selectedHolder = ref3;
        this.popupHolder = popup;
        this.shownFlag = flag;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.longPressFlag.value = false;
        this.downX.value = e.getX();
        this.downY.value = e.getY();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        final ValueHolder11 selectedRef = this.selectedHolder;
        float x = e.getX();
        float y = e.getY();
        RecyclerView recycler = this.recyclerView;
        View child = recycler.findChildViewUnder(x, y);
        if (child != null) {
            RecyclerView.ViewHolder holder = recycler.getChildViewHolder(child);
            StorePresenter presenter = this.controller;
            BaseQuickAdapter adapter = presenter.adapter;
            // If the row has no bound position or its item is null, the long press ends without
            // changing any state.
            if (adapter != null && holder.getBindingAdapterPosition() >= 0) {
                JTROStoreContent item = (JTROStoreContent) adapter.getItem(holder.getBindingAdapterPosition());
                if (item == null) {
                    return;
                }

                selectedRef.value = holder;
                presenter.longPressed = true;
                this.longPressFlag.value = true;
                presenter.popupShown = true;
                View popup = holder.itemView.findViewById(2131362012);
                ValueHolder11 popupRef = this.popupHolder;
                PopupCallback listener = new PopupCallback(popupRef, this.shownFlag, presenter, 17);
                FlexPopupPresenter popupPresenter = new FlexPopupPresenter(popup, CollectionsKt.arrayListOf(new PopupItem(1, 2132017395, ThemeUtils.getAttrColor(presenter.context1, 2130968657))), true);
                // gap is 8 dp in pixels. At density 2.0 it is 16, so verticalOffset is
                // (int)(-15.5) = -15 because the cast truncates toward zero, and anchorGap is the
                // anchor's height plus 16.
                float gap = 8.0f * Resources.getSystem().getDisplayMetrics().density;
                popupPresenter.verticalOffset = (int)(-gap + 0.5f);
                int anchorGap = popup.getHeight();
                anchorGap += (int)(gap + 0.5f);
                popupPresenter.anchorGap = anchorGap;
                popupPresenter.animate = false;
                DeferredTaskAction action = new DeferredTaskAction(popupPresenter, new StoreItemCallback(new StoreItemAction(presenter, item, 1), 0), Schedulers.emptyConsumer, Schedulers.emptyAction);
                // The subscription is kept as the presenter's disposable. The popup presenter is
                // published through popupHolder only after that.
                presenter.disposable = new CompletionTask(action, new RunnableTask(listener, 17), 2).subscribe();
                popupRef.value = popupPresenter;
            }
        }
    }
}
