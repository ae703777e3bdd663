/*
 * A Preference whose getId returns its own mutable value field, and whose binding sets the
 * holder's d flag to false after the normal bind.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public final class LongPreference extends Preference {
    public long value;

    @Override
    public final long getId() {
        return this.value;
    }

    public LongPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.d = false;
    }
}
