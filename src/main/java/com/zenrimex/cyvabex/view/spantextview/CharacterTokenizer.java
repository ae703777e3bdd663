/*
 * Splits text into tokens at any character in a configured separator set, for a multi-autocomplete
 * field. findTokenStart scans back from the cursor to just after the nearest separator and then
 * skips leading spaces. findTokenEnd scans forward to the next separator or the end of the text.
 * terminateToken appends a separator and a space unless the text, ignoring trailing spaces,
 * already ends with a separator.
 */
package com.zenrimex.cyvabex.view.spantextview;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

public class CharacterTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    public CharacterTokenizer(char[] splitChar) {
        this.splitChar = new ArrayList<>(splitChar.length);
        for (char c : splitChar) {
            this.splitChar.add(c);
        }
    }

    public ArrayList<Character> splitChar;

    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;

        // With separators {','}, text "a, bc" and cursor 5, this loop stops at 2 (just after ','),
        // and the next loop skips the space, giving 3.
        while (i > 0 && !splitChar.contains(text.charAt(i - 1))) {
            i--;
        }
        while (i < cursor && text.charAt(i) == ' ')
            i++;

        return i;
    }

    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();

        while (i < len) {
            if (splitChar.contains(text.charAt(i))) {
                return i;
            } else {
                i++;
            }
        }

        return len;
    }

    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();

        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }

        if (i > 0 && splitChar.contains(text.charAt(i - 1))) {
            return text;
        } else {
            // If the first separator is a space (code 32) and a second one exists, the second is
            // appended instead, so {' ', ','} appends ", ". An empty separator array makes get(0)
            // throw here.
            char c = splitChar.size() > 1 && splitChar.get(0) == 32 ? splitChar.get(1) : splitChar.get(0);
            String split = c + " ";

            // Spans on the input are copied onto the longer string so its styling survives the
            // appended separator.
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text + split);
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                        Object.class, sp, 0);
                return sp;
            } else {
                return text + split;
            }
        }
    }
}
