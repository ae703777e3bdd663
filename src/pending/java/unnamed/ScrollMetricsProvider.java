/*
 * Computes a float scroll metric from the owner's state metrics, chosen by mode. Mode 0 gives the
 * position as page × 500 plus the offset. Mode 1 gives the same position plus 100 when the metrics
 * report isPastEnd. Any other mode gives the viewport's main-axis size minus the padding
 * difference.
 */
package unnamed;

public final class ScrollMetricsProvider implements ValueProvider {
    public final int mode;
    public final ScrollableSemantics owner;

    public ScrollMetricsProvider(ScrollableSemantics owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                ScrollableSemantics scrollableSemantics = this.owner;
                IntPair intPair = scrollableSemantics.state.metrics;

                // With page 2 and offset 30, this gives 2 × 500 + 30 = 1030.
                return (float) (intPair.currentPage() * 500 + ((IntValueHolder) intPair.offsetState.value).getIntValue());
            case 1:
                ScrollableSemantics semantics = this.owner;
                IntPair intPair2 = semantics.state.metrics;

                int pageIndex = intPair2.currentPage();
                int offset = ((IntValueHolder) intPair2.offsetState.value).getIntValue();

                // With page 2, offset 30 and isPastEnd true, the result is 1130; otherwise it is
                // 1030.
                return intPair2.isPastEnd() ? pageIndex * 500 + offset + 100.0F : (float)(pageIndex * 500 + offset);
            default:
                ScrollableSemantics scrollableSemantics2 = this.owner;
                IntPair intPair3 = scrollableSemantics2.state.metrics;
                // the viewport size is packed: width in the high 32 bits, height in the low 32 bits
                int viewport = (int) (intPair3.layoutInfo().orientation == ElementMode.Vertical
                        ? intPair3.layoutInfo().viewportSize() & 4294967295L
                        : intPair3.layoutInfo().viewportSize() >> 32);

                IntPair intPair4 = scrollableSemantics2.state.metrics;

                // This equals viewport + beforePadding - afterPadding. For example, a viewport of
                // 800 with beforePadding 16 and afterPadding 24 gives 792.
                return (float)(viewport - (-intPair4.layoutInfo().beforePadding + intPair4.layoutInfo().afterPadding));
        }

    }

}
