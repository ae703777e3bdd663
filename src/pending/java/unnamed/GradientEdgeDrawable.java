/*
 * Draws a shadow strip along a straight edge from (startX, startY) to the edge's end point. The
 * strip is built as an axis-aligned rectangle at the origin, then placed by translating to the
 * start and rotating by the edge's angle. Its gradient colors come from the painter passed to
 * draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientEdgeDrawable extends ShadowDrawOperation {
    public final LineTarget edge;
    public final float startX;
    public final float startY;

    public GradientEdgeDrawable(LineTarget edge, float startX, float startY) {
        this.edge = edge;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void draw(Matrix matrix, EdgeShadowPainter shadowRenderer, int shadowOffset, Canvas canvas) {
        LineTarget e = this.edge;
        float left = this.startX;
        float top = this.startY;
        // The rectangle is as long as the edge; for example, from (0,0) to (3,4) the width is 5.
        RectF edgeBounds = new RectF(0.0F, 0.0F,
                (float) Math.hypot(e.endY - top, e.endX - left), 0.0F);
        // renderMatrix is reused across draws. set() overwrites it with the incoming matrix, and
        // the pre-operations apply the rotation and then the translation to the rectangle before
        // that matrix.
        Matrix matrix2 = this.renderMatrix;
        matrix2.set(matrix);
        matrix2.preTranslate(left, top);
        float computeAngle = this.computeAngle();
        matrix2.preRotate(computeAngle);
        // These two steps turn the zero-height rectangle into a strip above the edge line; for
        // example, a shadowOffset of 8 gives top -8 and bottom 0.
        edgeBounds.bottom += (float) shadowOffset;
        edgeBounds.offset(0.0F, -shadowOffset);
        // The shared static color array is overwritten on every draw, with the end color first, at
        // the strip's top, and the start color last, at the edge line.
        int[] colors = EdgeShadowPainter.edgeColors;
        colors[0] = shadowRenderer.endColor;
        colors[1] = shadowRenderer.middleColor;
        colors[2] = shadowRenderer.startColor;
        Paint paint = (Paint) shadowRenderer.edgePaint;
        paint.setShader(new LinearGradient(edgeBounds.left, edgeBounds.top, edgeBounds.left, edgeBounds.bottom,
                colors, EdgeShadowPainter.edgePositions, Shader.TileMode.CLAMP));
        // save and restore keep the concatenated matrix from affecting later drawing on the
        // canvas.
        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(edgeBounds, paint);
        canvas.restore();
    }

    public final float computeAngle() {
        LineTarget target = this.edge;
        // Angle of the edge taken from its slope; for example, (0,0) to (3,4) gives atan(4/3),
        // about 53.13 degrees.
        return (float) Math.toDegrees(Math.atan((target.endY - startY) / (target.endX - startX)));
    }
}
