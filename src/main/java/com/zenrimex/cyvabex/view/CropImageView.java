package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BitmapSaveCompleteListener;

/**
 * The crop step of the media picker: the image can be moved and zoomed under a square frame in the
 * middle of the view (it always covers the frame); saveCroppedBitmap writes what the frame shows.
 */
public class CropImageView extends AppCompatImageView {
    /**
     * Maps drawable pixels to view pixels. Every change is made here and then handed to
     * setImageMatrix.
     */
    private final Matrix imageMatrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    @Nullable
    private BitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX, setImageMatrix would not affect how the image is drawn.
        setScaleType(ScaleType.MATRIX);
        // 0x99 alpha is about 60% black, used for the area outside the frame.
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        // A 2 dp stroke, so the line looks the same on every density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the fingers' midpoint, then clamps so a pinch-in can't leave the
                // frame partly empty.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setOnBitmapSaveCompleteListener(@Nullable BitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // This can run before the view has a size, and fitImage then returns early. onSizeChanged
        // fits the image again later.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is square, 90% of the shorter side. A 1080x1920 view gives a side of 972 and a
        // frame from (54, 474) to (1026, 1446).
        float side = Math.min(w, h) * 0.9f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitImage();
    }

    /** Scales the image to cover the frame, centred on it. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // A drawable with no intrinsic size, such as a colour, is skipped, which avoids dividing
        // by zero or a negative size.
        if (drawable == null || frame.isEmpty() || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The larger ratio makes the image cover the frame. A 2000x1000 image in a 972 frame gives
        // max(0.486, 0.972) = 0.972, so the image is 1944x972: its height fits exactly and its
        // width overflows.
        float scale = Math.max(frame.width() / drawable.getIntrinsicWidth(), frame.height() / drawable.getIntrinsicHeight());
        imageMatrix.setScale(scale, scale);
        // Centres the scaled image on the frame.
        imageMatrix.postTranslate(frame.centerX() - drawable.getIntrinsicWidth() * scale / 2, frame.centerY() - drawable.getIntrinsicHeight() * scale / 2);
        setImageMatrix(imageMatrix);
    }

    /** Moves and, if needed, enlarges the image so that no part of the frame is left empty. */
    private void keepFrameCovered() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The drawable's bounds in view coordinates, as the current matrix places them.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        if (bounds.width() < frame.width() || bounds.height() < frame.height()) {
            // Scales up about the frame's centre just enough that the smaller side matches the
            // frame again.
            float grow = Math.max(frame.width() / bounds.width(), frame.height() / bounds.height());
            imageMatrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(bounds);
        }
        // The image is at least as wide as the frame here, so at most one edge can be inside it.
        // That edge is pulled back to the frame.
        float dx = bounds.left > frame.left ? frame.left - bounds.left : bounds.right < frame.right ? frame.right - bounds.right : 0;
        float dy = bounds.top > frame.top ? frame.top - bounds.top : bounds.bottom < frame.bottom ? frame.bottom - bounds.bottom : 0;
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event first, so isInProgress is current for the move below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and while no pinch runs. Otherwise a pinch would also
                // pan the image.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                // The last position is updated on every move, including pinch moves, so the next
                // drag starts from where the finger now is instead of jumping.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true keeps the gesture's later events coming to this view after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        // With EVEN_ODD, the area inside both rectangles stays unfilled, so only the outside of
        // the frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * Writes what the frame shows as a JPEG in dir, width x height pixels (0 keeps the frame's
     * size in the image), off the main thread; the listener hears the file (null on failure).
     */
    public void saveCroppedBitmap(File dir, int width, int height) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            notifySaved(null);
            return;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        // The inverse maps the frame from view coordinates back to bitmap pixels.
        imageMatrix.invert(inverse);
        // The crop is taken on the main thread before the worker starts, so later touches can't
        // change it mid-save.
        RectF crop = new RectF(frame);
        inverse.mapRect(crop);
        // Clips the crop to the bitmap, so createBitmap isn't asked for pixels outside the bitmap.
        crop.intersect(0, 0, source.getWidth(), source.getHeight());
        new Thread(() -> {
            File file = null;
            try {
                Bitmap cropped = Bitmap.createBitmap(source, Math.round(crop.left), Math.round(crop.top),
                        Math.max(1, Math.round(crop.width())), Math.max(1, Math.round(crop.height())));
                if (width > 0 && height > 0) {
                    // Scales to the exact size asked for. The frame is square, so unequal width
                    // and height stretch the picture.
                    cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
                }
                // The name carries the time, so each save gets its own file instead of overwriting
                // an earlier one.
                File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                }
                file = out;
            } catch (Exception e) {
                file = null;
            }
            final File saved = file;
            // The listener is always called on the main thread, whether the save succeeded or not.
            new Handler(Looper.getMainLooper()).post(() -> notifySaved(saved));
        }).start();
    }

    private void notifySaved(@Nullable File file) {
        // A listener cleared while the save ran means nobody hears the result.
        if (listener != null) {
            listener.onBitmapSaveComplete(file);
        }
    }
}
