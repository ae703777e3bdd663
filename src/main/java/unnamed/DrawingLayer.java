package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.View;

import com.zenrimex.cyvabex.doodle.sticker.DoodleObject;

import java.util.ArrayList;

/**
 * The doodle's object layer (DoodleObjectView.drawingLayer): its objects, topmost first, painted
 * into one canvas-sized bitmap. Exists in no form; written from its callers (DoodleObjectView,
 * DoodleLayout, DoodleTouchHandler), only the members they use.
 */
public final class DrawingLayer extends View {
    public final ArrayList<DoodleObject> items = new ArrayList<>();
    public Bitmap bitmap;
    public final Canvas canvas;

    public DrawingLayer(Context context, int canvasLength) {
        super(context);
        // A square bitmap of canvasLength on each side; creation throws if the length is zero or
        // negative.
        bitmap = Bitmap.createBitmap(canvasLength, canvasLength, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    public ArrayList<DoodleObject> getObjectList() {
        return items;
    }

    public void clearCanvas() {
        // CLEAR mode wipes the bitmap to transparent; color 0 drawn in the default mode would
        // leave the old pixels.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }

    /** Clears the painted objects (the list is the caller's to empty). */
    public void reset() {
        clearCanvas();
    }

    /** A new object goes on top. */
    public void addItem(DoodleObject object) {
        // Index 0 is the top. The new object is painted over the rest without a full redraw.
        items.add(0, object);
        object.onDraw(canvas);
        postInvalidate();
    }

    public void removeItem(DoodleObject object) {
        items.remove(object);
        redraw();
    }

    /** The topmost object whose bitmap covers the point, or null. */
    public DoodleObject findObjectAt(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (DoodleObject object : items) {
            // An object whose matrix cannot be inverted, e.g. one scaled to zero, can never be
            // hit, so it is skipped.
            if (!object.mMatrix.invert(inverse)) {
                continue;
            }
            // Reset on each pass, because mapPoints overwrites the array in place.
            point[0] = x;
            point[1] = y;
            inverse.mapPoints(point);
            if (object.mBound.contains(point[0], point[1])) {
                return object;
            }
        }
        return null;
    }

    /** The held object comes to the top. */
    public void onObjectSelected(DoodleObject object) {
        items.remove(object);
        items.add(0, object);
        // Elapsed realtime is monotonic and unaffected by changes to the wall clock.
        object.focusTimeMillis = SystemClock.elapsedRealtime();
        redraw();
    }

    /** The released object is painted back in its place. */
    public void onObjectReleased(DoodleObject object) {
        redraw();
    }

    private void redraw() {
        clearCanvas();
        int size = items.size();
        // The last object is drawn first, so the first in the list ends on top.
        while (size-- > 0) {
            items.get(size).onDraw(canvas);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        // Drawing a recycled bitmap would throw, so the draw is skipped once it is recycled or
        // gone.
        if (bitmap != null && !bitmap.isRecycled()) {
            viewCanvas.drawBitmap(bitmap, 0f, 0f, null);
        }
    }
}
