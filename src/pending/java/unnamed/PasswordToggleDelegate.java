/*
 * Icon delegate for a checkable end icon that toggles password masking on an attached EditText.
 * Visibility is read from whether the field's transformation method is a
 * PasswordTransformationMethod, and attaching the field or being told it changed refreshes the
 * icon state.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public final class PasswordToggleDelegate extends IconDelegate {
    public EditText editText;
    public int iconRes;
    public final ClickAction clickListener = new ClickAction(this, 18);

    public PasswordToggleDelegate(IconHost host, int iconRes) {
        super(host);
        // Default icon resource, kept when the caller passes 0.
        this.iconRes = 2131231200;
        if (iconRes != 0) {
            this.iconRes = iconRes;
        }
    }

    @Override
    public final int getContentDescriptionRes() {
        return 2132019671;
    }

    @Override
    public final int getIconRes() {
        return this.iconRes;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    public final boolean isCheckable() {
        return true;
    }

    @Override
    public final boolean isPasswordVisible() {
        EditText editText = this.editText;
        // With no EditText attached, the password counts as visible.
        return !(editText != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        updateIconState();
    }

    @Override
    public final void maskPasswordInput() {
        EditText editText = this.editText;
        // Matches only when the input type equals one of these four values exactly; a type that
        // carries additional bits is left unmasked.
        if (editText != null && (editText.getInputType() == 16 || this.editText.getInputType() == 128 || this.editText.getInputType() == 144 || this.editText.getInputType() == 224)) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void maskPassword() {
        EditText editText = this.editText;
        if (editText != null) {
            // Unlike maskPasswordInput, this masks regardless of input type.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void onEditTextChanged() {
        updateIconState();
    }
}
