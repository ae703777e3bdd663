/*
 * Bundles unrelated helpers: static routines that build launch intents, show confirm dialogs wired
 * to stream pipelines, pick status text, toggle friend flags and decide camera retry policy. The
 * instance side implements many small interfaces, and callers reach each method through its
 * interface. The kind field matters only in findValueByNumber. Launching goes through
 * buildLaunchIntent, which chooses the splash or main intent based on shouldShowSplash. The retry
 * decision calls isActiveResumeMode first to pick a time window, then checks elapsed time and
 * attempt counts per error code.
 */
package unnamed;


import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import io.reactivex.functions.Consumer;

public final class CompositeHelper implements ValueReader, ByteBufferConverter, DrawableTransition, Consumer, ColorFilterProvider, ValueSupplier, EnumValueLookup, FieldAccessor, ComponentProvider, StrategySelector, HelperContract, LookupContract {

    /**
     * Singleton with kind 0, created on the first ensureInstance call.
     */
    public static CompositeHelper instance;
    /**
     * Shared instances for kinds 1 to 12; in findValueByNumber all of them fall to the default
     * table, since only kind 13 differs.
     */
    public static final CompositeHelper KIND_ONE = new CompositeHelper(1);
    public static final CompositeHelper KIND_TWO = new CompositeHelper(2);
    public static final CompositeHelper KIND_THREE = new CompositeHelper(3);
    public static final CompositeHelper KIND_FOUR = new CompositeHelper(4);
    public static final CompositeHelper KIND_FIVE = new CompositeHelper(5);
    public static final CompositeHelper KIND_SIX = new CompositeHelper(6);
    public static final CompositeHelper KIND_SEVEN = new CompositeHelper(7);
    public static final CompositeHelper KIND_EIGHT = new CompositeHelper(8);
    public static final CompositeHelper KIND_NINE = new CompositeHelper(9);
    public static final CompositeHelper KIND_TEN = new CompositeHelper(10);
    public static final CompositeHelper KIND_ELEVEN = new CompositeHelper(11);
    public static final CompositeHelper KIND_TWELVE = new CompositeHelper(12);
    public final int kind;

    public CompositeHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Shows a confirm dialog, passes its result through a filter and, for a passing result, runs
     * an action built from i and s; start() subscribes at once.
     */
    public static void showDialogForItem(int i, androidx.fragment.app.FragmentActivity activity, String s) {
        DialogSpec spec = new DialogSpec(activity);
        spec.title = activity.getString(2132017401);
        spec.message = activity.getString(2132017400);
        spec.confirmText = activity.getString(2132017395);
        spec.cancelText = activity.getString(2132017311);
        SingleTask dialog = DialogStreams.showDialog(spec);
        DialogResultCheck check = new DialogResultCheck(28);
        PredicateAdapter filter = new PredicateAdapter(18, check);
        FilteredTask filtered = new FilteredTask(dialog, filter, 3);
        TrackedAction action = new TrackedAction(i, s, 0);
        ActionConsumer consumer = new ActionConsumer(action, 1);
        new DoOnEachTask(filtered, consumer, StreamDefaults.emptyConsumer, StreamDefaults.emptyAction).start();
    }

    /**
     * While the splash still has to run, returns the splash intent carrying the tab and source Uri
     * extras; otherwise builds the main intent directly, with 8 as a fixed argument.
     */
    public static Intent buildLaunchIntent(int i, Context context, Uri uri, String s) {
        if (shouldShowSplash()) {
            Intent intent = buildSplashIntent(context, s);
            intent.putExtra("extra_tab", i);
            intent.putExtra("extra_from_uri", uri);
            return intent;
        }
        Uri launchUri = MainSupportActivity.launchUri;
        return MainIntentFactory.buildMainIntent(i, 8, context, uri);
    }

    /**
     * The MAIN action and LAUNCHER category make the intent look like a launcher start; s travels
     * in the extra_from_track extra.
     */
    public static Intent buildSplashIntent(Context context, String s) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.putExtra("extra_from_track", s);
        return intent;
    }

    /**
     * States 3 and 1 each map to a fixed string; any other state shows a formatted time if time is
     * positive, else returns an empty string. For example, state 2 with time 0 yields "".
     */
    public static String getStatusText(Context context, long time, int state) {
        if (state == 3) {
            return context.getString(2132017160);
        }
        if (state == 1) {
            return context.getString(2132017159);
        }
        if (time > 0L) {
            return context.getString(2132017161, TimeFormatter.formatTime(context, time, false));
        }
        return "";
    }

    /**
     * Same dialog-to-action pipeline as showDialogForItem, but with other strings and an action
     * built only from s.
     */
    public static void showDialog(androidx.fragment.app.FragmentActivity activity, String s) {
        DialogSpec spec = new DialogSpec(activity);
        spec.title = activity.getString(2132017619);
        spec.message = activity.getString(2132017618);
        spec.confirmText = activity.getString(2132017616);
        spec.cancelText = activity.getString(2132017311);
        SingleTask dialog = DialogStreams.showDialog(spec);
        DialogResultCheck check = new DialogResultCheck(27);
        PredicateAdapter filter = new PredicateAdapter(17, check);
        FilteredTask filtered = new FilteredTask(dialog, filter, 3);
        StringTask task = new StringTask(s, 25);
        ActionConsumer consumer = new ActionConsumer(task, 0);
        new DoOnEachTask(filtered, consumer, StreamDefaults.emptyConsumer, StreamDefaults.emptyAction).start();
    }

    public static void startMain(android.app.Activity activity, String s, int i, Uri uri) {
        activity.startActivity(buildLaunchIntent(i, activity, uri, s));
    }

    // Called with default arguments; bit 4 of the mask selects the default tab
    public static void startMainDefault(android.app.Activity activity, String s, int i, int mask) {
        // For example, mask 5 has that bit and forces the fixed id, while mask 3 keeps i; no Uri
        // is passed on either way.
        if ((mask & 4) != 0) {
            Uri launchUri = MainSupportActivity.launchUri;
            i = 2131363106;
        }
        startMain(activity, s, i, null);
    }

    /**
     * True only when enabled, the SDK level is 29 through 32 and the error code is 1, 2 or 6; for
     * example, error 2 on SDK 33 gives false.
     */
    public static boolean isActiveResumeMode(int error, boolean enabled) {
        if (enabled) {
            int sdk = Build.VERSION.SDK_INT;
            if (29 <= sdk && sdk < 33 && (error == 1 || error == 2 || error == 6)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inside the time window, codes 2 and 4 to 7 always allow a retry. Codes 0, 8 and 11 allow one
     * only while attempt is at most 1. Code 1 does so freely from SDK 29 and otherwise once. Code
     * 3 stops after the first attempt only when flag is set. Code 10 never retries, and any other
     * code is logged and refused.
     */
    public static boolean shouldRetry(int error, int attempt, long elapsed, boolean flag, boolean activeResumeEnabled, DurationValue timeout) {
        boolean activeResume = isActiveResumeMode(error, activeResumeEnabled);
        if (activeResume) {
            Log.d("CXCP", "shouldRetry: Active resume mode is activated");
        }
        long limit;
        long value;
        if (!activeResume) {
            // The default window is 10000000000, or 1800000000000 in active resume mode; a
            // supplied timeout replaces the default whenever compare(default, timeout) does not
            // return -1.
            limit = 10000000000L;
            if (timeout != null) {
                value = timeout.value;
                if (DurationValue.compare(10000000000L, value) != -1) {
                    limit = value;
                }
            }
        } else {
            limit = 1800000000000L;
            if (timeout != null) {
                value = timeout.value;
                if (DurationValue.compare(1800000000000L, value) != -1) {
                    limit = value;
                }
            }
        }
        // Elapsed time at or under the window (compare <= 0) reaches the per-code checks; anything
        // beyond it returns false.
        if (DurationValue.compare(elapsed, limit) <= 0) {
            if (error == 0) {
                if (attempt > 1) {
                    return false;
                }
            } else if (error == 1) {
                if (Build.VERSION.SDK_INT < 29 && attempt > 1) {
                    return false;
                }
            } else if (error != 2) {
                if (error == 3) {
                    if (flag && attempt > 1) {
                        return false;
                    }
                } else if (error != 4 && error != 5 && error != 6 && error != 7) {
                    if (error == 8) {
                        if (attempt > 1) {
                            return false;
                        }
                    } else {
                        if (error == 10) {
                            return false;
                        }
                        if (error != 11) {
                            Log.e("CXCP", "Unexpected CameraError: " + CameraErrorType.Companion);
                            return false;
                        }
                        if (attempt > 1) {
                            return false;
                        }
                    }
                }
            }
            // Codes 2 and 4 through 7, and the cases that passed their attempt checks, land here
            // and allow a retry.
            return true;
        }
        return false;
    }

    public static boolean shouldShowSplash() {
        // No splash once it has launched; before that, it shows when logged out, or when logged
        // in, not locked and the config is ready.
        return !SplashActivity.launched && (!LoginState.isLoggedIn() || !LockState.isLocked(null) && AppConfig.isReady());
    }

    public static void togglePrimaryFlag(Context context, ServerFriend friend) {
        // Edits the copy returned by copyFromDb rather than friend itself; the flag becomes 1 if
        // the original lacked it, else 0, and the async call also gets a context-bound action.
        ServerFriend copy = (ServerFriend) DbManager.get().copyFromDb(friend);
        copy.setPrimaryFlag(!FriendStates.hasPrimaryFlag(friend) ? 1 : 0);
        DbManager.get().executeAsync(new FriendAction(copy, 2), new FriendContextAction(11, copy, context), null);
    }

    public static void toggleSecondaryFlag(ServerFriend friend) {
        // Same copy-and-flip pattern for the secondary flag, with FriendAction kinds 3 and 4 as
        // the two async arguments.
        ServerFriend copy = (ServerFriend) DbManager.get().copyFromDb(friend);
        copy.setSecondaryFlag(!FriendStates.hasSecondaryFlag(friend) ? 1 : 0);
        DbManager.get().executeAsync(new FriendAction(copy, 3), new FriendAction(copy, 4), null);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new CompositeHelper(0);
        }
    }

    @Override
    public Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public void accept(Object p0) {
        // Closes the sink, then the source.
        SourceSinkPair pair = (SourceSinkPair) p0;
        HttpUtils.closeQuietly(pair.sink);
        HttpUtils.closeQuietly(pair.source);
    }

    @Override
    public boolean transition(Object resource, ImageTarget target) {
        Drawable drawable = (Drawable) resource;
        ImageView imageView = target.imageView;
        Drawable currentDrawable = imageView.getDrawable();
        // With no current image, a fully transparent ColorDrawable becomes the start layer, so the
        // new image fades in from nothing.
        Drawable fromDrawable = currentDrawable == null ? new ColorDrawable(0) : currentDrawable;
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{fromDrawable, drawable});
        // With cross-fade off, the first layer stays fully drawn while the second fades in over it
        // during 200 ms.
        transitionDrawable.setCrossFadeEnabled(false);
        transitionDrawable.startTransition(200);
        imageView.setImageDrawable(transitionDrawable);
        return true;
    }

    @Override
    public Object convert(byte[] model) {
        // ByteBuffer.wrap shares the array, so later changes to model show through the buffer.
        return ByteBuffer.wrap(model);
    }

    @Override
    public RangeStrategy selectStrategy(RetrofitCall argument) {
        // Calls that support ranges get RangedStrategy; all others get FullStrategy.
        if (HttpUtils.supportsRange(argument)) {
            return new RangedStrategy(0);
        }
        return new FullStrategy(0);
    }

    @Override
    public ProtoEnum findValueByNumber(int number) {
        // Only kind 13 uses NumberedOption; every other kind, including 0 and the twelve shared
        // instances, uses NumberedMode.
        switch (this.kind) {
            case 13:
                return NumberedOption.forNumber(number);
            default:
                return NumberedMode.forNumber(number);
        }
    }

    @Override
    public Object get() {
        // Returns the platform's enable-indication descriptor value after passing it through
        // Checks.verify.
        byte[] obtain = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        Checks.verify(obtain);
        return obtain;
    }

    @Override
    public Object extract(DataHolder argument) {
        return argument.payload;
    }

    @Override
    public ColorSpec applyFilter(ColorSpec filter, FilterParams context) {
        return filter;
    }

    @Override
    public Object provide(BluetoothController rr) {
        // Resolves the Executor registered under BackgroundQualifier and hands it to
        // DispatcherHelper.from.
        Object executor = rr.resolve(new ConfigSource3(BackgroundQualifier.class, Executor.class));
        return DispatcherHelper.from((Executor) executor);
    }

    @Override
    public Object readValue(JsonValueReader reader, float scale) throws IOException {
        int isArray;
        if (reader.peek() == JsonTokenType.BEGIN_ARRAY) {
            isArray = 1;
        } else {
            isArray = 0;
        }

        if (isArray != 0) {
            reader.beginArray();
        }

        double red = reader.nextDouble();
        double green = reader.nextDouble();
        double blue = reader.nextDouble();
        double alpha;
        // Alpha is read only if the next token is a number, so a three-element array ends before
        // it.
        if (reader.peek() == JsonTokenType.NUMBER) {
            alpha = reader.nextDouble();
        } else {
            alpha = 1.0;
        }

        if (isArray != 0) {
            reader.endArray();
        }

        // Components given in the 0..1 range are scaled up to 0..255
        if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
            red *= 255.0;
            green *= 255.0;
            blue *= 255.0;
            if (alpha <= 1.0) {
                alpha *= 255.0;
            }
        }

        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }
}
