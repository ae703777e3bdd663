/*
 * Stroke shape layer whose paint colour comes from a keyframed colour animation, with an optional
 * colour filter supplied by a value callback. The constructor hands the stroke settings to the
 * base class, then registers the colour animation with the host and listens to its updates.
 * addValueCallback either attaches a callback to the colour animation or replaces the filter
 * animation. draw copies the current colour and filter into the shared paint before delegating to
 * the base draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

public final class AnimatedColorLayer extends StrokeShapeBase {

    public final String name;
    public final boolean hidden;

    public final ColorAnimation colorAnimation;

    public CallbackValueAnimation colorCallback;
	
	public final ShapeDrawableBase animationHost;

    public AnimatedColorLayer(ShapeConfig responder, ShapeDrawableBase animationHost, StrokeShapeSpec shapeLayer) {
        super(responder, animationHost, shapeLayer.capType.toPaintCap(), shapeLayer.joinType.toPaintJoin(), shapeLayer.miterLimit,
                shapeLayer.opacity, shapeLayer.width, shapeLayer.dashPattern, shapeLayer.dashOffset);

        this.animationHost = animationHost;
        this.name = shapeLayer.name;
        this.hidden = shapeLayer.hidden;

        // The cast assumes the spec's colour creates a ColorAnimation; any other type fails here
        // with ClassCastException.
        colorAnimation = (ColorAnimation) shapeLayer.color.createAnimation();
        colorAnimation.addUpdateListener(this);
        animationHost.addAnimation(colorAnimation);
    }

    @Override
    public final void addValueCallback(ListTask callback, Object property) {
        super.addValueCallback(callback, property);
        // property keys are compared by identity; 2 is the stroke colour key
        Integer strokeColor = 2;
        // The == compares references; boxing 2 returns the cached Integer for small values, so
        // this matches only when the caller passes that same cached instance.
        if (property == strokeColor) {
            colorAnimation.setValueCallback(callback);
        } else if (property == LayerProperty.COLOR_FILTER) {
            // The previous filter animation is removed from the host first, so at most one filter
            // callback stays registered.
            if (colorCallback != null) {
                animationHost.removeAnimation(colorCallback);
            }

            colorCallback = new CallbackValueAnimation(callback, null);
            colorCallback.addUpdateListener(this);
            animationHost.addAnimation(colorCallback);
        }
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden layer sets neither colour nor filter and draws nothing.
        if (hidden) {
            return;
        }

        // The colour is recomputed on each draw from the current keyframe and interpolated
        // progress rather than cached.
        int color = colorAnimation.getColor(colorAnimation.getCurrentKeyframe(), colorAnimation.getInterpolatedProgress());
        paint.setColor(color);

        // Without a filter callback the paint keeps whatever filter it already had.
        if (colorCallback != null) {
            paint.setColorFilter((ColorFilter) colorCallback.getValue());
        }

        super.draw(canvas, parentMatrix, parentAlpha);
    }
}
