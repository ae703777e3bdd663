/*
 * Finishes the given activity when a dialog button is clicked, when the dialog is cancelled, or
 * when it runs as a Runnable, so one instance can serve all three hooks.
 */
package com.zenrimex.cyvabex.zxing.decoding;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishListener
        implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

    public final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    @Override
    public void run() {
        activityToFinish.finish();
    }

}
