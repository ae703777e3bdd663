/*
 * Reads the default channel buffer size once, at class load, through SystemProps under the
 * kotlinx.coroutines.channels.defaultBuffer key.
 */
package unnamed;

public final class ChannelDefaults {
   public static final ChannelDefaults INSTANCE = new ChannelDefaults();
   public static final int DEFAULT_BUFFER = (int)SystemProps.systemProp(64L, 1L, 2147483646L, "kotlinx.coroutines.channels.defaultBuffer");
}
