/*
 * Restores a theme resource id and calendar constraints from saved state or, on first creation,
 * from the fragment arguments, and writes the same keys back when state is saved.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.datepicker.CalendarConstraints;

public final class CalendarFragment<S> extends PickerBaseFragment {
    public int themeResId;
    public CalendarConstraints calendarConstraints;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            bundle = getArguments();
        }
        this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
        // A non-null date selector is reported through CrashNotifier and leaves
        // calendarConstraints unset.
        if (bundle.getParcelable("DATE_SELECTOR_KEY") != null) {
            CrashNotifier.fail();
            return;
        }
        this.calendarConstraints = (CalendarConstraints) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.cloneInContext(new ContextThemeWrapper(getContext(), this.themeResId));
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        // The selector key is always saved as null, so a restored bundle passes the check in
        // onCreate.
        bundle.putParcelable("DATE_SELECTOR_KEY", null);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
    }
}
