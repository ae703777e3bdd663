/*
 * Sequence with two forms, chosen by constructor. A File with a WalkDirection sets mode 0 and
 * iterates through a FileSequenceIterator; a CoroutineContext with a Function1 sets mode 1 and
 * iterates through a PersistentIterator. Each iterator is given this object.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class DualSourceSequence implements Sequence {

    public final int mode;
    public final Object source;
    public final Object transform;

    public DualSourceSequence(File source, WalkDirection transform) {
        mode = 0;
        
        // Only this constructor rejects null arguments.
        source.getClass();
        transform.getClass();

        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        switch(mode) {
            case 0:
                return new FileSequenceIterator(this);
            default:
                return new PersistentIterator(this);
        }
    }

    public DualSourceSequence(CoroutineContext source, Function1 transform) {
        this.mode = 1;
        this.source = source;
        this.transform = transform;
    }
}
