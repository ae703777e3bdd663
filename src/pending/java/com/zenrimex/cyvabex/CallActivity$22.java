/*
 * Dismisses the launcher and then acts on the captured action code. Code 1 launches the captured
 * call item from this activity. Code 2 launches it with false, true and the captured list. Any
 * other code only dismisses.
 */
package com.zenrimex.cyvabex;

import android.content.DialogInterface;

import com.zenrimex.cyvabex.session.CallItem;
import com.cyvabex.ui.CallLauncher;

import java.util.ArrayList;

final class CallActivity$22 implements DialogInterface.OnClickListener {
    final CallActivity this$0;
    final int val$action;
    final CallItem val$item;
    final ArrayList val$list;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        CallLauncher.dismiss();
        if(val$action == 1) {
            CallLauncher.launch(this$0, val$item);
            return;
        }

        if(val$action == 2) {
            CallLauncher.launch(val$item, false, true, val$list);
        }
    }

    CallActivity$22(CallActivity callactivity, int action, CallItem callitem, ArrayList arraylist) {
        this$0 = callactivity;
        val$action = action;  
        val$item = callitem;
        val$list = arraylist;
    }
}
