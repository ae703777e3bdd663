package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableRandomList extends AbstractProtoList implements RandomAccess {
    protected ImmutableRandomList() {
        super(false);
    }
}
