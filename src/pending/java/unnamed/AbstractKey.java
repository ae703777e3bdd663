package unnamed;


import com.google.android.gms.ads.AdRequest;

import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycle;

import io.reactivex.Observable;

/**
 * Static helpers that forward to the objects passed in. Each method keeps no state of its own.
 */
public abstract class AbstractKey {
    public static String appendClassName(Class clazz, String str) {
        // The class's toString() is appended after the text. A null class gives the text followed
        // by "null".
        return str + clazz;
    }

    /**
     * Each of the five sizes is checked in argument order, so the first size that fails stops the
     * rest.
     */
    public static void validateSizes(int min, int i, int i2, int i3, int i4) {
        SizeValidator.validate(min);
        SizeValidator.validate(i);
        SizeValidator.validate(i2);
        SizeValidator.validate(i3);
        SizeValidator.validate(i4);
    }

    public static void dispatchAndStart(Observable<FragmentEvent> store, FragmentEvent event, Observable action) {
        action.compose(RxLifecycle.bindUntilEvent(store, event)).subscribe();
    }

    public static void logError(String str, String str2, String str3) {
        Log.e(str3, str + str2);
    }

    /**
     * The multiply happens before the divide and both are int. For example, 7*3/2+1 gives 11. A
     * large value*numerator can overflow before the divide.
     */
    public static int mulDivAdd(int value, int numerator, int denominator, int offset) {
        return value * numerator / denominator + offset;
    }

    public static EventStream filterWhen(EventStream flow, Boolean bool) {
        return new ConditionalStream(flow, bool, 2).asStream();
    }

    public static EventStream convertToStream(AlertBuilder alertBuilder) {
        return new AlertStream(alertBuilder).asStream();
    }

    public static EventStream toFlow(ShareDialogParams params) {
        return new FlowBuilder(params).build();
    }

    /**
     * Reaching the logger with any non-null argument is treated as an unexpected state. Null
     * passes through silently.
     */
    public static void throwIfNotNull(Object obj) {
        if (obj != null) {
            Logger4.logUnexpected();
        }
    }

    /**
     * The view is ignored. Only the position picks the item.
     */
    public static Object getAdapterItem(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return baseQuickAdapter.getItem(i);
    }

    public static RuntimeException wrapError(String str) {
        return ExceptionUtils.wrapRuntime(new ApiException(str));
    }

    /**
     * Fails fast on the first null of the five, in argument order.
     */
    public static void requireNonNulls(String str, String str2, String str3, String str4, String str5) {
        Objects.requireNonNull(str);
        Objects.requireNonNull(str2);
        Objects.requireNonNull(str3);
        Objects.requireNonNull(str4);
        Objects.requireNonNull(str5);
    }

    public static StoreEntry getEntry(StoreOwner owner, Key key) {
        return owner.getStore().lookupEntry(key);
    }

    public static boolean contains(StoreOwner owner, Key key) {
        return owner.getStore().contains(key);
    }

    public static Object getValue2(StoreOwner owner, Key key) {
        return owner.getStore().valueOf(key);
    }

    public static Object putValue(StoreOwner owner, Key key, Object obj) {
        return owner.getStore().put(key, obj);
    }

    public static void insertItem(StoreOwner owner, RecordEntry iNode) {
        owner.getStore().insert(iNode);
    }

    public static Object updateEntry(StoreOwner owner, Key key, StoreEntry entry) {
        return owner.getStore().update(key, entry);
    }

    public static Set getSet(StoreOwner owner, Key key) {
        return owner.getStore().getSetOf(key);
    }

    public static Set getAllKeys(StoreOwner owner) {
        return owner.getStore().keySet();
    }

    /**
     * Builds a 16-element matrix from the view's 3x3 transform, then transposes it for OpenGL's
     * column-major layout.
     */
    public static float[] toTransposedMatrix(TransformSource source, long j) {
        Matrix matrix = source.getTransformMatrix();
        float[] fArr = new float[9];
        matrix.getValues(fArr);
        // Expand the 3x3 matrix into a 4x4 one, leaving the z axis as identity
        float[] fArr2 = {fArr[0], fArr[1], 0.0f, fArr[2], fArr[3], fArr[4], 0.0f, fArr[5], 0.0f, 0.0f, 1.0f, 0.0f, fArr[6], fArr[7], 0.0f, fArr[8]};
        float[] fArr3 = new float[16];
        android.opengl.Matrix.transposeM(fArr3, 0, fArr2, 0);
        return fArr3;
    }

    public static int sumDimensions(int i, int i2, int i3) {
        // Size of the varint for i plus two lengths already computed.
        return EncodingSizes.computeVarintSize(i) + i2 + i3;
    }

    public static int sumDimensionsQuad(int min, int i, int i2, int i3) {
        // Size of the tag for min plus three lengths already computed.
        return EncodingSizes.computeTagSize(min) + i + i2 + i3;
    }

    public static ChainElement chain(ChainElement first, ChainElement second) {
        // An empty second element is dropped so that chains do not grow with no-op links.
        return second == EmptyChainElement.INSTANCE ? first : new CombinedChainElement(first, second);
    }

    public static ValueHolder11 getInstance() {
        // Fails before creating the instance if initialization has not finished.
        if (!Initialization.status.isReady()) {
            throw Initialization.notReadyError();
        }
        // Lazy singleton. The check is not synchronized, so two threads racing here can each build
        // an instance.
        if (ValueHolder11.instance == null) {
            ValueHolder11.instance = new ValueHolder11(ProfileProvider.INSTANCE.getProfileStore(), 18);
        }
        return ValueHolder11.instance;
    }

    /**
     * Rethrows any Throwable without wrapping it, by relying on generic type erasure. It never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
