/*
 * Preference whose constructors all funnel into the four-argument one, which passes the
 * preference_manager layout to e. Its binding fills two text views with the values of w and m.
 */
package com.cyvabex.view;

import android.content.Context;
import android.support.v4.content.res.TypedArrayUtils;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.preference.R;
import android.util.AttributeSet;
import android.widget.TextView;


public class CustomManagerPreference extends Preference {

    public CustomManagerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        e(com.cyvabex.R.layout.preference_manager);
    }

    public CustomManagerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomManagerPreference(Context context, AttributeSet attrs) {
        // The default style comes from the support library's preferenceStyle attribute, falling
        // back to the platform one.
        this(context, attrs, TypedArrayUtils.getAttr(context, R.attr.preferenceStyle, android.R.attr.preferenceStyle));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The bound layout must contain tv_manager_name and tv_manager_id; otherwise findViewById
        // yields null and setText throws.
        TextView tvManagerName = (TextView) holder.findViewById(com.cyvabex.R.id.tv_manager_name);
        TextView tvManagerId = (TextView) holder.findViewById(com.cyvabex.R.id.tv_manager_id);
        tvManagerName.setText(w());
        tvManagerId.setText(m());
    }
}
