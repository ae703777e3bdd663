/*
 * Adds drag-to-select text selection to a TextView. Starting selection highlights the whole text
 * with one background span and shows two circular handle views, each in its own PopupWindow, at
 * the two ends. Dragging a handle maps the touch point to a text offset, moves that handle, swaps
 * the start and end roles when the handles cross, and reapplies the span. The host's scroll
 * callback hides the handles while scrolling and places them again afterwards, and a listener is
 * told when the host's pop menu should show or hide. mStatus is shared by all of these; once it is
 * CANCEL_ALL, teardown has removed the span and listeners, and showAfterScroll returns early.
 */
package com.zenrimex.cyvabex.im.selectablehelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

public class SelectableHelper {
    public final Context mContext;

    public final int mSelectionViewColor;

    public final int mSelectionViewSize;

    public final int mSelectionViewPadding;

    public final int mBackgroundSpanColor;

    /**
     * One of the ActionMode values, starting at 0 (NULL). showSelectionViews sets it from which
     * handles fall inside the visible rect; only destroyAllSelections sets CANCEL_ALL.
     */
    public int mStatus;

    public final TextView mTextView;

    public final Object mDataAttachText;

    public SelectionHandleView mStartSelectionView;

    public SelectionHandleView mEndSelectionView;

    public Spannable mSpannable;

    public BackgroundColorSpan mBackgroundColorSpan;

    /**
     * Filled by getLocationInWindow, despite the field name. It is refreshed in startSelectionMode
     * and showAfterScroll, and used to turn layout coordinates into popup offsets and raw touch
     * points into TextView coordinates.
     */
    public final int[] mTextViewLocationInScreen = new int[]{0, 0};

    /**
     * The part of the TextView currently visible, in its own coordinates. Handle line bottoms are
     * compared against it to decide visibility.
     */
    public final Rect mTextViewLocationInRect = new Rect();

    /**
     * Refreshed on every global layout, so offsets keep mapping to the current line wrapping.
     */
    public Layout mTextViewLayout;

    public final OnShowSelectionPopMenuListener mOnShowPopMenuListener;

    public final OnSelectionModeExitListener mOnSelectionModeExitListener;

    public View.OnAttachStateChangeListener mOnAttachStateChangeListener;

    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public TextView getTextView() {
        return mTextView;
    }

    public Object getDataAttachText() {
        return mDataAttachText;
    }

    public SelectableHelper(Builder builder) {
        mTextView = builder.mTextView;
        mDataAttachText = builder.mDataAttachText;
        mContext = mTextView.getContext();
        mSelectionViewColor = builder.mSelectionViewColor;
        mBackgroundSpanColor = builder.mBackgroundSpanColor;
        // Handle circle diameter is 16dp, with 8dp of padding used in measuring, drawing and
        // offset math.
        mSelectionViewSize = ExtendContextKt.dp2px(mContext, 16f);
        mSelectionViewPadding = ExtendContextKt.dp2px(mContext, 8f);
        mOnShowPopMenuListener = builder.mOnShowPopMenuListener;
        mOnSelectionModeExitListener = builder.mOnSelectionModeExitListener;
        init();
    }

    /**
     * 监听TextView从window移除以及布局变化
     */
    public final void init() {
        mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching the TextView ends selection mode, so the handle popups do not outlive
                // it.
                destroyAllSelections();
            }
        };
        mTextView.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
        mOnGlobalLayoutListener = () -> mTextViewLayout = mTextView.getLayout();
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    public void startSelectionMode() {
        // Position, visible rect and layout are captured before the handles are created, because
        // calculateCoordinateXY and the offset math read them.
        mTextView.getLocationInWindow(mTextViewLocationInScreen);
        mTextView.getLocalVisibleRect(mTextViewLocationInRect);
        mTextViewLayout = mTextView.getLayout();
        mStartSelectionView = new SelectionHandleView(mContext, mTextView, HandleType.START);
        mEndSelectionView = new SelectionHandleView(mContext, mTextView, HandleType.END);
        // Select-all runs on a later loop pass. destroyAllSelections removes this callback so a
        // pending select-all cannot run after teardown.
        mTextView.post(selectAllRunnable);
    }

    public final Runnable selectAllRunnable = this::selectAll;

    /**
     * Normalises the range by swapping the ends when reversed and clamping negatives to 0, so (7,
     * 3) highlights [3, 7). The same span object is reused, so setSpan moves the existing
     * highlight rather than adding a second one. The text is only captured when it is a Spannable.
     */
    public final void setSelectedSpan(int startOffset, int endOffset) {
        if (startOffset > endOffset) {
            int temp = startOffset;
            startOffset = endOffset;
            endOffset = temp;
        }
        if (startOffset < 0) {
            startOffset = 0;
        }
        if (endOffset < 0) {
            endOffset = 0;
        }
        if (mSpannable == null && mTextView.getText() instanceof Spannable) {
            mSpannable = (Spannable) mTextView.getText();
        }
        if (mBackgroundColorSpan == null) {
            mBackgroundColorSpan = new BackgroundColorSpan(mBackgroundSpanColor);
        }

        mSpannable.setSpan(mBackgroundColorSpan, startOffset, endOffset, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void selectAll() {
        // Handles are hidden first so they can be shown again at the new positions.
        mStartSelectionView.hide();
        mEndSelectionView.hide();
        setSelectedSpan(0, mTextView.length());

        mStartSelectionView.mSelectionInfo.offset = 0;
        mEndSelectionView.mSelectionInfo.offset = mTextView.length();

        mStartSelectionView.mSelectionInfo.line = 0;
        mEndSelectionView.mSelectionInfo.line = mTextView.getLineCount() - 1;

        mStartSelectionView.calculateCoordinateXY();
        mEndSelectionView.calculateCoordinateXY();
        showSelectionViews();
        // showSelectionViews may have torn everything down when the selection lies fully outside
        // the visible rect, and then the menu is not shown again.
        if (mStatus == ActionMode.CANCEL_ALL) {
            return;
        }
        //维持复选菜单的显示状态不变
        showOperatePopupWindow(true);
    }

    /**
     * Coordinates are line bottoms in layout space; adding paddingTop puts them in view space to
     * match the visible rect. With rect top 100 and bottom 400, padding 10, start bottom 50 and
     * end bottom 300: 60 < 100 hides the start, 310 <= 400 shows the end, giving ONLY_SECOND.
     */
    public final void showSelectionViews() {
        if (mStartSelectionView == null || mEndSelectionView == null) {
            return;
        }
        //如果选中区域整个都跑出了视图范围则直接重置
        if (mStartSelectionView.mSelectionInfo.coordinate.y + mTextView.getPaddingTop() > mTextViewLocationInRect.bottom ||
                mEndSelectionView.mSelectionInfo.coordinate.y + mTextView.getPaddingTop() < mTextViewLocationInRect.top) {
            destroyAllSelections();
            return;
        }
        boolean startViewVisible = mStartSelectionView.mSelectionInfo.coordinate.y + mTextView.getPaddingTop() >= mTextViewLocationInRect.top;
        boolean endViewVisible = mEndSelectionView.mSelectionInfo.coordinate.y + mTextView.getPaddingTop() <= mTextViewLocationInRect.bottom;
        if (startViewVisible && endViewVisible) {
            mStatus = ActionMode.ALL;
            mStartSelectionView.showAfterScroll();
            mEndSelectionView.showAfterScroll();
        } else if (startViewVisible) {
            mStatus = ActionMode.ONLY_FIRST;
            mStartSelectionView.showAfterScroll();
            mEndSelectionView.hide();
        } else if (endViewVisible) {
            mStatus = ActionMode.ONLY_SECOND;
            mStartSelectionView.hide();
            mEndSelectionView.showAfterScroll();
        } else {
            mStatus = ActionMode.NULL;
            mStartSelectionView.hide();
            mEndSelectionView.hide();
        }
    }

    public final void dismissAllViews() {
        if (mStartSelectionView != null) {
            mStartSelectionView.hide();
        }
        if (mEndSelectionView != null) {
            mEndSelectionView.hide();
        }
        showOperatePopupWindow(false);
    }

    /**
     * Setting CANCEL_ALL first makes repeat calls, such as the detach callback firing during
     * teardown, return at once.
     */
    public void destroyAllSelections() {
        if (mStatus == ActionMode.CANCEL_ALL) {
            return;
        }
        mStatus = ActionMode.CANCEL_ALL;
        mTextView.removeCallbacks(selectAllRunnable);
        dismissAllViews();
        // Handles are dropped so later code cannot show popups again; callers that read them
        // afterwards must check for null.
        mStartSelectionView = null;
        mEndSelectionView = null;
        //移除选中区域的背景色
        if (mSpannable != null) {
            mSpannable.removeSpan(mBackgroundColorSpan);
            mSpannable = null;
        }
        // Both listeners registered in init are removed here, so a helper that is torn down no
        // longer reacts to layout or detach.
        mTextView.removeOnAttachStateChangeListener(mOnAttachStateChangeListener);
        mTextView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        if (mOnSelectionModeExitListener != null) {
            mOnSelectionModeExitListener.onSelectionModeExit();
        }
    }

    /**
     * The host calls this with true while its container scrolls and false once scrolling stops.
     */
    public void OnScrollStateChanged(boolean scrolling) {
        if (scrolling) {
            hideWhenScroll();
        } else {
            showAfterScroll();
        }
    }

    public final void showAfterScroll() {
        if (mStatus == ActionMode.CANCEL_ALL) {
            return;
        }
        // Scrolling moved the TextView, so its window position and visible rect are read again
        // before handles are placed.
        mTextView.getLocationInWindow(mTextViewLocationInScreen);
        mTextView.getLocalVisibleRect(mTextViewLocationInRect);
        showSelectionViews();
        if (mStatus == ActionMode.CANCEL_ALL) {
            return;
        }
        //维持复选菜单的显示状态不变
        showOperatePopupWindow(true);
    }

    public final void hideWhenScroll() {
        //这里status需要强制修改，因为CANCEL_ALL表示取消了当前所有的任务，之后不会再显示
        mStatus = ActionMode.NULL;
        mStartSelectionView.hide();
        mEndSelectionView.hide();
        showOperatePopupWindow(false);
    }

    public final void showOperatePopupWindow(boolean show) {
        if (mOnShowPopMenuListener != null) {
            mOnShowPopMenuListener.onShowSelectionPopMenu(show);
        }
    }

    /**
     * Relies on the start offset being at most the end offset. selectAll and the crossing swap in
     * updateSelectionsAfterTouchMove keep it that way, and negatives clamp to 0.
     */
    public String getSelectedContent() {
        int startOffset = mStartSelectionView.mSelectionInfo.offset;
        int endOffset = mEndSelectionView.mSelectionInfo.offset;
        if (startOffset < 0) {
            startOffset = 0;
        }
        if (endOffset < 0) {
            endOffset = 0;
        }
        return mTextView.getText().toString().subSequence(startOffset, endOffset).toString();
    }


    /**
     * Adds window position and left padding, turning a layout x into a window x for popup
     * placement.
     */
    public final int getExtraX() {
        return mTextViewLocationInScreen[0] + mTextView.getPaddingLeft();
    }

    public final int getExtraY() {
        return mTextViewLocationInScreen[1] + mTextView.getPaddingTop();
    }

    //获取起始选择行的顶部位置
    public int getShowMenuTopY() {
        return mStartSelectionView.mSelectionInfo.topY;
    }

    //获取结束选择行的底部位置(包含TextView的上内边距)
    public float getShowMenuEndY() {
        return mEndSelectionView.mSelectionInfo.coordinate.y + mTextView.getPaddingTop();
    }

    /**
     * Total handle height in pixels, 16dp + 8dp, matching the measured height.
     */
    public int getSelectionViewSize() {
        return mSelectionViewSize + mSelectionViewPadding;
    }

    /**
     * Compares against window coordinates, so x and y must be given in the same space.
     */
    public boolean isPointInTextView(float x, float y) {
        return x >= mTextViewLocationInScreen[0] && x <= mTextViewLocationInScreen[0] + mTextView.getWidth()
                && y >= mTextViewLocationInScreen[1] && y <= mTextViewLocationInScreen[1] + mTextView.getHeight();
    }

    /**
     * Per-handle position: text offset, its line, the line bottom as coordinate.y with the x from
     * the layout, and the line top as topY.
     */
    public static class SelectionInfo {
        public PointF coordinate;

        public int offset = 0;

        public int line = 0;

        public int topY;

        public SelectionInfo() {
            coordinate = new PointF();
        }
    }

    /**
     * A View used as the content of its own PopupWindow, so it floats over other views.
     * mSelectionType can change when the handles cross.
     */
    public class SelectionHandleView extends View {
        public final TextView parentView;

        public Paint mSelectionPaint;

        public SelectionInfo mSelectionInfo;

        public PopupWindow mSelectionWindow;

        public int showOffsetX;

        public int showOffsetY;

        public int mSelectionType;

        public SelectionHandleView(Context context, TextView parentView, int selectionType) {
            super(context);
            this.mSelectionInfo = new SelectionInfo();
            showOffsetX = 0;
            showOffsetY = 0;
            this.mSelectionType = selectionType;
            this.parentView = parentView;
            init();
        }

        public final void init() {
            mSelectionPaint = new Paint();
            mSelectionPaint.setAntiAlias(true);
            mSelectionPaint.setColor(mSelectionViewColor);
            mSelectionWindow = new PopupWindow();
            mSelectionWindow.setContentView(this);
            mSelectionWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mSelectionWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //允许弹框显示在屏幕边界之外
            mSelectionWindow.setClippingEnabled(false);
            invalidate();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int
                heightMeasureSpec) {
            //固定光标视图的显示大小
            setMeasuredDimension(mSelectionViewSize + 2 * mSelectionViewPadding, mSelectionViewSize + mSelectionViewPadding);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Circle centre (size/2 + padding, size/2) with radius size/2. At density 1 that is
            // centre (16, 8) with radius 8, spanning x 8 to 24.
            canvas.drawCircle(mSelectionViewSize / 2 + mSelectionViewPadding, mSelectionViewSize / 2, mSelectionViewSize / 2, mSelectionPaint);
            switch (mSelectionType) {
                case HandleType.START:
                    //绘制填充右上的正方形
                    canvas.drawRect(mSelectionViewSize / 2 + mSelectionViewPadding, 0, mSelectionViewSize / 2 + mSelectionViewPadding + mSelectionViewSize / 2, mSelectionViewSize / 2, mSelectionPaint);
                    break;
                case HandleType.END:
                    //绘制填充左上的正方形
                    canvas.drawRect(mSelectionViewPadding, 0, mSelectionViewSize / 2 + mSelectionViewPadding, mSelectionViewSize / 2, mSelectionPaint);
                    break;
                default:
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    showOperatePopupWindow(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateSelectionsAfterTouchMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showOperatePopupWindow(true);
                    break;
            }
            // Every event is consumed so this view keeps receiving MOVE after DOWN.
            return true;
        }

        public void updateAfterMove() {
            calculateShowOffsetXY();
            //更新平移
            mSelectionWindow.update(showOffsetX, showOffsetY, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public void showAfterScroll() {
            calculateShowOffsetXY();
            //在计算出的位置显示window
            mSelectionWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, showOffsetX, showOffsetY);
        }

        public void hide() {
            if (mSelectionWindow != null && mSelectionWindow.isShowing()) {
                mSelectionWindow.dismiss();
            }
        }

        /**
         * Places each window so its sharp corner lands on the text point. START: window left = x -
         * 16 - 8, so the corner at window x 24 sits at x. END: left = x - 8, so the corner at
         * window x 8 sits at x. The window top is the line bottom, so the corner touches the
         * line's underside.
         */
        public final void calculateShowOffsetXY() {
            //这里以包围箭头的正方形的左上角作为整体的移动原点坐标
            if (mSelectionType == HandleType.START) {
                showOffsetX = (int) mSelectionInfo.coordinate.x + getExtraX() - mSelectionViewSize - mSelectionViewPadding;
                showOffsetY = (int) mSelectionInfo.coordinate.y + getExtraY();
            } else if (mSelectionType == HandleType.END) {
                showOffsetX = (int) mSelectionInfo.coordinate.x + getExtraX() - mSelectionViewPadding;
                showOffsetY = (int) mSelectionInfo.coordinate.y + getExtraY();
            }
        }

        /**
         * START uses the primary horizontal and END the secondary, which differ only at direction
         * boundaries in bidirectional text.
         */
        public final void calculateCoordinateXY() {
            //根据offset和line计算光标在TextView中的坐标
            mSelectionInfo.coordinate.x = (mSelectionType ==
                    HandleType.START ? mTextViewLayout.getPrimaryHorizontal
                    (mSelectionInfo.offset) : mTextViewLayout.getSecondaryHorizontal(mSelectionInfo.offset));
            mSelectionInfo.coordinate.y = mTextViewLayout.getLineBottom((mSelectionInfo.line));
            mSelectionInfo.topY = mTextViewLayout.getLineTop((mSelectionInfo.line));
        }

        public final void updateSelectionsAfterTouchMove(MotionEvent event) {
            // Converts the touch point to TextView coordinates. The 24dp subtracted from y equals
            // the handle height, so the probe point sits above the handle, on the text line.
            float mousePositionX = event.getRawX() - mTextViewLocationInScreen[0];
            //代码中是以包围箭头的正方形移动原点的，所以拖动的时候要推算原始数据
            float mousePositionY = event.getRawY() - mTextViewLocationInScreen[1] - ExtendContextKt
                    .dp2px(SelectableHelper.this.mContext, 24f);
            int offset = mTextView.getOffsetForPosition(mousePositionX, mousePositionY);
            int line = mTextViewLayout.getLineForOffset(offset);
            float hor = 0;
            float coor = 0;
            if (mSelectionType == HandleType.START) {
                coor = mousePositionX;
                hor = mTextViewLayout.getPrimaryHorizontal(offset);
            } else {
                coor = mousePositionX;
                hor = mTextViewLayout.getSecondaryHorizontal(offset);
            }
            //像微信那样，起始控制点拖过行末时跳到下一行行首
            if (checkWeiXinStyle(coor, offset, line, hor)) {
                offset += 1;
                line += 1;
                hor = mTextViewLayout.getPrimaryHorizontal(offset);
            }
            // An unchanged position skips popup movement and the span update.
            if (line == mSelectionInfo.line && offset == mSelectionInfo.offset) {
                return;
            }
            // The other handle is looked up before any swap, from the current field roles.
            SelectionHandleView anotherHandleView = mSelectionType == HandleType.START
                    ? mEndSelectionView : mStartSelectionView;
            mSelectionInfo.line = line;
            mSelectionInfo.offset = offset;
            mSelectionInfo.coordinate.x = hor;
            mSelectionInfo.coordinate.y = mTextViewLayout.getLineBottom((line));
            mSelectionInfo.topY = mTextViewLayout.getLineTop((line));
            //两个控制点交叉时交换起止角色
            if ((mSelectionType == HandleType.START && mSelectionInfo.offset > anotherHandleView.mSelectionInfo.offset) || (mSelectionType == HandleType.END && mSelectionInfo.offset < anotherHandleView.mSelectionInfo.offset)) {
                mStartSelectionView.mSelectionType = HandleType.END;
                mEndSelectionView.mSelectionType = HandleType.START;
                SelectionHandleView temp = mStartSelectionView;
                mStartSelectionView = mEndSelectionView;
                mEndSelectionView = temp;
                mStartSelectionView.calculateCoordinateXY();
                mEndSelectionView.calculateCoordinateXY();
                mStartSelectionView.updateAfterMove();
                mEndSelectionView.updateAfterMove();
                mStartSelectionView.invalidate();
                mEndSelectionView.invalidate();
            } else {
                //只需要移动当前拖动的控制点
                (mSelectionType == HandleType.START ? mStartSelectionView
                        : mEndSelectionView).updateAfterMove();
            }
            //每次变化的时候需要更新spannable
            setSelectedSpan(mStartSelectionView.mSelectionInfo.offset, mEndSelectionView.mSelectionInfo.offset);
        }


        /**
         * True only for the START handle on the last character of a line that is not the final
         * line, not a line holding only '\n', with offset below length - 1, and with the finger
         * further right than that character's left edge by more than its width. For a line "abc"
         * ending at offset 3, touching past 'c' gives offset 2 and becomes offset 3 on the next
         * line.
         */
        public final boolean checkWeiXinStyle(float coor, int offset, int line, float
                hor) {
            return mSelectionType == HandleType.START && offset < mTextView.length
                    () - 1 && !(mTextViewLayout.getLineEnd(line) - mTextViewLayout
                    .getLineStart(line) == 1 && mTextView.getText().charAt(mTextViewLayout
                    .getLineStart(line)) == '\n') && offset + 1 == mTextViewLayout.getLineEnd(line)
                    && line < mTextView.getLineCount() - 1 && (coor - hor) > mTextView.getPaint()
                    .measureText(mTextView.getText().charAt(offset) +
                            "");
        }
    }


    /**
     * Both colours default from the imCursorColor theme attribute; the highlight uses it at half
     * alpha.
     */
    public static class Builder {
        public final TextView mTextView;
        public int mSelectionViewColor;
        public int mBackgroundSpanColor;

        public Object mDataAttachText;

        public OnShowSelectionPopMenuListener mOnShowPopMenuListener;

        public OnSelectionModeExitListener mOnSelectionModeExitListener;

        public Builder(TextView textView) {
            mTextView = textView;
            mSelectionViewColor = ExtendContextKt.getAttrColor(
                    textView.getContext(), R.attr.imCursorColor);
            mBackgroundSpanColor = getColorWithAlpha(0.5f, ExtendContextKt
                    .getAttrColor(textView.getContext(), R.attr.imCursorColor));
        }

        public Builder setDataAttachText(Object dataAttachText) {
            this.mDataAttachText = dataAttachText;
            return this;
        }

        public Builder setOnShowSelectionPopMenuListener(OnShowSelectionPopMenuListener
                                                                 onShowSelectionPopMenuListener) {
            this.mOnShowPopMenuListener = onShowSelectionPopMenuListener;
            return this;
        }

        public Builder setOnSelectionModeExitListener(OnSelectionModeExitListener
                                                                 onSelectionModeExitListener) {
            this.mOnSelectionModeExitListener = onSelectionModeExitListener;
            return this;
        }

        public SelectableHelper build() {
            return new SelectableHelper(this);
        }

        /**
         * Clamps alpha * 255 to 0..255 and puts it into the top byte over the base RGB. 0.5 gives
         * (int) 127.5 = 127, so 0xFF3366CC becomes 0x7F3366CC. Adding works because rgb uses only
         * the low 24 bits.
         */
        public static int getColorWithAlpha(float alpha, int baseColor) {
            int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
            int rgb = 0x00ffffff & baseColor;
            return a + rgb;
        }
    }

    /**
     * Visibility states for mStatus; CANCEL_ALL marks the end of selection mode.
     */
    private interface ActionMode {
        int NULL = 0;
        int ONLY_FIRST = 1;
        int ONLY_SECOND = 2;
        int ALL = 3;
        int CANCEL_ALL = -1;
    }

    /**
     * Which end a handle represents; it decides the corner drawn, the horizontal lookup and the
     * popup offset.
     */
    private interface HandleType {
        int START = 1;
        int END = 2;
    }

    /**
     * Called with true when the selection menu should be shown and false when it should be hidden.
     */
    public interface OnShowSelectionPopMenuListener {
        void onShowSelectionPopMenu(boolean show);
    }

    /**
     * Called at the end of destroyAllSelections, which returns early on every call after the
     * first.
     */
    public interface OnSelectionModeExitListener {
        void onSelectionModeExit();
    }
}
