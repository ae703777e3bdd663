/*
 * Adapts an AccessibilityHost to the platform AccessibilityNodeProvider. Node creation and focus
 * lookup unwrap the host's AccessibilityNodeInfoWrapper results, and action requests go straight
 * to the host. Text search returns null.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {
    public final AccessibilityHost host;

    public AccessibilityNodeProviderAdapter(AccessibilityHost accessibilityHost) {
        this.host = accessibilityHost;
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
        AccessibilityNodeInfoWrapper createNodeInfo = this.host.createNodeInfo(i);
        // A null wrapper from the host means there is no node for this virtual id, so the platform
        // receives null.
        if (createNodeInfo == null) {
            return null;
        }
        return createNodeInfo.nodeInfo;
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final List findAccessibilityNodeInfosByText(String str, int i) {
        // The call only forces a null check on host. No text search is done, and null is returned.
        this.host.getClass();
        return null;
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final AccessibilityNodeInfo findFocus(int i) {
        AccessibilityNodeInfoWrapper findFocusNode = this.host.findFocusNode(i);
        // As with node creation, a missing focused node is reported as null rather than as an
        // empty node.
        if (findFocusNode == null) {
            return null;
        }
        return findFocusNode.nodeInfo;
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final boolean performAction(int i, int i2, Bundle bundle) {
        // The host's boolean is returned as is, so it decides whether the action counts as
        // handled.
        return this.host.performVirtualAction(i, i2, bundle);
    }
}
