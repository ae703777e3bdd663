/*
 * Decodes animated images through ImageDecoder from one of two source kinds picked by mode: 0
 * takes a ByteBuffer, and any other value takes an InputStream. matches inspects the header with
 * the holder's parsers, and load then turns the source into an ImageDecoder.Source for
 * MultiStateHolder.decodeAnimatedImage. A source of the wrong type for the mode throws
 * ClassCastException.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ImageSourceDecoder implements ImageResourceDecoder {
   public final MultiStateHolder decoder;
    public final int mode;

   public ImageSourceDecoder(MultiStateHolder holder, int mode) {
       this.mode = mode;
       this.decoder = holder;
   }

   @Override
   public final boolean matches(Object source, FilterParams options) throws IOException {
       switch (mode)  {
           case 0:
               ByteBuffer byteBuffer = (ByteBuffer) source;
               ImageHeaderParser.ImageType bufferType
                       = HeaderTypeReader.readTypeFromBuffer((ArrayList) this.decoder.parsers, byteBuffer);
               // Accepts animated WebP on every SDK level, but animated AVIF only on SDK 31 and
               // above. On SDK 30, for example, an ANIMATED_AVIF header gives false.
               return bufferType == ImageHeaderParser.ImageType.ANIMATED_WEBP ||
                       Build.VERSION.SDK_INT >= 31 && bufferType == ImageHeaderParser.ImageType.ANIMATED_AVIF;

           default:
               InputStream inputStream = (InputStream) source;
                ImageHeaderParser.ImageType headerParserImageType = HeaderTypeReader
                        .readType((ArrayList) this.decoder.parsers, inputStream, (ByteArrayPool)this.decoder.arrayPool);

                return headerParserImageType == ImageHeaderParser.ImageType.ANIMATED_WEBP ||
                        Build.VERSION.SDK_INT >= 31 && headerParserImageType == ImageHeaderParser.ImageType.ANIMATED_AVIF;
       }

   }

   @Override
   public final ColorSpec load(Object source, int width, int height, FilterParams options) throws IOException {
       switch (mode) {
           case 0:
               ByteBuffer byteBuffer = (ByteBuffer) source;
               ImageDecoder.Source bufferSource = ImageDecoder.createSource(byteBuffer);
               return MultiStateHolder.decodeAnimatedImage(bufferSource, width, height, options);
           default:
               InputStream inputStream = (InputStream) source;
               // The whole stream is read into a buffer first, so a stream source costs a full
               // copy in memory before decoding.
               ByteBuffer streamBuffer = SharedByteBufferHolder.readAll(inputStream);
               ImageDecoder.Source streamSource = ImageDecoder.createSource(streamBuffer);
               return MultiStateHolder.decodeAnimatedImage(streamSource, width, height, options);
       }

   }
}
