/*
 * Handles pinch gestures according to a mode fixed at construction. Mode 0 drives a
 * SmallVideoController's zoom state, and any other mode scales a ScalableViewContainer directly.
 * In mode 0 the callbacks run as a sequence: onScaleBegin ends any running animation and sets
 * zoomState.scaling, onScale multiplies and clamps the scale while that flag is set, and
 * onScaleEnd clears it and animates to a chosen scale type. The target's type must match the mode,
 * or the casts fail.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ScaleGestureDetector;

import com.zenrimex.cyvabex.ui.media.ScalableViewContainer;

public final class ScaleGestureHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final int mode;

    public final Object target;

    public ScaleGestureHandler(Object self, int i) {
        super();
        mode = i;
        target = self;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        switch (mode) {
            case 0: {
                SmallVideoController controller = (SmallVideoController) target;
                ValueAnimator va = controller.scaleAnimator;
                // A running scale animation is ended, which jumps it to its end value, so the new
                // gesture starts from a settled scale.
                if (va != null) {
                    controller.scaleAnimator = null;
                    va.end();
                }
                ZoomState zoomState = controller.zoomState;
                boolean scaling = false;
                // Zoom starts only when no fit mode is forced, the bounds are enabled, and no
                // gesture is already active. The starting type and scale are saved for onScaleEnd.
                if (zoomState.fitMode == FitMode.NONE && zoomState.bounds.enabled && !zoomState.scaling) {
                    zoomState.scaling = true;
                    zoomState.startScaleType = zoomState.scaleType;
                    zoomState.startScale = zoomState.scale;
                    scaling = true;
                }
                // On start, the listener is notified, zooming is flagged in the logic state, and
                // the parent is told not to intercept touches, so later pinch events keep reaching
                // this handler.
                if (scaling) {
                    controller.scaleListener.onScaleStarted();
                    BaseVideoControllerState state = controller.state;
                    AppLogicState appState = state.logicState;
                    appState.setZooming(true);
                    controller.parentView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false makes ScaleGestureDetector ignore the rest of this gesture.
                return scaling;
            }
            default: {
                return super.onScaleBegin(detector);
            }
        }
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch (mode) {
            case 0: {
                ZoomState gestureDetector = ((SmallVideoController) target).zoomState;
                float scaleDelta = detector.getScaleFactor();
                // Rejects updates outside an armed gesture and rejects factors that are NaN,
                // infinite, zero or negative; NaN fails the <= MAX_VALUE test.
                if (!gestureDetector.scaling || !(Math.abs(scaleDelta) <= Float.MAX_VALUE) || scaleDelta <= 0.0f) {
                    return false;
                }
                gestureDetector.scale *= scaleDelta;
                ZoomBounds videoZoomBounds = gestureDetector.bounds;
                // For example, scale 2.0 times factor 1.5 gives 3.0, which is then clamped into
                // [fitScale, maxScale], so a maxScale of 2.5 yields 2.5.
                gestureDetector.scale = MathUtils2.clamp(gestureDetector.scale, videoZoomBounds.fitScale, videoZoomBounds.maxScale);
                gestureDetector.mappedScale = gestureDetector.bounds.mapScale(gestureDetector.scale);
                // The mapped scale is recomputed from the clamped value before update(false)
                // applies it.
                gestureDetector.update(false);
                return true;
            }
            default: {
                ScalableViewContainer scalableViewContainer = (ScalableViewContainer) target;
                float scale = scalableViewContainer.scale;
                // This mode does no clamping: the new scale is the current scale times the factor,
                // for example 1.2 × 1.1 = 1.32.
                ScalableViewContainer.applyScale(scalableViewContainer, detector.getScaleFactor() * scale);
                return true;
            }
        }
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        switch (mode) {
            case 0: {
                SmallVideoController controller = (SmallVideoController) target;
                ZoomState zoomState = controller.zoomState;
                if (zoomState.scaling) {
                    zoomState.scaling = false;
                    int cmpMin = ZoomState.compareScale(zoomState.scale, zoomState.bounds.fillScale);
                    ScaleType memScaleType = zoomState.startScaleType;
                    ScaleType scaleType = ScaleType.FIT;
                    // Starting from FIT, a fitScale comparison that is not positive keeps FIT;
                    // otherwise the result is FILL when the fillScale comparison is <= 0, else
                    // ZOOM. From any other start, a fillScale comparison < 0 gives FIT, 0 gives
                    // FILL, and > 0 gives ZOOM.
                    if (memScaleType == scaleType) {
                        if (ZoomState.compareScale(zoomState.scale, zoomState.bounds.fitScale) > 0) {
                            scaleType = cmpMin <= 0 ? ScaleType.FILL : ScaleType.ZOOM;
                        }
                    } else if (cmpMin >= 0) {
                        scaleType = cmpMin == 0 ? ScaleType.FILL : ScaleType.ZOOM;
                    }
                    // Animates to the scale for the chosen type; the third argument is true for
                    // FIT and FILL and false for ZOOM.
                    zoomState.animateTo(scaleType, zoomState.scaleFor(scaleType), scaleType != ScaleType.ZOOM);
                }
                // Touch interception is re-enabled for the parent even when no gesture was armed.
                controller.parentView.requestDisallowInterceptTouchEvent(false);
                return;
            }
            default: {
                super.onScaleEnd(detector);
                return;
            }
        }
    }
}
