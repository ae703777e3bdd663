/*
 * Finds separators for a SplitIterator. separatorStart scans toSplit from a start index and
 * returns the first separator position, or -1 if there is none, and separatorEnd returns the index
 * just past it. Mode 0 matches single characters with a CharPredicate taken from an ImageTarget;
 * any other mode compares the literal separator of a ReserveStartEvent. source must have the type
 * its mode expects, or the cast fails.
 */
package unnamed;

// Finds separators in the text being split, either by a character predicate
// (mode 0) or by a literal separator string.
public final class IndexOfSearch extends SplitIterator
{

    public IndexOfSearch(Interface12 strategy, StringSplitter splitter, CharSequence sequence, int i)
    {
        mode = i;
        source = strategy;
        super(splitter, sequence);
    }

    @Override
    public final int separatorEnd(int i)
    {
        switch(mode)
        {
        case 0: // '\0'
            // Mode 0 separators are one character long; a literal one ends after its length, so ",
            // " found at 5 ends at 7.
            return i + 1;

        default:
            return i + ((ReserveStartEvent)source).separator.length();
        }
    }

    @Override
    public final int separatorStart(int i)
    {
        int mode = this.mode;
        int found = -1;
        CharSequence text = this.toSplit;
        Interface12 source = this.source;
        switch (mode) {
            case 0:
                {
                    CharPredicate matcher = (CharPredicate) ((ImageTarget) source).matcher;
                    int length = text.length();
                    // i may equal length, which leaves nothing to scan and gives -1; a larger i is
                    // rejected.
                    Preconditions4.checkPositionIndex(i, length);
                    for (; i < length; i++) {
                        if (matcher.matches(text.charAt(i))) {
                            found = i;
                            break;
                        }
                    }
                    return found;
                }
            default:
                {
                    String separator = ((ReserveStartEvent) source).separator;
                    int length = separator.length();
                    // last is the highest start at which the separator still fits: for "a,b" and
                    // ",", last is 2 and the match is at 1. A separator longer than the text makes
                    // last negative, giving -1, while an empty separator matches at i at once.
                    int last = text.length() - length;
                    outer: while (i <= last) {
                        for (int j = 0; j < length; j++) {
                            if (text.charAt(j + i) != separator.charAt(j)) {
                                // On a mismatch, the start moves forward by one and the comparison
                                // restarts from the separator's first character.
                                i++;
                                continue outer;
                            }
                        }
                        found = i;
                        break;
                    }
                    return found;
                }
        }
    }

    public final int mode;
    public final Interface12 source;
}
