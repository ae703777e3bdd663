/*
 * Wraps an input image for processing, backed either by an android.media.Image with a rotation and
 * transform or by a Bitmap. fromUri decodes a bitmap through the content resolver, reads its EXIF
 * orientation for content and file URIs, and redraws it upright so the resulting image always has
 * rotation 0. It then calls logMetrics, which sends at most one INPUT_IMAGE_CONSTRUCTION event per
 * 30 seconds per registry holder. That event carries format, source, size, duration and rotation,
 * and is dispatched as a ProcessTask on MainThreadExecutor. Both constructors run
 * validateRotation, which only accepts 0, 90, 180 or 270.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class MlImage {
    public final Matrix transform;
    /**
     * Each constructor sets just one of bitmap and imageWrapper; the other stays null.
     */
    public volatile Bitmap bitmap;
    public volatile MultiFacadeAdapter imageWrapper;
    public final int height;
    public final int rotation;
    public final int width;
    public final int imageFormat;

    public MlImage(Image imageWrapper, int width, int height, int rotation, Matrix transform) {
        this.imageWrapper = new MultiFacadeAdapter(imageWrapper, 5);
        this.width = width;
        this.height = height;
        // Runs before the assignment so a bad value is checked before it is stored.
        validateRotation(rotation);
        this.rotation = rotation;
        // 35 is the code that logMetrics maps to YUV_420_888; the bitmap constructor uses -1,
        // which maps to BITMAP.
        this.imageFormat = 35;
        this.transform = transform;
    }

    public MlImage(Bitmap bitmap) {
        boe.i(bitmap);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        validateRotation(0);
        this.rotation = 0;
        this.imageFormat = -1;
        this.transform = null;
    }

    public final Image.Plane[] getPlanes() {
        // Bitmap-backed images have no wrapper, so they report no planes.
        if (imageWrapper == null) {
            return null;
        }
        return ((Image) imageWrapper.delegate).getPlanes();
    }

    public static MlImage fromUri(Context des, Uri source) throws IOException {
        boe.j(source, "Please provide a valid imageUri");
        // Taken before decoding so the logged duration covers the decode, the EXIF read and any
        // rotation.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        cp4 imageUtils = cp4.b;
        ContentResolver contentResolver = des.getContentResolver();
        imageUtils.getClass();
        PrefixedLogger prefixedLogger = cp4.a;
        try {
            Bitmap overwriteTransform = MediaStore.Images.Media.getBitmap(contentResolver, source);
            if (overwriteTransform == null) {
                throw new IOException("The image Uri could not be resolved.");
            } else {
                int orientation;
                Matrix matrix;
                // Only content and file URIs are opened for EXIF; any other scheme keeps the
                // bitmap exactly as decoded.
                if (!"content".equals(source.getScheme()) && !"file".equals(source.getScheme())) {
                    orientation = 0;
                } else {
                    ExifInterface2 interfaceV2 = null;
                    try {
                        InputStream inputStream = contentResolver.openInputStream(source);
                        try {
                            if (inputStream != null) {
                                interfaceV2 = new ExifInterface2(inputStream);
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (Throwable th) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable th2) {
                                    try {
                                        Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, th2);
                                    } catch (Exception unused) {
                                    }
                                }
                            }
                            throw th;
                        }
                    } catch (IOException ex) {
                        prefixedLogger.logError(ex, "MLKitImageUtils", "failed to open file to read rotation meta data: ".concat(String.valueOf(source)));
                    }
                    int exifOrientation = 0;
                    if (interfaceV2 != null) {
                        exifOrientation = interfaceV2.getIntAttribute(1, "Orientation");
                    }
                    orientation = exifOrientation;
                }
                Matrix currentMatrix = new Matrix();
                int width = overwriteTransform.getWidth();
                int height = overwriteTransform.getHeight();
                // Turns the EXIF orientation into the transform that shows the bitmap upright
                switch (orientation) {
                    case 2:
                        currentMatrix.postScale(-1.0F, 1.0F);
                        matrix = currentMatrix;
                        break;
                    case 3:
                        currentMatrix.postRotate(180.0F);
                        matrix = currentMatrix;
                        break;
                    case 4:
                        currentMatrix.postScale(1.0F, -1.0F);
                        matrix = currentMatrix;
                        break;
                    // Transposed orientations combine a quarter turn with a horizontal mirror;
                    // postScale runs after postRotate, so the rotation is applied first.
                    case 5:
                        currentMatrix.postRotate(90.0F);
                        currentMatrix.postScale(-1.0F, 1.0F);
                        matrix = currentMatrix;
                        break;
                    // Example: a 4000x3000 bitmap tagged 6 is turned 90 degrees clockwise and
                    // comes out 3000x4000.
                    case 6:
                        currentMatrix.postRotate(90.0F);
                        matrix = currentMatrix;
                        break;
                    case 7:
                        currentMatrix.postRotate(-90.0F);
                        currentMatrix.postScale(-1.0F, 1.0F);
                        matrix = currentMatrix;
                        break;
                    case 8:
                        currentMatrix.postRotate(-90.0F);
                        matrix = currentMatrix;
                        break;
                    // Covers 0, 1 and any value outside 2 to 8: no matrix, so the decoded bitmap
                    // is used unchanged.
                    default:
                        matrix = null;
                }
                if (matrix != null) {
                    Bitmap newCurrentBitmap = Bitmap.createBitmap(overwriteTransform, 0, 0, width, height, matrix, true);
                    // createBitmap can return its source, so the decoded bitmap is recycled only
                    // when a different one was produced.
                    if (overwriteTransform != newCurrentBitmap) {
                        overwriteTransform.recycle();
                        overwriteTransform = newCurrentBitmap;
                    }
                }
                MlImage image = new MlImage(overwriteTransform);
                // -1 is logged as BITMAP and 4 as FILEPATH; rotation is 0 because the pixels are
                // already upright.
                logMetrics(-1, 4, elapsedRealtime, overwriteTransform.getHeight(), overwriteTransform.getWidth(), overwriteTransform.getAllocationByteCount(), 0);
                return image;
            }
        } catch (FileNotFoundException e2) {
            prefixedLogger.logError(e2, "MLKitImageUtils", "Could not open file: ".concat(String.valueOf(source)));
            throw e2;
        }
    }

    public static void logMetrics(int imageFormat, int imageSourceType, long startTimeMs, int height, int width, int byteSize, int rotation) {
        TaskHolder holder;
        synchronized (MlKitRegistry.class) {
            holder = MlKitRegistry.getInstance(new MetadataProvider());
        }
        // Computed before the throttle check, but used only if the event is logged.
        long cost = SystemClock.elapsedRealtime() - startTimeMs;
        EventType inputImageConstruction = EventType.INPUT_IMAGE_CONSTRUCTION;
        Task<String> task = holder.task;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        HashMap<EventType, Long> internalMap = holder.lastLogTimes;
        // Logs this event at most once every 30 seconds
        if (internalMap.get(inputImageConstruction) == null || (elapsedRealtime - ((Long) internalMap.get(inputImageConstruction)).longValue()) > 30000) {
            // The timestamp is updated only when an event is logged. Example: calls at 0 ms and
            // 20000 ms log once, and a call at 30001 ms logs again.
            internalMap.put(inputImageConstruction, elapsedRealtime);
            BitmapCache builder = new BitmapCache(13);
            ImageFormatType ImageFormatInfo;
            // Numeric image format codes become enum values; for example, 842094169 becomes YV12,
            // and any unlisted code becomes UNKNOWN_FORMAT.
            if (imageFormat == -1) {
                ImageFormatInfo = ImageFormatType.BITMAP;
            } else if (imageFormat == 16) {
                ImageFormatInfo = ImageFormatType.NV16;
            } else if (imageFormat == 17) {
                ImageFormatInfo = ImageFormatType.NV21;
            } else if (imageFormat == 35) {
                ImageFormatInfo = ImageFormatType.YUV_420_888;
            } else if (imageFormat == 842094169) {
                ImageFormatInfo = ImageFormatType.YV12;
            } else {
                ImageFormatInfo = ImageFormatType.UNKNOWN_FORMAT;
            }
            builder.imageFormat = ImageFormatInfo;

            ImageSourceType ImageSourceTypeInfo;
            // Source codes 1 to 4 are named; every other value, 0 included, is reported as
            // ANDROID_MEDIA_IMAGE.
            if (imageSourceType == 1) {
                ImageSourceTypeInfo = ImageSourceType.BITMAP;
            } else if (imageSourceType == 2) {
                ImageSourceTypeInfo = ImageSourceType.BYTEARRAY;
            } else if (imageSourceType == 3) {
                ImageSourceTypeInfo = ImageSourceType.BYTEBUFFER;
            } else if (imageSourceType == 4) {
                ImageSourceTypeInfo = ImageSourceType.FILEPATH;
            } else {
                ImageSourceTypeInfo = ImageSourceType.ANDROID_MEDIA_IMAGE;
            }
            builder.sourceType = ImageSourceTypeInfo;
            // Masking clears the sign bit: non-negative values are unchanged, while -1 becomes
            // 2147483647.
            builder.byteSize = byteSize & Integer.MAX_VALUE;
            builder.height = height & Integer.MAX_VALUE;
            builder.width = width & Integer.MAX_VALUE;
            builder.durationMs = cost & Long.MAX_VALUE;
            builder.rotation = rotation & Integer.MAX_VALUE;
            FrameMetadata s = new FrameMetadata(builder);
            KeyBuilder bundle = new KeyBuilder();
            bundle.metadata = s;
            ImageRequest internalResponse = new ImageRequest(bundle);
            String instance;
            // Uses the task's string if the task succeeded; otherwise, including while it is still
            // running, uses the identifier derived from holder.config.
            if (task.isSuccessful()) {
                instance = (String) task.getResult();
            } else {
                instance = ModelIdentity.INSTANCE.getIdentifier(holder.config);
            }
            MainThreadExecutor.INSTANCE.execute(new ProcessTask(holder, internalResponse, inputImageConstruction, instance, 7, false));
        }
    }

    public static void validateRotation(int rotation) {
        boolean z;
        // Only the four right-angle values pass; for example, 45, -90 and 360 all produce false.
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            z = false;
        } else {
            z = true;
        }
        boe.b(z, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
    }
}
