/*
 * TextAppearanceSpan subtype that only forwards font family, style, size and both colour lists to
 * its parent.
 */
package com.zenrimex.cyvabex.view.spantextview;

import android.content.res.ColorStateList;
import android.text.style.TextAppearanceSpan;

public class HintSpan extends TextAppearanceSpan {
    public HintSpan(String family, int style, int size, ColorStateList color, ColorStateList linkColor) {
        super(family, style, size, color, linkColor);
    }
}
