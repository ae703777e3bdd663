/*
 * Asks a list of image parsers in turn about one image and returns the first definite answer,
 * either an orientation other than -1 or a type other than UNKNOWN. Stream inputs are made
 * markable if needed, marked once and reset after every parser, so each parser starts reading from
 * the same place; buffer inputs are rewound to position 0 instead. checkNoNullElements reports the
 * first null slot in an array prefix.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ImageHeaderParserUtils
{
    /**
     * Gives -1 for a null stream, an empty list, or when every parser answers -1. Example: with
     * parsers [A gives -1, B gives 6], A reads, the stream is reset, B reads from the mark and 6
     * is returned.
     */
    public static int readOrientation( List list, InputStream inputStream, ByteArrayPool byteArrayPool )
        throws IOException
    {
        int i = -1;
        if ( inputStream == null )
            return -1;
        // Streams without mark support are wrapped so the reset after each parser can work.
        if ( !inputStream.markSupported() )
            inputStream = new RewindableStream( inputStream, byteArrayPool );
        // 0x500000 is 5,242,880 bytes; a parser that reads past this limit may leave no valid mark
        // for the reset.
        inputStream.mark( 0x500000 );
        int j = 0;
        for ( int k = list.size(); j < k; j++ )
        {
            ImageTypeParser imagetypeparser = (ImageTypeParser)list.get( j );
            int l;
            try
            {
                l = imagetypeparser.getOrientation( inputStream, byteArrayPool );
            }
            finally
            {
                // Resetting in finally rewinds even when a parser throws; the exception still
                // propagates, so later parsers are not tried.
                inputStream.reset();
            }
            if ( l != -1 )
            {
                i = l;
                break;
            }
        }

        return i;
    }

    public static ImageHeaderParser$ImageType readType( List list, InputStream inputStream, ByteArrayPool byteArrayPool )
        throws IOException
    {
        if ( inputStream == null )
            return ImageHeaderParser$ImageType.UNKNOWN;
        if ( !inputStream.markSupported() )
            inputStream = new RewindableStream( inputStream, byteArrayPool );
        inputStream.mark( 0x500000 );
        int i = 0;
        for ( int j = list.size(); i < j; i++ )
        {
            ImageTypeParser imagetypeparser = (ImageTypeParser)list.get( i );
            ImageHeaderParser$ImageType imagetype;
            try
            {
                imagetype = imagetypeparser.getType( inputStream );
            }
            finally
            {
                inputStream.reset();
            }
            if ( imagetype != ImageHeaderParser$ImageType.UNKNOWN )
                return imagetype;
        }

        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    public static ImageHeaderParser$ImageType readTypeFromBuffer( List list, ByteBuffer bytebuffer )
        throws IOException
    {
        if ( bytebuffer == null )
            return ImageHeaderParser$ImageType.UNKNOWN;
        int i = 0;
        for ( int j = list.size(); i < j; i++ )
        {
            ImageTypeParser imagetypeparser = (ImageTypeParser)list.get( i );
            ImageHeaderParser$ImageType imagetype;
            try
            {
                imagetype = imagetypeparser.getBufferType( bytebuffer );
            }
            finally
            {
                AtomicReference bufferRef = SharedByteBufferHolder.bufferRef;
                ((Buffer)bytebuffer).position( 0 );
            }
            if ( imagetype != ImageHeaderParser$ImageType.UNKNOWN )
                return imagetype;
        }

        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    /**
     * Checks only indices 0 to i-1 and reports only the first null; e.g. i = 3 with [a, null,
     * null] reports index 1. An i larger than the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void checkNoNullElements( int i, Object aobj[] )
    {
        for ( int j = 0; j < i; j++ )
            if ( null == aobj[j] )
            {
                Checks.reportNull( StringUtils3.concat( j, "at index " ) );
                break;
            }

    }

}
