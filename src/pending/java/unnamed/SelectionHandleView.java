/*
 * A selection handle drawn inside its own PopupWindow next to a TextView. Each handle keeps a
 * cursor (offset, line, pixel position and line top) and reads its layout, padding, handle size
 * and the text view location from the shared SelectionController. A drag turns raw touch
 * coordinates into a text offset and moves the cursor. If the start and end handles cross, the
 * controller swaps them and exchanges their types. The popups are then repositioned and the new
 * range is reported through updateSelection. Touch down and up switch the controller's active
 * flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class SelectionHandleView extends View {
    public final SelectionController editor;
    public final Paint paint;
    public final PopupWindow popup;
    public final TextView textView;
    public final CursorState2 cursor;
    /**
     * 1 marks the start handle and 2 the end handle. Any other value draws only the circle and
     * leaves the popup position unchanged.
     */
    public int handleType;
    /**
     * Popup offsets computed by updatePopupPosition and passed to showAtLocation or update.
     */
    public int popupX;
    public int popupY;

    public SelectionHandleView(SelectionController selectionController, Context context, TextView textView, int i) {
        this.editor = selectionController;
        super(context);
        PointF pointF = new PointF();
        CursorState2 cursorState = new CursorState2(5);
        cursorState.offset = 0;
        cursorState.line = 0;
        cursorState.position = pointF;
        this.cursor = cursorState;
        this.popupX = 0;
        this.popupY = 0;
        this.handleType = i;
        this.textView = textView;
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        paint.setColor(selectionController.handleColor);
        PopupWindow popupWindow = new PopupWindow();
        this.popup = popupWindow;
        popupWindow.setContentView(this);
        // -2 is WRAP_CONTENT, so the popup takes the size from onMeasure.
        popupWindow.setWidth(-2);
        popupWindow.setHeight(-2);
        // With clipping off, the popup may extend past the screen edges when a handle sits near
        // one.
        popupWindow.setClippingEnabled(false);
        invalidate();
    }

    public final void updateCursorPosition() {
        // The start handle uses the primary horizontal position and the end handle the secondary
        // one. That is why a swap must recompute both cursors.
        CursorState2 cursorState = this.cursor;
        ((PointF) cursorState.position).x = this.handleType == 1 ? this.editor.layout.getPrimaryHorizontal(cursorState.offset) : this.editor.layout.getSecondaryHorizontal(cursorState.offset);
        ((PointF) cursorState.position).y = this.editor.layout.getLineBottom(cursorState.line);
        cursorState.lineTop = this.editor.layout.getLineTop(cursorState.line);
    }

    /**
     * Places the popup so that the square corner drawn in onDraw lands on the cursor's x at the
     * line bottom.
     */
    public final void updatePopupPosition() {
        SelectionController selectionController = this.editor;
        int i = selectionController.padding;
        TextView textView = selectionController.textView;
        int[] location = selectionController.textViewLocation;
        int type = this.handleType;
        CursorState2 cursorState = this.cursor;
        if (type == 1) {
            // Example: with cursor x 100, location[0] 20, left padding 10, handle size 40 and
            // padding 8, this gives 82. The square then spans 110 to 130, with its right edge at
            // text x 130.
            this.popupX = ((((int) ((PointF) cursorState.position).x) + location[0]) + textView.getPaddingLeft()) - selectionController.handleSize - i;
            this.popupY = ((int) ((PointF) cursorState.position).y) + location[1] + textView.getPaddingTop();
            return;
        }
        if (type == 2) {
            // With the same numbers the end handle's popup is at 122, so its square starts at 130.
            this.popupX = ((((int) ((PointF) cursorState.position).x) + location[0]) + textView.getPaddingLeft()) - i;
            this.popupY = ((int) ((PointF) cursorState.position).y) + location[1] + textView.getPaddingTop();
        }
    }

    public final void hidePopup() {
        PopupWindow popupWindow = this.popup;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void showPopup() {
        updatePopupPosition();
        PopupWindow popupWindow = this.popup;
        if (popupWindow.isShowing()) {
            popupWindow.update(this.popupX, this.popupY, -2, -2);
        } else {
            // Gravity 0 means the offsets are taken from the top-left corner.
            popupWindow.showAtLocation(this.textView, 0, this.popupX, this.popupY);
        }
    }

    /**
     * Unlike showPopup, this moves the popup only when it is already showing and never shows it.
     */
    public final void updatePopup() {
        updatePopupPosition();
        PopupWindow popupWindow = this.popup;
        if (popupWindow.isShowing()) {
            popupWindow.update(this.popupX, this.popupY, -2, -2);
        }
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        SelectionController selectionController = this.editor;
        // Integer division: a handle size of 41 gives a radius of 20.
        int i = selectionController.handleSize / 2;
        int i2 = selectionController.padding;
        float f = i + i2;
        int i3 = i;
        Paint paint = this.paint;
        // The circle is centred at (radius + padding, radius), so it sits below the top edge where
        // the cursor point is.
        canvas.drawCircle(f, i3, i3, paint);
        int i4 = this.handleType;
        if (i4 != 1) {
            if (i4 != 2) {
                return;
            }
            // The end handle fills the top-left quadrant with a square, which gives it a corner at
            // x = padding.
            canvas.drawRect(i2, 0.0f, i2 + i3, i3, paint);
        } else {
            // The start handle fills the top-right quadrant instead, which gives it a corner at
            // the circle's right edge.
            canvas.drawRect(f, 0.0f, f + i3, i3, paint);
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        SelectionController selectionController = this.editor;
        int i3 = selectionController.handleSize;
        int i4 = selectionController.padding;
        // The measure specs are ignored. A handle size of 40 and padding of 8 give 56 by 48.
        setMeasuredDimension((i4 * 2) + i3, i3 + i4);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        SelectionController selectionController = this.editor;
        int[] location = selectionController.textViewLocation;
        int actionMasked = motionEvent.getActionMasked();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE. Every event is consumed.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    float rawX = motionEvent.getRawX();
                    TextView textView = selectionController.textView;
                    float x = rawX - location[0];
                    // The text lookup is made 24dp above the finger, because the handle hangs
                    // below the line it marks.
                    int offsetForPosition = textView.getOffsetForPosition(x, (motionEvent.getRawY() - location[1]) - ViewDragCallback.dpToPx(24));
                    int lineForOffset = selectionController.layout.getLineForOffset(offsetForPosition);
                    int i = this.handleType;
                    Layout layout = selectionController.layout;
                    float secondaryHorizontal = i == 1 ? layout.getPrimaryHorizontal(offsetForPosition) : layout.getSecondaryHorizontal(offsetForPosition);
                    // When the start handle lands on the last character of a line, and the finger
                    // is more than that character's width to its right, it moves to the first
                    // offset of the next line. This applies only if the character is not near the
                    // end of the text, the line is not a lone newline, and a next line exists.
                    // Example: for the line "abc\n" starting at 0, offset 3 moves to offset 4 on
                    // the following line.
                    if (this.handleType == 1 && offsetForPosition < textView.length() - 1 && ((selectionController.layout.getLineEnd(lineForOffset) - selectionController.layout.getLineStart(lineForOffset) != 1 || textView.getText().charAt(selectionController.layout.getLineStart(lineForOffset)) != '\n') && offsetForPosition + 1 == selectionController.layout.getLineEnd(lineForOffset) && lineForOffset < textView.getLineCount() - 1 && x - secondaryHorizontal > textView.getPaint().measureText(textView.getText().charAt(offsetForPosition) + ""))) {
                        offsetForPosition++;
                        lineForOffset++;
                        secondaryHorizontal = selectionController.layout.getPrimaryHorizontal(offsetForPosition);
                    }
                    CursorState2 cursorState = this.cursor;
                    // Moves within the same offset and line change nothing and fall through to
                    // return true.
                    if (lineForOffset != cursorState.line || offsetForPosition != cursorState.offset) {
                        // The opposite handle's cursor is captured before any swap, so the
                        // crossing test compares against the other end.
                        CursorState2 otherCursor = (this.handleType == 2 ? selectionController.startHandle : selectionController.endHandle).cursor;
                        cursorState.line = lineForOffset;
                        cursorState.offset = offsetForPosition;
                        ((PointF) cursorState.position).x = secondaryHorizontal;
                        ((PointF) cursorState.position).y = selectionController.layout.getLineBottom(lineForOffset);
                        cursorState.lineTop = selectionController.layout.getLineTop(lineForOffset);
                        int i2 = this.handleType;
                        // Equal offsets do not count as crossing. Only strictly passing the other
                        // handle swaps the roles.
                        if ((i2 == 1 && cursorState.offset > otherCursor.offset) || (i2 == 2 && cursorState.offset < otherCursor.offset)) {
                            // The handles crossed: swap their roles.
                            SelectionHandleView oldStart = selectionController.startHandle;
                            oldStart.handleType = 2;
                            SelectionHandleView oldEnd = selectionController.endHandle;
                            oldEnd.handleType = 1;
                            selectionController.startHandle = oldEnd;
                            selectionController.endHandle = oldStart;
                            // Both handles are recomputed because their types changed, which
                            // switches primary and secondary horizontal for each. Both are redrawn
                            // because the square flips sides.
                            oldEnd.updateCursorPosition();
                            selectionController.endHandle.updateCursorPosition();
                            selectionController.startHandle.updatePopup();
                            selectionController.endHandle.updatePopup();
                            selectionController.startHandle.invalidate();
                            selectionController.endHandle.invalidate();
                        } else {
                            (i2 == 1 ? selectionController.startHandle : selectionController.endHandle).updatePopup();
                        }
                        // After any swap, the start offset is not above the end offset, so the
                        // controller receives the range in order.
                        selectionController.updateSelection(selectionController.startHandle.cursor.offset, selectionController.endHandle.cursor.offset);
                        return true;
                    }
                }
                return true;
            }
            selectionController.setActive(true);
            return true;
        }
        // A touch down deactivates the controller and a touch up reactivates it.
        selectionController.setActive(false);
        return true;
    }
}
