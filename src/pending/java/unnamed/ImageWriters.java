package unnamed;

import android.media.ImageWriter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

/**
 * CameraX camera-pipe's ImageWriter factory, which R8 had moved into RomUtils (no caller in any
 * source); its lines, moved here unchanged, wait for camera-pipe's ImageFormatHolder/ImageWriterFactory/
 * ImageWriterListener.
 */
public final class ImageWriters {

    /**
     * i labels the input as Input-<i> in the warning and is also handed to the listener.
     */
    public static ImageWriterListener createImageWriter(Surface surface, int i, ImageFormatHolder imageFormatHolder, Handler handler) {
        ImageWriter imageWriter;
        // Below API 29 the requested format cannot be passed, so the writer is created with max
        // one image and the format is only logged.
        if (Build.VERSION.SDK_INT >= 29) {
            // From API 29 the writer is created with the holder's format.
            imageWriter = ImageWriterFactory.create(imageFormatHolder.format, surface);
        } else {
            Log.w("CXCP", "Ignoring format (" + ImageFormatHolder.describe(imageFormatHolder.format) + ") for " + ("Input-" + i) + ". Android " + Build.VERSION.SDK_INT + " does not support creating ImageWriters with formats. This may lead to unexpected behaviors.");
            // maxImages of 1 allows only one image to be dequeued from the writer at a time.
            imageWriter = ImageWriter.newInstance(surface, 1);
        }
        ImageWriterListener listener = new ImageWriterListener(imageWriter, i);
        // Release callbacks run on the given handler.
        imageWriter.setOnImageReleasedListener(listener, handler);
        return listener;
    }
}
