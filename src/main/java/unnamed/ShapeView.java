package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The doodle's shape preview (DoodleObjectView.shapePainter): the shape being dragged, drawn with
 * the shape paint until the finger lifts. Written from its sites (exists in no form):
 * DoodleDrawer.drawStroke sets shapeType and paint and fills rect (rectangle), ovalRect (oval) or
 * arrowPath (arrow), then invalidates; DoodleTouchHandler's touch-up clears all five (shapeType
 * null = nothing to draw) before the shape becomes a DoodleObjectShape.
 */
public final class ShapeView extends View {
    /**
     * Null means nothing is drawn. Any value other than "rectangle", "oval" or "arrow" also draws
     * nothing.
     */
    public String shapeType;
    public Paint paint;
    /**
     * The three geometry fields are final, so callers refill them in place and cannot replace
     * them.
     */
    public final Rect rect = new Rect();
    public final RectF ovalRect = new RectF();
    public final Path arrowPath = new Path();

    public ShapeView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both must be set. A null paint skips drawing even when a shape type is set.
        if (shapeType == null || paint == null) {
            return;
        }
        if ("rectangle".equals(shapeType)) {
            canvas.drawRect(rect, paint);
        } else if ("oval".equals(shapeType)) {
            canvas.drawOval(ovalRect, paint);
        } else if ("arrow".equals(shapeType)) {
            canvas.drawPath(arrowPath, paint);
        }
    }
}
