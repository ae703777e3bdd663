package unnamed;

public final class LazyFactory implements ValueFactory {
    public final int kind;
    public final SupportConfDetailFragment owner;

    public LazyFactory(SupportConfDetailFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kinds 0 and 1 build conf item loaders; any other kind builds a realm collection listener.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                LogTags logTags = SupportConfDetailFragment.companion;
                return new ConfItemLoader(owner, 0);
            }
            case 1: {
                LogTags logTags = SupportConfDetailFragment.companion;
                return new ConfItemLoader(owner, 1);
            }
            default: {
                LogTags logTags = SupportConfDetailFragment.companion;
                return new RealmCollectionListener(owner, 2);
            }
        }
    }
}
