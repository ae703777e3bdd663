/*
 * Passes the chosen option string to selectOption and then dismisses the options. The index goes
 * straight into the items array captured at construction.
 */
package com.zenrimex.cyvabex;

import android.content.DialogInterface;

final class CallActivity$2 implements DialogInterface.OnClickListener
{

    final CallActivity this$0;
    final String val$items[];

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        this$0.selectOption(val$items[i]);
        this$0.dismissOptions();
    }

    CallActivity$2(CallActivity callactivity, String as[])
    {
        this$0 = callactivity;
        val$items = as;
    }
}
