/*
 * Serves as the item-click listener for two unrelated lists, chosen by kind when the listener is
 * built. Kind 0 treats primary as dialog parameters and secondary as an alert controller, and
 * passes the clicked position to the parameters' click listener. Every other kind treats secondary
 * as a calendar grid and primary as the object whose constraints are checked against the tapped
 * date.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialCalendarGridView;

public final class MultiItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public MultiItemClickListener(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Object ref = this.primary;
        Object newRef = this.secondary;
        switch (this.kind) {
            case 0:
                AlertParams dialogRef = (AlertParams) ref;
                // The click is delivered before any dismissal, so the callback runs while the
                // dialog is still showing.
                dialogRef.o.onClick(((AlertController) newRef).b, position);
                if (!dialogRef.s) {
                    ((AlertController) newRef).b.dismiss();
                }
                break;
            default:
                MaterialCalendarGridView gridView = (MaterialCalendarGridView) newRef;
                com.google.android.material.datepicker.h adapter = gridView.b();
                // A tap outside the adapter's inclusive position bounds does nothing.
                if (position >= adapter.c() && position <= adapter.f()) {
                    com.google.android.material.datepicker.c constraints = ((com.google.android.material.datepicker.i) ref).b;
                    long date = gridView.b().getItem(position).longValue();
                    if (date >= ((DateValidatorPointForward) constraints.a.c.c).a) {
                        throw null;
                    }
                }
        }
    }
}
