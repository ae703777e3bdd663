/*
 * Append-only list stored as a chain of five-slot arrays, where slots 0 to 3 hold elements and
 * slot 4 links to the next chunk. add fills the tail chunk and chains a new one once four slots
 * are used. forEachWhile walks from head until the predicate returns true. Both branches of each
 * kind switch do the same work.
 */
package unnamed;

public final class ChunkedList {
    public final Object[] head;
    public Object[] tail;
    public int size;
	public final int kind;

	public ChunkedList(int n) {
		this.kind = n;
		switch (n) {
			default: {
				this.head = new Object[4 + 1];
				this.tail = this.head;
				return;
			}
			case 0: 
		}
		this.head = new Object[4 + 1];
		this.tail = this.head;
	}

	// slot 4 of each chunk links to the next chunk
	public void forEachWhile(ElementPredicate predicate) {
		Object[] current;
		for (current = this.head; current != null; current = (Object[]) current[4]) {
			for (int i = 0; i < 4; ++i) {
				Object obj = current[i];
				// A null slot ends the scan of this chunk; only the tail can be partly filled, so
				// the walk then follows its null link and stops, and an added null would hide
				// later elements in its chunk.
				if (obj == null) {
					break;
				}
				if (!predicate.test(obj)) continue;
				return;
			}
		}
	}

	public final void add(Object object) {
		int n;
		switch (this.kind) {
			default: {
				n = this.size;
				// size counts elements in the tail chunk only: after 5 adds, head holds 4, the new
				// tail holds 1, and size is 1.
				if (n == 4) {
					Object[] objectArray = new Object[4 + 1];
					this.tail[4] = objectArray;
					this.tail = objectArray;
					n = 0;
				}
				this.tail[n] = object;
				this.size = n + 1;
				return;
			}
			case 0: 
		}
		n = this.size;
		if (n == 4) {
			Object[] objectArray = new Object[4 + 1];
			this.tail[4] = objectArray;
			this.tail = objectArray;
			n = 0;
		}
		this.tail[n] = object;
		this.size = n + 1;
	}
}
