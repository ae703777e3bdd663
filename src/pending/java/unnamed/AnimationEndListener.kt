/*
 * Tracks start and end of view animations for three kinds of holder, chosen by mode. For mode 0 it
 * drives a floating window's minimize/restore toggle: start raises isAnimating and announces the
 * coming state, and end flips isMinimized, relays out the window and reports completion. Mode 1
 * restarts the scan line animation, and other modes flag a widget as animating and refresh it when
 * done.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.WindowManager
import android.view.animation.Animation
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity

/**
 * mode decides the cast of holder: 0 needs a FloatingWindowController, 1 a JTScanQRActivity, any
 * other value a WidgetAnimation; a mismatched holder throws ClassCastException.
 */
class AnimationEndListener(private val holder: Any, private val mode: Int) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        when (mode) {
            0 -> {
                val controller = holder as FloatingWindowController
                controller.isAnimating = false
                val manager: ViewManager = controller.windowManager
                val params: WindowManager.LayoutParams = controller.layoutParams
                val wasMinimized = controller.isMinimized
                // isMinimized flips only here, so while the animation runs it still holds the
                // state being left.
                controller.isMinimized = !wasMinimized
                if (!wasMinimized) {
                    val gravity = params.gravity
                    if ((gravity and Gravity.BOTTOM) == Gravity.BOTTOM) {
                        // anchor to the top edge while keeping the window at the same place on screen
                        params.gravity = gravity and Gravity.BOTTOM.inv() or Gravity.TOP
                        // The offset is mirrored against the screen height, e.g. screen 2000, y
                        // 100, window height 300 gives y 1600 from the top.
                        params.y = controller.screenSize[1] - params.y - controller.windowSize()[1]
                        try {
                            manager.updateViewLayout(controller.rootView, params)
                        } catch (e: Throwable) {
                            // A failed update returns before afterToggle and onToggleEnd, although
                            // isMinimized has already flipped.
                            return
                        }
                    }
                } else {
                    // Restoring sets both the content view and the window back to normalSize.
                    val content: View? = controller.contentView
                    if (content != null) {
                        val contentParams = content.layoutParams as ViewGroup.LayoutParams
                        contentParams.width = controller.normalSize()[0]
                        contentParams.height = controller.normalSize()[1]
                        content.layoutParams = contentParams
                    }
                    params.width = controller.normalSize()[0]
                    params.height = controller.normalSize()[1]
                    try {
                        manager.updateViewLayout(controller.rootView, params)
                    } catch (e: Throwable) {
                        return
                    }
                }
                FloatingWindowController.afterToggle(controller)
                controller.onToggleEnd(controller.isMinimized)
            }
            1 -> {
                // restart the scan line animation so it keeps looping
                ((holder as JTScanQRActivity).requireBinding() as ActivityScanQrBinding).scanLine.startAnimation(animation)
            }
            else -> {
                val widget = (holder as WidgetAnimation).widget
                widget.isAnimating = false
                widget.refresh()
            }
        }
    }

    override fun onAnimationStart(animation: Animation?) {
        when (mode) {
            0 -> {
                val controller = holder as FloatingWindowController
                controller.isAnimating = true
                // Passes the state being entered, since isMinimized is not flipped until
                // onAnimationEnd.
                controller.onToggleStart(!controller.isMinimized)
            }
            1 -> {
            }
            else -> {
                (holder as WidgetAnimation).widget.isAnimating = true
            }
        }
    }
}
