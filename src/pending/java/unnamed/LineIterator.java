/*
 * Read-only iterator over the lines of the BufferedReader inside a ChildrenSet. hasNext reads one
 * line ahead into nextLine and sets eof once the reader returns null. next hands out the buffered
 * line and clears it, so calling hasNext repeatedly never skips a line.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

public final class LineIterator implements Iterator, ImmutableMapMarker {
    public final ChildrenSet reader;
	
    public String nextLine;
	
    public boolean eof;

    public LineIterator(ChildrenSet childrenSet) {
        this.reader = childrenSet;
    }

    public boolean hasNext() {
        String line;
        try {
            // Reading only when nothing is buffered and eof is unset keeps hasNext idempotent and
            // stops further reads after the end.
            if ((line = this.nextLine) == null && !eof)
                line = this.nextLine = ((BufferedReader)this.reader.lineReader).readLine(); 
            if (line == null)
                this.eof = true; 
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the outer throw only tells the compiler that this path
            // ends here.
            throw sneakyThrow(thrown);
        }
        return (nextLine != null);
    }

    public Object next() {
        String line;
        if (hasNext()) {
            line = nextLine;
            // Clearing the buffer makes the next hasNext read a fresh line.
            nextLine = null;
            return line;
        }
        IteratorErrors.noSuchElement();
		return null;
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // rethrows a checked exception (such as IOException) without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
