/*
 * Wraps another FileAcceptor and answers every accept3 query by passing the file straight to it.
 */
package unnamed;

import java.io.File;

public final class DelegatingFileFilter implements FileAcceptor {

    public final FileAcceptor delegate;

    public DelegatingFileFilter(FileAcceptor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean accept3(File file) {
        return delegate.accept3(file);
    }
}
