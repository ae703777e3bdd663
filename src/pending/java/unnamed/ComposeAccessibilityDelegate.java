/*
 * Fills an AccessibilityNodeInfo for one Compose layout node. After the wrapped delegate's default
 * setup, it points the node's parent at the nearest qualifying ancestor inside ownerView. It then
 * links traversal order either to hosted Android views or to virtual ids taken from the owner's
 * semantics maps. All of its state is the three final fields set in the constructor.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

/**
 * 为 Compose 布局节点填充 AccessibilityNodeInfo：设置父节点以及与原生 View 之间的遍历顺序。
 */
public final class ComposeAccessibilityDelegate extends AccessibilityDelegateBase {

    /**
     * 所属的 Compose 视图容器。
     */
    public final AndroidComposeView composeView;

    /**
     * 代表的逻辑节点。
     */
    public final LayoutNode layoutNode;

    /**
     * 作为父节点及遍历目标宿主的视图。
     */
    public final AndroidComposeView ownerView;

    public ComposeAccessibilityDelegate(AndroidComposeView composeView, LayoutNode layoutNode, AndroidComposeView ownerView) {
        super();
        this.composeView = composeView;
        this.layoutNode = layoutNode;
        this.ownerView = ownerView;
    }

    /**
     * 在原始代理初始化节点信息后，补充父节点 ID 与 traversal before/after 关系。
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper node) {
        final AccessibilityNodeInfo info = node.info;
        // Base setup runs first so that the parent and traversal values set below replace whatever
        // it wrote.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, info);

        final AndroidComposeView owner = this.composeView;
        final SemanticsState semantics = owner.z;

        // When the owner's semantics report accessibility as enabled, this node is marked not
        // visible to the user.
        if (semantics.isEnabledForAccessibility()) {
            node.setVisibleToUser(false);
        }

        // 寻找最近的带语义信息的祖先节点
        LayoutNode iterator = this.layoutNode.getParent();
        // Stops at the first ancestor whose nodes.has(8) is true; reaching the top of the tree
        // leaves iterator null.
        while (true) {
            if (iterator == null) {
                iterator = null;
                break;
            }
            if (iterator.nodes.has(8)) break;
            iterator = iterator.getParent();
        }

        // 没有祖先或祖先是语义根节点时，父节点 ID 记为 -1
        Integer parentId = (iterator != null) ? iterator.semanticsId : null;
        int parentVirtualId;
        // For example, an ancestor id of 5 gives parent 5, but if 5 equals the value read from
        // getSemanticsOwner().a().f, the parent becomes -1.
        if (parentId == null || parentId == owner.getSemanticsOwner().a().f) {
            parentVirtualId = -1;
        } else {
            parentVirtualId = parentId;
        }

        // Stored on the wrapper as well as on the platform info, so both report the same parent.
        node.parentVirtualId = parentVirtualId;
        info.setParent(this.ownerView, parentVirtualId);

        // 关联与原生 View（InteropView）的顺序跳转（Traversal Before/After）
        int layoutId = this.layoutNode.semanticsId;

        // A value of -1 from the map means there is no before-target. Otherwise a hosted
        // AndroidViewHolder with that id is preferred as the traversal target, with the virtual id
        // under ownerView as the fallback.
        int targetBeforeId = semantics.idToBeforeMap.get(layoutId);
        if (targetBeforeId != -1) {
            AndroidViewHolder holder = AndroidViewHolderLookup.findViewHolder(owner.getAndroidViewsHandler$ui(), targetBeforeId);
            if (holder != null) {
                info.setTraversalBefore(holder);
            } else {
                info.setTraversalBefore(this.ownerView, targetBeforeId);
            }
            AndroidComposeView.b(owner, layoutId, info, semantics.traversalBeforeKey);
        }

        // Mirrors the before-branch, using idToAfterMap and traversalAfterKey.
        int targetAfterId = semantics.idToAfterMap.get(layoutId);
        if (targetAfterId != -1) {
            AndroidViewHolder holder = AndroidViewHolderLookup.findViewHolder(owner.getAndroidViewsHandler$ui(), targetAfterId);
            if (holder != null) {
                info.setTraversalAfter(holder);
            } else {
                info.setTraversalAfter(this.ownerView, targetAfterId);
            }
            AndroidComposeView.b(owner, layoutId, info, semantics.traversalAfterKey);
        }
    }
}
