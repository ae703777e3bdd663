/*
 * Binds PasswordActivity's next button: the constructor finds btn_next in the source view and
 * assigns it to mBtnNext, and unbind clears that field and the target, throwing if called a second
 * time.
 */
package com.zenrimex.cyvabex.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.cyvabex.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
    this.target = target;

    target.mBtnNext = Utils.b(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
  }

  public void unbind() {
    PasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
  }
}
