package com.zenrimex.cyvabex.view.loopviewpager2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * One circle per item of a LoopViewPager2Adapter's pager, the current one filled; the pager's
 * looping pages 0 and count+1 show as the last and the first item.
 */
public class CircleLoopViewPage2Indicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager2 viewPager;
    private int currentItem;

    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
        }
    };

    public CircleLoopViewPage2Indicator(Context context) {
        this(context, null);
    }

    public CircleLoopViewPage2Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp radius; dots sit 4 radii (12dp) apart.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager2 pager) {
        // Stops listening to an earlier pager first, so only one pager moves the dots.
        if (viewPager != null) viewPager.unregisterOnPageChangeCallback(callback);
        viewPager = pager;
        pager.registerOnPageChangeCallback(callback);
        invalidate();
    }

    /** As setViewPager(pager), with the dot of the pager's start position selected first. */
    public void setViewPager(ViewPager2 pager, int startPosition) {
        setViewPager(pager);
        setCurrentItem(startPosition);
    }

    /** Shows the page of the pager as current. */
    public void setCurrentItem(int page) {
        // A pager position; with a loop adapter page 1 is the first item.
        currentItem = page;
        invalidate();
    }

    private int count() {
        RecyclerView.Adapter<?> adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) return 0;
        int pages = adapter.getItemCount();
        // A loop adapter's two extra pages get no dot: 3 items make 5 pages and 3 dots.
        return adapter instanceof LoopViewPager2Adapter && pages > 2 ? pages - 2 : pages;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for at least one dot even with no items.
        int count = Math.max(count(), 1);
        int width = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        // With one item or none nothing is drawn, though one dot's room is still measured.
        if (count <= 1) return;
        // The double modulo keeps the result from going negative. Example with 3 items: page 0
        // gives dot 2, page 1 dot 0, page 4 dot 0.
        int real = ((currentItem - 1) % count + count) % count;
        float step = radius * 4;
        // Centres the row; the first dot sits half a step in from the row's left edge.
        float start = (getWidth() - step * count) / 2f + step / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == real ? Color.WHITE : Color.argb(0x66, 0xff, 0xff, 0xff));
            canvas.drawCircle(start + i * step, cy, radius, paint);
        }
    }
}
