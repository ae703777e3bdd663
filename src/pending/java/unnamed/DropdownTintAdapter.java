/*
 * Array adapter for a MaterialAutoCompleteTextView dropdown that gives a background only to the
 * row whose text matches the field's current text. updateTintLists builds a ripple tint and a
 * state-based background tint from the field's l color and m tint list, and caches them for
 * getView. Because getView only reads these cached lists, updateTintLists has to run again
 * whenever the field's l or m change. The constructor runs it once, right after storing the field.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class DropdownTintAdapter extends ArrayAdapter<String> {
    public final MaterialAutoCompleteTextView textField;
    public ColorStateList textTintList;
    public ColorStateList rippleTintList;

    public DropdownTintAdapter(MaterialAutoCompleteTextView textField, Context context, int resource, String[] contents) {
        super(context, resource, contents);
        this.textField = textField;
        // Must follow the textField assignment, because updateTintLists reads this.textField.
        this.updateTintLists();
    }

    public final void updateTintLists() {
        MaterialAutoCompleteTextView textField = this.textField;
        ColorStateList dropDownTint = textField.m;
        ColorStateList tempRippleTint = null;
        if (dropDownTint != null) {
            // The pressed state takes m's pressed color, or 0 if m gives none; every other state
            // maps to 0, so the ripple shows only while pressed.
            int rippleTintAlpha = dropDownTint.getColorForState(new int[]{android.R.attr.state_pressed}, 0);
            tempRippleTint = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[0]}, new int[]{rippleTintAlpha, 0});
        }
        // Stays null when m is null, and getView then falls back to a plain color background with
        // no ripple.
        this.rippleTintList = tempRippleTint;

        ColorStateList tempTextTint = null;
        // Skipped when l is 0 or m is null, which leaves textTintList null.
        if (textField.l != 0 && textField.m != null) {
            // Both the selected and hovered entries require not-pressed. ColorStateList takes the
            // first entry that matches, so selected wins over hovered, and the empty final set
            // gives l to every other state.
            int[] states = new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed};
            int[] hoveredStates = new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int selectedColor = textField.m.getColorForState(states, 0);
            int hoveredColor = textField.m.getColorForState(hoveredStates, 0);
            // Each looked-up color is blended with l through ColorBlending.composite.
            int selectedColorAlpha = ColorBlending.composite(selectedColor, textField.l);
            int hoveredColorAlpha = ColorBlending.composite(hoveredColor, textField.l);
            int[][] stateSet = new int[][]{states, hoveredStates, new int[0]};
            int[] tintColors = new int[]{
                    selectedColorAlpha,
                    hoveredColorAlpha,
                    textField.l};
            tempTextTint = new ColorStateList(stateSet, tintColors);
        }
        this.textTintList = tempTextTint;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof TextView) {
            final TextView item = (TextView) view;
            Drawable curDrawable = null;

            // Only the currently selected item gets a background.
            if (this.textField.getText().toString().contentEquals(item.getText()) && this.textField.l != 0) {
                curDrawable = new ColorDrawable(this.textField.l);

                if (this.rippleTintList != null) {
                    // The color layer takes the selected/hovered tint; a null textTintList leaves
                    // it untinted.
                    curDrawable.setTintList(this.textTintList);
                    RippleDrawable rippleDrawable = new RippleDrawable(this.rippleTintList, curDrawable, null);
                    FocusRingDrawable focusDrawable = FocusRingDrawable.f(this.getContext(), rippleDrawable, null);

                    // The field's g array is set into o.x only when f returns a drawable.
                    if (focusDrawable != null) {
                        int[] tempColor = this.textField.g;
                        focusDrawable.o.x = tempColor;
                    }
                    curDrawable = rippleDrawable;
                }
            }

            // Non-matching rows get null, which clears a background left on a recycled
            // convertView.
            item.setBackground(curDrawable);
        }
        return view;
    }
}
