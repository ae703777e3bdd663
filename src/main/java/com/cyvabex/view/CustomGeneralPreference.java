package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * The settings screens' plain row: a preference whose summary text and title colour the screen may
 * change (the speech-to-text row shows its count and greys its title).
 */
public class CustomGeneralPreference extends Preference {
    private Integer titleColor;

    public CustomGeneralPreference(Context context) {
        super(context);
    }

    public CustomGeneralPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGeneralPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSummaryText(CharSequence summary) {
        setSummary(summary);
    }

    public void setTitleColor(int color) {
        titleColor = color;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (titleColor != null && holder.findViewById(android.R.id.title) instanceof TextView) {
            ((TextView) holder.findViewById(android.R.id.title)).setTextColor(titleColor);
        }
    }
}
