/*
 * Client builder bound to a ClientKey that also presents itself as a protobuf
 * MessageLiteOrBuilder.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public final class ActionHandler2 extends BaseClientBuilder implements MessageLiteOrBuilder {
    public ActionHandler2(ClientKey key) {
        super(key);
    }
}
