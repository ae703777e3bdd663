/*
 * Part of the in-memory replacement for Realm Java (io.realm): the change set a collection
 * listener gets, from the indices that were deleted, inserted and changed.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CollectionChanges implements OrderedCollectionChangeSet {

    private final int[] deletions;
    private final int[] insertions;
    private final int[] changes;
    private final State state;

    CollectionChanges(List<Integer> deletions, List<Integer> insertions, List<Integer> changes) {
        this(deletions, insertions, changes, State.UPDATE);
    }

    private CollectionChanges(List<Integer> deletions, List<Integer> insertions, List<Integer> changes, State state) {
        this.deletions = toArray(deletions);
        this.insertions = toArray(insertions);
        this.changes = toArray(changes);
        this.state = state;
    }

    /** The rows' states, in order, as a listener compares them. */
    static List<List<Object>> states(List<?> rows) {
        List<List<Object>> states = new ArrayList<>();
        for (Object e : rows) {
            states.add(InMemoryStore.rowState(e));
        }
        return states;
    }

    /**
     * What differs between two readings of a collection (rows matched by identity): the deleted
     * old indices, the inserted new ones, the changed rows; null when nothing differs.
     */
    static CollectionChanges between(List<?> before, List<List<Object>> beforeStates, List<?> now, List<List<Object>> nowStates) {
        java.util.IdentityHashMap<Object, Integer> old = new java.util.IdentityHashMap<>();
        for (int i = 0; i < before.size(); i++) {
            old.put(before.get(i), i);
        }
        java.util.IdentityHashMap<Object, Boolean> kept = new java.util.IdentityHashMap<>();
        for (Object e : now) {
            kept.put(e, true);
        }
        List<Integer> deletions = new ArrayList<>();
        for (int i = 0; i < before.size(); i++) {
            if (!kept.containsKey(before.get(i))) {
                deletions.add(i);
            }
        }
        List<Integer> insertions = new ArrayList<>();
        List<Integer> changes = new ArrayList<>();
        for (int i = 0; i < now.size(); i++) {
            Integer was = old.get(now.get(i));
            if (was == null) {
                insertions.add(i);
            } else if (!beforeStates.get(was).equals(nowStates.get(i))) {
                changes.add(i);
            }
        }
        if (deletions.isEmpty() && insertions.isEmpty() && changes.isEmpty()) {
            return null;
        }
        return new CollectionChanges(deletions, insertions, changes);
    }

    static CollectionChanges initial() {
        return new CollectionChanges(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), State.INITIAL);
    }

    private static int[] toArray(List<Integer> list) {
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    private static Range[] ranges(int[] indices) {
        List<Range> out = new ArrayList<>();
        int i = 0;
        while (i < indices.length) {
            int start = indices[i];
            int j = i + 1;
            while (j < indices.length && indices[j] == indices[j - 1] + 1) {
                j++;
            }
            out.add(new Range(start, j - i));
            i = j;
        }
        return out.toArray(new Range[0]);
    }

    @Override
    public int[] getDeletions() {
        return deletions.clone();
    }

    @Override
    public int[] getInsertions() {
        return insertions.clone();
    }

    @Override
    public int[] getChanges() {
        return changes.clone();
    }

    @Override
    public Range[] getDeletionRanges() {
        return ranges(deletions);
    }

    @Override
    public Range[] getInsertionRanges() {
        return ranges(insertions);
    }

    @Override
    public Range[] getChangeRanges() {
        return ranges(changes);
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public Throwable getError() {
        return null;
    }
}
