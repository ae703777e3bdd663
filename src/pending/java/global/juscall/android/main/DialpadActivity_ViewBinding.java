/*
 * Binds the dialpad activity's toolbar field from its view tree and clears that field on unbind.
 */
package global.juscall.android.main;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class DialpadActivity_ViewBinding implements Unbinder {
  private DialpadActivity target;

  public DialpadActivity_ViewBinding(DialpadActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is missing or is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DialpadActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
