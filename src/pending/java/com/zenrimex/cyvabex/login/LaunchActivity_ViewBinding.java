/*
 * Binds a LaunchActivity's sign-up, login and version text views from an inflated layout, and
 * sends version clicks to showAboutView. unbind undoes this. The required-view lookups throw if an
 * id is missing, and unbind works once, because a second call finds the target cleared and throws.
 */
package com.zenrimex.cyvabex.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class LaunchActivity_ViewBinding implements Unbinder {

  public LaunchActivity target;

  public View view1ede;

  @UiThread
  public LaunchActivity_ViewBinding(final LaunchActivity target, View view) {
    this.target = target;
    target.mBtnSignUp = Utils.findRequiredViewAsType(view, R.id.btn_signup, "field 'mBtnSignUp'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    // The version view is kept in a field because it is both assigned to the target and given a
    // click listener that unbind must clear.
    view1ede = Utils.findRequiredView(view, R.id.tv_version, "field 'mVersion' and method 'showAboutView'");
    target.mVersion = Utils.castView(view1ede, R.id.tv_version, "field 'mVersion'", TextView.class);
    view1ede.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showAboutView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSignUp = null;
    target.mBtnLogin = null;
    target.mVersion = null;

    view1ede.setOnClickListener(null);
    view1ede = null;
  }
}
