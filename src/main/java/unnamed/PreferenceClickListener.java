/*
 * Callback that receives a clicked AndroidX Preference and returns a boolean result.
 */
package unnamed;

import androidx.preference.Preference;

public interface PreferenceClickListener {

    boolean onPreferenceClick(Preference preference);
}
