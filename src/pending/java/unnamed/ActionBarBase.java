/*
 * Abstract contract for an action bar. Subclasses must supply content views, menu handling, popup
 * dismissal, and the title and display-option setters. A few optional queries come with defaults:
 * no expanded action view, no truncated title, no overlay mode and no handled key shortcut.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

public abstract class ActionBarBase {
  public abstract void addContentView(View paramView, MenuPresenterCallback paramMenuPresenterCallback);
  
  public abstract void collapseActionView();
  
  public abstract void dismissPopupMenus();
  
  public abstract int getDisplayOptions();
  
  public abstract Context getThemedContext();
  
  public boolean hasExpandedActionView() {
    return false;
  }
  
  /**
   * Does nothing by default, so a subclass without an options menu need not override it.
   */
  public void invalidateOptionsMenu() {}
  
  public abstract boolean isShowing();
  
  public boolean isTitleTruncated() {
    return false;
  }
  
  public boolean isOverlayMode() {
    return false;
  }
  
  /**
   * Returns null unless a subclass supplies an action view, so callers must cope with a missing
   * view.
   */
  public ActionModeView onCreateActionView(MultiStateHolder paramMultiStateHolder) {
    return null;
  }
  
  public boolean onKeyShortcut(KeyEvent paramKeyEvent) {
    return false;
  }
  
  public abstract void onDestroyActionMode();
  
  public abstract boolean performShortcut(int paramInt, KeyEvent paramKeyEvent);
  
  public abstract void openOptionsMenu();
  
  public abstract void setBackgroundVisible(boolean paramBoolean);
  
  public abstract void setDisplayHomeAsUp(boolean paramBoolean);
  
  public abstract void setDisplayShowCustomEnabled(boolean paramBoolean);
  
  public abstract void setHomeAsUpIndicatorEnabled(boolean paramBoolean);
  
  public abstract void setHomeButtonEnabled(boolean paramBoolean);
  
  public abstract void setShowHideAnimationEnabled(boolean paramBoolean);
  
  public abstract void setSubtitle(CharSequence paramCharSequence);
  
  public abstract void setTitle(CharSequence paramCharSequence);
}
