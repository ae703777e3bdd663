/*
 * Interface that joins m7 and y98 without adding members.
 */
package unnamed;

public interface CombinedSource extends m7, y98 {
}
