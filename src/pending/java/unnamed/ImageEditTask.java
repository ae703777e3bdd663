/*
 * Runs an image edit for EditImageBaseFragment off the main thread, with kind choosing the
 * operation: 0 crops, any other value rotates. doInBackground reads the owner fragment's views and
 * takes the source from the first element of the array passed to execute. onPostExecute swaps the
 * resulting bitmap into the editing activity and closes the submenu. A null result, such as a
 * rejected crop, leaves the editor unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

public final class ImageEditTask extends AsyncTask {
    public final int kind;
    public final EditImageBaseFragment owner;

    public ImageEditTask(EditImageBaseFragment editImageBaseFragment, int i) {
        super();
        this.kind = i;
        this.owner = editImageBaseFragment;
    }

    /**
     * Kind 0 requires the owner to be a CropFragment and any other kind an EditImageFragment; a
     * mismatch fails the cast with ClassCastException.
     */
    @Override
    public final Object doInBackground(Object[] bitmaps) {
        int kind = this.kind;
        EditImageBaseFragment editor = this.owner;
        switch (kind) {
            case 0:
                Bitmap[] bitmapArr = (Bitmap[]) bitmaps;
                CropFragment cropFragment = (CropFragment) editor;
                Bitmap cropped = null;
                RectF cropRect = cropFragment.cropView.getCropRect();
                // The crop rectangle is in view coordinates, so the image view's matrix is
                // inverted to map it back onto the bitmap.
                Matrix imageViewMatrix = cropFragment.editActivity.imageView.getImageViewMatrix();
                float[] values = new float[9];
                imageViewMatrix.getValues(values);
                Matrix3 inverse = new Matrix3(values).inverse();
                Matrix matrix = new Matrix();
                float[] inverseValues = new float[9];
                // Matrix3 produces the inverse; its nine values are copied into an android Matrix
                // so mapRect can apply them.
                System.arraycopy((float[]) inverse.values, 0, inverseValues, 0, 9);
                matrix.setValues(inverseValues);
                // Example: with view scale 2 and translation (10, 20), a view rect (30, 40, 130,
                // 240) maps to (10, 10, 60, 110), a crop of 50 by 100 at (10, 10).
                matrix.mapRect(cropRect);
                // A negative left or top yields null instead of a crop; float coordinates are
                // truncated to int when cutting.
                if (!(cropRect.left < 0.0f) && !(cropRect.top < 0.0f)) {
                    cropped = Bitmap.createBitmap(bitmapArr[0], (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());
                }
                return cropped;
            default:
                // The output bitmap takes the size of the rotated bounds reported by the rotate
                // view.
                Bitmap[] bitmapArr2 = (Bitmap[]) bitmaps;
                EditImageFragment editImageFragment = (EditImageFragment) editor;
                RectF imageNewRect = editImageFragment.rotateView.getImageNewRect();
                Bitmap original = bitmapArr2[0];
                Bitmap bitmap = Bitmap.createBitmap((int) imageNewRect.width(), (int) imageNewRect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The shift by one halves the original's dimensions using integer division, so a
                // width of 201 gives 100.
                int halfWidth = original.getWidth() >> 1;
                int halfHeight = original.getHeight() >> 1;
                float centerX = imageNewRect.width() / 2.0f;
                float centerY = imageNewRect.height() / 2.0f;
                // Centers the original in the new bounds: for a 200 by 100 original in 100 by 200
                // bounds, dst is (-50, 50, 150, 150), which a 90 degree turn about (50, 100)
                // rotates to fill the bitmap.
                float left = centerX - halfWidth;
                float top = centerY - halfHeight;
                RectF dst = new RectF(left, top, original.getWidth() + left, original.getHeight() + top);
                canvas.save();
                // The canvas is rotated about the center of the new bounds; save and restore keep
                // the rotation from affecting later drawing.
                canvas.rotate(editImageFragment.rotateView.getRotateAngle(), imageNewRect.width() / 2.0f, imageNewRect.height() / 2.0f);
                canvas.drawBitmap(original, new Rect(0, 0, original.getWidth(), original.getHeight()), dst, null);
                canvas.restore();
                return bitmap;
        }
    }

    /**
     * Both kinds just defer to the default cancellation handling.
     */
    @Override
    public final void onCancelled(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                super.onCancelled((Bitmap) obj);
                return;
            default:
                super.onCancelled((Bitmap) obj);
                return;
        }
    }

    /**
     * Runs on the main thread after doInBackground; a non-null bitmap replaces the activity's
     * current image.
     */
    @Override
    public final void onPostExecute(Object obj) {
        int kind = this.kind;
        EditImageBaseFragment editor = this.owner;
        switch (kind) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                CropFragment cropFragment = (CropFragment) editor;
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    cropFragment.editActivity.replaceBitmap(bitmap, true);
                    EditImageActivity editImageActivity = cropFragment.editActivity;
                    // After a crop the overlay is reset to the new bitmap's bounds, so the next
                    // crop starts from the whole image.
                    editImageActivity.cropOverlay.setCropRect(editImageActivity.imageView.getBitmapRect());
                    cropFragment.hideSubMenu();
                    return;
                }
                return;
            default:
                Bitmap bitmap2 = (Bitmap) obj;
                EditImageFragment editImageFragment = (EditImageFragment) editor;
                super.onPostExecute(bitmap2);
                if (bitmap2 != null) {
                    editImageFragment.editActivity.replaceBitmap(bitmap2, true);
                    editImageFragment.hideSubMenu();
                    return;
                }
                return;
        }
    }

    /**
     * Neither kind needs preparation, so both defer to the default.
     */
    @Override
    public final void onPreExecute() {
        int i = this.kind;
        switch (i) {
            case 0:
                super.onPreExecute();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    @Override
    public final void onCancelled() {
        int i = this.kind;
        switch (i) {
            case 0:
                super.onCancelled();
                return;
            default:
                super.onCancelled();
                return;
        }
    }
}
