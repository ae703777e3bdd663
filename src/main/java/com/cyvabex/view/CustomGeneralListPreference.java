package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/** The settings screens' list row (a choice among entries). */
public class CustomGeneralListPreference extends ListPreference {

    /**
     * Only the constructors; it behaves as ListPreference does.
     */
    public CustomGeneralListPreference(Context context) {
        super(context);
    }

    public CustomGeneralListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
