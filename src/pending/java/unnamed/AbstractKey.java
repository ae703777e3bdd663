package unnamed;


import com.google.android.gms.ads.AdRequest;
import ai.onnxruntime.OrtFlags;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.EnumSet;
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

    public static int intrinsicMaxHeight(MeasureScope scope, LayoutInfo quadLayoutSpec, Measurable measurable, int i) {
        // The height query passes i as the fixed width to Constraints.create. The width queries
        // pass i in the second slot instead.
        return scope.measure(new LayoutContext(quadLayoutSpec, quadLayoutSpec.getLayoutDirection()), new IntrinsicRequest(measurable, IntrinsicMeasureMode.Max, IntrinsicDimension.Height, 1), Constraints.create(i, 0, 13)).getHeight();
    }

    public static int intrinsicMaxWidth(MeasureScope scope, LayoutInfo quadLayoutSpec, Measurable measurable, int i) {
        return scope.measure(new LayoutContext(quadLayoutSpec, quadLayoutSpec.getLayoutDirection()), new IntrinsicRequest(measurable, IntrinsicMeasureMode.Max, IntrinsicDimension.Width, 1), Constraints.create(0, i, 7)).getWidth();
    }

    public static int intrinsicMinHeight(MeasureScope scope, LayoutInfo quadLayoutSpec, Measurable measurable, int i) {
        return scope.measure(new LayoutContext(quadLayoutSpec, quadLayoutSpec.getLayoutDirection()), new IntrinsicRequest(measurable, IntrinsicMeasureMode.Min, IntrinsicDimension.Height, 1), Constraints.create(i, 0, 13)).getHeight();
    }

    public static int intrinsicMinWidth(MeasureScope scope, LayoutInfo quadLayoutSpec, Measurable measurable, int i) {
        return scope.measure(new LayoutContext(quadLayoutSpec, quadLayoutSpec.getLayoutDirection()), new IntrinsicRequest(measurable, IntrinsicMeasureMode.Min, IntrinsicDimension.Width, 1), Constraints.create(0, i, 7)).getWidth();
    }

    public static int intrinsicMaxHeightOfList(MeasurePolicy measurePolicy, IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        int i2 = 0;
        // Builds one request per child, in list order, so the policy sees the children in their
        // original positions.
        for (int i3 = i2; i3 < size; i3++) {
            arrayList.add(new IntrinsicRequest((Measurable) list.get(i3), IntrinsicMinMax.Max, IntrinsicWidthHeight.Height, i2));
        }
        return measurePolicy.measure(new LayoutContext(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, Constraints.create(i, i2, 13)).getHeight();
    }

    public static int intrinsicMaxWidthOfList(MeasurePolicy measurePolicy, IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        int i2 = 0;
        for (int i3 = i2; i3 < size; i3++) {
            arrayList.add(new IntrinsicRequest((Measurable) list.get(i3), IntrinsicMinMax.Max, IntrinsicWidthHeight.Width, i2));
        }
        return measurePolicy.measure(new LayoutContext(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, Constraints.create(i2, i, 7)).getWidth();
    }

    public static int intrinsicMinHeightOfList(MeasurePolicy measurePolicy, IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        int i2 = 0;
        for (int i3 = i2; i3 < size; i3++) {
            arrayList.add(new IntrinsicRequest((Measurable) list.get(i3), IntrinsicMinMax.Min, IntrinsicWidthHeight.Height, i2));
        }
        return measurePolicy.measure(new LayoutContext(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, Constraints.create(i, i2, 13)).getHeight();
    }

    public static int intrinsicMinWidthOfList(MeasurePolicy measurePolicy, IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        int i2 = 0;
        for (int i3 = i2; i3 < size; i3++) {
            arrayList.add(new IntrinsicRequest((Measurable) list.get(i3), IntrinsicMinMax.Min, IntrinsicWidthHeight.Width, i2));
        }
        return measurePolicy.measure(new LayoutContext(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, Constraints.create(i2, i, 7)).getWidth();
    }

    public static ChainElement chain(ChainElement first, ChainElement second) {
        // An empty second element is dropped so that chains do not grow with no-op links.
        return second == EmptyChainElement.INSTANCE ? first : new CombinedChainElement(first, second);
    }

    public static void addRoundedRectPath(PathHolder pathHolder, RoundRectShape roundRect) {
        Direction direction = Direction.CounterClockwise;
        AndroidPathHolder nlVar = (AndroidPathHolder) pathHolder;
        // The rect and radii arrays are allocated lazily and reused across calls to avoid
        // allocating on each path build.
        if (nlVar.rect == null) {
            nlVar.rect = new RectF();
        }
        RectF rectF = nlVar.rect;
        rectF.set(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom);
        if (nlVar.radii == null) {
            nlVar.radii = new float[8];
        }
        float[] fArr = nlVar.radii;
        // Each corner radius packs x in the high 32 bits and y in the low 32 bits
        long j = roundRect.topLeftRadius;
        fArr[0] = Float.intBitsToFloat((int) (j >> 32));
        // The mask keeps the low 32 bits. For example, 0x3F80000040000000 gives x=1.0f and y=2.0f.
        fArr[1] = Float.intBitsToFloat((int) (j & 4294967295L));
        long j2 = roundRect.topRightRadius;
        fArr[2] = Float.intBitsToFloat((int) (j2 >> 32));
        fArr[3] = Float.intBitsToFloat((int) (j2 & 4294967295L));
        long j3 = roundRect.bottomRightRadius;
        fArr[4] = Float.intBitsToFloat((int) (j3 >> 32));
        fArr[5] = Float.intBitsToFloat((int) (j3 & 4294967295L));
        long j4 = roundRect.bottomLeftRadius;
        fArr[6] = Float.intBitsToFloat((int) (j4 >> 32));
        fArr[7] = Float.intBitsToFloat((int) (j4 & 4294967295L));
        Path path = nlVar.path;
        RectF rectF2 = nlVar.rect;
        float[] fArr2 = nlVar.radii;
        Path.Direction direction2;
        switch (direction) {
            case CounterClockwise:
                direction2 = Path.Direction.CCW;
                break;
            case Clockwise:
                direction2 = Path.Direction.CW;
                break;
            default:
                Logger4.failNoBranch();
                return;
        }
        path.addRoundRect(rectF2, fArr2, direction2);
    }

    /**
     * ORs together the bit value of each flag. An empty set gives 0.
     */
    public static int combineFlags(EnumSet flags) {
        Iterator iterator = flags.iterator();
        int value = 0;
        while (iterator.hasNext()) {
            value |= ((OrtFlags) iterator.next()).getValue();
        }
        return value;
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
