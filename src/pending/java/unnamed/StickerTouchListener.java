/*
 * Drives sticker previews while a finger slides across a sticker grid in a RecyclerView. On each
 * move inside the list it finds the child whose sticker_image view lies under the touch, remembers
 * that child weakly and shows its sticker in the panel's popup anchored to it. Up and cancel
 * events clear opt and let the list's parent intercept touches again. opt is also the value
 * onInterceptTouchEvent returns.
 */
package unnamed;

import com.cyvabex.R;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.sticker.JTCustomStickerRecyclerAdapter;
import com.zenrimex.cyvabex.sticker.ROSticker;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class StickerTouchListener implements gb9 {
    public final PixelConverter holder;
    /**
     * Held weakly so a detached child is not kept alive. It starts empty, so get() yields null
     * until a sticker is touched.
     */
    public WeakReference lastTouchedChild;
    public boolean opt;

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        e.getClass();
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, and every other action is treated as
        // movement.
        if (e.getAction() != 1 && e.getAction() != 3) {
            if (TouchUtils.isTouchInside(rv, e)) {
                int childCount = rv.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = rv.getChildAt(i);
                    child.getClass();
                    // Skipping the child already shown stops the popup refreshing on every move
                    // within one sticker.
                    if (!child.equals(lastTouchedChild.get())) {
                        View stickerImage = child.findViewById(R.id.sticker_image);
                        if (stickerImage != null && TouchUtils.isTouchInside(stickerImage, e)) {
                            lastTouchedChild = new WeakReference(child);
                            int childAdapterPosition = rv.getChildAdapterPosition(child);
                            // Adapter position 0 gets no preview, but the child is still recorded
                            // as the last one touched.
                            if (childAdapterPosition != 0) {
                                previewSticker(holder, child, childAdapterPosition);
                            }
                            return;
                        }
                    }
                }
                return;
            }
            return;
        }
        opt = false;
        ((RecyclerView) holder.b).getParent().requestDisallowInterceptTouchEvent(false);
    }

    public StickerTouchListener(PixelConverter holder) {
        this.holder = holder;
        lastTouchedChild = new WeakReference(null);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        e.getClass();
        // A lift while intercepting releases the parent's interception lock, and false is
        // returned.
        if (opt && e.getAction() == 1) {
            opt = false;
            ((RecyclerView) holder.b).getParent().requestDisallowInterceptTouchEvent(false);
        }
        return opt;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Returns quietly when the panel has no popup or the popup has no window. Otherwise it shows
     * the sticker, sets the child as the anchor and moves the window there using the popup's
     * stored offsets and arrow position.
     */
    private void previewSticker(PixelConverter holder, View view, int adapterPos) {
        StickerPreviewPopup popup = ((StickerPanel) holder.d).previewPopup;
        if (popup == null) {
            return;
        }
        ROSticker itemSticker = ((JTCustomStickerRecyclerAdapter) holder.c).getItem(adapterPos);
        Objects.requireNonNull(itemSticker);
        popup.showSticker(itemSticker);
        int offsetX = popup.offsetX;
        int offsetY = popup.offsetY;
        int arrowX = popup.arrowX;
        int arrowY = popup.arrowY;
        PopupWindow window = popup.popupWindow;
        if (window == null) {
            return;
        }
        popup.anchorView = view;
        popup.arrowX = arrowX;
        popup.arrowY = arrowY;
        popup.offsetX = offsetX;
        popup.offsetY = offsetY;
        int[] position = popup.computePosition(view, window.getContentView().getMeasuredWidth(), popup.popupWindow.getContentView().getMeasuredHeight(), offsetX, offsetY, arrowX, arrowY);
        popup.popupWindow.update(view, position[0], position[1], -2, -2);
    }
}
