/*
 * Swaps the local and remote video views on click, unless the mic is muted or callState equals the
 * fixed code that the image-share callback also tests.
 */
package com.zenrimex.cyvabex;

import android.view.View;

final class CallActivity$17 implements View.OnClickListener {

    final CallActivity this$0;

    @Override
    public final void onClick(View view) {
        if (!this$0.isMicMuted && this$0.callState != 1668245094)
            this$0.swapVideoViews();
    }

    CallActivity$17(CallActivity callactivity) {
        this$0 = callactivity;
    }
}
