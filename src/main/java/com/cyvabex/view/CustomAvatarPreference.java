package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * The account page's avatar row (AccountNavFragment). Class lost; written from its sites: a row whose
 * tap goes to avatarClickListener (the page opens the media picker), re-bound by notifyChanged when
 * the profile changes.
 */
public class CustomAvatarPreference extends Preference {
    /**
     * Called from onClick, so only for an enabled, selectable row. A listener set with
     * setOnPreferenceClickListener still runs as well.
     */
    public Preference.OnPreferenceClickListener avatarClickListener;

    public CustomAvatarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    protected void onClick() {
        if (avatarClickListener != null) {
            avatarClickListener.onPreferenceClick(this);
        }
    }
}
