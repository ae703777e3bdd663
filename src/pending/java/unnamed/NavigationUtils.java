/*
 * Static helpers for null checks and for finding the navigation controller that serves a fragment.
 * findNavController first climbs the fragment's parent chain. It then falls back to the fragment's
 * own view, and finally to the decor view of a dialog fragment's window. If none of these yields a
 * controller, it reports an illegal state through Logger4 and returns null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public abstract class NavigationUtils {
  public static void requireProvided(Class<?> cls, Object instance) {
    if (instance == null) ErrorLog.fail(cls.getCanonicalName(), " must be set"); }

  public static void requireNonNullResult(Object target) {if (target == null) CaseDispatcher.throwNullPointer("Cannot return null from a non- @Provides method"); }

  public static final FragmentNavController findNavController(Fragment fragment) {
    Fragment current = fragment;
    while (current != null) {
      if (current instanceof NavHostFragment) {
        return ((NavHostFragment) current).Y();
      }
      // At each level it also checks the fragment held in the parent manager's field, not just the
      // ancestor itself.
      Fragment primaryNavFragment =
          current.getParentFragmentManager().y;
      if (primaryNavFragment instanceof NavHostFragment) {
        return ((NavHostFragment) primaryNavFragment).Y();
      }
      current = current.getParentFragment();
    }
    View view = fragment.getView();
    if (view != null) { return ViewExtensions.findNavController(view); }

    if (fragment instanceof DialogFragment) {
      DialogFragment dialogFragment = (DialogFragment) fragment;
      Dialog dialog = dialogFragment.l;
      if (dialog != null && dialog.getWindow() != null) {
        View parentView = dialog.getWindow().getDecorView();
        if (parentView != null) {
          return ViewExtensions.findNavController(parentView);
        }
      }
    }

    Logger4.illegalState(TextJoiner.join("Fragment ", fragment, " does not have a NavController set"));
    return null;
  }
}
