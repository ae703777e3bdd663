/*
 * Mutable holder that pairs an arbitrary key object with the current input text.
 */
package com.zenrimex.cyvabex.im;

public class ImInputTextChanged {
    public Object key;
    public CharSequence text;

    public ImInputTextChanged(Object key, CharSequence text) {
        this.key = key;
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
