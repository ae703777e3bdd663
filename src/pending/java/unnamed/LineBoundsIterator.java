/*
 * Finds line ranges in the text from requireText, moving forward from an offset with getPositions
 * or backward with getOffsets; each returns the pair from setPair, or null when no line is found.
 * Both skip runs of newlines first and use isLineStart to spot where a line's text ends.
 */
package unnamed;

public final class LineBoundsIterator extends ConnectedState
{
    public static LineBoundsIterator instance;

    public LineBoundsIterator(int type, boolean flag)
    {
        super(type, flag);
    }

    public final boolean isLineStart(int offset)
    {
        // True just after a non-newline character that is followed by a newline or by the end of
        // the text; in "ab\ncd" this holds at 2 and 5.
        return offset > 0 && this.requireText().charAt(offset - 1) != '\n' && (offset == this.requireText().length() || this.requireText().charAt(offset) == '\n');
    }

    @Override
    public final int[] getPositions(int offset)
    {
        int[] position = (int[]) null;
        int length = this.requireText().length();
        if (length > 0 && offset < length)
        {
            if (offset < 0)
            {
                offset = 0;
            }

            // The loop only advances over newline characters; in "ab\ncd", offset 2 moves to 3 and
            // the scan then yields the range 3 to 5.
            while (offset < length && this.requireText().charAt(offset) == '\n' && (this.requireText().charAt(offset) == '\n' || offset != 0 && this.requireText().charAt(offset - 1) != '\n'))
            {
                ++offset;
            }

            if (offset < length)
            {
                int end;
                for (end = offset + 1; end < length && !this.isLineStart(end); ++end)
                {
                }

                position = this.setPair(offset, end);
            }
        }

        return position;
    }

    @Override
    public final int[] getOffsets(int offset)
    {
        int[] offsets = (int[]) null;
        int length = this.requireText().length();
        if (length > 0 && offset > 0)
        {
            if (offset > length)
            {
                offset = length;
            }

            while (offset > 0 && this.requireText().charAt(offset - 1) == '\n' && !this.isLineStart(offset))
            {
                --offset;
            }

            if (offset > 0)
            {
                int start;
                // Walks back to index 0 or to a non-newline character preceded by a newline; in
                // "ab\ncd", offset 3 first backs up to 2 and then gives the range 0 to 2.
                for (start = offset - 1; start > 0 && (this.requireText().charAt(start) == '\n' || start != 0 && this.requireText().charAt(start - 1) != '\n'); --start)
                {
                }

                offsets = this.setPair(start, offset);
            }
        }

        return offsets;
    }
}
