package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of a list of tabs: an icon, a title, an unread count (or, when small, a dot), a
 * selection indicator and a divider below.
 */
public class TabLayout extends LinearLayout {

    public final ImageView iconView;
    public final TextView textView;
    public final TextView unreadView;
    public final View badgeDot;
    public final View indicator;
    public final View divider;
    /**
     * Zero or less means no unread.
     */
    private long unreadCount;
    private boolean unreadVisible = true;
    private boolean unreadSmall;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children from top to bottom: the indicator, the row, then the divider.
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        row.setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        // setIconSize changes these 24 dp params later.
        row.addView(iconView, new LayoutParams(dp(24), dp(24)));
        textView = new TextView(context);
        // Width 0 with weight 1: the title takes the space left, and the count and dot stay at the
        // end.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.setMarginStart(pad);
        row.addView(textView, textParams);
        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        unreadView.setGravity(Gravity.CENTER);
        // With min width and height 20 dp and a 10 dp corner, a one-digit count is a circle and
        // longer counts become a pill.
        unreadView.setMinWidth(dp(20));
        unreadView.setPadding(dp(6), 0, dp(6), 0);
        unreadView.setBackground(round(Color.RED));
        row.addView(unreadView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(20)));
        badgeDot = new View(context);
        badgeDot.setBackground(round(Color.RED));
        row.addView(badgeDot, new LayoutParams(dp(8), dp(8)));
        indicator = new View(context);
        indicator.setBackgroundColor(Color.GRAY);
        // Starts hidden; nothing in this class shows it.
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2)));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        // 1 px, not dp, so the divider is a hairline at every density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // Sets the first visibility: with no count, both the number and the dot are gone.
        updateUnread();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setIconResId(int resId) {
        iconView.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIconSize(int width, int height) {
        // The cast holds because the icon was added to a LinearLayout row with LinearLayout
        // params.
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        params.width = width;
        params.height = height;
        iconView.setLayoutParams(params);
    }

    public void clearIconColorFilter() {
        iconView.clearColorFilter();
    }

    /** Shows count as the unread number; 0 hides it. */
    public void setUnreadCount(long count) {
        unreadCount = count;
        updateUnread();
    }

    /** The unread number as shown, or "" with none. */
    public CharSequence getUnreadText() {
        return unreadView.getText();
    }

    /**
     * Same as setUnreadVisible.
     */
    public void showUnread(boolean show) {
        setUnreadVisible(show);
    }

    public void setUnreadVisible(boolean visible) {
        unreadVisible = visible;
        updateUnread();
    }

    /** With small, an unread count shows as a dot instead of a number. */
    public void showUnreadSmall(boolean small) {
        unreadSmall = small;
        updateUnread();
    }

    private void updateUnread() {
        // A negative count counts as none.
        boolean unread = unreadVisible && unreadCount > 0;
        // The text follows the count even while hidden, so getUnreadText reports it whatever is
        // shown.
        unreadView.setText(unreadCount > 0 ? String.valueOf(unreadCount) : "");
        unreadView.setVisibility(unread && !unreadSmall ? VISIBLE : GONE);
        badgeDot.setVisibility(unread && unreadSmall ? VISIBLE : GONE);
    }

    private GradientDrawable round(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 10 dp gives the 20 dp count round ends and makes the 8 dp dot fully round.
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    private int dp(float value) {
        // Truncates to whole pixels: 12 dp at density 2.75 is 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
