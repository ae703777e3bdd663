package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenrimex.cyvabex.doodle.sticker.DoodleObject;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectManager;

/**
 * The doodle's selection layer: the object held under the finger is drawn above the others, with
 * the delete icon while it is touched (the focused icon over the delete zone). styleIndex is the
 * canvas length the delete icon is placed in.
 */
public final class BitmapOverlayView extends View
{
    public final int styleIndex;
    public DoodleObject selectedObject;

    public BitmapOverlayView (Context context, int styleIndex)
    {
        super (context);
        this.styleIndex = styleIndex;
    }

    @Override
    public final void onDraw (Canvas canvas)
    {
        super.onDraw (canvas);
        DoodleObject object = selectedObject;
        if (object != null)
        {
            DoodleObjectManager manager = DoodleObjectManager.getInstance ();
            Bitmap currentCircleIcon = object.canDelete ? manager.getDeleteFocusBitmap (getContext ()) : manager.getDeleteBitmap (getContext ());
            float[] position = manager.getDeletePoints (getContext (), styleIndex);
            float posX = position[0];
            float posY = position[1];
            Bitmap scaledBitmap = object.bitmap;
            if (!scaledBitmap.isRecycled ())
            {
                canvas.drawBitmap (scaledBitmap, object.mMatrix, null);
                if (object.isTouch)
                {
                    canvas.drawBitmap (currentCircleIcon, posX, posY, null);
                }
            }
        }
    }
}
