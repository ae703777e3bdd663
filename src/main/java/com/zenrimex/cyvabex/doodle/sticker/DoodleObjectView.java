/*
 * A square FrameLayout that holds placed doodle objects in a DrawingLayer, repaints them onto the
 * layer's shared canvas, and sends touches to the object under the finger. onTouch picks an object
 * when the first pointer goes down, or when a second one does, and keeps selectionView pointing at
 * it. It forwards every event to that object until the gesture ends. transformObject takes
 * absolute translation, scale and rotation targets, applies them as deltas to the object's matrix,
 * and then repaints every object. drawingLayer, shapePainter and selectionView are not assigned
 * here, so they must be set before any method uses them.
 */
package com.zenrimex.cyvabex.doodle.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapOverlayView;
import unnamed.DrawingLayer;
import unnamed.ShapeView;
import unnamed.ThemeUtils;

/**
 * 涂鸦表情
 */

public class DoodleObjectView extends FrameLayout implements View.OnTouchListener {
    // 绘制的Layer
    public DrawingLayer drawingLayer;
    public ShapeView shapePainter;
    public BitmapOverlayView selectionView;
    // 当前操作的对象
    public DoodleObject activeObject;
    /**
     * Both this flag and contentWidth are read only by onLayout.
     */
    public boolean displayOffsetEnabled;
    public int contentWidth;

    // 添加绘制的表情
    public void setObjectList(List<DoodleObject> objectList) {
        // The objects are appended rather than replacing the list, and they are not painted until
        // a later repaint.
        drawingLayer.items.addAll(objectList);
    }

    // 获取绘制的表情列表
    public List<DoodleObject> getObjectList() {
        return drawingLayer.getObjectList();
    }

    // 设置绘制底图
    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        DrawingLayer dl = drawingLayer;
        dl.bitmap = backgroundBitmap;
        // Pointing the layer's canvas at the new bitmap makes later onDraw calls paint into it.
        dl.canvas.setBitmap(backgroundBitmap);
        dl.invalidate();
    }

    // 获取绘制底图
    public Bitmap getSharedBitmap() {
        return drawingLayer.bitmap;
    }

    // 获取当前正在操作的对象
    public DoodleObject getActiveObject() {
        return activeObject;
    }

    public void setDisplayOffsetEnabled(boolean displayOffsetEnabled) {
        this.displayOffsetEnabled = displayOffsetEnabled;
    }

    // 获取对象
    public final DoodleObject findObjectById(int id) {
        // Returns the first object with a matching id, or null when none matches.
        for (final DoodleObject object : drawingLayer.getObjectList()) {
            if (id == object.id) {
                return object;
            }
        }
        return null;
    }

    // 移除对象
    public final void removeObject(DoodleObject object) {
        final DrawingLayer dl = drawingLayer;
        dl.clearCanvas();
        // A copy is used so the layer's own list keeps the object. remove drops only the first
        // equal entry. The loop runs from the last index down to 0, so index 0 is painted last and
        // ends up on top.
        ArrayList<DoodleObject> objectList = new ArrayList<>(dl.getObjectList());
        objectList.remove(object);
        int size = objectList.size();
        while (size-- > 0) {
            DoodleObject o = objectList.get(size);
            o.onDraw(dl.canvas);
        }
        dl.postInvalidate();
    }

    // 绘制对象
    public final void drawObject(DoodleObject object) {
        final DrawingLayer dl = drawingLayer;
        // Paints over what is already on the canvas without clearing it.
        object.onDraw(dl.canvas);
        dl.postInvalidate();
    }

    /**
     * The arguments are targets, compared with the object's current values. For example, mScale 2
     * and radius 3 give a post-scale of 1.5, leaving mScale at 3. mDegrees 30 and angle 45 give a
     * 15-degree post-rotate around mMidPointF.
     */
    public final void transformObject(DoodleObject object, float dx, float dy, float radius, float angle) {
        final float tmpDx = object.mTranslateX;
        final float tmpDy = object.mTranslateY;
        final PointF tmpCenterPoint = object.mMidPointF;
        final Matrix tmpMatrix = object.mMatrix;
        // translation
        if (dx != tmpDx || dy != tmpDy) {
            final float diffX = dx - tmpDx;
            final float diffY = dy - tmpDy;
            object.translate(diffX, diffY);
        }
        // scale ratio
        final float rs = object.mScale;
        if (radius != rs) {
            final float diffR = radius / rs;
            object.mScale *= diffR;
            tmpMatrix.postScale(diffR, diffR, tmpCenterPoint.x, tmpCenterPoint.y);
            object.updatePoints();
        }
        // rotation degree
        final float ra = object.mDegrees;
        if (angle != ra) {
            final float diffA = angle - ra;
            object.mDegrees += diffA;
            tmpMatrix.postRotate(diffA, tmpCenterPoint.x, tmpCenterPoint.y);
            object.updatePoints();
        }
        // The focus time is stamped on every call, even when none of the three values changed.
        object.focusTimeMillis = SystemClock.elapsedRealtime();
        final DrawingLayer dl = drawingLayer;
        dl.clearCanvas();
        // Unlike removeObject, this repaints from the layer's own list, using the same
        // last-to-first order.
        ArrayList<DoodleObject> objectList = dl.getObjectList();
        int size = objectList.size();
        while (size-- > 0) {
            DoodleObject o = objectList.get(size);
            o.onDraw(dl.canvas);
        }
        dl.postInvalidate();
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN for any finger matches the
        // case below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new down always replaces the active object, and it becomes null when nothing
                // lies under the finger.
                activeObject = drawingLayer.findObjectAt(event.getX(), event.getY());
                if (activeObject != null) {
                    activeObject.selectCount++;
                    selectionView.selectedObject = activeObject;
                    selectionView.invalidate();
                    drawingLayer.onObjectSelected(activeObject);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (activeObject != null) {
                    drawingLayer.onObjectReleased(activeObject);
                    activeObject.selectCount--;
                    selectionView.selectedObject = null;
                    selectionView.invalidate();
                    // The release event is forwarded here, and true is returned, because
                    // activeObject is cleared before the shared forward at the end.
                    activeObject.onTouch(event);
                    activeObject = null;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activeObject != null) {
                    selectionView.selectedObject = activeObject;
                    selectionView.invalidate();
                }
                break;
            }
            case (MotionEvent.ACTION_POINTER_DOWN): {
                if (activeObject == null) {
                    // A second finger only picks an object when none is active and exactly two
                    // pointers are down. The hit test uses pointer index 1.
                    if (event.getPointerCount() == 2) {
                        activeObject = drawingLayer.findObjectAt(event.getX(1), event.getY(1));
                        if (activeObject != null) {
                            activeObject.selectCount++;
                            selectionView.selectedObject = activeObject;
                            selectionView.invalidate();
                            drawingLayer.onObjectSelected(activeObject);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // The event is consumed only while an object is active, so touches that miss every object
        // pass through.
        if (activeObject != null) {
            activeObject.onTouch(event);
        }
        return activeObject != null;
    }

    @Override
    public final void onMeasure(int arg0, int arg1) {
        // keep ratio
        if (MeasureSpec.getSize(arg0) > MeasureSpec.getSize(arg1)) {
            super.onMeasure(arg0, arg0);
        } else {
            super.onMeasure(arg1, arg1);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (displayOffsetEnabled) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // When the content is wider than the display's short side, the view is shifted back by
            // half the overflow. contentWidth 1200 against 1080 gives -60, applied to top in
            // tablet portrait and to left otherwise.
            int w = Math.min(dm.widthPixels, dm.heightPixels);
            if (contentWidth > w) {
                int diff = -(contentWidth - w) / 2;
                if (ThemeUtils.isTabletPortrait(getContext())) {
                    setTop(diff);
                } else {
                    setLeft(diff);
                }
            }
        }
    }

    public DoodleObjectView(Context context) {
        super(context);
    }
}
