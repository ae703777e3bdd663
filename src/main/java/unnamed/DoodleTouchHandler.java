/*
 * Finishes a touch gesture on the doodle canvas when the finger lifts. handleTouchUp clamps the
 * lift point. A drag ends by drawing its last segment through the DoodleDrawer in touchHandler,
 * while a short press is treated as a tap that draws a single point. It then commits the gesture:
 * brush and erase modes bake the live path and update undo and redo, and other modes turn the
 * shape preview into a DoodleObjectShape on the drawing layer. The position fields are only read
 * here, except that state, prevX and prevY are reset at the end.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.zenrimex.cyvabex.doodle.DoodleDrawer;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.DoodleView;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObject;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectActionEvent;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectShape;
import com.zenrimex.cyvabex.rx.RxBus;

public final class DoodleTouchHandler {

    public DoodleDrawer touchHandler;
    public int maxWidth;
    /**
     * Gesture phase. Only phases 1 and 3 are finished by handleTouchUp, which sets it back to 0
     * afterwards.
     */
    public int state;
    /**
     * Press position, used only for the slop test. The shape itself is built from the drawer's own
     * startX and startY.
     */
    public float startX;
    public float startY;
    /**
     * Last point already drawn, so the final segment runs from here to the lift point.
     */
    public float prevX;
    public float prevY;

    /**
     * True when the points differ by more than 4 in either axis. From (10,10), a lift at (14,10)
     * counts as a tap and one at (15,10) as a drag.
     */
    public static boolean isBeyondSlop(float x1, float y1, float x2, float y2) {
        return Math.abs(x1 - x2) > 4 || Math.abs(y1 - y2) > 4;
    }

    /**
     * Both axes are clamped against maxWidth. For maxWidth 1080, -5 becomes 0 and 1200 becomes
     * 1080.
     */
    public final float clamp(float value) {
        if (value < 0) {
            return 0;
        }
        if (value > maxWidth) {
            return maxWidth;
        }
        return value;
    }

    public final void handleTouchUp(MotionEvent event) {
        // Any other phase returns at once and leaves state, prevX and prevY unchanged.
        if (state != 1 && state != 3) {
            return;
        }
        float clampedX = clamp(event.getX());
        float clampedY = clamp(event.getY());
        // Without a drawer nothing is drawn or committed, but state is still reset below.
        if (touchHandler != null) {
            boolean moved = isBeyondSlop(clampedX, clampedY, startX, startY);
            if (moved) {
                // 移动 touch up, 更新最后一笔
                touchHandler.drawStroke(prevX, prevY, clampedX, clampedY);
            } else {
                // A tap leaves no visible segment, so a dot is drawn at the lift point instead.
                DoodleLayout layout = touchHandler.layout;
                Path path = layout.currentPath;
                if (layout.drawMode == DoodleLayout.DrawMode.BRUSH || layout.drawMode == DoodleLayout.DrawMode.ERASE) {
                    if (layout.doodleListener != null) {
                        layout.doodleListener.onDelegateDrawPath(clampedX, clampedY, null);
                    }
                    layout.doodleView.drawPoint(clampedX, clampedY, layout.drawMode == DoodleLayout.DrawMode
                            .ERASE ? layout.eraserPaint : layout.brushPaint);
                    // touchUp 时把当前 path 从 DoodleView 中移除
                    if (layout.drawMode == DoodleLayout.DrawMode.BRUSH) {
                        DoodleView view = layout.doodleView;
                        if (path != null) {
                            // Removing the live path here means the remove in the commit step
                            // below finds no paint, so nothing is baked twice.
                            view.pathPaints.remove(path);
                        }
                        view.postInvalidate();
                    }
                    path.reset();
                }
            }

            // Commit step, run for both taps and drags.
            DoodleDrawer drawer = touchHandler;
            DoodleLayout layout = drawer.layout;
            DoodleLayout.DrawMode mode = layout.drawMode;
            Path path = layout.currentPath;
            if (mode != DoodleLayout.DrawMode.BRUSH && mode != DoodleLayout.DrawMode.ERASE) {
                ShapeView preview = layout.objectView.shapePainter;
                // Only a preview that has a shape type becomes an object. The preview is cleared
                // before the item is built so it is not drawn alongside it.
                if (preview.shapeType != null) {
                    preview.shapeType = null;
                    preview.paint = null;
                    preview.rect.set(0, 0, 0, 0);
                    preview.ovalRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                    preview.arrowPath.reset();
                    preview.invalidate();
                    String shapeType = layout.shapeType;
                    float x1 = drawer.startX;
                    float y1 = drawer.startY;
                    float x2 = drawer.endX;
                    float y2 = drawer.endY;
                    Paint paint = layout.shapePaint;
                    // Each shape gets a fresh id from the shared counter.
                    int itemId = DoodleLayout.idCounter.incrementAndGet();
                    Bitmap bitmap = DoodleObjectShape.Companion.getInitBitmap(shapeType, x1, y1, x2, y2, paint.getStrokeWidth(), paint.getColor());
                    float strokeWidth = paint.getStrokeWidth();
                    int color = paint.getColor();
                    int itemSize = layout.canvasLength;
                    DoodleObject item = DoodleObjectShape.Companion.newInstance(shapeType, x1, y1, x2, y2, strokeWidth, color, itemId, bitmap, itemSize);
                    // The bitmap is first centred on the canvas, then moved by the offset from the
                    // canvas centre to the drag midpoint. With canvasLength 1000, a 200x100 bitmap
                    // and a drag from (100,100) to (300,200), it is placed at (400,450) and then
                    // moved by (-300,-350).
                    float dx = layout.canvasLength / 2.0F - bitmap.getWidth() / 2.0F;
                    float dy = layout.canvasLength / 2.0F - bitmap.getHeight() / 2.0F;
                    Matrix matrix = item.mMatrix;
                    matrix.postTranslate(dx, dy);
                    item.updatePoints();
                    float half = layout.canvasLength / 2.0F;
                    item.translate((x1 + x2) / 2.0F - half, (y1 + y2) / 2.0F - half);
                    if ("arrow".equals(shapeType)) {
                        // 箭头按起点到终点的方向旋转
                        float angle = (float) (Math.atan2(y2 - y1, x2 - x1) * 180.0 / 3.141592653589793);
                        float[] points = item.mDstPoints;
                        // Rotation is about the point at indices 8 and 9 of mDstPoints, and
                        // mDegrees is kept in step with the matrix rotation.
                        float pivotX = points[8];
                        float pivotY = points[9];
                        item.mDegrees += angle;
                        matrix.postRotate(angle, pivotX, pivotY);
                        item.updatePoints();
                    }
                    layout.objectView.drawingLayer.addItem(item);
                    // The new item is announced on RxBus only after it has been added to the
                    // layer.
                    RxBus.getInstance().post(new DoodleObjectActionEvent(item));
                }
            } else {
                if (mode == DoodleLayout.DrawMode.BRUSH) {
                    DoodleView view = layout.doodleView;
                    // The paint registered for the live path is used to bake it into the canvas.
                    // An empty or unregistered path is only invalidated.
                    Paint paint = view.pathPaints.remove(path);
                    if (paint != null && path != null && !path.isEmpty()) {
                        view.canvas.drawPath(path, paint);
                    }
                    view.postInvalidate();
                }
                // Reset in both brush and erase mode so the next gesture starts from an empty
                // path.
                path.reset();
                if (layout.doodleListener != null) {
                    layout.doodleListener.onDelegateDrawEnd();
                }
                // A finished stroke can be undone, and redo is no longer offered.
                layout.undoButton.setEnabled(true);
                layout.redoButton.setEnabled(false);
            }
            // Controls are shown again in every mode once a drawer is present.
            layout.setAllFunctionUIVisibility(true);
        }
        // Reset for the next gesture.
        state = 0;
        prevX = 0;
        prevY = 0;
    }
}
