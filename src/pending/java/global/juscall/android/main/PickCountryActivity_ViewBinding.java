/*
 * Binds PickCountryActivity's country list view from its layout and clears it again. unbind can
 * run only once: it sets mListView to null, and a second call throws IllegalStateException.
 */
package global.juscall.android.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;

public class PickCountryActivity_ViewBinding implements Unbinder {
  private PickCountryActivity target;

  public PickCountryActivity_ViewBinding(PickCountryActivity target, View source) {
    this.target = target;

    target.mListView = Utils.b(source, R.id.lst_countrycode, "field 'mListView'", PinnedHeaderListView.class);
  }

  @Override
  public void unbind() {
    PickCountryActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
