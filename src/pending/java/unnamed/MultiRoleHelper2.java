/*
 * One class answers many small interfaces through twelve shared instances that differ only in
 * kind, which only toString reads. Its real work falls into a few groups. It decodes a bitmap with
 * a sample size from computeOptions and an optional scale matrix. It routes java.util.logging
 * messages to the Android log under the EventBus tag. It shows a MessageDialogFragment only when
 * none is already present. It also posts a live-location runnable and widens the display rectangle
 * by the navigation bar. The remaining overrides do nothing or return constants.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Log;
import android.view.Display;

import androidx.media3.common.Format;

import com.zenrimex.cyvabex.location.JTLiveLocationService;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

public final class MultiRoleHelper2 implements RectProvider, ConfigHolder6, bja, Interface4, uy6, Handler2, g03, k64, u78, oz9, dua {
    /**
     * Shared instances for kinds 1 through 12. The constructor is public, so other kinds can also
     * be built.
     */
    public static final MultiRoleHelper2 ONE = new MultiRoleHelper2(1);
    public static final MultiRoleHelper2 TWO = new MultiRoleHelper2(2);
    public static final MultiRoleHelper2 THREE = new MultiRoleHelper2(3);
    public static final MultiRoleHelper2 FOUR = new MultiRoleHelper2(4);
    public static final MultiRoleHelper2 FIVE = new MultiRoleHelper2(5);
    public static final MultiRoleHelper2 SIX = new MultiRoleHelper2(6);
    public static final MultiRoleHelper2 SEVEN = new MultiRoleHelper2(7);
    public static final MultiRoleHelper2 EIGHT = new MultiRoleHelper2(8);
    public static final MultiRoleHelper2 NINE = new MultiRoleHelper2(9);
    public static final MultiRoleHelper2 TEN = new MultiRoleHelper2(10);
    public static final MultiRoleHelper2 ELEVEN = new MultiRoleHelper2(11);
    public static final MultiRoleHelper2 TWELVE = new MultiRoleHelper2(12);
    public final int kind;

    public MultiRoleHelper2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean l(Object obj, Object obj2) {
        return obj == obj2;
    }

    @Override
    public void v(s03 s03) {
    }

    @Override
    public void k(wz2 call) {
    }

    @Override
    public void onScrollLimit(int i, int i2, int i3, boolean z) {
    }

    @Override
    public void onScrollProgress(int i, int i2, int i3, int i4) {
    }

    @Override
    public boolean test(Object obj) {
        // True only for the DISCONNECTED constant, and false for null.
        return (sr9) obj == sr9.DISCONNECTED;
    }

    /**
     * Returns null when no stream comes back for op.c or the full decode fails. Otherwise it
     * returns the decoded bitmap, rescaled by a matrix for the EXACTLY scale types.
     */
    public Bitmap a(tl1 op) {
        hn4 downloader = (hn4) op.g;
        String s = (String) op.c;
        InputStream openStream = downloader.q(s);
        if (openStream == null) {
            jt7.c(6, null, "No stream for image [%s]", (String) op.b);
            return null;
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass reads width and height without allocating pixels, but it consumes
            // the stream, hence the rewind below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(openStream, null, options);
            wo4 imageSize = new wo4(options.outWidth, options.outHeight, 0);
            try {
                openStream.reset();
            } catch (IOException e) {
                jeg.a(openStream);
                openStream = downloader.q(s);
            }
            options = computeOptions(imageSize, op);
            Bitmap decoded = BitmapFactory.decodeStream(openStream, null, options);

            if (decoded == null) {
                jt7.c(6, null, "Image can't be decoded [%s]", (String) op.b);
                return decoded;
            } else {
                Matrix matrix = new Matrix();
                qo4 scaleType = (qo4) op.e;
                if (scaleType == qo4.EXACTLY || scaleType == qo4.EXACTLY_STRETCHED) {
                    boolean stretch = true;
                    int srcWidth = decoded.getWidth();
                    int srcHeight = decoded.getHeight();
                    // The condition is constant true, so srcWidth now holds the bitmap height and
                    // srcHeight its width.
                    if (0 % 180 == 0) {
                        int tmp = srcHeight;
                        srcHeight = srcWidth;
                        srcWidth = tmp;
                    }

                    wo4 targetSize = (wo4) op.d;
                    gwb viewScaleType = (gwb) op.f;
                    if (scaleType != qo4.EXACTLY_STRETCHED) {
                        stretch = false;
                    }
                    wo4 maxSize = yo4.a;

                    int tempWidth = targetSize.b;
                    int tempHeight = targetSize.c;
                    float heightValue = srcHeight;
                    // Example, FIT_INSIDE with a 400x200 bitmap into 100x100: widthRatio = 400/100
                    // = 4 and heightRatio = 200/100 = 2.
                    float widthRatio = heightValue / tempWidth;
                    float widthValue = srcWidth;
                    float heightRatio = widthValue / tempHeight;
                    // FIT_INSIDE pins the side with the larger ratio to the target and CROP pins
                    // the smaller one, and the other side keeps the aspect ratio. In the example
                    // the else branch runs, so tempHeight = 200/4 = 50, giving 100x50.
                    if ((viewScaleType != gwb.FIT_INSIDE || widthRatio < heightRatio) && (viewScaleType != gwb.CROP || widthRatio >= heightRatio)) {
                        tempWidth = (int) (heightValue / heightRatio);
                    } else {
                        tempHeight = (int) (widthValue / widthRatio);
                    }

                    // Without stretch the matrix only shrinks, and only when both computed sides
                    // are below the bitmap's. With stretch it scales whenever both differ. In the
                    // example 100 < 400 and 50 < 200, so scale = 100/400 = 0.25.
                    float scale = !stretch && tempWidth < srcHeight && tempHeight < srcWidth || stretch && tempWidth != srcHeight && tempHeight != srcWidth
                            ? tempWidth / heightValue
                            : 1.0f;
                    if (Float.compare(scale, 1.0f) != 0) {
                        matrix.setScale(scale, scale);
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                // The intermediate is recycled only when createBitmap produced a new object, so
                // the bitmap being returned is never recycled.
                if (bitmap != decoded) {
                    decoded.recycle();
                }
                return bitmap;
            }
        } finally {
            // Runs on every exit, including the null return for an undecodable image, and gets
            // whichever stream was opened last.
            jeg.a(openStream);
        }
    }

    @Override
    public int b(Format format) {
        return 1;
    }

    @Override
    public fua g(Format format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public boolean h(Format format) {
        return false;
    }

    public int j(Format format) {
        return format.t != null ? 1 : 0;
    }

    public void q(Looper looper, pr8 pr8) {
    }

    @Override
    public EventObserver call() {
        return new BoundedReplayBuffer();
    }

    public void n() {
    }

    public void p() {
    }

    @Override
    public ig9 build() {
        return new ig9();
    }

    @Override
    public void c() {
    }

    @Override
    public void d(zz2 zz2) {
    }

    /**
     * Appends the throwable's stack trace after a newline, and Level.OFF suppresses the output
     * entirely.
     */
    @Override
    public void e(Level level, String msg, Throwable t) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", StringUtils3.newBuilder(msg, "\n").append(Log.getStackTraceString(t)).toString());
        }
    }

    @Override
    public void i(String msg, Level level) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", msg);
        }
    }

    /**
     * Maps java.util.logging levels onto android.util.Log priorities. Below FINE (500) becomes
     * VERBOSE 2, up to CONFIG becomes DEBUG 3, INFO becomes 4, WARNING becomes 5, and SEVERE or
     * higher becomes ERROR 6. For example WARNING is 900, which is not below 900 but is below
     * 1000, so it gives 5.
     */
    public static int toAndroidPriority(Level level) {
        int intValue = level.intValue();
        if (intValue < 800) {
            return intValue < 500 ? 2 : 3;
        } else if (intValue < 900) {
            return 4;
        } else {
            return intValue < 1000 ? 5 : 6;
        }
    }

    /**
     * Bit 2 of mask blanks the message and bit 4 makes the dialog non-cancelable. The getClass
     * calls throw NullPointerException on a null fragment or manager.
     */
    public static void showMessageDialogInFragment(int mask, androidx.fragment.app.m fragment, String message) {
        String msg = (mask & 2) != 0 ? "" : message;
        boolean cancelable = (mask & 4) == 0;
        fragment.getClass();
        androidx.fragment.app.w childFragmentManager = fragment.getChildFragmentManager();
        childFragmentManager.getClass();
        showMessageDialog(childFragmentManager, msg, cancelable);
    }

    /**
     * Blanks the message on bit 2 like the fragment variant, but the dialog is always
     * non-cancelable. A null message throws unless bit 2 is set.
     */
    public static void showMessageDialogInActivity(androidx.fragment.app.r activity, String message, int mask) {
        if ((mask & 2) != 0) {
            message = "";
        }
        activity.getClass();
        message.getClass();
        androidx.fragment.app.w supportFragmentManager = activity.getSupportFragmentManager();
        supportFragmentManager.getClass();
        showMessageDialog(supportFragmentManager, message, false);
    }

    public static void showMessageDialog(androidx.fragment.app.w fragmentManager, String message, boolean cancelable) {
        // Only one dialog is shown at a time
        if (fragmentManager.D(MessageDialogFragment.class.getName()) != null) {
            return;
        }
        MessageDialogFragment dialog = new MessageDialogFragment();
        // The message and cancelable flag reach the dialog as arguments under arg_message and
        // arg_cancelable.
        ji8 messageArg = new ji8("arg_message", message);
        Boolean cancelableArg = cancelable;
        dialog.setArguments(x8f.a(messageArg, new ji8("arg_cancelable", cancelableArg)));
        dialog.f0(fragmentManager, MessageDialogFragment.class.getName());
    }

    /**
     * Bit 1 of mask sets the first flag, and bit 2 forces the second flag to false, otherwise flag
     * is used. The runnable goes to MainHandler.handler instead of running here.
     */
    public static void postLiveLocationUpdate(int mask, boolean flag) {
        int state = JTLiveLocationService.state;
        boolean first = (mask & 1) != 0;
        boolean second = (mask & 2) != 0 ? false : flag;
        MainHandler.handler.post(new LiveLocationRunnable(first, second));
    }

    /**
     * NONE keeps sample size 1, and NONE_SAFE takes the larger rounded-up ratio of image to yo4.a.
     * Other types derive a size from the view scale type, raise it to at least 1, then grow it
     * until the image also fits yo4.a.
     */
    public BitmapFactory.Options computeOptions(wo4 imageSize, tl1 op) {
        int imageHeight = imageSize.c;
        int imageWidth = imageSize.b;
        int scale = 1;
        qo4 scaleType = (qo4) op.e;
        qo4 noneType = qo4.NONE;
        wo4 size;
        if (scaleType != noneType) {
            if (scaleType != qo4.NONE_SAFE) {
                size = (wo4) op.d;
                boolean pow2 = scaleType == qo4.IN_SAMPLE_POWER_OF_2;
                gwb viewScaleType = (gwb) op.f;
                wo4 maxSize = yo4.a;
                int targetWidth = size.b;
                int targetHeight = size.c;
                switch (viewScaleType) {
                    case FIT_INSIDE:
                        if (pow2) {
                            int halfWidth = imageWidth / 2;
                            int halfHeight = imageHeight / 2;
                            scale = 1;
                            while (true) {
                                // FIT_INSIDE doubles until both halved sides fit. For 1000x800
                                // into 100x100 the halves are 500x400, and the loop stops at scale
                                // 8, where they are 62x50.
                                if (halfWidth / scale <= targetWidth && halfHeight / scale <= targetHeight) {
                                    break;
                                }
                                scale *= 2;
                            }
                        } else {
                            scale = Math.max(imageWidth / targetWidth, imageHeight / targetHeight);
                        }
                        break;
                    case CROP:
                        if (pow2) {
                            int halfWidth = imageWidth / 2;
                            int halfHeight = imageHeight / 2;
                            scale = 1;
                            while (true) {
                                // CROP stops as soon as either halved side fits, so the other side
                                // still covers the target.
                                if (halfWidth / scale <= targetWidth || halfHeight / scale <= targetHeight) {
                                    break;
                                }
                                scale *= 2;
                            }
                        } else {
                            // For 1000x800 into 100x100 this gives min(10, 8) = 8. A target larger
                            // than the image gives 0, which is raised to 1 below.
                            scale = Math.min(imageWidth / targetWidth, imageHeight / targetHeight);
                        }
                        break;
                    default:
                        break;
                }

                if (scale < 1) {
                    scale = 1;
                }

                size = yo4.a;
                int texWidth = size.b;
                int texHeight = size.c;
                while (true) {
                    // Power-of-two mode keeps doubling here, and other modes step by one until
                    // both sides fit yo4.a.
                    if (imageWidth / scale <= texWidth && imageHeight / scale <= texHeight) {
                        break;
                    }
                    if (pow2) {
                        scale *= 2;
                    } else {
                        scale++;
                    }
                }
            } else {
                size = yo4.a;
                size = yo4.a;
                int maxWidth = size.b;
                int maxHeight = size.c;
                scale = Math.max((int) Math.ceil((float) imageWidth / maxWidth), (int) Math.ceil((float) imageHeight / maxHeight));
            }
        }

        // The sample size is written into the options object held in op.h, and that same object is
        // returned.
        BitmapFactory.Options options = (BitmapFactory.Options) op.h;
        options.inSampleSize = scale;
        return options;
    }

    /**
     * In multi-window mode the display's rect size is returned as it is. Otherwise the navigation
     * bar height goes onto the bottom when that reaches the real display height, or onto the right
     * when that reaches the real width. For example, bottom 1794 plus a bar of 126 equals a real
     * height of 1920, so bottom becomes 1920.
     */
    @Override
    public Rect getRect(Activity activity) {
        activity.getClass();

        Rect rect = new Rect();
        Display d = activity.getWindowManager().getDefaultDisplay();
        d.getRectSize(rect);

        if (activity.isInMultiWindowMode()) {
            return rect;
        }

        Point size = new Point();
        d.getRealSize(size);

        Resources res = activity.getResources();

        int length = 0;
        // getIdentifier gives 0 when the dimension does not exist, so the length stays 0.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0) {
            length = res.getDimensionPixelSize(resourceId);
        }

        int newHeight = rect.bottom + length;
        if (newHeight == size.y) {
            rect.bottom = newHeight;
            return rect;
        }

        int newWidth = rect.right + length;
        if (newWidth == size.x) {
            rect.right = newWidth;
            return rect;
        }
        return rect;
    }

    @Override
    public String toString() {
        // Only kind 5 has a name of its own, and the others fall back to Object's default.
        switch (kind) {
            case 5:
                return "ReferentialEqualityPolicy";
            default:
                return super.toString();
        }
    }
}
