/*
 * Pure geometry for doodle shapes: arrows, rectangles and ovals. The Drawing variants give a shape
 * in the canvas coordinates the user dragged through. The Complete variants give the same shape
 * moved to the origin with a margin of 2.4 times the stroke width, and the matching BitmapSize
 * method adds that margin on both sides so the shape fits a bitmap of its own. A Complete arrow is
 * built lying along +x and is turned into place with the angle from getCompleteArrowRotate.
 * Results are written into caller-supplied Path, Rect or RectF objects, which are reset or
 * overwritten.
 */
package com.zenrimex.cyvabex.doodle;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class DoodleHelper {


    /**
     * Builds a closed seven-point arrow outline from start to end: a shaft lineWith wide, and a
     * head 3 × lineWith long and 2.4 × lineWith wide. For start (0,0), end (100,0) and width 10:
     * lineWith is 10 and the head base a2 is (70,0). The path runs (0,5), (70,5), (70,12),
     * (100,0), (70,-12), (70,-5), (0,-5).
     */
    public static void getDrawingArrowPath(float startX, float startY, float endX, float endY, float width, Path outPath) {
        outPath.reset();

        double length = getCompleteArrowLength(startX, startY, endX, endY);
        double lineWith = getCompleteArrowLineWidth(length, width);
        double arrowWith = lineWith * 3;

        double dix = endX - startX;
        double disAbsX = Math.abs(dix);

        double diy = endY - startY;
        double disAbsY = Math.abs(diy);

        // sin and cos come from absolute deltas, so both are non-negative; signX and signY put the
        // direction back per axis.
        double sin = disAbsY / length;
        double cos = disAbsX / length;

        // The sign is the signum of dix, which is 0 for a purely vertical delta, where the
        // offsets that use it are 0 anyway. The same applies to signY for a purely horizontal delta.
        double signX = Math.signum(dix);
        double signY = Math.signum(diy);

        double lineCornerXOffset = cos * (lineWith / 2);
        double lineCornerYOffset = sin * (lineWith / 2);

        // The offset (signY·sin, −signX·cos) is perpendicular to the direction (signX·cos,
        // signY·sin), so a1 and a7 are the shaft corners half a line width either side of the
        // axis.
        float a1x = (float) (startX + signY * lineCornerYOffset);
        float a1y = (float) (startY - signX * lineCornerXOffset);

        double topXOffset = cos * arrowWith;
        double topYOffset = sin * arrowWith;
        float a2x = (float) (endX - topXOffset * signX);
        float a2y = (float) (endY - topYOffset * signY);
        float a3x = (float) (a2x + signY * lineCornerYOffset);
        float a3y = (float) (a2y - signX * lineCornerXOffset);

        // The barb tips sit 2.4 half-widths from the axis, which makes the head 2.4 times as wide
        // as the shaft.
        double arrowRoughXOffset = 2.4f * lineCornerXOffset;
        double arrowRoughYOffset = 2.4f * lineCornerYOffset;
        float a4x = (float) (a2x + signY * arrowRoughYOffset);
        float a4y = (float) (a2y - signX * arrowRoughXOffset);

        float a5x = (float) (a2x - signY * arrowRoughYOffset);
        float a5y = (float) (a2y + signX * arrowRoughXOffset);

        float a6x = (float) (a2x - signY * lineCornerYOffset);
        float a6y = (float) (a2y + signX * lineCornerXOffset);

        float a7x = (float) (startX - signY * lineCornerYOffset);
        float a7y = (float) (startY + signX * lineCornerXOffset);

        outPath.moveTo(a7x, a7y);
        outPath.lineTo(a6x, a6y);
        outPath.lineTo(a5x, a5y);
        outPath.lineTo(endX, endY);
        outPath.lineTo(a4x, a4y);
        outPath.lineTo(a3x, a3y);
        outPath.lineTo(a1x, a1y);
        outPath.close();
    }

    /**
     * Gives the same outline as getDrawingArrowPath, but laid along +x with its axis at y =
     * spaceBase + arrowHalfWidth, so it spans spaceBase to spaceBase + 2·arrowHalfWidth
     * vertically. For length 100 and width 10: spaceBase is 24, the axis is at y 36, the tip is
     * (124,36), the head base is at x 94, and the barbs are at y 24 and 48.
     */
    public static void getCompleteArrowPath(float sx, float sy, float ex, float ey, float width, Path outPath) {
        outPath.reset();

        double length = getCompleteArrowLength(sx, sy, ex, ey);
        double lineWidth = getCompleteArrowLineWidth(length, width);
        double arrowWidth = lineWidth * 3;

        float lineHalfWidth = (float) (lineWidth / 2);
        float arrowHalfWidth = (float) (lineWidth * 2.4f / 2);

        float spaceBase = width * 2.4f;
        outPath.moveTo(spaceBase, spaceBase + lineHalfWidth + arrowHalfWidth);
        outPath.lineTo((float) (length - arrowWidth) + spaceBase, spaceBase + lineHalfWidth + arrowHalfWidth);
        outPath.lineTo((float) (length - arrowWidth) + spaceBase, spaceBase + arrowHalfWidth + arrowHalfWidth);
        outPath.lineTo((float) length + spaceBase, spaceBase + arrowHalfWidth);
        outPath.lineTo((float) (length - arrowWidth) + spaceBase, spaceBase - arrowHalfWidth + arrowHalfWidth);
        outPath.lineTo((float) (length - arrowWidth) + spaceBase, spaceBase - lineHalfWidth + arrowHalfWidth);
        outPath.lineTo(spaceBase, spaceBase - lineHalfWidth + arrowHalfWidth);
        outPath.close();
    }

    /**
     * Returns the angle of the start-to-end vector in degrees; atan2 keeps it within −180 to 180.
     * In Android's y-down coordinates a positive angle turns clockwise, which swings the
     * horizontal Complete arrow onto the drag line.
     */
    public static float getCompleteArrowRotate(float sx, float sy, float ex, float ey) {
        double diy = ey - sy;
        double dix = ex - sx;
        double tan = Math.atan2(diy, dix);
        return (float) (tan * 180 / Math.PI);
    }

    /**
     * Adds the 2.4 × width margin on both sides. For length 100 and width 10, the arrow size
     * (100,24) becomes (148,72), which holds the Complete path with 24 pixels spare all round.
     */
    public static int[] getCompleteArrowBitmapSize(float sx, float sy, float ex, float ey, float width) {
        int[] size =  getCompleteArrowSize(sx, sy, ex, ey, width);
        return new int[]{(int) (size[0] + 2.4f * width * 2), (int) (size[1] + 2.4f * width * 2)};
    }

    public static int[] getCompleteArrowSize(float sx, float sy, float ex, float ey, float width) {
        double length = getCompleteArrowLength(sx, sy, ex, ey);
        double lineWith = getCompleteArrowLineWidth(length, width);

        int roughHeight = (int) (lineWith * 2.4f);
        int roughLength = (int) length;

        return new int[]{roughLength, roughHeight};
    }

    public static double getCompleteArrowLength(float sx, float sy, float ex, float ey) {
        return Math.sqrt(Math.pow(ex - sx, 2) + Math.pow(ey - sy, 2));
    }

    /**
     * Orders the corners so that any drag direction gives left ≤ right and top ≤ bottom; the int
     * casts truncate toward zero.
     */
    public static void getDrawingRectangleRect(float sx, float sy, float ex, float ey, Rect outRect) {
        int left = (int) Math.min(sx, ex);
        int top = (int) Math.min(sy, ey);
        int right = (int) Math.max(sx, ex);
        int bottom = (int) Math.max(sy, ey);
        outRect.set(left, top, right, bottom);
    }

    /**
     * For a drag from (50,80) to (10,20) with width 10, the drawing rect is 40 × 60. The result is
     * then (24,24,64,84), inside the 88 × 108 bitmap from getCompleteRectangleBitmapSize.
     */
    public static void getCompleteRectangleRect(float sx, float sy, float ex, float ey, float width, Rect outRect) {
        int spaceBase = (int) (width * 2.4f);
        Rect tmpRect = new Rect();
        getDrawingRectangleRect(sx, sy, ex, ey, tmpRect);
        outRect.set(spaceBase, spaceBase, tmpRect.width() + spaceBase, tmpRect.height() + spaceBase);
    }


    public static int[] getCompleteRectangleBitmapSize(float sx, float sy, float ex, float ey, float width) {
        Rect tmpRect = new Rect();
        getDrawingRectangleRect(sx, sy, ex, ey, tmpRect);
        return new int[]{(int) (tmpRect.width() + 2.4f * width * 2), (int) (tmpRect.height() + 2.4f * width * 2)};
    }

    public static void getDrawingOvalRectF(float sx, float sy, float ex, float ey, RectF outRect) {
        float left = Math.min(sx, ex);
        float top = Math.min(sy, ey);
        float right = Math.max(sx, ex);
        float bottom = Math.max(sy, ey);
        outRect.set(left, top, right, bottom);
    }

    public static void getCompleteOvalRectF(float sx, float sy, float ex, float ey, float width, RectF outRect) {
        float spaceBase = width * 2.4f;
        RectF tmpRect = new RectF();
        getDrawingOvalRectF(sx, sy, ex, ey, tmpRect);
        outRect.set(spaceBase, spaceBase, tmpRect.width() + spaceBase, tmpRect.height() + spaceBase);
    }

    public static int[] getCompleteOvalBitmapSize(float sx, float sy, float ex, float ey, float width) {
        RectF tmpRect = new RectF();
        getDrawingOvalRectF(sx, sy, ex, ey, tmpRect);
        return new int[]{(int) (tmpRect.width() + 2.4f * width * 2), (int) (tmpRect.height() + 2.4f * width * 2)};
    }

    /**
     * Caps the stroke at a quarter of the arrow length, so length 20 with width 10 gives 5.
     */
    public static double getCompleteArrowLineWidth(double length, double width) {
        double limitWidth = length * 0.25;
        return width > limitWidth ? limitWidth : width;
    }

    /**
     * Buckets a width into indexes 0 to 4 by the upper bounds 4, 12, 20 and 28.
     * getRealEraserWidthByIndex returns those bounds, or 40 for index 4, so each width it returns
     * maps back to its own index.
     */
    public static int getIndexByRealEraserWidth(int width) {
        if (width <= 4) {
            return 0;
        } else if (width <= 12) {
            return 1;
        } else if (width <= 20) {
            return 2;
        } else if (width <= 28) {
            return 3;
        } else {
            return 4;
        }
    }

    public static int getRealEraserWidthByIndex(int index) {
        switch (index) {
            case 0:
                return 4;
            case 1:
                return 12;
            case 2:
                return 20;
            case 3:
                return 28;
            case 4:
                return 40;
        }
        // Any index outside 0 to 4 falls back to the smallest width, 4.
        return 4;
    }

}
