// Stand-in for the Toaster library's (com.hjq.toast, not served) toast style: only the members the
// app's styles override.
package com.hjq.toast.config;

/** A toast's look: the view it shows (its message goes in the child android.R.id.message) and where. */

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {

    V createView(Context context);

    int getGravity();
}
