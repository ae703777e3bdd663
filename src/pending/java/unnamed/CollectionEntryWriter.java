/*
 * Specialises FieldWriter for two modes chosen at construction. Mode 0 changes how a run of values
 * is written and mode 1 changes how a single multimap value is written; every other mode falls
 * through to the FieldWriter behaviour.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class CollectionEntryWriter extends FieldWriter {
    public final int mode;

    public CollectionEntryWriter(String name, Class type, boolean enabled, boolean strict, int mode) {
        super(name, type, enabled, strict);
        this.mode = mode;
    }

    @Override
    public final void writeAll(Iterator iterator, ValueSink sink) {
        switch (this.mode) {
            // Mode 0: no values writes nothing, and one value is put as it is. Two or more values
            // are joined into one string, so 1, 2 and 3 become "[1,2,3]" under this writer's name.
            case 0:
                if (iterator.hasNext()) {
                    Object first = iterator.next();
                    if (!iterator.hasNext()) {
                        sink.put(first, this.name);
                    } else {
                        StringBuilder builder = new StringBuilder("[");
                        builder.append(first);

                        do {
                            builder.append(',').append(iterator.next());
                        } while (iterator.hasNext());

                        builder.append(']');
                        sink.put(builder.toString(), this.name);
                    }
                }
                break;
            default:
                super.writeAll(iterator, sink);
        }
    }

    @Override
    public final void write(Object value, ValueSink sink) {
        switch (this.mode) {
            case 1: {
                // Mode 1 walks the entry slice between start() and end(). Each key is put once per
                // element of its set, and a key with an empty set is put once with null so that
                // the key still reaches the sink.
                EntrySlice entries = ((MultimapValue) value).map.entries;

                int index = 0;
                while (index < entries.end() - entries.start()) {
                    if (index >= entries.end() - entries.start()) {
                        Checks.failNoSuchElement();
                        break;
                    }

                    Object item = entries.source.items[entries.start() + index];
                    index++;
                    Map.Entry entry = (Map.Entry) item;
                    if (!((Set) entry.getValue()).isEmpty()) {
                        for (Object element : (Set) entry.getValue()) {
                            sink.put(element, (String) entry.getKey());
                        }
                        continue;
                    }

                    sink.put(null, (String) entry.getKey());
                }
                break;
            }
            default:
                super.write(value, sink);
        }
    }
}
