package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the plain include at slot 2 of fragment_group_invite_preview (InfoCardItemBinding),
 * bound there only when present. Body lost; written from its site (InfoCardItemBinding's
 * constructor), in the style of the chat rows' include bindings (com.cyvabex.databinding.IncludeItemChat*Binding).
 */
public final class InfoCardItemIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Private, so an instance can only come from bind.
   */
  private InfoCardItemIncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCardItemIncludeBinding bind(@NonNull View rootView) {
    // bind looks up no child views, so it cannot fail on a missing id; the root is all it holds.
    return new InfoCardItemIncludeBinding(rootView);
  }
}
