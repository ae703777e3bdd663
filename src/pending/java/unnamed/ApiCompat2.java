/*
 * Static one-line bridges to Java 8 and Android APIs: Optional.ifPresent with many consumer types,
 * Optional.of, stream and collector helpers, drawable and outline radius getters,
 * ConcurrentHashMap.computeIfAbsent and ICU date formatting. Each bridge passes its arguments
 * unchanged to the library call and returns that call's result.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.icu.text.DateFormat;
import android.os.Build;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class ApiCompat2 {
    /**
     * The consumer runs only when the Optional holds a value, and an empty Optional leaves it
     * uncalled. The other numbered consumeIfPresent methods follow the same pattern with their own
     * consumer types.
     */
    public static void consumeIfPresentOne(Optional optional, final LandmarkerConfidenceSetter consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentTwo(Optional optional, final OptionalValueConsumer consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentThree(Optional optional, final OptionalValueConsumer consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentFour(Optional optional, final LandmarkerConfidenceSetter consumer) {
        optional.ifPresent(consumer);
    }

    public static float getOutlineRadius(Outline outline) {
        return outline.getRadius();
    }
    public static float getCornerRadius(GradientDrawable gradDrawableArg) {
        return gradDrawableArg.getCornerRadius();
    }
    public static int getMinSdkVersion(ApplicationInfo appInfo) {
        // ApplicationInfo has this field only from API 24, so callers must gate on the SDK level.
        return appInfo.minSdkVersion;
    }

    public static Object computeIfAbsentValue(ConcurrentHashMap map, String key, final LockCacheLoader loader) {
        // computeIfAbsent calls the loader only when the key is absent and stores its result
        // atomically. A null result leaves the key absent, and a null key throws
        // NullPointerException.
        return map.computeIfAbsent(key, loader);
    }
    public static String formatDate(DateFormat format, Date date) {
        // android.icu.text.DateFormat is only available from API 24.
        return format.format(date);
    }
    /**
     * Optional.of throws NullPointerException for a null argument, and the same holds for the two
     * list variants below.
     */
    public static Optional optionalOf(Float value) {
        return Optional.of(value);
    }
    public static Optional optionalOfList(ArrayList list) {
        return Optional.of(list);
    }
    public static Optional optionalOfCollection(List list) {
        return Optional.of(list);
    }
    public static Collector toSetCollector() {
        // Collectors.toSet makes no promise about the Set implementation or its iteration order.
        return Collectors.toSet();
    }
    public static Stream flatMapStream(Stream s, final com.google.mediapipe.tasks.vision.facelandmarker.a mapper) {
        // Each element is mapped to a stream, and those streams are joined lazily into one result
        // stream.
        return s.flatMap(mapper);
    }
    public static Stream streamOf(Object[] objArr) {
        // Given an array, Stream.of streams its elements in array order.
        return Stream.of(objArr);
    }

    public static void ensureCommonPoolUnsupported() {
        if (Build.VERSION.SDK_INT <= 23 || ForkJoinPool.commonPool() != null) {
            throw null;
        }
    }
    public static void shutdownPoolIfNeeded(WrappedExecutorService executor) {
        if (!(Build.VERSION.SDK_INT <= 23 || executor != ForkJoinPool.commonPool())) {
            return;
        }
        if (!executor.delegate.isTerminated()) {
            executor.shutdown();
            throw null;
        }
    }

    public static void consumeIfPresentFive(Optional optional, final OptionalValueConsumer consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentSix(Optional optional, final FaceDetectorOptionsSetter consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentSeven(Optional optional, final LandmarkerConfidenceSetter consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentEight(Optional optional, final HandGestureOptionsConsumer consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentNine(Optional optional, final OptionalSettingConsumer consumer) {
        optional.ifPresent(consumer);
    }
    public static float[] getCornerRadii(GradientDrawable gradDrawableArg) {
        return gradDrawableArg.getCornerRadii();
    }
    public static void consumeIfPresentTen(Optional optional, final OptionalValueConsumer consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentEleven(Optional optional, final FaceDetectorOptionsSetter consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentTwelve(Optional optional, final LandmarkerConfidenceSetter consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentThirteen(Optional optional, final HandGestureOptionsConsumer consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentFourteen(Optional optional, final OptionalSettingConsumer consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentFifteen(Optional optional, final OptionalValueConsumer consumer) {
        optional.ifPresent(consumer);
    }
    public static void consumeIfPresentSixteen(Optional optional, final OptionalValueConsumer consumer) {
        optional.ifPresent(consumer);
    }
}
