/*
 * Passes lifecycle events from an owner to a BasePopup.BasePopupLifeCycleHolder, and calls its
 * onActivityDestroy when ON_DESTROY arrives.
 */
package com.zenrimex.cyvabex.popup;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BasePopup_BasePopupLifeCycleHolder_LifecycleAdapter implements GeneratedAdapter {
  final BasePopup.BasePopupLifeCycleHolder holder;

  BasePopup_BasePopupLifeCycleHolder_LifecycleAdapter(BasePopup.BasePopupLifeCycleHolder holder) {
   this.holder = holder;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,  boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onActivityDestroy", 1)) {
        holder.onActivityDestroy();
      }
    }
  }
}
