/*
 * A preference category header whose layout includes a divider view that can be hidden for each
 * instance. The constructor reads the dividerVisible XML attribute into a field, and every bind of
 * the row shows or removes the divider to match it.
 */
package com.zenrimex.cyvabex.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;

import com.cyvabex.R;

public class PreferenceCategoryWithDivider extends PreferenceCategory {

    /**
     * Set once in the constructor from XML and read on every bind; it stays true when the
     * attribute is absent.
     */
    private boolean dividerVisible;

    public PreferenceCategoryWithDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceCategoryWithDivider(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        // A default style resource of 0 means only the attributes and the theme's defStyleAttr
        // style apply.
        super(context, attrs, defStyleAttr, 0);

        setLayoutResource(R.layout.preference_category_with_divider);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceCategoryWithDivider);
        dividerVisible = a.getBoolean(R.styleable.PreferenceCategoryWithDivider_dividerVisible, true);
        a.recycle();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View divider = holder.itemView.findViewById(R.id.divider);
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        divider.setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
    }
}
