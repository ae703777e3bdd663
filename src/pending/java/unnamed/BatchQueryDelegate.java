/*
 * Declares the query operations a delegate must offer, each returning a DeferredValue: by id, by
 * id lists with a row filter, by filter, phone and tag lists, by field maps with filters and sort
 * specs, and over a collection. readRow has the Java-side shape Kotlin gives a suspend function, a
 * Continuation in and an Object out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface BatchQueryDelegate {
    DeferredValue queryById(int id);

    DeferredValue queryAll();

    DeferredValue queryDefault();

    DeferredValue queryByIds(List ids, RowFilter filter);

    DeferredValue queryByFilters(List filterIds, List phoneIds, List tags, FilterSpec spec, AeMode aeMode, long skipLimit);

    DeferredValue queryCollection(Collection collection, boolean param);

    DeferredValue queryByMap(Map fieldMap, RowFilter rowFilter, SortSpec sortSpec);

    DeferredValue queryByLists(List keys, List values, List orderBy);

    DeferredValue queryByKey(StreamUseCaseOptions options, Map joinSpec);

    DeferredValue queryMapSorted(Map joinSpec, RowFilter filter, SortSpec sortSpec);

    Object readRow(kotlin.coroutines.Continuation call);

    void close();

    List sliceItems(ArrayList batch, int from, int size, int millis);
}
