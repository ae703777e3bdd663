/*
 * Shares one DEFAULT ProtoHolder; each instance builds a ProtoEncoder from a new
 * ProtoConfigBuilder.
 */
package unnamed;

public final class ProtoHolder {
    public static final ProtoHolder DEFAULT = new ProtoHolder();
    public final ProtoEncoder encoder;

    public ProtoHolder() {
        ProtoConfigBuilder protoConfigBuilder = new ProtoConfigBuilder();
        this.encoder = new ProtoEncoder(protoConfigBuilder);
    }
}
