/*
 * Adapts ImageDecoder to a loader that accepts either ByteBuffers or InputStreams, chosen once by
 * mode. Decoding goes through a BitmapImageDecoder, which receives the two ints and the
 * FilterParams.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageDecoderWrapper implements ModelLoader {

    // 0 reads ByteBuffers, anything else reads InputStreams
    public final int mode;
    public final BitmapImageDecoder decoder;

    public ImageDecoderWrapper(int i) {
        this.mode = i;
        if (i != 1) {
            this.decoder = new BitmapImageDecoder();
        } else {
            this.decoder = new BitmapImageDecoder();
        }
    }

    /**
     * Accepts every input. The cast only makes an object of the wrong type for this mode fail with
     * ClassCastException.
     */
    @Override
    public final boolean matches(Object obj, FilterParams filterParams) {
        switch (this.mode) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return true;
            default:
                InputStream inputStream = (InputStream) obj;
                return true;
        }
    }

    @Override
    public final ColorSpec load(Object obj, int i, int i2, FilterParams filterParams) throws IOException {
        switch (this.mode) {
            case 0:
                return this.decoder.decode(ImageDecoder.createSource((ByteBuffer) obj), i, i2, filterParams);
            default:
                // Streams pass through SharedByteBufferHolder.fromStream before
                // ImageDecoder.createSource; the two ints and the params reach decode unchanged.
                return this.decoder.decode(ImageDecoder.createSource(SharedByteBufferHolder.fromStream((InputStream) obj)), i, i2, filterParams);
        }
    }
}
