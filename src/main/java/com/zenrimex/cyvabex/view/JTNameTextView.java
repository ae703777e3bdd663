package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrimex.cyvabex.helpers.ProHelper;

/**
 * A name that shows, after it, the membership badge of the person it names (the status object: a
 * ServerFriend, Person or the profile), sized to the text's height; none without a membership.
 */
public class JTNameTextView extends AppCompatTextView {

    /** The badge value meaning "no badge". */
    public static final int NO_STATUS = 43981;

    private Object statusObject;

    public JTNameTextView(Context context) {
        super(context);
    }

    public JTNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatusObject(Object statusObject) {
        this.statusObject = statusObject;
        int icon = ProHelper.getInstance().getVipBadgeIcon(statusObject, 0);
        // NO_STATUS gives null, which removes the end drawable below.
        Drawable badge = icon == NO_STATUS ? null : AppCompatResources.getDrawable(getContext(), icon);
        if (badge != null) {
            Paint.FontMetrics metrics = getPaint().getFontMetrics();
            // The font's top is negative. For example, top -38 and descent 10 give a 48 px badge.
            int size = (int) (metrics.descent - metrics.top);
            // Keeps the badge's aspect: a 60×40 drawable at size 48 is 72 px wide. With no
            // intrinsic height it is square.
            int width = badge.getIntrinsicHeight() > 0
                    ? size * badge.getIntrinsicWidth() / badge.getIntrinsicHeight() : size;
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so they must be
            // set first.
            badge.setBounds(0, 0, width, size);
        }
        Drawable[] current = getCompoundDrawablesRelative();
        // Only the end slot changes; the start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(current[0], current[1], badge, current[3]);
    }
}
