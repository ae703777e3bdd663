package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zenrimex.cyvabex.call.game.g.physical.PhysicalRectAlgorithm;

/**
 * A thing drawn in a game: its place and size in model units, its speed (units per second), its
 * drawing order z, whether it shows, a name and a data tag. Its physical rect (for collisions) is
 * its bounds unless a PhysicalRectAlgorithm says otherwise. Subclasses draw it, scaled by the
 * view's multipliers.
 */
public abstract class AbstractSpirit {

    /** Draws each spirit's physical rect over it; off. */
    public static boolean sDebugPhysicalRect = false;

    private float x;
    private float y;
    private int z;
    private float width;
    private float height;
    private float vx;
    private float vy;
    private float rotation;
    /**
     * A new spirit shows until it is hidden.
     */
    private boolean visible = true;
    private String name;
    private String data;
    private PhysicalRectAlgorithm physicalRectAlgorithm;
    /**
     * One rect per spirit, reused by every call, so copy it before asking the same spirit again.
     */
    private final RectF physicalRectF = new RectF();

    public abstract void drawOnCanvas(Canvas canvas, float xCanvasMultiplier, float yCanvasMultiplier, int totalTime);

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Example: x 10 and width 5 give a right edge of 15.
     */
    public float getRight() {
        return x + width;
    }

    public float getBottom() {
        return y + height;
    }

    public float getVx() {
        return vx;
    }

    public void setVx(float vx) {
        this.vx = vx;
    }

    public float getVy() {
        return vy;
    }

    public void setVy(float vy) {
        this.vy = vy;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPhysicalRectAlgorithm(PhysicalRectAlgorithm physicalRectAlgorithm) {
        this.physicalRectAlgorithm = physicalRectAlgorithm;
    }

    /** The rect collisions are measured with; the returned rect is reused by the next call. */
    public RectF getPhysicalRectF() {
        if (physicalRectAlgorithm != null) {
            // The algorithm writes into the reused rect and must set all four sides, because the
            // old values remain.
            physicalRectAlgorithm.getPhysicalRectF(this, physicalRectF);
        } else {
            // Example: x 10, y 20, width 5, height 8 give the rect (10, 20, 15, 28).
            physicalRectF.set(x, y, x + width, y + height);
        }
        return physicalRectF;
    }

    public void drawDebugPhysicalRect(Canvas canvas, float xCanvasMultiplier, float yCanvasMultiplier, int totalTime) {
        if (!sDebugPhysicalRect) {
            return;
        }
        RectF r = getPhysicalRectF();
        // A new Paint for each draw, which only happens while the debug flag is on.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        // Model units become pixels through the view's multipliers; rotation is not applied here.
        canvas.drawRect(r.left * xCanvasMultiplier, r.top * yCanvasMultiplier, r.right * xCanvasMultiplier,
                r.bottom * yCanvasMultiplier, paint);
    }
}
