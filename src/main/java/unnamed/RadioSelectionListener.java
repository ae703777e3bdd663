package unnamed;

import com.cyvabex.view.CustomGeneralRadioButtonPreference;

/** Told when the user picks a row of a settings radio group. */
public interface RadioSelectionListener {
    /**
     * Gets the picked row itself, not its position.
     */
    void onModeSelected(CustomGeneralRadioButtonPreference preference);
}
