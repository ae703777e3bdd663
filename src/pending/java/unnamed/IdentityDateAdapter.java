/*
 * A DateAdapter for the given date class whose adapt returns the same Date it receives, unchanged.
 */
package unnamed;

import java.util.Date;

public final class IdentityDateAdapter extends DateAdapter {

    public IdentityDateAdapter(Class dateClass) {
        super(dateClass);
    }

    @Override
    public final Date adapt(Date value) {
        return value;
    }

}
