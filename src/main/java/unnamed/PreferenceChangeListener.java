/*
 * Callback that receives a preference and its proposed new value and answers with a boolean.
 */
package unnamed;

import androidx.preference.Preference;

public interface PreferenceChangeListener {
    boolean onPreferenceChange(Preference preference, Object newValue);
}
