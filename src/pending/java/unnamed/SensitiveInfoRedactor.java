/*
 * Replaces sensitive parts of a text with numbered placeholder tokens and records what was
 * replaced. Candidate spans come from two entity-detector passes and a pattern for runs of seven
 * or more digits, each tagged with a priority. The spans are sorted, overlapping ones are dropped,
 * and each kept span is swapped for a token. The rewritten text, the placeholder records and their
 * ranges are returned in a ReadyState4.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class SensitiveInfoRedactor {
    /**
     * Matches seven or more digits not directly after a digit, dot or comma, and not followed by a
     * digit, a comma, or a dot plus digit, so digit runs inside decimals are skipped.
     */
    public static final mc9 PHONE_NUMBER_PATTERN = new mc9("(?<![\\d.,])\\d{7,}(?![\\d,]|\\.[\\d])");
    /**
     * Case-insensitive form of the tokens built below.
     */
    public static final mc9 MARKER_PATTERN = new mc9("(?i)qzxnlp\\d+xq");

    public static UiState redact(Language language, String text) {
        // Text that already holds placeholder tokens cannot be redacted unambiguously
        if (MARKER_PATTERN.a(text)) {
            return new ConflictState(text, ConflictMarker.MARKER_CONFLICT);
        }
        Iterable primaryMatches = (Iterable) EntityDetector.findMatches(language, text);
        ArrayList primaryFound = new ArrayList();
        for (Object obj : primaryMatches) {
            // Entities without a match are dropped before becoming spans, and the second pass uses
            // the same filter.
            if (((DetectedEntity) obj).match != null) {
                primaryFound.add(obj);
            }
        }
        ArrayList primarySpans = new ArrayList(CollectionsKt.collectionSizeOrDefault(primaryFound, 10));
        Iterator it = primaryFound.iterator();
        while (it.hasNext()) {
            DetectedEntity entity = (DetectedEntity) it.next();
            // Priority 0 marks first-pass spans, 1 second-pass spans and 2 digit-pattern spans.
            primarySpans.add(new RedactionSpan(entity.range, entity.value, 0));
        }
        Iterable secondaryMatches = (Iterable) EntityDetector.findMoreMatches(language, text);
        ArrayList secondaryFound = new ArrayList();
        for (Object obj2 : secondaryMatches) {
            if (((DetectedEntity) obj2).match != null) {
                secondaryFound.add(obj2);
            }
        }
        ArrayList secondarySpans = new ArrayList(CollectionsKt.collectionSizeOrDefault(secondaryFound, 10));
        Iterator it2 = secondaryFound.iterator();
        while (it2.hasNext()) {
            DetectedEntity entity2 = (DetectedEntity) it2.next();
            secondarySpans.add(new RedactionSpan(entity2.range, entity2.value, 1));
        }
        w4a numberMatches = mc9.c(PHONE_NUMBER_PATTERN, text);
        ArrayList combined = CollectionUtils.plus(secondarySpans, primarySpans);
        ArrayList allSpans = new ArrayList(combined.size() + 10);
        allSpans.addAll(combined);
        Iterator it3 = numberMatches.iterator();
        while (it3.hasNext()) {
            z37 next = (z37) it3.next();
            allSpans.add(new RedactionSpan(next.b(), next.c(), 2));
        }
        ArrayList selected = new ArrayList();
        // Spans overlapping an already kept span are skipped
        for (RedactionSpan span : (Iterable<RedactionSpan>) CollectionUtils.sortedWith(allSpans, new SelectorComparator(new Function1[]{new SpanKeySelector(0), new SpanKeySelector(1)}, 1))) {
            // Each span is compared only with the last kept one, and ranges are inclusive: after
            // 3..8 is kept, 8..10 is skipped while 9..12 is kept.
            if (selected.isEmpty() || ((RedactionSpan) CollectionUtils.last(selected)).range.last < span.range.first) {
                selected.add(span);
            }
        }
        if (selected.isEmpty()) {
            // With nothing to redact, the output text equals the input and both lists are empty.
            return new ReadyState4(new StateValue(text, text, EmptyResult.INSTANCE, EmptyResult.INSTANCE));
        }
        ArrayList placeholders = new ArrayList(selected.size());
        ArrayList ranges = new ArrayList(selected.size());
        StringBuilder sb = new StringBuilder(text.length() + (selected.size() * 16));
        Iterator it4 = selected.iterator();
        int cursor = 0;
        int index = 1;
        while (it4.hasNext()) {
            RedactionSpan span2 = (RedactionSpan) it4.next();
            Range2 range = span2.range;
            // Copies the untouched text since the previous span; cursor starts at 0 and then moves
            // to one past each inclusive range end.
            sb.append((CharSequence) text, cursor, range.first);
            int start = range.first;
            boolean spaceAfter = false;
            // A space goes before the token only if a preceding char exists and is not whitespace,
            // and after it only if a following char exists and is not whitespace; in
            // "call5551234567 now" only the space before is added.
            boolean spaceBefore = start > 0 && !ArgChecks.isWhitespace(text.charAt(start + (-1)));
            int end = range.last;
            if (end + 1 < text.length() && !ArgChecks.isWhitespace(text.charAt(end + 1))) {
                spaceAfter = true;
            }
            if (spaceBefore) {
                sb.append(' ');
            }
            int nextIndex = index + 1;
            // Tokens are numbered from 1 in kept-span order, with the index passed through
            // StringUtils2.pad(4, ...).
            String token = "qzxnlp" + StringUtils2.pad(4, String.valueOf(index)) + "xq";
            sb.append(token);
            if (spaceAfter) {
                sb.append(' ');
            }
            // Each record keeps the token, the original substring, the detected value and both
            // space flags, so any inserted spaces are known.
            placeholders.add(new Placeholder(token, StringsKt.substring(text, range), span2.value, spaceBefore, spaceAfter));
            ranges.add(range);
            index = nextIndex;
            cursor = end + 1;
        }
        // Appends the tail after the last span, which is empty when that span reaches the end of
        // the text.
        sb.append((CharSequence) text, cursor, text.length());
        return new ReadyState4(new StateValue(text, sb.toString(), placeholders, ranges));
    }
}
