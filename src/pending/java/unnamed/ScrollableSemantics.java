/*
 * Semantics node that writes scroll state and actions into a SemanticsPropertyReceiver. The
 * constructor builds the forward action, then initScrollAxis builds the axis range from two metric
 * providers and, only when reverse is true, a reverse action. applyTo marks the node scrollable
 * and sets the forward action. It then stores the range under the vertical or horizontal key
 * according to orientation, adds the reverse and scroll-to-index actions, and publishes a
 * collection info built from the item count.
 */
package unnamed;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class ScrollableSemantics extends CursorState implements SemanticsModifier {
	public ElementMode orientation;
	public Function0 scrollCallback;
	public ItemCountHolder itemCount;
	public boolean reverse;
	public final ScrollAction forwardAction;
	public ScrollAction reverseAction;
	public ScrollAxisRange scrollAxisRange;

	@Override
	public final boolean isHorizontal() {
		return false;
	}

	@Override
	public final boolean isVertical() {
		return false;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final boolean isDisabled() {
		return false;
	}

	public final void initScrollAxis() {
		scrollAxisRange = new ScrollAxisRange(new ScrollMetricsProvider(this, 0), new ScrollMetricsProvider(this, 1));
		// reverse is read only here, so changing the field later has no effect until
		// initScrollAxis runs again; reverseAction is null when reverse is false.
		reverseAction = reverse ? new ScrollAction(ScrollableSemantics.this, 1) : null;
	}

	@Override
	public final void applyTo(SemanticsPropertyReceiver receiver) {
		KProperty[] properties = SemanticsPropertyConstants.PROPERTIES;
		SemanticsPropertyKey scrollableKey = SemanticsKeys.Scrollable;
		KProperty[] allProperties = SemanticsPropertyConstants.PROPERTIES;
		KProperty property = allProperties[6];
		receiver.set(scrollableKey, Boolean.TRUE);

		ScrollAction forwardAction = this.forwardAction;
		receiver.set(SemanticsKeys.ScrollBy, forwardAction);

		ElementMode orientation = ScrollableSemantics.this.orientation;
		ElementMode vertical = ElementMode.Vertical;
		ScrollAxisRange scrollAxisRange = ScrollableSemantics.this.scrollAxisRange;
		// Any orientation other than Vertical, including null, uses the horizontal key.
		if (orientation == vertical) {
			// The constructor sets scrollAxisRange, so this check fails only if the public field
			// is later set to null.
			if (scrollAxisRange == null) {
				Intrinsics.throwUninitializedProperty("scrollAxisRange");
				throw null;
			}
			SemanticsPropertyKey verticalScrollAxisRange = SemanticsKeys.VerticalScrollAxisRange;
			KProperty axisProperty = allProperties[13];
			receiver.set(verticalScrollAxisRange, scrollAxisRange);
		} else {
			if (scrollAxisRange == null) {
				Intrinsics.throwUninitializedProperty("scrollAxisRange");
				throw null;
			}
			SemanticsPropertyKey horizontalScrollAxisRange = SemanticsKeys.HorizontalScrollAxisRange;
			KProperty axisProperty = allProperties[12];
			receiver.set(horizontalScrollAxisRange, scrollAxisRange);
		}

		ScrollAction reverseAction = ScrollableSemantics.this.reverseAction;
		if (reverseAction != null) {
			// The reverse action goes under SemanticsActions.ScrollBy, separate from the
			// SemanticsKeys.ScrollBy entry that holds the forward action.
			receiver.set(SemanticsActions.ScrollBy, new AccessibilityAction(null, reverseAction));
		}
		ScrollMetricsProvider function = new ScrollMetricsProvider(ScrollableSemantics.this, 2);
		// Scroll-to-index is always added, with metrics provider variant 2 wrapped in
		// ListenerAdapter variant 21.
		receiver.set(SemanticsActions.ScrollToIndex, new AccessibilityAction(null, new ListenerAdapter(function, 21)));

		ItemCountHolder itemCount = this.itemCount;
		// getClass() throws NullPointerException if itemCount is null.
		itemCount.getClass();
		// The count is read from the lazy holder on each apply, so 12 items gives
		// CollectionInfo(1, 12).
		CollectionInfo collectionInfo = new CollectionInfo(1, ((Number) itemCount.lazyCount.getValue()).intValue());
		SemanticsPropertyKey collectionInfoKey = SemanticsKeys.CollectionInfo;
		KProperty collectionInfoProperty = allProperties[24];
		receiver.set(collectionInfoKey, collectionInfo);
	}

	public ScrollableSemantics(Function0 scrollCallback, ItemCountHolder itemCount, ElementMode orientation, boolean reverse) {
		super();
		ScrollAction forwardAction = new ScrollAction(this, 0);

		this.scrollCallback = scrollCallback;
		this.itemCount = itemCount;
		this.orientation = orientation;
		this.reverse = reverse;
		this.forwardAction = forwardAction;
		// initScrollAxis must run after reverse is assigned, since it reads that field.
		this.initScrollAxis();
	}
}
