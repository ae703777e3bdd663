package unnamed;

/**
 * {@link PopupMenuHelper} 弹框关闭时的监听器
 */
public interface DismissListener2 {

    /**
     * Called with the helper whose popup was closed.
     */
    abstract void onDismiss(PopupMenuHelper popupMenu);
}
