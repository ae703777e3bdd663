package com.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.cyvabex.R;

import unnamed.RadioSelectionListener;

/**
 * One choice of a settings screen's radio group (the traffic modes): the screen keeps the group and
 * checks the chosen row; a row may need VIP (vipRequired) or a membership (isPremium, isKidsVip).
 */
public class CustomGeneralRadioButtonPreference extends Preference {
    public RadioSelectionListener selectionListener;
    public boolean checked;
    public boolean vipRequired;
    public boolean isPremium;
    public boolean isKidsVip;

    public CustomGeneralRadioButtonPreference(Context context) {
        this(context, null);
    }

    public CustomGeneralRadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Puts the radio widget at the row's end; onBindViewHolder finds its R.id.radio and sets
        // its check from checked.
        setWidgetLayoutResource(R.layout.preference_widget_radio);
    }

    public void setChecked(boolean checked) {
        // Redraws only on a real change, so checking the row that is already checked asks for no
        // rebind.
        if (this.checked != checked) {
            this.checked = checked;
            notifyChanged();
        }
    }

    /** Public: the screen redraws the row after changing vipRequired. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    protected void onClick() {
        if (selectionListener != null) {
            selectionListener.onModeSelected(this);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        RadioButton radio = (RadioButton) holder.findViewById(R.id.radio);
        // A bound view without the radio widget is left as it is.
        if (radio != null) {
            radio.setChecked(checked);
        }
    }
}
