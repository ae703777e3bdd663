/*
 * Preference row whose widget layout holds a dot that can be shown or hidden. The choice is kept
 * in dotVisible so it survives rebinding. setDotVisible updates the field and, once a row has been
 * bound, the current dot view as well. onBindViewHolder applies the stored value to each newly
 * bound view.
 */
package com.cyvabex.view;

import android.content.Context;
import android.support.v4.content.res.TypedArrayUtils;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.preference.R;
import android.util.AttributeSet;
import android.view.View;

public class DotWidgetPreference extends Preference {

    private View newDot;
    private boolean dotVisible = false;

    public DotWidgetPreference(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Every constructor chain ends here, so all instances use the dot widget layout.
        setWidgetLayoutResource(com.cyvabex.R.layout.setting_item_new);
    }

    public DotWidgetPreference(Context context, AttributeSet attrs) {
        // Falls back to the framework preference style when the support library attribute does not
        // resolve in the theme.
        this(context, attrs, TypedArrayUtils.getAttr(context, R.attr.preferenceStyle,
                android.R.attr.preferenceStyle));
    }

    public DotWidgetPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DotWidgetPreference(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The reference is refreshed on each bind, since a rebind may supply a different row view.
        newDot = holder.itemView.findViewById(com.cyvabex.R.id.setting_item_new);
        newDot.setVisibility(dotVisible ? View.VISIBLE : View.GONE);
    }

    public void setDotVisible(boolean v) {
        // Before the first bind there is no view yet, so only the field is stored and the next
        // bind applies it.
        if (newDot != null) {
            newDot.setVisibility(v ? View.VISIBLE : View.GONE);
        }
        dotVisible = v;
    }

}
