package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

/** The settings screens' section header. */
public class CustomGeneralPreferenceCategory extends PreferenceCategory {

    public CustomGeneralPreferenceCategory(Context context) {
        super(context);
    }

    /**
     * XML inflation uses this two-argument constructor, so the category can be declared in
     * preference screens.
     */
    public CustomGeneralPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
