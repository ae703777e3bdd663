/*
 * Turns drawables into bitmaps and bitmap drawables, tints drawables, and reads a single protobuf
 * scalar field by its declared type. drawableToBitmap renders a drawable onto a new bitmap of the
 * requested size, then flips the result horizontally when the drawable is auto-mirrored and the
 * context's layout direction is right-to-left. createScaledDrawable builds on it to wrap a
 * resource drawable as a BitmapDrawable. readPrimitiveField dispatches on the field type to the
 * matching CodedInputStream reader and leaves string decoding to a caller-supplied StringReadMode.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public abstract class DrawableUtils2 {
    public static Bitmap drawableToBitmap(Context context, Drawable drawable, int width, int height) {
        Bitmap bitmap = ServerFriendUtils.createBitmapSafely(width, height);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the full canvas so the drawable fills the bitmap; this changes the
        // drawable's own bounds, which stay set after the call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        if (drawable.isAutoMirrored()) {
            boolean isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // Only this branch returns a new bitmap; in every other case the drawn bitmap itself
            // is returned.
            if (isRtl) {
                Matrix matrix = new Matrix();
                // A scale of -1 on x mirrors each row, and createBitmap applies it over the whole
                // source rectangle, so the copy keeps the same width and height.
                matrix.preScale(-1.0f, 1.0f);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
        }

        return bitmap;
    }

    public static BitmapDrawable createScaledDrawable(final Context context, int resId, int width, int height) {
        // Rendering and scaling both use width and height; the resources passed to BitmapDrawable
        // set its target density.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap baseBitmap = DrawableUtils2.drawableToBitmap(context, drawable, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(baseBitmap, width, height, true);
        Resources resources = context.getResources();
        return new BitmapDrawable(resources, scaled);
    }

    /** How a string field is read (protobuf's UTF-8 validation modes). */
    public interface StringReadMode {
        Object readString(CodedInputStream reader) throws IOException;
    }

    /**
     * Reads one scalar field of the given wire type (protobuf's WireFormat.readPrimitiveField,
     * which R8 put here); groups, messages and enums are rejected.
     */
    public static Object readPrimitiveField(CodedInputStream reader, WireFormat.FieldType descriptor, StringReadMode obj) throws IOException {
        switch (descriptor) {
            case DOUBLE:
                return reader.readDouble();
            case FLOAT:
                return reader.readFloat();
            case INT64:
                return reader.readInt64();
            case UINT64:
                return reader.readUInt64();
            case INT32:
                return reader.readInt32();
            case FIXED64:
                return reader.readFixed64();
            case FIXED32:
                return reader.readFixed32();
            case BOOL:
                return reader.readBool();
            case BYTES:
                return reader.readBytes();
            case UINT32:
                return reader.readUInt32();
            case SFIXED32:
                return reader.readSFixed32();
            case SFIXED64:
                return reader.readSFixed64();
            case SINT32:
                return reader.readSInt32();
            case SINT64:
                return reader.readSInt64();
            case STRING:
                // Only strings go through the caller's mode; every other scalar type uses the
                // fixed reader call for that type.
                return obj.readString(reader);
            case GROUP:
                String msg5 = "readPrimitiveField() cannot handle nested groups.";
                throw new IllegalArgumentException(msg5);
            case MESSAGE:
                String msg4 = "readPrimitiveField() cannot handle embedded messages.";
                throw new IllegalArgumentException(msg4);
            case ENUM:
                String msg3 = "readPrimitiveField() cannot handle enums.";
                throw new IllegalArgumentException(msg3);
            default:
                String errMsg = "There is no way to get here, but the compiler thinks otherwise.";
                throw new RuntimeException(errMsg);
        }
    }

    public static void tintDrawable(int color, Drawable drawable) {
        // mutate comes first so the tint applies to this drawable alone rather than to state it
        // shares with other drawables loaded from the same resource.
        drawable.mutate();
        drawable.setTint(color);
    }

}
