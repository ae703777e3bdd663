/*
 * Decoder for animated WebP streams. matches accepts an InputStream only when the
 * DISABLE_ANIMATION option is false and the detected format is extended animated WebP. load reads
 * the whole stream into a byte array, wraps it in a ByteBuffer and passes it with the target size
 * and options to a WebpBufferDecoder.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class WebpStreamDecoder implements SourceDecoder {
    /**
     * Defaults to false, so animation is decoded unless a caller sets the option to true.
     */
    public static final DecoderOption DISABLE_ANIMATION = DecoderOption.memory(Boolean.FALSE, "com.bumptech.glide.integration.webp.decoder.StreamWebpDecoder.DisableAnimation");
    public final WebpBufferDecoder bitmapPool;
    public final ByteArrayPool arrayPool;

    public WebpStreamDecoder(WebpBufferDecoder bitmapPool, ByteArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean matches(Object model, FilterParams options) throws IOException {
        InputStream source = (InputStream) model;
        // Checked before the format is detected, so a disabled request never reads the stream.
        if (((Boolean) options.get(DISABLE_ANIMATION)).booleanValue()) {
            return false;
        }
        return BaseState.getFormat(source, this.arrayPool) == WebpFormat.WEBP_EXTENDED_ANIMATED;
    }

    @Override
    public final ColorSpec load(Object model, int width, int height, FilterParams options) {
        byte[] bytes = StreamBytes.readBytes((InputStream) model);
        ColorSpec bitmap;
        // A null read gives a null result instead of an exception, and the buffer decoder is then
        // not called.
        if (bytes == null) {
            bitmap = null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            bitmap = this.bitmapPool.decode(byteBuffer, width, height, options);
        }
        return bitmap;
    }
}
