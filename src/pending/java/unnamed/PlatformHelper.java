/*
 * Gathers unrelated helpers in one final class that implements many small interfaces, so one
 * instance can serve as any of those callbacks. Static methods classify a camera stream size into
 * a resolution level, chain location-permission and live-location checks, and test the stored
 * password. Instance methods compute an activity's window rect through hidden platform fields,
 * print long log messages in chunks, measure audio energy over a trailing window, and read a value
 * from a reader. The only state is the type field, fixed per instance; among the shown methods
 * only readValue reads it, treating 3 apart from every other value.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.LocationManager;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.DisplayCutout;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.cloud.lemon.MtcUeDb;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class PlatformHelper implements RectProvider, Cancelable, ValueReader, ConfigHolder6, StateCheck, LogPrinter, RangeBounds, Consumer, FileAcceptor, InstanceFactory, Handler2, ObserverCallable {
    /**
     * Shared instances for types 1 to 12; every type but 3 takes the same readValue path.
     */
    public static final PlatformHelper VARIANT_1 = new PlatformHelper(1);
    public static final PlatformHelper VARIANT_2 = new PlatformHelper(2);
    public static final PlatformHelper VARIANT_3 = new PlatformHelper(3);
    public static final PlatformHelper VARIANT_4 = new PlatformHelper(4);
    public static final PlatformHelper VARIANT_5 = new PlatformHelper(5);
    public static final PlatformHelper VARIANT_6 = new PlatformHelper(6);
    public static final PlatformHelper VARIANT_7 = new PlatformHelper(7);
    public static final PlatformHelper VARIANT_8 = new PlatformHelper(8);
    public static final PlatformHelper VARIANT_9 = new PlatformHelper(9);
    public static final PlatformHelper VARIANT_10 = new PlatformHelper(10);
    public static final PlatformHelper VARIANT_11 = new PlatformHelper(11);
    public static final PlatformHelper VARIANT_12 = new PlatformHelper(12);

    public final int type;

    /**
     * Sets type 19 whatever config is passed; 19 takes readValue's default branch.
     */
    public PlatformHelper(SearchWindowConfig config) {
        this.type = 19;
    }

    public PlatformHelper(int type) {
        this.type = type;
    }

    public static vwa buildCapability(twa configType, ResolutionLevel level, CameraCallbackTarget target) {
        return new vwa(configType, level, target);
    }

    public static vwa buildDefaultCapability(twa configType, ResolutionLevel level) {
        // Same as buildCapability with vwa.e as the target.
        return buildCapability(configType, level, vwa.e);
    }

    /**
     * Bit 4 of mask drops person and bit 8 sets the requested flag, so mask 12 gives a null person
     * and true. When DebugFlags2.enabled is false, s48.v(TRUE) is returned at once; otherwise
     * requested goes through the activity step, then the person step, and the outcome goes through
     * ResultConsumer.
     */
    public static s48 checkLocationAccess(PlatformHelper helper, androidx.fragment.app.m activity, String text, Person person, int mask) {
        if ((mask & 4) != 0) {
            person = null;
        }
        boolean requested = (mask & 8) != 0;
        if (!DebugFlags2.enabled) {
            return s48.v(Boolean.TRUE);
        }
        s48 initial = s48.v(requested);
        ActivityFunction activityFunction = new ActivityFunction(activity, 8);
        s48 checked = initial.q(new FunctionWrapper(activityFunction, 11));
        PersonFunction personFunction = new PersonFunction(person, activity, text, 15);
        s48 resolved = checked.q(new FunctionWrapper(personFunction, 12));
        ResultMapper mapper = new ResultMapper(4);
        ResultConsumer consumer = new ResultConsumer(mapper, 24);
        return new SingleOperator(resolved, consumer, 3);
    }

    /**
     * Returns s48.v(FALSE) unless GPS is on, the permissions are held, VIP access is granted and a
     * parent friend can be found and copied; only then is a live-location request built.
     */
    public static s48 checkLocationPermission(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(LocationManager.class);
        boolean gpsEnabled = false;
        // A missing LocationManager counts as GPS off.
        if(locationManager != null) {
            gpsEnabled = locationManager.isProviderEnabled("gps");
        }

        boolean granted;
        if(gpsEnabled) {
            // From API 29 background location and activity recognition are required too, so
            // holding fine and coarse alone yields false there.
            if(BuildVersion.isAtLeast(29)) {
                granted = PermissionUtils.hasPermissions(context, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACTIVITY_RECOGNITION"});
            } else {
                granted = PermissionUtils.hasPermissions(context, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            }
        } else {
            granted = false;
        }

        if(granted && VipStatusHelper.hasVipAccess()) {
            // first() on the parents query may give null, which falls through to FALSE.
            ServerFriend parent = (ServerFriend)ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).first();
            if(parent != null) {
                ServerFriend friend = (ServerFriend)RealmHelper.getInstance().copy(parent);
                if(friend != null) {
                    // The message is built before the request so the callback can capture it.
                    String message = context.getString(2132019819, context.getString(2132017763));
                    // The request is built from the friend's uid alone, then passed through
                    // ResultMapper(5) and GroupSyncTask(10).
                    s48 synced = ApiRequests.joinWithComma(new String[]{friend.getUid()}).w(new FunctionWrapper(new ResultMapper(5), 13)).f(new GroupSyncTask(10));
                    Function1 onResult = new Function1() {
                        @Override
                        public Object invoke(Object argument) {
                            boolean result = (boolean) argument;
                            // A LiveLocation call log entry is sent only for a true result; false
                            // sends nothing.
                            if (result) {
                                CallLogSender.send(CallLog.create(Person.fromFriend(friend), "LiveLocation", message), false);
                            }
                            return Unit.INSTANCE;
                        }
                    };
                    // onResult is wrapped in LambdaConsumer for the first slot; the other two
                    // slots get no-op handlers.
                    return new SinglePeekOperator(synced, new LambdaConsumer(onResult, 27), FunctionConstants.NO_OP_CONSUMER, FunctionConstants.NO_OP_ACTION);
                }
            }

            return s48.v(Boolean.FALSE);
        } else {
            return s48.v(Boolean.FALSE);
        }
    }

    /**
     * Null gives false and the default password gives true. Any other password passes only when
     * longer than 16 chars, and then, with strict set, only if DebugFlags2.enabled; e.g. a 20-char
     * password is valid with strict false, while a 16-char one never is.
     */
    public static boolean hasValidPassword(boolean strict) {
        String password = MtcUeDb.Mtc_UeDbGetPassword();
        boolean invalid = false;
        boolean valid;
        if(password == null) {
            valid = false;
        } else if(password.equals(AppInfo.getDefaultPassword())) {
            valid = true;
        } else {
            valid = invalid;
            if(password.length() > 16) {
                valid = invalid;
                if(!strict) {
                    valid = true;
                } else {
                    valid = invalid;
                    if(DebugFlags2.enabled) {
                        valid = true;
                    }
                }
            }
        }

        return valid;
    }

    /**
     * Tiers are tried from smallest to largest, so the first bound the area fits decides the
     * level; sizes past every bound keep NOT_SUPPORT. cameraMode 1 uses its own two bounds and is
     * checked before the feature-combination mode.
     */
    public static vwa selectResolution(int imageFormat, Size size, g50 sizeDefinition, int cameraMode, ResolutionMode mode, CameraCallbackTarget target) {
        LinkedHashMap maximumSizes = sizeDefinition.f;
        // Formats missing from vwa.h fall back to PRIV.
        twa configType = (twa)vwa.h.get(imageFormat);
        if(configType == null) {
            configType = twa.PRIV;
        }

        ResolutionLevel level = ResolutionLevel.NOT_SUPPORT;
        int width = size.getWidth();
        // Only pixel area counts in the tier checks, so 1080x1920 and 1920x1080 land in the same
        // tier.
        int area = size.getHeight() * width;
        if(cameraMode == 1) {
            if(area <= SizeMath.getArea((Size)sizeDefinition.b.get(imageFormat))) {
                level = ResolutionLevel.S720P_16_9;
            } else if(area <= SizeMath.getArea((Size)sizeDefinition.d.get(imageFormat))) {
                level = ResolutionLevel.S1440P_4_3;
            }
        } else if(mode == ResolutionMode.FEATURE_COMBINATION_TABLE) {
            // This mode needs an exact size match, not an area bound: the first candidate in vwa.f
            // whose fixed size equals size wins, else MAXIMUM when size equals the format's
            // maximum size.
            Size maximumSize = (Size)maximumSizes.get(imageFormat);
            for(ResolutionLevel candidate : vwa.f) {
                if(size.equals(candidate.getRelatedFixedSize())) {
                    level = candidate;
                    break;
                }
            }

            if(level == ResolutionLevel.NOT_SUPPORT && size.equals(maximumSize)) {
                level = ResolutionLevel.MAXIMUM;
            }
        } else if(area <= SizeMath.getArea(sizeDefinition.a)) {
            level = ResolutionLevel.VGA;
        } else if(area <= sizeDefinition.c.getHeight() * sizeDefinition.c.getWidth()) {
            level = ResolutionLevel.PREVIEW;
        } else if(area <= sizeDefinition.e.getHeight() * sizeDefinition.e.getWidth()) {
            level = ResolutionLevel.RECORD;
        } else {
            Size maximumSize = (Size)maximumSizes.get(imageFormat);
            Size ultraMaximumSize = (Size)sizeDefinition.i.get(imageFormat);
            // A missing maximum size admits any area. cameraMode 2 skips MAXIMUM, so such sizes
            // are checked only against the ultra-maximum bound and keep NOT_SUPPORT when it is
            // absent or exceeded.
            if((maximumSize == null || area <= maximumSize.getHeight() * maximumSize.getWidth()) && cameraMode != 2) {
                return buildCapability(configType, ResolutionLevel.MAXIMUM, target);
            }

            if(ultraMaximumSize != null && area <= ultraMaximumSize.getHeight() * ultraMaximumSize.getWidth()) {
                level = ResolutionLevel.ULTRA_MAXIMUM;
            }
        }

        return buildCapability(configType, level, target);
    }

    @Override
    public boolean includes(float value) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public void accept(Object error) {
        // The argument must be a Throwable, or the cast throws ClassCastException.
        AppLogger.error((Throwable)error, "Failed to monitor adapter state.");
    }

    @Override
    public jh6 getIterator() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean excludes(float value) {
        return false;
    }

    @Override
    public EventObserver call() {
        return new SingleResult(16);
    }

    @Override
    public void cancel() {
    }

    @Override
    public Object create() {
        return new FactoryResult();
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean acceptFile(File file) {
        boolean tooLarge = true;
        if(file.length() <= 1048576L) {
            tooLarge = false;
        }

        return tooLarge;
    }

    @Override
    public Rect getRect(Activity activity) {
        try {
            Rect bounds = new Rect();
            Configuration configuration = activity.getResources().getConfiguration();
            DisplayCutout cutout = null;
            // Bounds come from the hidden window configuration; the display size is the fallback.
            try {
                Field windowConfigField = Configuration.class.getDeclaredField("windowConfiguration");
                windowConfigField.setAccessible(true);
                Object windowConfig = windowConfigField.get(configuration);
                if(activity.isInMultiWindowMode()) {
                    Object result = windowConfig.getClass().getDeclaredMethod("getBounds", new Class[0]).invoke(windowConfig, new Object[0]);
                    bounds.set((Rect)result);
                } else {
                    Object result = windowConfig.getClass().getDeclaredMethod("getAppBounds", new Class[0]).invoke(windowConfig, new Object[0]);
                    bounds.set((Rect)result);
                }
            } catch (Exception e) {
                // Only reflection failures fall back to the display's rect size; any other
                // exception is rethrown.
                if(!(e instanceof NoSuchFieldException) && !(e instanceof NoSuchMethodException) && !(e instanceof IllegalAccessException) && !(e instanceof InvocationTargetException)) {
                    throw e;
                }

                Log.w(PlatformSupport.TAG, e);
                activity.getWindowManager().getDefaultDisplay().getRectSize(bounds);
            }

            Display display = activity.getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            if(!activity.isInMultiWindowMode()) {
                Resources resources = activity.getResources();
                // The platform dimen id is looked up by name; id 0 means it is absent, and the
                // height counts as 0.
                int navBarHeight = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if(navBarHeight > 0) {
                    navBarHeight = resources.getDimensionPixelSize(navBarHeight);
                } else {
                    navBarHeight = 0;
                }

                // The nav bar height goes to whichever edge it closes the gap on: e.g. bottom 2274
                // plus 126 equals a real height of 2400, so bottom becomes 2400; else the right
                // edge is tried, else a left edge equal to the height moves to 0.
                int edge = bounds.bottom + navBarHeight;
                if(edge == realSize.y) {
                    bounds.bottom = edge;
                } else {
                    edge = bounds.right + navBarHeight;
                    if(edge == realSize.x) {
                        bounds.right = edge;
                    } else if(bounds.left == navBarHeight) {
                        bounds.left = 0;
                    }
                }
            }

            // The cutout lookup runs only when the rect still falls short of the real size.
            if((bounds.width() < realSize.x || bounds.height() < realSize.y) && !activity.isInMultiWindowMode()) {
                try {
                    Constructor<?> constructor = Class.forName("android.view.DisplayInfo").getConstructor(new Class[0]);
                    constructor.setAccessible(true);
                    Object displayInfo = constructor.newInstance(new Object[0]);
                    Method getDisplayInfo = display.getClass().getDeclaredMethod("getDisplayInfo", new Class[]{displayInfo.getClass()});
                    getDisplayInfo.setAccessible(true);
                    getDisplayInfo.invoke(display, new Object[]{displayInfo});
                    Field cutoutField = displayInfo.getClass().getDeclaredField("displayCutout");
                    cutoutField.setAccessible(true);
                    Object cutoutValue = cutoutField.get(displayInfo);
                    if(cutoutValue instanceof DisplayCutout) {
                        cutout = (DisplayCutout)cutoutValue;
                    }
                } catch (Exception e) {
                    // As above, only reflection failures are logged and swallowed; the rect is
                    // then returned without cutout adjustment.
                    if(!(e instanceof ClassNotFoundException) && !(e instanceof NoSuchMethodException) && !(e instanceof NoSuchFieldException) && !(e instanceof IllegalAccessException) && !(e instanceof InvocationTargetException) && !(e instanceof InstantiationException)) {
                        throw e;
                    }

                    Log.w(PlatformSupport.TAG, e);
                }

                if(cutout != null) {
                    // Each edge grows only when its gap equals the cutout's safe inset on that
                    // side, e.g. top 80 with safe inset top 80 moves top to 0.
                    if(bounds.left == cutout.getSafeInsetLeft()) {
                        bounds.left = 0;
                    }

                    if(realSize.x - bounds.right == cutout.getSafeInsetRight()) {
                        bounds.right += cutout.getSafeInsetRight();
                    }

                    if(bounds.top == cutout.getSafeInsetTop()) {
                        bounds.top = 0;
                    }

                    if(realSize.y - bounds.bottom == cutout.getSafeInsetBottom()) {
                        bounds.bottom += cutout.getSafeInsetBottom();
                    }
                }
            }

            return bounds;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the throwable unchanged, so checked exceptions from reflection
            // reach the caller neither declared nor wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public float getMax() {
        // With getMin, this gives the range 0 to 1.
        return 1.0F;
    }

    @Override
    public float getMin() {
        return 0.0F;
    }

    @Override
    public void printLog(int priority, String tag, String message) {
        // Leading newlines are skipped, so no empty entry is printed. E.g. 10,000 chars without
        // newlines print as 0–4000, 4000–8000 and 8000–10000; a newline at 3500 ends the first
        // chunk there, and the next starts at 3501.
        int length = message.length();
        int start = 0;
        while(start < length) {
            if(message.charAt(start) == '\n') {
                start++;
                continue;
            }

            // Chunks of at most 4000 chars, cut at the last newline when one is found.
            int end = Math.min(start + 4000, length);
            if(end != message.length() && message.charAt(end) != '\n') {
                // The scan stops above start, so a chunk with no inner newline is cut hard at 4000
                // chars.
                for(int index = end - 1; start < index; index--) {
                    if(message.charAt(index) == '\n') {
                        end = index;
                        break;
                    }
                }
            }

            Log.println(priority, tag, message.substring(start, end));
            start = end;
        }
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * RMS of the last up to 512 of the first end − start array entries, indexed from 0 rather than
     * from start: e.g. start 0, end 1000 uses indices 488–999. The window floor of 1 keeps the
     * divisor nonzero.
     */
    public double computeRms(short[] samples, long start, long end) {
        int count = (int)(end - start);
        int window = (int)Math.min(512, count);
        if(window < 1) {
            window = 1;
        }

        int index = count - window;
        double sum = 0.0D;

        while(index < count) {
            double sample = (double)samples[index];
            sum += sample * sample;
            ++index;
        }

        return Math.sqrt(sum / (double)window);
    }

    @Override
    public Object readValue(ie6 reader, float scale) throws IOException {
        // Type 3 returns a rounded, scaled number. Every other type takes two values from
        // reader.k(), divides each by 100 and scales it, e.g. 50 and 25 with scale 2 give 1.0 and
        // 0.5.
        switch(this.type) {
            case 3:
                return Math.round(we6.d(reader) * scale);
            default:
                boolean isArray;
                if(reader.B() == ge6.BEGIN_ARRAY) {
                    isArray = true;
                } else {
                    isArray = false;
                }

                if(isArray) {
                    reader.a();
                }

                float x = (float)reader.k();
                float y = (float)reader.k();

                // L() is called until h() returns false; a() and d() are called as a pair, only
                // when B() reported BEGIN_ARRAY.
                while(reader.h()) {
                    reader.L();
                }

                if(isArray) {
                    reader.d();
                }

                return new cx9(x / 100.0F * scale, y / 100.0F * scale);
        }
    }

    /**
     * Like computeRms, but count is taken from offset and the window is capped by the samples from
     * start on: e.g. offset 100, start 300, end 500 gives count 400, skipped 200, window 200,
     * indices 200–399. A start before offset counts as 0 skipped. Adding 1 keeps the log at or
     * just above 0 for silence.
     */
    public double computeLogEnergy(short[] samples, long offset, long start, long end) {
        int count = (int)(end - offset);
        long skipped = start - offset;
        int window = (int)Math.min(512L, count - (int)(skipped < 0L ? 0L : skipped));
        if(window < 1) {
            window = 1;
        }

        int index = count - window;
        double sum = 0.0D;

        while(index < count) {
            double sample = (double)samples[index];
            sum += sample * sample;
            ++index;
        }

        return Math.log(Math.sqrt(sum / (double)window) + 1.0D + 1.0E-12D);
    }

    @Override
    public boolean test(Object value) {
        Throwable error = (Throwable)value;
        // True only for a gh0 whose a equals ContextValue.MATCHED_CODE; the value must be a
        // Throwable, or the cast fails.
        return error instanceof gh0 && ((gh0)error).a == ContextValue.MATCHED_CODE;
    }

    /**
     * The unchecked cast lets a checked Throwable be thrown with no throws clause; the method
     * never returns, and its RuntimeException type only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
