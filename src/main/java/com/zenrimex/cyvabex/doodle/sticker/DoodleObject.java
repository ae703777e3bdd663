/*
 * A touchable image whose on-screen placement lives in mMatrix: one-finger drags move it, and
 * two-finger pinches scale and rotate it about its mapped centre. Each transform is
 * post-concatenated onto mMatrix, then updatePoints maps the five source points (four corners and
 * the centre) into mDstPoints and copies the mapped centre into mMidPointF, so the next scale or
 * rotate pivots on the current centre. onTouch keeps per-gesture state in mMode and the cached
 * finger points. It asks DoodleObjectManager whether the finger is over the delete area and posts
 * touch, delete or action events on RxBus. reset clears that state when the gesture ends, and
 * onDraw paints the bitmap through the matrix unless it has been recycled.
 */
package com.zenrimex.cyvabex.doodle.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.zenrimex.cyvabex.rx.RxBus;

public abstract class DoodleObject {

    public final int id;
    public final Bitmap bitmap;
    /**
     * Untransformed bitmap rectangle at the origin, in bitmap pixels.
     */
    public final RectF mBound;

    public final Matrix mMatrix;
    public final PointF mMidPointF;
    /**
     * The entries of mSrcPoints after mapping through mMatrix, as x,y pairs; indices 8 and 9 hold
     * the mapped centre.
     */
    public final float[] mDstPoints;
    /**
     * Corners clockwise from top-left, then the centre, in bitmap space; a 100x60 bitmap gives a
     * centre of (50,30).
     */
    public final float[] mSrcPoints;

    /**
     * These four accumulate only through translate, scale and rotate, not through
     * setDefaultPosition or setDefaultScale.
     */
    public float mTranslateX;
    public float mTranslateY;
    public float mScale = 1;
    public float mDegrees;

    // gesture
    public float mLastDistance;
    /**
     * 0 when idle, 1 during a one-finger drag, 2 once a second finger is down.
     */
    public int mMode;
    public final PointF mLastSinglePoint = new PointF();
    public final PointF mLastDistanceVector = new PointF();
    public final PointF mDistanceVector = new PointF();
    public final PointF mFirstPoint = new PointF();
    public final PointF mSecondPoint = new PointF();

    public boolean isTouch;
    /** Fingers holding the object (DoodleObjectView counts them on select and release). */
    public int selectCount;
    public boolean canDelete;

    public long focusTimeMillis;
    public int recycle;
    public final int canvasLength;

    /**
     * Non-null dstPoints, midPointF and matrix are kept as given and updated in place by later
     * transforms. With null arguments the matrix is identity and the destination points equal the
     * source points, but mMidPointF starts at (0,0) rather than the bitmap centre. So a
     * setDefaultScale before any other transform pivots on (0,0).
     */
    public DoodleObject(int id, Bitmap bitmap, int canvasLength, float[] dstPoints,
                        PointF midPointF, Matrix matrix) {
        this.id = id;
        this.bitmap = bitmap;
        this.canvasLength = canvasLength;
        mSrcPoints = new float[] {
                0, 0 /*左上*/,
                bitmap.getWidth(), 0 /*右上*/,
                bitmap.getWidth(), bitmap.getHeight() /*右下*/,
                0, bitmap.getHeight() /*左下*/,
                bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f /*中心*/
        };
        mBound = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (dstPoints != null) {
            mDstPoints = dstPoints;
        } else {
            mDstPoints = mSrcPoints.clone();
        }
        if (midPointF != null) {
            mMidPointF = midPointF;
        } else {
            mMidPointF = new PointF();
        }
        if (matrix != null) {
            mMatrix = matrix;
        } else {
            mMatrix = new Matrix();
        }
    }

    public int getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getBitmapBound() {
        return mBound;
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    public long getFocusTimeMillis() {
        return focusTimeMillis;
    }

    public void setFocusTimeMillis(long focusTimeMillis) {
        this.focusTimeMillis = focusTimeMillis;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public int getRecycle() {
        return recycle;
    }

    public void setRecycle(int recycle) {
        this.recycle = recycle;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public int getCanvasLength() {
        return canvasLength;
    }

    public float getTranslateX() {
        return mTranslateX;
    }

    public float getTranslateY() {
        return mTranslateY;
    }

    public float getScale() {
        return mScale;
    }

    public float getDegrees() {
        return mDegrees;
    }

    public float[] getDstPoints() {
        return mDstPoints;
    }

    /**
     * Moves the object without changing mTranslateX or mTranslateY.
     */
    public void setDefaultPosition(float dx, float dy) {
        // translate
        mMatrix.postTranslate(dx, dy);
        updatePoints();
    }

    /**
     * Scales about the current mMidPointF without changing mScale.
     */
    public void setDefaultScale(float factor) {
        // scale
        mMatrix.postScale(factor, factor, mMidPointF.x, mMidPointF.y);
        updatePoints();
    }

    public void translate(float dx, float dy) {
        mTranslateX += dx;
        mTranslateY += dy;
        // translate
        mMatrix.postTranslate(dx, dy);
        updatePoints();
    }

    /**
     * mScale is multiplicative, so scale(2) then scale(0.5) returns it to 1.
     */
    public void scale(float factor) {
        mScale *= factor;
        // scale
        mMatrix.postScale(factor, factor, mMidPointF.x, mMidPointF.y);
        updatePoints();
    }

    public void rotate(float degrees) {
        mDegrees += degrees;
        // rotate
        mMatrix.postRotate(degrees, mMidPointF.x, mMidPointF.y);
        updatePoints();
    }

    /**
     * Pivots on an arbitrary point, so the centre itself can move; updatePoints then refreshes
     * mMidPointF.
     */
    public void rotate(float degrees, float centerX, float centerY) {
        mDegrees += degrees;
        mMatrix.postRotate(degrees, centerX, centerY);
        updatePoints();
    }

    /**
     * Must follow every matrix change, otherwise mDstPoints and the pivot used by the next scale
     * or rotate are stale.
     */
    public final void updatePoints() {
        mMatrix.mapPoints(mDstPoints, mSrcPoints);
        mMidPointF.set(mDstPoints[8], mDstPoints[9]);
    }

    public void onTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mMode = 1;
                mLastSinglePoint.set(event.getX(), event.getY());
                setTouch(true);
                RxBus.getInstance().post(new DoodleObjectTouchEvent(id, 0));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger changes nothing here but
                // still posts the touch event.
                if (event.getPointerCount() == 2) {
                    mMode = 2;
                    // 记录第一个手指
                    mFirstPoint.set(event.getX(0), event.getY(0));
                    // 记录第二个手指
                    mSecondPoint.set(event.getX(1), event.getY(1));

                    // 记录当前两个手指连线的距离
                    mLastDistance = calculateDistance(mFirstPoint, mSecondPoint);
                    // 记录当前两个手指连线的向量
                    mLastDistanceVector.set(
                            mFirstPoint.x - mSecondPoint.x,
                            mFirstPoint.y - mSecondPoint.y
                    );
                    // Clearing isTouch stops onDraw from painting the emoji overlay while
                    // pinching.
                    setTouch(false);
                }
                RxBus.getInstance().post(new DoodleObjectTouchEvent(id, 0));
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == 1) {
                    // Tested against raw event coordinates on every move. initVibrator only
                    // vibrates when no vibrator is held, so entering the area buzzes once, and
                    // leaving it cancels the vibration.
                    setCanDelete(DoodleObjectManager.getInstance()
                            .getDeleteBitmapBound(getCanvasLength())
                            .contains(event.getX(), event.getY()));
                    if (isCanDelete()) {
                        DoodleObjectManager.getInstance().initVibrator();
                    } else {
                        DoodleObjectManager.getInstance().destroyVibrator();
                    }
                    // Delta since the previous move: last point (100,200) and current (110,195)
                    // give translate(10,-5).
                    translate(event.getX() - mLastSinglePoint.x,
                            event.getY() - mLastSinglePoint.y);
                    mLastSinglePoint.set(event.getX(), event.getY());
                }
                // Checks the pointer count as well as the mode, so moves are ignored as a pinch
                // when fewer than two pointers are reported.
                if (mMode == 2 && event.getPointerCount() == 2) {
                    // 更新第一个手指
                    mFirstPoint.set(event.getX(0), event.getY(0));
                    // 更新第二个手指
                    mSecondPoint.set(event.getX(1), event.getY(1));

                    // 新的两点连线距离
                    float distance = calculateDistance(mFirstPoint, mSecondPoint);

                    // 按比例缩放图形
                    scale(distance / mLastDistance);

                    // 替换两点连线比例的缓存值
                    mLastDistance = distance;

                    // 计算新的手指滑句错位向量
                    mDistanceVector.set(
                            mFirstPoint.x - mSecondPoint.x,
                            mFirstPoint.y - mSecondPoint.y
                    );

                    // 按两点连线与手指错位向量的夹角计算旋转角度
                    rotate(calculateDegrees(mLastDistanceVector, mDistanceVector));

                    // 替换错位向量的缓存值
                    mLastDistanceVector.set(
                            mDistanceVector.x,
                            mDistanceVector.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTouch(false);
                // A release over the delete area posts a delete event for this id; otherwise the
                // object itself is posted. Either way the touch-end event follows and gesture
                // state is cleared.
                if (isCanDelete()) {
                    RxBus.getInstance().post(new DoodleObjectDeleteEvent(getId()));
                } else {
                    RxBus.getInstance().post(new DoodleObjectActionEvent(this));
                }
                RxBus.getInstance().post(new DoodleObjectTouchEvent(id, 1));
                reset();
                break;
            default:
                break;
        }
    }

    public final float calculateDistance(PointF a, PointF b) {
        float x = a.x - b.x;
        float y = a.y - b.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Difference of two atan2 angles, each in [-180,180], so the result lies in (-360,360) and is
     * not wrapped. ref (-1,0.01) is about 179.4 and b (-1,-0.01) is about -179.4, giving -358.8,
     * which as a rotation equals +1.2.
     */
    public final float calculateDegrees(PointF ref, PointF b) {
        float refRadians = (float) Math.atan2(ref.y, ref.x);
        float bRadians = (float) Math.atan2(b.y, b.x);

        float degrees = (float) Math.toDegrees(bRadians - refRadians);

        return degrees;
    }

    /**
     * Leaves the transform, isTouch and canDelete untouched.
     */
    public final void reset() {
        mLastSinglePoint.set(0, 0);
        mLastDistanceVector.set(0, 0);
        mDistanceVector.set(0, 0);
        mFirstPoint.set(0, 0);
        mSecondPoint.set(0, 0);
        mLastDistance = 0;
        mMode = 0;
    }

    public void onDraw(Canvas canvas) {
        if (bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, mMatrix, null);
    }

    /**
     * The overlay is drawn at fixed canvas coordinates, not through mMatrix, and only while
     * isTouch is set by a one-finger drag.
     */
    public void onDraw(Canvas canvas, Bitmap emojiBitmap, float emojiOffsetX, float emojiOffsetY) {
        if (bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, mMatrix, null);
        if (isTouch) {
            canvas.drawBitmap(emojiBitmap, emojiOffsetX, emojiOffsetY, null);
        }
    }

}
