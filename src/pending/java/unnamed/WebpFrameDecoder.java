/*
 * Decodes one bitmap frame from WebP bytes held in a buffer, scaled down toward the requested
 * width and height. decodeFrame copies the buffer's remaining bytes, builds a WebpImage and a
 * frame decoder using a sample size computed from the image and target sizes, takes the first
 * frame and wraps it as a pooled bitmap resource.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.integration.webp.WebpImage;

import java.nio.ByteBuffer;

public final class WebpFrameDecoder {
    /**
     * Option keyed under Glide's animated WebP bitmap decoder name, defaulting to false.
     */
    public static final GlideOption DISABLE_BITMAP_OPTION = GlideOption.memory(Boolean.FALSE, "com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder.DisableBitmap");
    public final ByteArrayPool arrayPool;
    public final BitmapPoolHandle bitmapPool;
    public final ViewBindingDelegate frameLoader;

    public WebpFrameDecoder(ByteArrayPool byteArrayPool, BitmapPoolHandle bitmapPool) {
        this.arrayPool = byteArrayPool;
        this.bitmapPool = bitmapPool;
        this.frameLoader = new ViewBindingDelegate(9, bitmapPool, byteArrayPool);
    }

    public final BitmapResourceHandle decodeFrame(ByteBuffer byteBuffer, int i, int i2) {
        byte[] bArr = new byte[byteBuffer.remaining()];
        // Reading moves the buffer's position to its limit, so the caller's buffer is consumed
        // after this call.
        byteBuffer.get(bArr, 0, bArr.length);
        WebpImage create = WebpImage.create(bArr);
        WebpImageDecoder decoder = new WebpImageDecoder(this.frameLoader, create, byteBuffer, SampleSizes.compute(create.getWidth(), create.getHeight(), i, i2), FrameCacheStrategy.DEFAULT);
        try {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            return BitmapResourceHandle.obtain(this.bitmapPool, frame);
        } finally {
            // Clearing in finally releases the decoder even when decoding throws.
            decoder.clear();
        }
    }
}
