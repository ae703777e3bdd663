/*
 * Two directions for ordering: ascending or descending.
 */
package unnamed;

public enum SortOrder {
    ASCENDING,
    DESCENDING
}
