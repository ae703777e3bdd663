/*
 * A phone-number input field that can attach a per-country formatting watcher and returns its text
 * stripped down to digits. setCountryIso swaps the watcher and reformats the existing text, while
 * getPhoneNumber reads back only the digits, whatever separators the watcher has inserted.
 */
package com.zenrimex.cyvabex.view;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PhoneNumberTextWatcher;
import com.zenrimex.cyvabex.contact.Utils;
import com.cyvabex.R;

public final class PhoneNumberEditText extends AppCompatEditText {

    /**
     * The currently attached watcher, or null; it is kept so that the next setCountryIso can
     * detach it before adding another.
     */
    public PhoneNumberTextWatcher phoneFormatter;

    // Bit 2 of mask: use no attributes; bit 4: use the default style attribute.
    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? R.attr.editTextStyle : defStyleAttr);
    }

    public PhoneNumberEditText(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and the style is R.attr.editTextStyle.
        this(context, null, 0, 6, null);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs but replaces the style with R.attr.editTextStyle.
        this(context, attrs, 0, 4, null);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public final String getPhoneNumber() {
        String inputtedString = String.valueOf(getText());
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        int length = inputtedString.length();

        while (i < length) {
            char inputChar = inputtedString.charAt(i);
                // ':' is the character after '9', so only ASCII digits 0 to 9 are kept; for
                // example, "+1 (23) 4" yields "1234".
                if ('0' <= inputChar && inputChar < ':') {
                    stringBuilder.append(inputtedString.charAt(i));
                }
            ++i;
        }

        String filteredStr = stringBuilder.toString();
        return filteredStr;
    }


    public final void setCountryIso( String countryIso) {
        // Null leaves the current watcher in place, while an empty string below detaches it and
        // leaves the text unformatted.
        if (countryIso == null) {
            return;
        }

        if (this.phoneFormatter != null) {
            this.removeTextChangedListener(this.phoneFormatter);
        }

        this.phoneFormatter = null;
        if (countryIso.length() == 0) {
            return;
        } else {
            try {
                PhoneNumberTextWatcher watcher = new PhoneNumberTextWatcher(countryIso);
                // The watcher is attached before setText, so it also sees the reformatted text.
                this.addTextChangedListener(watcher);
                this.phoneFormatter = watcher;
                this.setText(Utils.formatNumber(countryIso, this.getPhoneNumber()));
                this.setSelection(this.length());
            } catch (IllegalStateException e) {
                LogUtils.e("JTError", "PhoneNumberEditText.setCountryIso fail", e);
            }

        }
    }

}
