package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public abstract class DrawableUtils2 {
    /**
     * The drawable is drawn to fill the whole bitmap; in RTL layouts an auto-mirrored drawable is
     * flipped horizontally.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable, int width, int height) {
        Bitmap bitmap = ServerFriendUtils.createBitmapSafely(width, height);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        if (drawable.isAutoMirrored()) {
            boolean isRtl = LayoutDirectionUtils.isRtl(context);
            if (isRtl) {
                Matrix matrix = new Matrix();
                // Scaling x by -1 mirrors the image left to right.
                matrix.preScale(-1.0f, 1.0f);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
        }

        return bitmap;
    }

    public static BitmapDrawable createScaledDrawable(final Context context, int resId, int width, int height) {
        Drawable drawable = DrawableUtils3.getDrawable(context, resId);
        Bitmap baseBitmap = DrawableUtils2.drawableToBitmap(context, drawable, width, height);
        // The bitmap is already width by height, so this scaling keeps its size.
        Bitmap scaled = Bitmap.createScaledBitmap(baseBitmap, width, height, true);
        Resources resources = context.getResources();
        return new BitmapDrawable(resources, scaled);
    }

    /**
     * Reads one scalar field of the given wire type; groups, messages and enums are rejected, and
     * a null return after those calls depends on the helper not throwing.
     */
    public static Object readPrimitiveField(CodedReader reader, WireFieldType descriptor, StringReadMode obj) throws IOException {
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
                // How strings are read is left to the given mode.
                return obj.readString(reader);
            case GROUP:
                String msg5 = "readPrimitiveField() cannot handle nested groups.";
                CaseDispatcher.unsupported(msg5);
                return null;
            case MESSAGE:
                String msg4 = "readPrimitiveField() cannot handle embedded messages.";
                CaseDispatcher.unsupported(msg4);
                return null;
            case ENUM:
                String msg3 = "readPrimitiveField() cannot handle enums.";
                CaseDispatcher.unsupported(msg3);
                return null;
            default:
                String errMsg = "There is no way to get here, but the compiler thinks otherwise.";
                Logger4.fail(errMsg);
                return null;
        }
    }

    public static void tintDrawable(int color, Drawable drawable) {
        // mutate() first so the tint does not change other drawables that share the same state.
        drawable.mutate();
        drawable.setTint(color);
    }

}
