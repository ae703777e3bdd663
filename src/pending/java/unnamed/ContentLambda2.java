/*
 * Implements a two-argument callback whose behavior is picked by variant. Variant 0 renders a
 * theme icon, 1 renders one item of an indexed collection, and any other value applies insets to a
 * toolbar. captured and intArg are fixed at construction and reused by every call. Their types
 * depend on the variant, so a mismatched pair fails with ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import kotlin.Unit;

public final class ContentLambda2 implements Combiner {

    public final int variant;

    public final int intArg;

    public final Object captured;

    public ContentLambda2(Object captured, int intArg, int variant) {
        this.variant = variant;
        this.captured = captured;
        this.intArg = intArg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unitObject = Unit.INSTANCE;
        Object target = this.captured;
        int arg = this.intArg;
        switch (this.variant) {
            case 0:
                IconState iconState = (IconState) target;
                ComposerState composer = (ComposerState) obj;
                ((Integer) obj2).intValue();
                // The second argument is unboxed but unused; the icon call gets intArg with bit 1
                // set, passed through BaseSupport.withChangedFlags.
                AppPrefs.ThemeIcon(iconState, composer, BaseSupport.withChangedFlags(arg | 1));
                return unitObject;
            case 1:
                IndexedCollection indexedCollection = (IndexedCollection) target;
                ComposerState composer2 = (ComposerState) obj;
                int intValue = (Integer) obj2;
                // shouldRun receives bit 1 of the second argument and whether its low two bits
                // differ from 2; when it declines, skipRest is called instead of rendering.
                if (composer2.shouldRun(intValue & 1, (intValue & 3) != 2)) {
                    IntervalEntry interval = indexedCollection.intervals.list.intervalAt(arg);
                    // intArg is an index over the whole collection; subtracting its interval's
                    // start gives the index inside that interval, e.g. 7 in an interval starting
                    // at 5 renders local item 2.
                    int localIndex = arg - interval.startIndex;
                    ((ItemContent) interval.value.factory).render(indexedCollection.scope, localIndex, composer2, 0);
                } else {
                    composer2.skipRest();
                }
                return unitObject;
            default:
                View toolbar = (Toolbar) target;
                View view = (View) obj;
                Insets2 insets2 = (Insets2) obj2;
                int left = insets2.left;
                int top = insets2.top;
                // Padding takes the left, top and right insets, with bottom forced to 0.
                toolbar.setPadding(left, top, insets2.right, 0);
                ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                // Height grows by the top inset, e.g. intArg 56 and top inset 24 give 80. This
                // branch returns null rather than Unit.
                layoutParams.height = arg + top;
                toolbar.setLayoutParams(layoutParams);
                return null;
        }
    }
}
