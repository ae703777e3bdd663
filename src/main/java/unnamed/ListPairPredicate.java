/*
 * Tests a condition over a pair of lists, left and right.
 */
package unnamed;

import java.util.ArrayList;

public interface ListPairPredicate {
    boolean matches(ArrayList left, ArrayList right);
}
