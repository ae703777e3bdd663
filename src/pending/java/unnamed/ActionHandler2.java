package unnamed;

public final class ActionHandler2 extends BaseClientBuilder implements MessageLiteOrBuilder {
    public ActionHandler2(ClientKey key) {
        super(key);
    }
}
