/*
 * Supplies the outline of an animated ellipse: the path is built from the current size and
 * position animation values as four cubic curves and then cached. Both animations and every
 * collected simultaneous trim path have this object as listener, so onValuesChanged drops the
 * cache and invalidates the drawable, and the next getPath rebuilds it.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class EllipsePathContent implements PathProvider, ValueChangeListener, KeyPathTarget {

    // Distance of the bezier control points, relative to the radius, for a quarter ellipse.
    private static final float ELLIPSE_CONTROL_POINT_PERCENTAGE = 0.55228F;

    public final String name;
    public final ShapeConfig lottieDrawable;
    public final PointValueAnimation sizeAnimation;
    public final ValueAnimation positionAnimation;
    public final Path path = new Path();

    public boolean pathCached;
    public final AnimatorHolder trimPathCollector = new AnimatorHolder(15);
    public final EllipseShape shapeData;

    /**
     * Adds both animations to the layer and listens to each, so any value change clears
     * pathCached.
     */
    public EllipsePathContent(ShapeConfig lottieDrawable, ShapeDrawableBase layer, EllipseShape ellipseShape) {
        this.name = ellipseShape.name;
        this.lottieDrawable = lottieDrawable;
        ValueAnimation sizeAnimation = ellipseShape.size.createAnimation();
        this.sizeAnimation = (PointValueAnimation) sizeAnimation;
        this.positionAnimation = ellipseShape.position.createAnimation();
        this.shapeData = ellipseShape;

        layer.addAnimation(sizeAnimation);
        layer.addAnimation(this.positionAnimation);

        sizeAnimation.addUpdateListener(this);
        this.positionAnimation.addUpdateListener(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValuesChanged() {
        pathCached = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
        // Only trim paths of type SIMULTANEOUSLY are collected and listened to; other content, and
        // everything in contentsAfter, is ignored.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ShapeContent content = (ShapeContent) contentsBefore.get(i);
            if (content instanceof TrimPath) {
                TrimPath trimPath = (TrimPath) content;
                if (trimPath.type == TrimType.SIMULTANEOUSLY) {
                    ((ArrayList) trimPathCollector.contents).add(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public void addValueCallback(ListTask callback, Object property) {
        // Properties are matched by identity against the shared keys; any other property is
        // ignored.
        if (property == SharedConstants.ELLIPSE_SIZE) {
            sizeAnimation.setValueCallback(callback);
        } else if (property == SharedConstants.POSITION) {
            positionAnimation.setValueCallback(callback);
        }
    }

    @Override
    public void resolveKeyPath(PropertyPath keyPath, int depth, ArrayList keyPathsList,
            PropertyPath currentPartialKeyPath) {
        KeyPathResolver.resolve(keyPath, depth, keyPathsList, currentPartialKeyPath, this);
    }

    /**
     * Returns the cached path until a value change clears pathCached; a hidden shape yields an
     * empty path, which is cached as well.
     */
    @Override
    public Path getPath() {
        if (pathCached) {
            return path;
        }

        path.reset();

        if (shapeData.hidden) {
            pathCached = true;
            return path;
        }

        // Example: size 100 by 60 gives half sizes 50 and 30 and control offsets of about 27.61
        // and 16.57.
        PointF size = (PointF) sizeAnimation.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        float controlPointDistanceX = ELLIPSE_CONTROL_POINT_PERCENTAGE * halfWidth;
        float controlPointDistanceY = ELLIPSE_CONTROL_POINT_PERCENTAGE * halfHeight;

        path.reset();
        // Both branches start at the top point; reversed runs through left, bottom and right,
        // otherwise through right, bottom and left, so only the winding direction differs.
        if (shapeData.reversed) {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - controlPointDistanceX, -halfHeight, -halfWidth, 0 - controlPointDistanceY, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 + controlPointDistanceY, 0 - controlPointDistanceX, halfHeight, 0, halfHeight);
            path.cubicTo(0 + controlPointDistanceX, halfHeight, halfWidth, 0 + controlPointDistanceY, halfWidth, 0);
            path.cubicTo(halfWidth, 0 - controlPointDistanceY, 0 + controlPointDistanceX, -halfHeight, 0, -halfHeight);
        } else {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + controlPointDistanceX, -halfHeight, halfWidth, 0 - controlPointDistanceY, halfWidth, 0);
            path.cubicTo(halfWidth, 0 + controlPointDistanceY, 0 + controlPointDistanceX, halfHeight, 0, halfHeight);
            path.cubicTo(0 - controlPointDistanceX, halfHeight, -halfWidth, 0 + controlPointDistanceY, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 - controlPointDistanceY, 0 - controlPointDistanceX, -halfHeight, 0, -halfHeight);
        }

        // The ellipse is drawn around the origin and then shifted, so position is its centre.
        PointF position = (PointF) positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();

        // Trims are applied to the finished, offset path before it is cached.
        trimPathCollector.applyTo(path);
        pathCached = true;
        return path;
    }
}
