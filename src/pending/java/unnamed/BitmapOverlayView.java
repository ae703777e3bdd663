package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapOverlayView extends View
{
    public final int styleIndex;
    public BitmapTransformController transformController;

    public BitmapOverlayView (Context context, int styleIndex)
    {
        super (context);
        this.styleIndex = styleIndex;
    }

    @Override
    public final void onDraw (Canvas canvas)
    {
        super.onDraw (canvas);
        BitmapTransformController mViewTransformer = transformController;
        if (mViewTransformer != null)
        {
            Bitmap currentCircleIcon;
            if (mViewTransformer.isFaceVisible)
            {
                FrameMetadataBuilder cache = EmptyHolder.EMPTY;
                Context context = getContext ();
                currentCircleIcon = (Bitmap) cache.cachedIcon;
                if (currentCircleIcon == null)
                {
                    Resources res = context.getResources ();
                    int id = 2131231722;

                    currentCircleIcon = BitmapDecoder.decodeResource (res, id);
                    cache.cachedIcon = currentCircleIcon;
                }
            }
            else
            {
                currentCircleIcon = EmptyHolder.EMPTY.loadIcon (getContext ());
            }
            float[] position = EmptyHolder.EMPTY.iconPosition (getContext (), styleIndex);

            BitmapTransformController controller = transformController;
            float posX = position[0];
            float posY = position[1];
            var scaledBitmap = controller.bitmap;
            if (!scaledBitmap.isRecycled ())
            {
                canvas.drawBitmap (scaledBitmap, controller.matrix, null);
                if (controller.tapPending)
                {
                    canvas.drawBitmap (currentCircleIcon, posX, posY, null);
                }
            }
        }
    }
}
