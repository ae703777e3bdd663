/*
 * Finds non-overlapping, inclusive character ranges in text. It takes the caller's ranges that fit
 * inside the text and adds matches of the default patterns, with trailing punctuation trimmed. All
 * ranges are then sorted by the comparator and scanned once, and a range is kept only if it starts
 * after the last kept range ends.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.text.StringsKt;

public abstract class MatchFinder {
    public static final List defaultRules;

    static {
        defaultRules = ArrayListUtil.listOf(new Regex[]{SensitiveInfoRedactor.PHONE_NUMBER_PATTERN, SensitiveInfoRedactor.MARKER_PATTERN});
    }

    public static ArrayList findMatches(String text, List additionalRanges) {
        ArrayList allRanges = new ArrayList();
        // Keep only the given ranges that lie inside the text
        ArrayList validRanges = new ArrayList();
        for (Object element : (Iterable) additionalRanges) {
            Range2 range = (Range2) element;
            // Ranges are inclusive, so last must be below the length: for text of length 10, 0..9
            // is kept and 0..10 is dropped.
            if (range.first >= 0 && range.last < text.length() && !range.isEmpty()) {
                validRanges.add(element);
            }
        }
        IterableUtils.copyInto(validRanges, allRanges);
        Iterator ruleIterator = defaultRules.iterator();

        while (ruleIterator.hasNext()) {
            Regex rule = (Regex) ruleIterator.next();
            PersistentIterator matches = new PersistentIterator(Regex.c(rule, text));

            while (matches.hasNext()) {
                MatchResult matchResult = (MatchResult) matches.next();
                String rawText = matchResult.getValue();
                // Strips ASCII and full-width punctuation from the end only; a match made only of
                // such characters ends up empty and is skipped.
                String cleanText = StringsKt.trimEnd(rawText, '.', ',', '!', '?', ';', ':', '。', '，', '！', '？', '；', '：');
                if (cleanText.length() > 0) {
                    Object empty = Range2.EMPTY;
                    int start = matchResult.getRange().first;
                    int matchStart = matchResult.getRange().first;
                    // Inclusive end taken from the trimmed length: a match at 4 whose text trims
                    // to 8 characters ends at 4+8-1 = 11.
                    int end = cleanText.length() + matchStart - 1;
                    allRanges.add(new Range2(start, end, 1));
                }
            }
        }

        ArrayList result = new ArrayList();
        Iterator rangeIterator = ((Iterable) CollectionUtils.sortedWith(allRanges, new ComparatorWrapper(new SortComparator2(7), 7))).iterator();

        while (rangeIterator.hasNext()) {
            Range2 currentRange = (Range2) rangeIterator.next();
            // Skip ranges that overlap the last kept one
            if (result.isEmpty() || ((Range2) CollectionUtils.last(result)).last < currentRange.first) {
                result.add(currentRange);
            }
        }

        return result;
    }
}
