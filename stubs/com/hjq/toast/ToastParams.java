// Stand-in for the Toaster library's (com.hjq.toast, not served) toast request: the fields Toaster.show fills in.
package com.hjq.toast;

/** One toast to show: its text, duration (-1 until chosen, then 0 short or 1 long), and how it is shown. */

import com.hjq.toast.config.IToastInterceptor;
import com.hjq.toast.config.IToastStyle;

public class ToastParams {

    public CharSequence text;

    public int duration = -1;

    public ToastStrategy strategy;

    public IToastStyle<?> style;

    public IToastInterceptor interceptor;
}
