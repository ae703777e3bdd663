/*
 * Shows a subclass's view in its own window through WindowManager, lets the user drag it and, on
 * release, animates it to the nearer side edge of the usable screen area. The constructor fixes
 * the window type, flags and anchoring gravity once. show() inflates the view, adds the window and
 * registers for configuration changes, and dismiss() undoes both, so the calls must pair as show
 * then dismiss. onTouch, snapToEdge, movePosition and animateIn all read and write the one shared
 * layoutParams object and push each change through updateViewLayout, while containerSize from
 * measureScreen bounds every snap.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Resources
import android.view.ContextThemeWrapper
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import com.zenrimex.cyvabex.JApplication
import kotlin.math.hypot
import com.cyvabex.R

abstract class DraggableOverlay(
    ctx: Context,
    offsetY: Int,
    flags: Int)
    : View.OnTouchListener {

    val edgeMarginStart: Int
    val edgeMarginEnd: Int
    val edgeMarginBottom: Int
    val offsetY: Int
    val noOverlayPermission: Boolean
    val context: Context
    val windowManager: WindowManager
    val layoutParams: WindowManager.LayoutParams
    /**
     * Twice the platform touch slop: a gesture must travel this far from its DOWN point before it
     * counts as a drag and the window moves.
     */
    val dragThreshold by lazy {
        ViewConfiguration.get(context).scaledTouchSlop * 2
    }
    /**
     * Width and height in pixels of the area that snaps are clamped to; only measureScreen writes
     * it, so it stays {0, 0} until show() runs.
     */
    val containerSize = intArrayOf(0, 0)
    /**
     * Two saved view sizes as {width, height}; useAltSize picks landscapeSize over portraitSize in
     * snapToEdge and updateLayout. The first show() fills portraitSize, and a later one fills the
     * other slot.
     */
    val portraitSize by lazy { intArrayOf(0, 0) }
    val landscapeSize by lazy { intArrayOf(0, 0) }
    var useAltSize: Boolean
    /**
     * The area is measured first, so the inner view's resize and the following snap already use
     * the new size.
     */
    val configReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            measureScreen()
            updateLayout(this@DraggableOverlay)
            snapToEdge()
        }
    }

    /**
     * Set by show(); animateIn reads it, so it must run after a show().
     */
    lateinit var view: View
    /**
     * Exists only when show() wrapped the view; attachedView is whatever the window manager holds:
     * the wrapper if there is one, else the view itself, and null after dismiss().
     */
    var containerView: FrameLayout? = null
    var attachedView: View? = null

    /**
     * Window x and y at the gesture's DOWN, to which each MOVE adds the finger's offset.
     */
    var startX: Int = 0
    var startY: Int = 0
    /**
     * Set once a gesture passes dragThreshold and kept until the release snaps; dragging records
     * whether that DOWN allowed a drag at all.
     */
    var moved: Boolean = false
    var dragging: Boolean = false
    var downRawX: Float = 0f
    var downRawY: Float = 0f
    /**
     * When true, DOWN refuses to start a drag.
     */
    var touchDisabled: Boolean = false
    var animation: Animation? = null
    var positionAnimator: AnimatorSet? = null

    /**
     * 254 has bits 0x02, 0x40 and 0x80 set, so the window is anchored top-end, offsetY becomes 0
     * and useAltSize starts false.
     */
    constructor(context: Context) : this(context, 0, 254)

    init {
        // Bit 0x02 of flags picks top-end gravity, 0x40 drops offsetY, 0x80 keeps the alternative size off
        val gravity = if ((flags and 2) != 0) {
            Gravity.TOP or Gravity.END
        } else {
            Gravity.BOTTOM or Gravity.START
        }
        // All three margins come from the same dimension resource, so the window keeps one
        // distance from whichever side edge or bottom it rests at.
        val edgeMarginStartX = ctx.getResources().getDimensionPixelOffset(R.dimen.dimen_constructor)
        val edgeMarginEndX = ctx.getResources().getDimensionPixelOffset(R.dimen.dimen_constructor)
        val edgeMarginBottomY = ctx.getResources().getDimensionPixelOffset(R.dimen.dimen_constructor)
        val useAltSize = (flags and 0x80) == 0
        edgeMarginStart = edgeMarginStartX
        edgeMarginEnd = edgeMarginEndX
        edgeMarginBottom = edgeMarginBottomY
        this.offsetY = if ((flags and 0x40) != 0) {
            0
        } else {
            offsetY
        }
        // Without the overlay permission the window is an ordinary application window tied to the
        // given context; with it, a system overlay type is used.
        val canDrawOverlays = Settings.canDrawOverlays(ctx)
        val noPerm = !canDrawOverlays
        noOverlayPermission = noPerm

        // With the permission the window outlives the activity: it runs on the application
        // context, under the activity's theme.
        context = if (noPerm) { ctx } else ContextThemeWrapper(ctx.applicationContext, ctx.theme)
        windowManager = context.getSystemService(WindowManager::class.java)
        val params = WindowManager.LayoutParams()
        if (noPerm) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        } else {
            // TYPE_APPLICATION_OVERLAY exists from API 26; older releases get TYPE_SYSTEM_ERROR.
            if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.O)) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
            }
        }
        // The window takes no key focus and lets touches outside it reach what lies below, while
        // FLAG_WATCH_OUTSIDE_TOUCH still reports such a touch as ACTION_OUTSIDE, which onTouch
        // passes to onDragCancelled.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        // Reduces gravity to exactly one horizontal bit (START or END) and one vertical bit (TOP
        // or BOTTOM); every later branch tests only these four.
        params.gravity = (if ((gravity and Gravity.END) != Gravity.END) Gravity.START else Gravity.END) or
            (if ((gravity and Gravity.BOTTOM) != Gravity.BOTTOM) Gravity.TOP else Gravity.BOTTOM)
        params.alpha = 1f
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.format = PixelFormat.RGBA_8888
        // Turns off the window manager's own animation of position changes, so each
        // updateViewLayout from a drag or snap step moves the window at once. Before API 34 the
        // hidden privateFlags field is set by reflection; if that fails, the stack trace is
        // printed and the window is built anyway.
        if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            AndroidApiCompat.disableMoveAnimation(params)
        } else {
            try {
                val layoutParamsClass = Class.forName("android.view.WindowManager\$LayoutParams")
                val privateFlags = layoutParamsClass.getField("privateFlags")
                val noMoveAnimation = layoutParamsClass.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION")
                privateFlags.setInt(params, privateFlags.getInt(params) or noMoveAnimation.getInt(params))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        layoutParams = params

        this.useAltSize = useAltSize
    }

    open fun getAdditionalSize(): IntArray? {
        return null
    }

    /**
     * show() calls it once per show, with an inflater on this class's context.
     */
    abstract fun createView(inflater: LayoutInflater): View

    fun show() {
        val p = layoutParams
        val cs = intArrayOf(0, 0)
        val inflater = LayoutInflater.from(context)
        val v = createView(inflater)
        v.setOnClickListener { onFoldClick() }
        // Measured with no size limits, so the saved size is the view's own wanted width and
        // height.
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED))
        cs[0] = v.measuredWidth
        cs[1] = v.measuredHeight
        view = v
        measureScreen()
        val filter = IntentFilter("android.intent.action.CONFIGURATION_CHANGED")
        // Registered before the try, so it stays registered even if adding the window fails; only
        // dismiss() unregisters it.
        context.registerReceiver(configReceiver, filter)
        try {

            // The start position is the margin from the anchored side edge; from the bottom it is
            // edgeMarginBottom, and from the top it is offsetY.
            val isStart = (p.gravity and Gravity.START) == Gravity.START
            p.x = if (isStart) edgeMarginStart else edgeMarginEnd

            val isBottom = (p.gravity and Gravity.BOTTOM) == Gravity.BOTTOM
            p.y = if (isBottom) edgeMarginBottom else offsetY

            // On the first show both saved sizes are {0, 0}, so the size goes to portraitSize and
            // the bare view becomes the window. On a later show the size fills landscapeSize if
            // that is still empty, or else replaces portraitSize, and the view is wrapped in a
            // FrameLayout at that fixed size with the window's gravity.
            val hasSavedSize = (landscapeSize[0] > 0 && landscapeSize[1] > 0) || (portraitSize[0] > 0 && portraitSize[1] > 0)
            if (hasSavedSize) {
                if (landscapeSize[0] > 0 && landscapeSize[1] > 0) {
                    portraitSize[0] = cs[0]
                    portraitSize[1] = cs[1]
                } else {
                    landscapeSize[0] = cs[0]
                    landscapeSize[1] = cs[1]
                }
                val container = FrameLayout(context, null, 0, 0)
                containerView = container
                container.addView(
                        view,
                        FrameLayout.LayoutParams(cs[0], cs[1]).apply { gravity = p.gravity })
            } else {
                portraitSize[0] = cs[0]
                portraitSize[1] = cs[1]
            }
            attachedView = if (hasSavedSize) containerView else view
            attachedView?.setOnTouchListener(this)
            // Any failure here, including a refused window, is swallowed, so show() returns
            // normally with nothing on screen.
            windowManager.addView(attachedView, p)
        } catch (e: Throwable) {}
    }

    /** Nothing calls it in the first commit; a subclass may act once laid out. */
    open fun onLayoutReady() {}

    /**
     * Called for ACTION_OUTSIDE, a touch outside the window.
     */
    open fun onDragCancelled() {}

    open fun onVisibilityChanged(visible: Boolean) {}

    open fun onStateChanged(notVisible: Boolean) {}

    /**
     * When this returns true, onTouch returns false for every event and the window cannot be
     * dragged.
     */
    open fun canDrag(): Boolean {
        return false
    }

    /**
     * Returning false on a DOWN that may start a drag lets the event go on to the view's own
     * handling, so the click set in show() can still fire. Returning true on UP after a drag keeps
     * that gesture from counting as a click.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (canDrag()) return false

        val rawX = event.rawX
        val rawY = event.rawY
        // The value before this event, returned by every branch except DOWN and an active MOVE.
        val observedMover = moved
        val mover = event.action

        val p = layoutParams
        when (mover) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = rawX
                downRawY = rawY
                startX = p.x
                startY = p.y
                moved = false
                // A drag may not start while a snap is still running or touch is disabled; such a
                // DOWN is consumed instead.
                val animRunning = positionAnimator?.isRunning
                val notRunning = animRunning != true && !touchDisabled
                dragging = notRunning
                return !notRunning
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) return observedMover
                val dx = rawX - downRawX
                val dy = rawY - downRawY
                // Once the distance from DOWN reaches dragThreshold, the gesture stays a drag even
                // if the finger comes back.
                moved = moved || hypot(dx.toDouble(), dy.toDouble()).toFloat() >= dragThreshold
                if (moved) {
                    val isStart = (p.gravity and Gravity.START) == Gravity.START
                    val isTop = (p.gravity and Gravity.TOP) == Gravity.TOP
                    // x and y count from the anchored edges, so for END a rightward offset is
                    // subtracted. For example, with END, startX 40 and the finger 30 px to the
                    // right, x becomes 10, which is 30 px nearer the right edge.
                    val xSign = if (isStart) 1 else -1
                    val ySign = if (isTop) 1 else -1
                    p.x = startX + (dx.toInt() * xSign)
                    p.y = startY + (dy.toInt() * ySign)
                    windowManager.updateViewLayout(attachedView, p)
                }
                return moved
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only a drag snaps; a plain tap leaves the window where it is.
                if (moved) {
                    snapToEdge()
                    moved = false
                }
                return observedMover
            }
            MotionEvent.ACTION_OUTSIDE -> {
                onDragCancelled()
                return observedMover
            }
            else -> return observedMover
        }
    }

    /**
     * Moves the window to a side edge and clamps y into the area over ANIMATION_DURATION, then
     * re-anchors it to the edges it ended near. It depends on containerSize, so measureScreen must
     * have run first.
     */
    fun snapToEdge() {
        val w = if (useAltSize) landscapeSize[0] else portraitSize[0]
        val h = if (useAltSize) landscapeSize[1] else portraitSize[1]
        val p = layoutParams
        val isStart = (p.gravity and Gravity.START) == Gravity.START
        val isTop = (p.gravity and Gravity.TOP) == Gravity.TOP
        // In both cases this is true exactly when the window's center lies in the right half,
        // because x counts from the left for START and from the right for END. For example, with
        // START, width 1080, w 200 and x 600, the center is 700, which is more than 540.
        val onEdgeSide = if (isStart) (p.x + (w / 2)) > (containerSize[0] / 2) else (p.x + (w / 2)) <= (containerSize[0] / 2)
        // The target is the right edge when onEdgeSide is true, else the left edge, written from
        // the side the gravity counts from. In the example, START still counts from the left, so x
        // = 1080 - 200 - edgeMarginEnd.
        val targetX = if (onEdgeSide) {
            val edge = edgeMarginEnd.takeIf { !isStart } ?: containerSize[0] - w - edgeMarginEnd
            edge
        } else {
            val edge3 = edgeMarginStart.takeIf { isStart } ?: containerSize[0] - w - edgeMarginStart
            edge3
        }
        val skip = p.y
        // For TOP, y is clamped to 0 .. height - h - edgeMarginBottom. For BOTTOM, a y below
        // edgeMarginBottom is raised to it, and a larger y is clamped to height - h. For example,
        // with BOTTOM, height 2000, h 300 and y 1900, y becomes 1700.
        val targetY = if (isTop) {
            val step1 = if (skip < 0) {
                val zero = 0
                zero
            } else {
                val max = containerSize[1] - h - edgeMarginBottom
                val max2 = p.y
                val beyond = max2 > max
                if (beyond) max else max2
            }
            step1
        } else {
            val step2 = if (skip >= edgeMarginBottom) {
                val scaled = containerSize[1] - h
                val scaled2 = p.y
                val baseX = if (scaled2 > scaled) scaled else p.y
                baseX
            } else {
                val sB = edgeMarginBottom
                sB
            }
            step2
        }
        // x and y run as two animators in one set; each update writes only its own coordinate and
        // passes null for the other.
        val animX = ValueAnimator.ofInt(p.x, targetX)
        animX.duration = ANIMATION_DURATION
        animX.interpolator = AccelerateDecelerateInterpolator()
        val layoutX_Listener = ValueAnimator.AnimatorUpdateListener { a -> movePosition(a.animatedValue as Int, null) }
        animX.addUpdateListener(layoutX_Listener)
        val animY = ValueAnimator.ofInt(p.y, targetY)
        animY.duration = ANIMATION_DURATION
        animY.interpolator = AccelerateDecelerateInterpolator()
        val layoutY_Listener = ValueAnimator.AnimatorUpdateListener { a -> movePosition(null, a.animatedValue as Int) }
        animY.addUpdateListener(layoutY_Listener)
        // Each snap gets a new set. cancel() first stops a snap that is still running, so two animations
        // never fight over layoutParams.
        positionAnimator?.cancel()
        val m = AnimatorSet().apply { positionAnimator = this }
        m.playTogether(animX, animY)
        m.removeAllListeners()
        m.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Body lost (written from its site): a window snapped to the far side is anchored
                // to that side (START and END swapped, x from the new edge), and a window in the
                // lower half of a TOP window's range is anchored to the bottom, so a later resize
                // grows away from the edge it sits at.
                val lp = layoutParams
                if (onEdgeSide == isStart) {
                    lp.gravity = if (isStart) (lp.gravity and Gravity.START.inv()) or Gravity.END else (lp.gravity and Gravity.END.inv()) or Gravity.START
                    // The snap left the window exactly this margin from the new edge, so switching
                    // the anchor does not make it jump.
                    lp.x = if (isStart) edgeMarginEnd else edgeMarginStart
                }
                // For example, with height 2000, h 300 and TOP y 1200, the center is 1350, which
                // is more than 1000, so y becomes 2000 - 1200 - 300 = 500, the same spot counted
                // from the bottom.
                if (isTop && lp.y + h / 2 > containerSize[1] / 2) {
                    lp.gravity = (lp.gravity and Gravity.TOP.inv()) or Gravity.BOTTOM
                    lp.y = containerSize[1] - lp.y - h
                }
                // Realigns the inner view with the new gravity before the window itself is
                // updated.
                updateLayout(this@DraggableOverlay)
                try {
                    windowManager.updateViewLayout(attachedView, lp)
                } catch (e: Throwable) {}
            }
        })
        m.start()
    }

    /** One step of the snap: the window moves to the animated x or y. */
    fun movePosition(x: Int?, y: Int?) {
        // Writes into the shared layoutParams, so the next drag or snap starts from the animated
        // position; errors such as a view no longer attached are swallowed.
        val lp = layoutParams
        if (x != null) lp.x = x
        if (y != null) lp.y = y
        try {
            windowManager.updateViewLayout(attachedView, lp)
        } catch (e: Throwable) {}
    }

    /** A tap on the window (not a drag). */
    open fun onFoldClick() {}

    /**
     * dismiss() calls it after the animations are cancelled and before the window is removed.
     */
    abstract fun releaseResources()

    /**
     * Must follow a show() and run once per show, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    fun dismiss() {
        context.unregisterReceiver(configReceiver)
        positionAnimator?.cancel()
        animation?.cancel()
        releaseResources()
        try {
            val attached = attachedView
            if (attached != null) {
                windowManager.removeViewImmediate(attached)
            }
        } catch (e: Throwable) {}
        val attachedView2 = null
        attachedView = attachedView2
    }

    companion object {

        /**
         * System bar heights, read once per process; only the pre-API-30 path of measureScreen
         * uses them.
         */
        val topInset by lazy { systemDimen("status_bar_height") }
        val bottomInset by lazy { systemDimen("navigation_bar_height") }

        /** A system bar's height (0 when the platform has no such dimension). */
        private fun systemDimen(name: String): Int {
            val id = Resources.getSystem().getIdentifier(name, "dimen", "android")
            return if (id > 0) Resources.getSystem().getDimensionPixelSize(id) else 0
        }
        private const val ANIMATION_DURATION = 200L

        @JvmStatic
        fun updateLayout(dc: DraggableOverlay) {
            // Only a wrapped view is resized; without a containerView, the window wraps the view
            // itself.
            val container = dc.containerView ?: return

            val parentWidth  = if (dc.useAltSize) dc.landscapeSize[0] else dc.portraitSize[0]
            val parentHeight = if (dc.useAltSize) dc.landscapeSize[1] else dc.portraitSize[1]
            val mar = FrameLayout.LayoutParams(parentWidth, parentHeight)
            mar.gravity = dc.layoutParams.gravity
            container.updateViewLayout(dc.view, mar)
        }
    }

    /**
     * From API 30 the area is the current window bounds less the system bar and cutout insets,
     * which are counted even while hidden. Earlier releases use the real display size, with the
     * status and navigation bar heights taken off the height only.
     */
    fun measureScreen() {
        val cs = containerSize
        if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.R)) {
            val wm = windowManager.getCurrentWindowMetrics()
            val ins = wm.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
            cs[0] = wm.getBounds().width() - ins.left - ins.right
            cs[1] = wm.getBounds().height() - ins.top - ins.bottom
        } else {
            val disp = windowManager.getDefaultDisplay()
            val p = Point()
            disp.getRealSize(p)
            cs[0] = p.x
            cs[1] = p.y - topInset - bottomInset
        }
    }

    /**
     * Does nothing until both saved sizes are positive, and nothing during a drag or while a snap
     * runs.
     */
    fun animateIn() {
        if (landscapeSize[0] <= 0 || landscapeSize[1] <= 0 || portraitSize[0] <= 0 || portraitSize[1] <= 0 || moved) return
        if (positionAnimator?.isRunning == true) return

        // When useAltSize is false, the wrapper and the window are set to landscapeSize before the
        // slide. Before API 34, a window anchored END or BOTTOM is removed and added again with
        // the new size, while one anchored START and TOP is just updated.
        if (!useAltSize) {
            val c = containerView
            if (c != null) {
                val layoutParams = c.layoutParams as ViewGroup.LayoutParams
                layoutParams.width = landscapeSize[0]
                layoutParams.height = landscapeSize[1]
                c.layoutParams = layoutParams
            }
            val p = layoutParams
            p.width = landscapeSize[0]
            p.height = landscapeSize[1]
            if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
                windowManager.updateViewLayout(attachedView, p)
            } else {
                val isEnd = (p.gravity and Gravity.END) == Gravity.END
                val isBottom = (p.gravity and Gravity.BOTTOM) == Gravity.BOTTOM
                if (isEnd || isBottom) {
                    val wm = windowManager
                    wm.removeView(attachedView)
                    wm.addView(attachedView, p)
                } else {
                    windowManager.updateViewLayout(attachedView, p)
                }
            }
        }

        // The listener below clears the field only while the field still holds its own slide, so a
        // slide that ends late cannot clear a newer one.
        animation?.cancel()
        animation = null
        val overlay = this as TalkieFloatWindow
        // Body lost (written from its site): the enlarged view slides in from the edge the window
        // is anchored to.
        val fromEnd = (layoutParams.gravity and Gravity.END) == Gravity.END
        // Starts one full view width off toward the anchored edge and ends at the view's resting
        // place; y does not move.
        val slide = TranslateAnimation(Animation.RELATIVE_TO_SELF, if (fromEnd) 1f else -1f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f).apply {
            duration = ANIMATION_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(a: Animation) {}
                override fun onAnimationRepeat(a: Animation) {}
                override fun onAnimationEnd(a: Animation) {
                    if (animation === a) {
                        animation = null
                    }
                }
            })
        }
        animation = slide
        view.startAnimation(slide)
    }
}
