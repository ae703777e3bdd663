/*
 * Turns each finger movement into drawing output for a DoodleLayout. In brush or erase mode it
 * extends the layout's current path with a quadratic curve, then either paints that path onto the
 * doodle view with the eraser paint or asks for a redraw. In any other mode it rebuilds the
 * preview shape (rectangle, oval or arrow) held by the object view's shape painter, spanning from
 * the stored start point to the current point. startX and startY are read but never assigned here,
 * so they must already hold the gesture's start before shape strokes arrive.
 */
package com.zenrimex.cyvabex.doodle;

import android.graphics.Paint;
import android.graphics.Path;

import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectView;

import unnamed.ShapeView;
import unnamed.ViewGeometryUtils;

/**
 * 涂鸦管理
 */

public final class DoodleDrawer {
    public final DoodleLayout layout;

    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public DoodleDrawer(DoodleLayout layout) {
        this.layout = layout;
    }

    /**
     * 处理绘制动作
     */
    public final void drawStroke(float preX, float preY, float x, float y) {
        // The last point passed in is recorded in every mode, before the mode is checked.
        endX = x;
        endY = y;
        Path currentPath = layout.currentPath;
        // 绘制模式
        DoodleLayout.DrawMode drawMode = layout.drawMode;
        // 画笔
        if (drawMode == DoodleLayout.DrawMode.BRUSH || drawMode == DoodleLayout.DrawMode.ERASE) {
            // 涂鸦用二次贝塞尔绘制。控制点：前一操作点；结束点：当前点与前一操作点的中点
            currentPath.quadTo(preX, preY, (preX + x) / 2F, (preY + y) / 2F);
            // Erase draws straight onto the doodle view with eraserPaint, while brush only
            // requests a redraw.
            if (layout.drawMode == DoodleLayout.DrawMode.ERASE) {
                layout.doodleView.drawPath(currentPath, layout.eraserPaint);
            } else {
                layout.doodleView.postInvalidate();
            }
            // 涂鸦监听
            DoodleListener doodleListener = layout.doodleListener;
            if (doodleListener != null) {
                // The listener gets only the current point, with null as its third argument.
                doodleListener.onDelegateDrawPath(x, y, null);
            }
        } else {
            DoodleObjectView objectView = layout.objectView;
            Paint paint = layout.shapePaint;
            String shapeType = layout.shapeType;
            // These local copies shadow the fields, so the geometry below always measures from the
            // stored gesture start.
            float startX = this.startX;
            float startY = this.startY;
            ShapeView shapePainter = objectView.shapePainter;
            shapePainter.shapeType = shapeType;
            shapePainter.paint = paint;
            // For a shapeType other than the three handled here, the geometry is left as it was,
            // but the type and paint are still set and the painter is still invalidated.
            if ("rectangle".equals(shapeType)) {
                // 矩形
                ViewGeometryUtils.toRect(startX, startY, x, y, shapePainter.rect);
            } else if ("oval".equals(shapeType)) {
                // 椭圆
                shapePainter.ovalRect.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
            } else if ("arrow".equals(shapeType)) {
                // 箭头
                float lineWidth = paint.getStrokeWidth();
                final Path path = shapePainter.arrowPath;
                path.reset();
                final double dis = ViewGeometryUtils.distance(startX, startY, x, y);
                // 箭身宽度不超过长度的四分之一
                double bodyWidth = lineWidth;
                // The body is capped at a quarter of the arrow length. For example, a stroke width
                // of 20 on a 40-pixel drag gives a body of 10 and a head height of 30.
                final double maxWidth = 0.25 * dis;
                if (bodyWidth > maxWidth) {
                    bodyWidth = maxWidth;
                }
                final double arrowHeight = 3.0 * bodyWidth;
                final float dx = x - startX;
                final float dy = y - startY;
                // sin and cos are taken as absolute values, and the direction is restored later
                // through signX and signY.
                final double sin = Math.abs(dy) / dis;
                final double halfWidth = bodyWidth / 2.0;
                final double oH = sin * halfWidth;
                final double cos = Math.abs(dx) / dis;
                final double oW = halfWidth * cos;
                final double signX = Math.signum(dx);
                final double signY = Math.signum(dy);
                // These offsets are half the body width, perpendicular to the arrow. For a drag
                // straight to the right (dy 0), offsetX is 0 and offsetY is halfWidth, so the body
                // edges sit above and below the line.
                final double offsetX = signY * oH;
                final double offsetY = signX * oW;
                // The outline runs from one side of the tail, along the body to the head base, out
                // to a head corner, to the tip, to the other head corner, back along the body, and
                // is then closed.
                path.moveTo((float) (startX - offsetX), (float) (startY + offsetY));
                // 箭头底边中点
                final double baseX = (float) (x - cos * arrowHeight * signX);
                final double baseY = (float) (y - arrowHeight * sin * signY);
                path.lineTo((float) (baseX - offsetX), (float) (baseY + offsetY));
                // The head flares to 2.4 times the body's half-width on each side.
                final double headOffsetX = signY * 2.4f * oH;
                final double headOffsetY = signX * 2.4f * oW;
                path.lineTo((float) (baseX - headOffsetX), (float) (baseY + headOffsetY));
                path.lineTo(x, y);
                path.lineTo((float) (baseX + headOffsetX), (float) (baseY - headOffsetY));
                path.lineTo((float) (baseX + offsetX), (float) (baseY - offsetY));
                path.lineTo((float) (startX + offsetX), (float) (startY - offsetY));
                path.close();
            }
            shapePainter.invalidate();
        }
    }
}
