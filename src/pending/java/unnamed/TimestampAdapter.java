/*
 * Wraps a Date adapter so that values read come back as java.sql.Timestamp built from the same
 * millisecond time, with null passed through. Writing hands the Timestamp, which is itself a Date,
 * straight to the delegate.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends ValueAdapter {
    public static final TimestampAdapterFactory FACTORY = new TimestampAdapterFactory();
    public final ValueAdapter delegate;

    public TimestampAdapter(ValueAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonInput in) {
        Date date = (Date) this.delegate.read(in);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void write(JsonOutput out, Object value) {
        Timestamp timestamp = (Timestamp) value;
        this.delegate.write(out, timestamp);
    }
}
