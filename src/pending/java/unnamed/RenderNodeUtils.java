/*
 * Static wrapper that discards a RenderNode's display list; RenderNode exists from Android API 29.
 */
package unnamed;

import android.view.RenderNode;

public abstract class RenderNodeUtils {
    public static void discardDisplayList(RenderNode node) {
        node.discardDisplayList();
    }
}
