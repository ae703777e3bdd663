/*
 * In-memory replacement for Realm Java's OrderedCollectionChangeSet: what changed in a collection
 * since its listener was last told.
 */
package io.realm;

public interface OrderedCollectionChangeSet {

    enum State {
        INITIAL, UPDATE, ERROR
    }

    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();

    Range[] getDeletionRanges();

    Range[] getInsertionRanges();

    Range[] getChangeRanges();

    State getState();

    Throwable getError();

    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
