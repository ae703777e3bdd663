package com.zenrimex.cyvabex.view.drag;

/**
 * What a DragRelativeLayout tells its page: the drag starting and given up, the content's scale
 * while dragged or animated (1 full size, toward 0 as it leaves; pages fade their background with
 * it), and the enter and exit transitions starting and ending (a page finishes on exit end). Each
 * callback does nothing unless overridden.
 */
public class OnJTDragListener {

    public void onDragStart() {
    }

    public void onDragResume() {
    }

    /**
     * Drags report 1 minus the drag ratio, spring back reports the content's scale, and
     * transitions report their progress.
     */
    public void onScaleChange(float scale) {
    }

    public void onEnterStart() {
    }

    public void onEnterEnd() {
    }

    public void onExitStart() {
    }

    public void onExitEnd() {
    }
}
