/*
 * Lays its children out as a grid of equal cells, filling each row left to right with a fixed gap
 * between cells and between rows. The column count comes from a styled attribute, 3 when unset.
 * onMeasure derives the cell size from the available width and stores it in fields that onLayout
 * then reads, so layout depends on a measure pass having run first, which the view system
 * guarantees. Each cell is as tall as it is wide, plus a fixed title height below.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cyvabex.R;

public class OnboardingGridView extends ViewGroup {

    private final int lastColumnIndex;
    private final int columnsCount;

    private final int spaceSize;
    private final int titleSize;

    private int cellHeight;
    private int cellHeightWithTitle;

    public OnboardingGridView(Context context) {
        this(context, null);
    }

    public OnboardingGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.spaceSize = (int) context.getResources().getDimension(R.dimen.zen_onboarding_space);
        this.titleSize = (int) context.getResources().getDimension(R.dimen.zen_onboarding_title);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ZenFeedMode, 0, 0);
        // The column count is read from the view's attributes, and the last column index is cached
        // because onMeasure needs the number of gaps between columns.
        this.columnsCount = a.getInteger(R.styleable.ZenFeedMode_zen_sources_grid_num_cols, 3);
        this.lastColumnIndex = this.columnsCount - 1;
        a.recycle();
    }

    public int getColumnsCount() {
        return this.columnsCount;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < this.getChildCount(); i++) {
            int row = i / this.columnsCount;
            int col = i % this.columnsCount;
            // cellHeight is used as both the cell's width and its square icon height, so each
            // column starts cellHeight plus one gap further right; children go in row-major order,
            // so child 4 in 3 columns lands at row 1, column 1.
            int childLeft = this.getPaddingLeft() + (col * (this.cellHeight + this.spaceSize));
            int childTop = this.getPaddingTop() + (row * (this.cellHeightWithTitle + this.spaceSize));
            this.getChildAt(i).layout(childLeft, childTop, childLeft + this.cellHeight, childTop + this.cellHeightWithTitle);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childrenCount = this.getChildCount();
        int divRows = childrenCount / this.columnsCount;
        // Rows are rounded up: 7 children in 3 columns give 2 full rows plus 1 partial row, so 3
        // rows; with no children there are 0 rows and 0 gaps, and the height is just the padding.
        int rowsCount = divRows + ((childrenCount % this.columnsCount <= 0) ? 0 : 1);
        int space = Math.max(0, rowsCount - 1);
        // Takes the spec's size for EXACTLY and AT_MOST, and 0 when the width is unspecified.
        int width = getDefaultSize(0, widthMeasureSpec);

        // The width minus padding and the gaps between columns is split evenly: 1000 wide, 20
        // padding on each side, a gap of 10 and 3 columns give (1000 - 40 - 20) / 3 = 313 after
        // integer division.
        this.cellHeight = (width - this.getPaddingLeft() - this.getPaddingRight() - this.lastColumnIndex * this.spaceSize) /
                this.columnsCount;

        this.cellHeightWithTitle = this.cellHeight + this.titleSize;

        int height = rowsCount * this.cellHeightWithTitle + space * this.spaceSize +
                this.getPaddingTop() + this.getPaddingBottom();

        // Each child is measured to exactly the slot that onLayout will give it, so its own layout
        // fits the cell.
        for (int i = 0; i < childrenCount; i++) {
            int measuredWidthSpec = MeasureSpec.makeMeasureSpec(this.cellHeight,
                    MeasureSpec.EXACTLY);
            int measuredHeightSpec = MeasureSpec.makeMeasureSpec(this.cellHeightWithTitle,
                    MeasureSpec.EXACTLY);
            this.getChildAt(i).measure(measuredWidthSpec, measuredHeightSpec);
        }

        this.setMeasuredDimension(width, height);
    }
}
