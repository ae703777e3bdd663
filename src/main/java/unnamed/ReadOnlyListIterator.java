/*
 * A list iterator that forwards reads to a wrapped iterator and rejects every change. Navigation
 * and index calls pass straight to delegate, with elements cast to String. The add, set and remove
 * methods always throw UnsupportedOperationException. The kind value picks a switch branch, but
 * both branches behave the same. The delegate field is public and has to be set before the first
 * navigation call.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyListIterator implements ListIterator<Object> {
    public final int kind;
    /**
     * Assigned from outside after construction, since the constructor only sets kind, and every
     * read method dereferences it.
     */
    public ListIterator delegate;

    public ReadOnlyListIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final void add(Object obj) {
        switch (this.kind) {
            case 0: {
                // The cast runs before the throw, so a non-String argument yields
                // ClassCastException instead of UnsupportedOperationException.
                String str = (String) obj;
                throw new UnsupportedOperationException();
            }
            default: {
                String str2 = (String) obj;
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (this.kind) {
            case 0:
                return this.delegate.hasPrevious();
            default:
                return this.delegate.hasPrevious();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // A non-String element from the wrapped iterator fails here with
                // ClassCastException.
                return (String) this.delegate.next();
            default:
                return (String) this.delegate.next();
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.kind) {
            case 0:
                // Indices come from the wrapped iterator unchanged, since this wrapper never skips
                // or inserts elements.
                return this.delegate.nextIndex();
            default:
                return this.delegate.nextIndex();
        }
    }

    @Override
    public final Object previous() {
        switch (this.kind) {
            case 0:
                return (String) this.delegate.previous();
            default:
                return (String) this.delegate.previous();
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.kind) {
            case 0:
                return this.delegate.previousIndex();
            default:
                return this.delegate.previousIndex();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                // Removal is rejected in both branches, so the wrapped list is never changed
                // through this iterator.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void set(Object obj) {
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                throw new UnsupportedOperationException();
            }
            default: {
                String str2 = (String) obj;
                throw new UnsupportedOperationException();
            }
        }
    }
}
