/*
 * Declares one measure method returning a LayoutItem from a scope, a list and a long, plus four
 * int-returning queries over an IntrinsicMeasureScope.
 */
package unnamed;

import java.util.List;

public interface MeasurePolicy {
	int a(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i);

	LayoutItem measure(MeasureScope measureScope, List list, long j);

	int g(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i);

	int i(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i);

	int j(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i);
}
