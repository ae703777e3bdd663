/*
 * Plain mutable pair: an int count starting at 0 and a Date starting null.
 */
package unnamed;

import java.util.Date;

public final class TimestampedCounter {

    public int count;
    public Date timestamp;

}
