/*
 * Implements MeasureContext by forwarding every density, unit-conversion, layout-direction and
 * layout call unchanged to the ResultParser delegate. At construction it also invokes the
 * MemoizedLookup's factory function and keeps the resulting MeasurementScope. It then runs
 * LayoutRuntime.ensureInitialized and creates an empty LookupCache.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class DensityDelegate implements MeasureContext {
    public final MemoizedLookup factory;
    public final ResultParser delegate;
    public final MeasurementScope scope;
    public final LookupCache lookupCache;

    public DensityDelegate(MemoizedLookup factory, ResultParser delegate) {
        this.factory = factory;
        this.delegate = delegate;
        // The factory is invoked once per instance. Its result is cast to MeasurementScope, so any
        // other result type fails here with ClassCastException.
        MeasurementScope scope = (MeasurementScope) factory.factory.invoke();
        this.scope = scope;
        LayoutRuntime.ensureInitialized();
        this.lookupCache = new LookupCache();
    }

    @Override
    public final float toDpFromInt(int i) {
        return this.delegate.toDpFromInt(i);
    }

    @Override
    public final float toPxFromDp(float f) {
        return this.delegate.toPxFromDp(f);
    }

    @Override
    public final float getFontScale() {
        return this.delegate.getFontScale();
    }

    @Override
    public final float toSpFromPx(float f) {
        return this.delegate.toSpFromPx(f);
    }

    @Override
    public final LayoutResult layout(int i, int i2, Map alignmentLines, Function1 placementBlock, Function1 rulers) {
        // The alignment lines and the placement and rulers functions pass through as given.
        return this.delegate.layout(i, i2, alignmentLines, placementBlock, rulers);
    }

    @Override
    public final long toDpSize(long j) {
        return this.delegate.toDpSize(j);
    }

    @Override
    public final float toDpFromSpLong(long j) {
        return this.delegate.toDpFromSpLong(j);
    }

    @Override
    public final float getDensity() {
        return this.delegate.getDensity();
    }

    @Override
    public final LayoutAlignment getLayoutDirection() {
        return this.delegate.getLayoutDirection();
    }

    @Override
    public final boolean isLookaheadEnabled() {
        return this.delegate.isLookaheadEnabled();
    }

    @Override
    public final int roundToPx(float f) {
        return this.delegate.roundToPx(f);
    }

    @Override
    public final float toPxFromSpLong(long j) {
        return this.delegate.toPxFromSpLong(j);
    }

    @Override
    public final LayoutResult layoutWithoutMap(int i, int i2, Function1 placementBlock) {
        return this.delegate.layoutWithoutMap(i, i2, placementBlock);
    }
}
