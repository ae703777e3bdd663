/*
 * Builds one of two loaders, chosen by kind, around a delegate created once in the constructor.
 */
package unnamed;

public final class ProviderFactory3 implements Mapper {


    public final Object delegate;

    public final int kind;

    /**
     * Kind 1 gets a UrlModelCache delegate, and every other kind gets a LogTags delegate.
     */
    public ProviderFactory3(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                delegate = new UrlModelCache((byte) 0, 13);
                return;
            default:
                delegate = new LogTags();
        }
    }

    @Override
    public final ResourceDecoder map(Request3 request3) {

        int kind = this.kind;
        Object delegate = this.delegate;
        // Kind 0 wraps the LogTags delegate in a MultiSourceModelLoader, and kind 1 wraps the
        // UrlModelCache in a GlideUrlLoader. Each call returns a new loader that shares the same
        // delegate.
        switch (kind) {

            case 0:
                return new MultiSourceModelLoader((LogTags) delegate, 1);


            default:
                return new GlideUrlLoader((UrlModelCache) delegate);


        }
    }
}
