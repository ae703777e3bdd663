/*
 * Measure scope that can also parse a response body into a list with a Combiner.
 */
package unnamed;

import java.util.List;

public interface ResultParser extends MeasureScope {
	List parseList(Object body, Combiner combiner);
}
