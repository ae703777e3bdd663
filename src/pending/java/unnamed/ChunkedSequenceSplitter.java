/*
 * Splitter iterator whose separators are zero-width and fixed 4000 characters apart, so text is
 * cut by position, not by content.
 */
package unnamed;

public final class ChunkedSequenceSplitter extends SplitterIterator {
    public ChunkedSequenceSplitter(StringSplitter splitter, CharSequence toSplit) {
        super(splitter, toSplit);

    }

    @Override
    public final int separatorStart(int start) {
        return start;
    }

    @Override
    public final int separatorEnd(int separatorPosition) {
        // For position 0 on a 10000-character sequence this gives 4000; for 8000 it gives -1, as
        // 12000 is not below the length.
        int nextChunk = separatorPosition + 4000;
        return nextChunk < this.toSplit.length() ? nextChunk : -1;
    }
}
