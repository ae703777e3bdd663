/*
 * ViewSpan subclass that passes a null view and zero max width.
 */
package com.zenrimex.cyvabex.view.spantextview;

public class CountSpan extends ViewSpan {
    protected CountSpan() {
        super(null,0);
    }
}
