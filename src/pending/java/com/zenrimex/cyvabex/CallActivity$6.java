/*
 * Hides the rotate layout on click and then recomputes the screen flags, so the flags reflect the
 * layout's new state.
 */
package com.zenrimex.cyvabex;

import android.view.View;

final class CallActivity$6 implements View.OnClickListener {
    final CallActivity this$0;

    CallActivity$6(CallActivity callactivity) {
        this$0 = callactivity;
    }

    @Override
    public final void onClick(View view) {
        this$0.rotateLayout.setVisibility(View.GONE);
        this$0.updateScreenFlags();
    }
}
