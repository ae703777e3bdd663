/*
 * Replays the recorded doodle actions onto a DoodleLayout, one time position at a time. The init
 * block works out a timeline once: when each action starts, the running stroke time of each event,
 * which actions get a preview "present" phase, how long each action's Lottie composition runs, and
 * from these the total duration and frame count. playFrom then moves a cursor through that
 * timeline. The cursor is the action index, the stroke index and three per-action flags, and it
 * persists between calls. For each action up to the given time, playFrom applies strokes, animates
 * the sticker preview or drives the Lottie view. At the end it measures and lays out the layout.
 */
package unnamed

import com.airbnb.lottie.LottieComposition
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.zenrimex.cyvabex.doodle.DoodleLayout
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.yield
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/** 按时间顺序播放 [actions]。
 *
 *  游标只向前推进；[playFrom] 把播放推进到给定时间。
 */
class DoodlePlayer(
    private val doodleLayout: DoodleLayout,
    private val actions: List<List<ItemInfo>>,
    private val compositions: HashMap<String, LottieComposition>,
) {
    /** 图片/文字贴纸呈现阶段时长（毫秒） */
    internal val PRESENT_DURATION = 250L

    /**
     * Start of each action on the overall timeline in milliseconds, filled in by init and compared
     * against the requested time in playFrom.
     */
    private val actionStartTimes = DoubleArray(actions.size)
    /**
     * True for an action whose first event is kind 2, 5 or 6 and whose nonzero type is already in
     * the active set. Only these actions get the present phase.
     */
    private val hasOverlay = BooleanArray(actions.size)
    /**
     * The duration of the composition found under the first event's subtitle. It stays 0 for type
     * 0, for a missing composition and for all other kinds.
     */
    private val actionDurations = DoubleArray(actions.size)
    /**
     * For each action, the running sum of the clamped columns of its maxLines 1 events; other
     * events repeat the previous sum. For example, columns 10, -5, 20 give 10, 10, 30.
     */
    private val cumulativeTimes = ArrayList<DoubleArray>(actions.size)
    val singleFrame: Boolean
    private val interpolator = AccelerateDecelerateInterpolator()

    /** 动画总时长（毫秒），含结尾 1 秒。 */
    val totalDuration: Double

    /** 按每秒 30 帧计算，最多计入 30 秒。 */
    val frameCount: Int

    init {
        for (events in actions) {
            val times = DoubleArray(events.size)
            var elapsed = 0.0
            for (eventIndex in times.indices) {
                val event = events[eventIndex]
                if (event.maxLines == 1) elapsed += max(event.columns, 0)
                times[eventIndex] = elapsed
            }
            cumulativeTimes += times
        }

        // 动作数不超过 200 且笔画事件总数不超过 10000。
        singleFrame = actions.size <= 200 &&
            actions.sumOf { it.count { event -> event.maxLines == 1 } } <= 10_000

        var totalTime = 0.0
        // An empty outer list is rejected here. An action with an empty event list would instead
        // fail on first() below.
        require(actions.isNotEmpty()) { "no playable doodle actions" }
        run activeOverlays@{
            // Holds the types added by kinds 2, 5 and 6. Kind 4 removes its type and kind 7 clears
            // them all, so an overlay is flagged only when the same type was added earlier and not
            // removed since.
            val activeOverlays = HashSet<Int>()
            for (actionIndex in actions.indices) {
                actionStartTimes[actionIndex] = totalTime
                when (actions[actionIndex].first().maxLines) {
                    2, 5, 6 -> {
                        val type = actions[actionIndex].first().type
                        hasOverlay[actionIndex] = type != 0 && activeOverlays.contains(type)
                        if (type != 0) {
                            activeOverlays += type
                            actionDurations[actionIndex] =
                                compositions[actions[actionIndex].first().subtitle]?.duration?.toDouble() ?: 0.0
                        }
                    }

                    4 -> activeOverlays -= actions[actionIndex].first().type
                    7 -> activeOverlays.clear()
                }
                // Each action adds its last stroke time, 250 if it has an overlay, and its
                // composition time. Every action except the last also adds a 250 gap. For example,
                // strokes ending at 400 followed by an overlay action with a 1000 ms composition
                // (and no strokes) put the second action at 650 and the total at 1900.
                totalTime += cumulativeTimes[actionIndex].lastOrNull() ?: 0.0
                if (hasOverlay[actionIndex]) totalTime += PRESENT_DURATION
                totalTime += actionDurations[actionIndex]
                if (actionIndex < actions.size - 1) totalTime += PRESENT_DURATION
            }
        }
        // Continuing the example, 1900 plus the closing second gives 2900, and 2900 * 30 / 1000
        // gives 87 frames. With the 30 s cap there are at most 900 frames.
        totalDuration = totalTime + 1_000.0
        frameCount = ceil(min(totalDuration, 30_000.0) * 30.0 / 1000.0).toInt()
            .coerceAtLeast(1)
    }

    /**
     * Cursor state kept between calls. overlayTransform holds the start dx, dy, scale, rotation
     * and base scale. overlayShown and composition record which phases of the current action are
     * already set up.
     */
    private var actionIndex = 0
    private var strokeIndex = 0
    private var overlayTransform: FloatArray? = null
    private var overlayShown = false
    private var composition = false

    suspend fun playFrom(time: Double) {
        var processed = 0
        while (actionIndex < actions.size) {
            // Stops at the first action that has not yet started at the requested time.
            if (!(actionStartTimes[actionIndex] <= time)) break
            currentCoroutineContext().ensureActive()
            val events = actions[actionIndex]
            val first = events.first()
            val actionTime = time - actionStartTimes[actionIndex]
            // The actions up to and including the current one, passed to every applyAction call.
            val buffer = actions.subList(0, actionIndex + 1)
            if (first.maxLines == 3) {
                // Applies each event whose cumulative time has been reached. Every 128 items it
                // yields so that a long replay does not hold the thread.
                while (strokeIndex < events.size && cumulativeTimes[actionIndex][strokeIndex] <= actionTime) {
                    doodleLayout.applyAction(events[strokeIndex++], buffer)
                    if (++processed % 128 == 0) yield()
                }
                // An unfinished stroke action keeps its strokeIndex, so the next call resumes from
                // here.
                if (strokeIndex < events.size) break
            } else {
                val presentDuration = if (hasOverlay[actionIndex]) PRESENT_DURATION.toDouble() else 0.0
                if (!overlayShown) {
                    // Captured once per action. If no object has this type, or the type is 0, it
                    // stays null and the events are applied directly instead.
                    if (hasOverlay[actionIndex] && overlayTransform == null) {
                        val view = doodleLayout.objectView.findObjectById(first.type)
                        overlayTransform = if (view != null && first.type != 0) {
                            val baseScale = if (view is ShapeSticker || view is EmojiImageSpan) 1f else doodleLayout.stickerScale
                            val lp = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                            )
                            lp.gravity = Gravity.CENTER
                            doodleLayout.stickerPreview.setImageBitmap(view.bitmap)
                            doodleLayout.objectView.addView(doodleLayout.stickerPreview, lp)
                            doodleLayout.objectView.drawObject(view)
                            floatArrayOf(view.totalDx, view.totalDy, view.scale, view.rotation, baseScale)
                        } else null
                    }
                    val t = overlayTransform
                    // During the present phase, the preview eases from the object's current
                    // transform toward the paddingLeft/Top/Right/Bottom target, read as x, y,
                    // scale and rotation. For example, with t[0] 0, paddingLeft 100 and actionTime
                    // 125 of 250, the eased fraction is 0.5, so translationX is 50.
                    if (actionTime < presentDuration) {
                        if (t != null) {
                            val p = interpolator.getInterpolation((actionTime / presentDuration).toFloat())
                            doodleLayout.stickerPreview.translationX = t[0] + (first.paddingLeft - t[0]) * p
                            doodleLayout.stickerPreview.translationY = t[1] + (first.paddingTop - t[1]) * p
                            doodleLayout.stickerPreview.scaleX = (t[2] + (first.paddingRight - t[2]) * p) * t[4]
                            doodleLayout.stickerPreview.scaleY = doodleLayout.stickerPreview.scaleX
                            doodleLayout.stickerPreview.rotation = t[3] + (first.paddingBottom - t[3]) * p
                        }
                        // Leaves the cursor on this action until the present phase has passed.
                        break
                    }
                    if (t != null) {
                        // 把对象落定到动作的最终位置。
                        val view = doodleLayout.objectView.findObjectById(first.type)
                        if (view != null) {
                            doodleLayout.objectView.transformObject(
                                view,
                                first.paddingLeft,
                                first.paddingTop,
                                first.paddingRight,
                                first.paddingBottom,
                            )
                            // The object is looked up again after the transform. It gets the next
                            // actionSequence value as its downTime, then is redrawn and reported
                            // as changed.
                            doodleLayout.objectView.findObjectById(first.type)?.let {
                                it.downTime = ++doodleLayout.actionSequence
                                doodleLayout.objectView.drawObject(it)
                                doodleLayout.objectView.onObjectChanged(it)
                            }
                        }
                        doodleLayout.removeStickerPreview()
                        doodleLayout.stickerPreview.setImageDrawable(null)
                    } else {
                        // Without a preview transform, all of the action's events are applied at
                        // once.
                        for (event in events) {
                            doodleLayout.applyAction(event, buffer)
                        }
                    }
                    // Keeps the present phase from running again on later calls for this same
                    // action.
                    overlayShown = true
                }
                val compositionDuration = actionDurations[actionIndex]
                if (compositionDuration > 0.0) {
                    if (!composition) {
                        // A positive duration was set in init only when a composition was found
                        // under this subtitle.
                        val compositionBuilder = compositions.getValue(first.subtitle)
                        doodleLayout.removeLottieSticker()
                        doodleLayout.selectedObject = doodleLayout.objectView.findObjectById(first.type)
                        val selectedObject = doodleLayout.selectedObject
                        // If no object is selected, the Lottie view is not added, but the flag
                        // below is still set and progress is still tracked.
                        if (selectedObject != null) {
                            val lp = FrameLayout.LayoutParams(
                                ViewDragCallback.dpToPx(180),
                                ViewDragCallback.dpToPx(180),
                            )
                            lp.gravity = Gravity.CENTER
                            doodleLayout.objectView.addView(doodleLayout.lottieView, lp)
                            doodleLayout.lottieView.setComposition(compositionBuilder)
                            doodleLayout.lottieView.translationX = first.paddingLeft
                            doodleLayout.lottieView.translationY = first.paddingTop
                            doodleLayout.lottieView.rotation = first.paddingBottom
                            doodleLayout.lottieView.scaleX = doodleLayout.stickerScale * first.paddingRight
                            doodleLayout.lottieView.scaleY = doodleLayout.stickerScale * first.paddingRight
                            doodleLayout.lottieView.progress = 0f
                            doodleLayout.objectView.drawObject(selectedObject)
                        }
                        composition = true
                    }
                    // Progress runs over the time after the present phase. For example, with a 250
                    // present phase, a 1000 composition and actionTime 750, progress is 0.5.
                    val progress = ((actionTime - presentDuration) / compositionDuration).toFloat().coerceIn(0f, 1f)
                    if (progress >= 1f) {
                        doodleLayout.removeLottieSticker()
                    } else {
                        doodleLayout.lottieView.progress = progress
                    }
                    // Holds the cursor until the composition has fully played.
                    if (actionTime < presentDuration + compositionDuration) break
                }
            }
            // Moves to the next action and resets all per-action state.
            actionIndex++
            strokeIndex = 0
            overlayTransform = null
            overlayShown = false
            composition = false
            if (++processed % 128 == 0) yield()
        }
        // Measures and lays out the layout at its current size, so that the views changed above
        // are placed before returning.
        val spec = View.MeasureSpec.makeMeasureSpec(doodleLayout.width, View.MeasureSpec.EXACTLY)
        doodleLayout.measure(spec, View.MeasureSpec.makeMeasureSpec(doodleLayout.height, View.MeasureSpec.EXACTLY))
        doodleLayout.layout(0, 0, doodleLayout.width, doodleLayout.height)
    }
}
