package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

/** The settings screens' switch row. */
public class CustomGeneralSwitchPreference extends SwitchPreferenceCompat {

    public CustomGeneralSwitchPreference(Context context) {
        super(context);
    }

    /**
     * XML inflation uses this two-argument constructor, so the switch can be declared in
     * preference screens.
     */
    public CustomGeneralSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
