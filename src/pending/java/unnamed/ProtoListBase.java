/*
 * A final list that passes its delegate to AbstractProtoList and adds nothing else.
 */
package unnamed;

public final class ProtoListBase extends AbstractProtoList {
    public ProtoListBase(ProtoListDelegate protoListDelegate) {
        super(protoListDelegate);
    }
}
