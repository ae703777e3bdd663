/*
 * Supplies the presenter a Context for network checks and toasts.
 */
package com.zenrimex.cyvabex.conf.redial;

import android.content.Context;

public interface IConfRedialView {
    Context getContext();
}
