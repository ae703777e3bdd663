/*
 * Transient bar that passes its context, parent and two content layouts to TransientBar. It keeps
 * the system AccessibilityManager, taken from the parent ViewGroup's context.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class AccessibleSnackbar extends TransientBar {
    public static final int[] SNACKBAR_ATTRS;

    public final AccessibilityManager accessibilityManager;

    static {
        SNACKBAR_ATTRS = new int[]{2130970721, 2130970724};
    }

    public AccessibleSnackbar(Context context, ViewGroup viewGroup, SnackbarContentLayout contentLayout, SnackbarContentLayout contentLayoutSecondary) {
        super(context, viewGroup, contentLayout, contentLayoutSecondary);
        // The service is looked up through the parent view's context, not the context argument;
        // "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
        this.accessibilityManager = (AccessibilityManager)viewGroup.getContext().getSystemService("accessibility");
    }
}
