/*
 * Accessibility delegate whose behavior is chosen by mode. In mode 0 the view is a ListItemLayout:
 * clickable, described, enabled and visible children of its two reveal containers (f and g) are
 * exposed as custom actions keyed by view id, and performing one clicks that child. In any other
 * mode the view is treated as a CastSeekBar and reported as a SeekBar, offering scroll forward and
 * backward while the host is enabled. Mode 1 also fills accessibility events with an item count of
 * 1 and the current progress as the item index. Both static helpers do nothing when
 * MediaUtils.isNotNull rejects the container.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.material.listitem.ListItemLayout;
import com.google.android.material.listitem.ListItemRevealLayout;

public final class RevealAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * 0 selects list-item handling; every other value follows the seek bar branches.
     */
    public final int mode;
    public final View view;

    public RevealAccessibilityDelegate(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    public static void collectAccessibleActions(ListItemRevealLayout container, AccessibilityNodeInfoWrapper compat) {
        if (MediaUtils.isNotNull(container)) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View childAt = container.getChildAt(i);
                // getVisibility() == 0 means View.VISIBLE; a child without a content description
                // is skipped because the description becomes the action label.
                if (childAt.isClickable() && childAt.getContentDescription() != null && childAt.isEnabled() && childAt.getVisibility() == 0) {
                    compat.addAction(new AccessibilityAction(childAt.getId(), childAt.getContentDescription()));
                }
            }
        }
    }

    public static boolean performActionById(ListItemRevealLayout container, int i) {
        if (MediaUtils.isNotNull(container)) {
            for (int i2 = 0; i2 < container.getChildCount(); i2++) {
                View childAt = container.getChildAt(i2);
                if (childAt.getId() == i) {
                    // Returns the click result of the first child whose id matches, and false when
                    // none match.
                    return childAt.performClick();
                }
            }
        }
        return false;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        int i = this.mode;
        View view = this.view;
        switch (i) {
            case 1:
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(SeekBar.class.getName());
                CastSeekBar castSeekBar = (CastSeekBar) view;
                castSeekBar.a.getClass();
                // Reports the bar as one item whose index is the current progress.
                event.setItemCount(1);
                event.setCurrentItemIndex(castSeekBar.getProgress());
                return;
            default:
                super.onInitializeAccessibilityEvent(host, event);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo accessibilityNodeInfo) {
        int i = this.mode;
        View view = this.view;
        switch (i) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                AccessibilityNodeInfoWrapper x = new AccessibilityNodeInfoWrapper(accessibilityNodeInfo);
                ListItemLayout listItemLayout = (ListItemLayout) view;
                // Actions from f are added before those from g.
                collectAccessibleActions(listItemLayout.f, x);
                collectAccessibleActions(listItemLayout.g, x);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                accessibilityNodeInfo.setClassName(SeekBar.class.getName());
                if (host.isEnabled()) {
                    // 4096 and 8192 are the scroll forward and scroll backward actions, offered
                    // only while the host is enabled.
                    accessibilityNodeInfo.addAction(4096);
                    accessibilityNodeInfo.addAction(8192);
                    return;
                }
                return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        int i = this.mode;
        View view = this.view;
        switch (i) {
            case 0:
                ListItemLayout listItemLayout = (ListItemLayout) view;
                // Searches f, then g, then the default handling, so a child whose id equals a
                // standard action id takes that action.
                return performActionById(listItemLayout.f, action) || performActionById(listItemLayout.g, action) || super.performAccessibilityAction(host, action, args);
            default:
                // While the host is disabled, every action is refused, including the standard
                // ones.
                if (!host.isEnabled()) {
                    return false;
                }
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                if (action == 4096 || action == 8192) {
                    CastSeekBar castSeekBar = (CastSeekBar) view;
                    castSeekBar.getClass();
                    castSeekBar.a.getClass();
                    castSeekBar.getProgress();
                }
                // Any action the default handling did not accept, including the two scroll
                // actions, returns false.
                return false;
        }
    }
}
