/*
 * Exposes a paged list: every item, one page's items, and both counts.
 */
package unnamed;

import java.util.List;

public interface PagedResult {
    List getAllItems();

    List getPageItems();

    int getPageCount();

    int getTotalCount();

}
