// Stand-in for the Toaster library's (com.hjq.toast, not served) interceptor: true keeps a toast from showing.
package com.hjq.toast.config;

import com.hjq.toast.ToastParams;

public interface IToastInterceptor {

    boolean intercept(ToastParams params);
}
