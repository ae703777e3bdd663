/*
 * Builder that sets a timestamp on its TimestampedMessage and marks bit 0x80000 of bitField0 along
 * with the value.
 */
package unnamed;

import dramerex.AdsBuilderBase;
import dramerex.AdsProtoMessage;
import dramerex.TimestampedMessage;

public final class LongFieldBuilder extends AdsBuilderBase {
    public LongFieldBuilder(AdsProtoMessage message) {
        super(message);
    }

    public final void setTimestamp(long v) {
        ensureMutable();

        TimestampedMessage message = (TimestampedMessage) this.instance;

        // The OR leaves every other bit as it was.
        TimestampedMessage.setBitField0(message, TimestampedMessage.getBitField0(message) | 0x80000);

        TimestampedMessage.setTimestamp(message, v);
    }
}
