package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** One circle per page of a ViewPager, the current page's filled with the fill colour. */
public class FixedCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int fillColor = Color.WHITE;
    private int pageColor = Color.argb(0x66, 0xff, 0xff, 0xff);
    private ViewPager viewPager;
    private int currentPage;

    public FixedCirclePageIndicator(Context context) {
        this(context, null);
    }

    public FixedCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp radius. At density 2 it is 6 px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager, so that pager's page changes no longer move these
        // dots.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // Reads the current page now, because onPageSelected fires only on later changes.
        currentPage = pager.getCurrentItem();
        // The width depends on the page count, so a new pager needs a new measure.
        requestLayout();
        invalidate();
    }

    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    public void setPageColor(int color) {
        pageColor = color;
        invalidate();
    }

    /** The pager's page count changed. */
    public void notifyDataSetChanged() {
        // The adapter is not observed, so callers must call this after the count changes to get a
        // new measure.
        requestLayout();
        invalidate();
    }

    private int count() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // 0 without a pager or an adapter, in which case onDraw draws nothing.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each circle takes 4 radii: its diameter and an equal gap. With a 6 px radius, 5 pages
        // take 120 px plus padding. At least one slot is kept, so an empty pager still has a size.
        int width = (int) (Math.max(count(), 1) * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) return;
        float step = radius * 4;
        // The centre of the first circle, with the row centred. A width of 200 with 5 circles 24
        // px apart gives (200 - 120) / 2 + 12 = 52.
        float start = (getWidth() - step * count) / 2f + step / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? fillColor : pageColor);
            canvas.drawCircle(start + i * step, cy, radius, paint);
        }
    }

    /**
     * Scroll offsets aren't used: the filled circle jumps only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
