/*
 * Applies a tint list and tint mode to a compound button's button drawable or to a checked text
 * view's check mark, and loads the button drawable and tint from XML attributes. The two flags
 * decide which tint values are applied, and nothing is touched when neither is set. The longer
 * constructor instead stores a compose owner, a value and a state in the same fields, and
 * getProvidedValue reads them.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public final class CompoundButtonTintHelper {
	public final Object view;
	public Object tintList = null;
	public Object tintMode = null;
	public boolean hasTintList = false;
	public boolean hasTintMode = false;
	public boolean ready;

	/**
	 * Here hasTintList holds the returnsNull flag, tintList holds the state and tintMode holds the
	 * value, with ready set to true.
	 */
	public CompoundButtonTintHelper(androidx.compose.runtime.e owner, Object value, boolean returnsNull, ProvidedValueState state, boolean dynamic) {
		this.view = owner;
		this.hasTintList = returnsNull;
		this.tintList = state;
		this.hasTintMode = dynamic;
		this.tintMode = value;
		this.ready = true;
	}

	public final void applyButtonTint() {
		CompoundButton compoundButton = (CompoundButton)this.view;
		Drawable buttonDrawable = compoundButton.getButtonDrawable();
		if (buttonDrawable != null) {
			if (this.hasTintList || this.hasTintMode) {
				// Mutating first keeps the tint from reaching other drawables that share the same
				// constant state.
				buttonDrawable = buttonDrawable.mutate();
				if (this.hasTintList) {
					buttonDrawable.setTintList((ColorStateList)this.tintList);
				}

				if (this.hasTintMode) {
					buttonDrawable.setTintMode((PorterDuff.Mode)this.tintMode);
				}

				// Copies the button's current drawable state so a stateful tint list shows the
				// matching color at once.
				if (buttonDrawable.isStateful()) {
					buttonDrawable.setState(compoundButton.getDrawableState());
				}

				compoundButton.setButtonDrawable(buttonDrawable);
			}
		}
	}

	public final void applyCheckMarkTint() {
		// The view must be an AppCompatCheckedTextView here, or the cast throws.
		AppCompatCheckedTextView appCompatCheckedTextView = (AppCompatCheckedTextView)this.view;
		Drawable checkMarkDrawable = appCompatCheckedTextView.getCheckMarkDrawable();
		if (checkMarkDrawable != null) {
			if (this.hasTintList || this.hasTintMode) {
				checkMarkDrawable = checkMarkDrawable.mutate();
				if (this.hasTintList) {
					checkMarkDrawable.setTintList((ColorStateList)this.tintList);
				}

				if (this.hasTintMode) {
					checkMarkDrawable.setTintMode((PorterDuff.Mode)this.tintMode);
				}

				if (checkMarkDrawable.isStateful()) {
					checkMarkDrawable.setState(appCompatCheckedTextView.getDrawableState());
				}

				appCompatCheckedTextView.setCheckMarkDrawable(checkMarkDrawable);
			}
		}
	}

	public final Object getProvidedValue() {
		// Returns null whenever the returnsNull flag was set, whatever the value; otherwise a null
		// value is reported as an error.
		if (this.hasTintList) {
			return null;
		} else {
			Object value = this.tintMode;
			if (value != null) {
				return value;
			} else {
				RuntimeErrors.report("Unexpected form of a provided value");
				CoroutineStateErrors.unreachable();
				return null;
			}
		}
	}

	public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
		CompoundButton compoundButton = (CompoundButton)this.view;
		Context context = compoundButton.getContext();
		int[] attrs = AttributeIds.buttonAttrs;
		TwilightContext tintArray = TwilightContext.obtain(defStyleAttr, 0, context, attributeSet, attrs);
		TypedArray obtaintypedarray = (TypedArray) tintArray.typedArray;
		ViewPropertyStore.saveAttributeData(compoundButton, compoundButton.getContext(), attrs, attributeSet, (TypedArray) tintArray.typedArray, defStyleAttr, 0);
		try {
			loadDrawable:
			{
				// Attribute index 1 is preferred. If it is absent, zero, or names a resource that
				// cannot be found, the code falls through to index 0, and the labeled break skips
				// that fallback once index 1 loads.
				if (obtaintypedarray.hasValue(1)) {
					int resourceId = obtaintypedarray.getResourceId(1, 0);
					if (resourceId != 0) {
						try {
							compoundButton.setButtonDrawable(DrawableUtils3.getDrawable(compoundButton.getContext(), resourceId));
							break loadDrawable;
						} catch (Resources.NotFoundException ex) {
							/* Fall back to the other button attribute */
						}
					}
				}

				if (obtaintypedarray.hasValue(0)) {
					int resourceId = obtaintypedarray.getResourceId(0, 0);
					if (resourceId != 0) {
						compoundButton.setButtonDrawable(
								DrawableUtils3.getDrawable(compoundButton.getContext(), resourceId));
					}
				}
			}

			if (obtaintypedarray.hasValue(2))
				compoundButton.setButtonTintList(tintArray.getColorStateList(2));
			if (obtaintypedarray.hasValue(3))
				compoundButton.setButtonTintMode(TintModeParser.parse(obtaintypedarray.getInt(3, -1), null));

		} finally {
			// Recycled in finally so the typed array is released even if loading throws.
			tintArray.recycle();
		}
	}


    /**
     * Leaves both flags and ready false, so the apply methods do nothing until the flags are set.
     */
    public CompoundButtonTintHelper( TextView view) {
        this.view = view;
    }

}
