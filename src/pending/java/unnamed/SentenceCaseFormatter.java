package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SentenceCaseFormatter extends ConnectedState
{
    public final ProtectionRules lexicon;
    public final String tag;

    public SentenceCaseFormatter() {
        super(Language.ZH);
        this.lexicon = new ProtectionRules();
        this.tag = "";
    }

    @Override
    public final String getText() {
        return this.tag;
    }

    @Override
    public final String transform(String text) {
        final TextRegex defaultPattern = TextRules.defaultPattern;
        final ArrayList segments = CollectionsKt.arrayListOf(new TextSegment[] { new TextSegment(text, false) });
        final SegmentPipeline pipeline = new SegmentPipeline(segments);
        pipeline.apply(TextRules.firstPassRule, new SwitchFunction2(25));
        pipeline.apply(TextRules.secondPassRule, new SwitchFunction2(26));
        pipeline.apply(TextRules.thirdPassRule, new SwitchFunction2(27));
        final Language zh = Language.ZH;
        pipeline.setSourceLanguage(zh);
        pipeline.setTargetLanguage(zh);
        pipeline.apply(TextRules.fourthPassRule, new SwitchFunction2(28));
        pipeline.apply(TextRules.fifthPassRule, new SwitchFunction2(29));
        final String f = pipeline.build();
        // Collect non-overlapping ranges of text that must not be re-cased
        final ArrayList list = new ArrayList<>();
        for (final TextRegex regex : (List<TextRegex>) ProtectionRules.patterns) {
            final MatchSequence matches = TextRegex.findAll(regex, f);
            final PersistentIterator iterator = new PersistentIterator(matches);
            outer:
            while (iterator.hasNext()) {
                final RegexMatch match = (RegexMatch) iterator.next();
                final String trimmed = StringsKt.trimEnd(match.value(), '.', ',', '!', '?', ';', ':', '\u3002', '\uff0c', '\uff01', '\uff1f',
                        '\uff1b', '\uff1a');
                if (trimmed.length() > 0) {
                    final Object emptyRange = Range.EMPTY;
                    final int first = match.range().first;
                    final int start = match.range().first;
                    final int last = trimmed.length() + start - 1;
                    final SteppedRange range = new Range(first, last, 1);
                    if (!list.isEmpty()) {
                        final int size = list.size();
                        int index = 0;
                        while (index < size) {
                            final Object element = list.get(index);
                            index++;
                            final SteppedRange other = (Range) element;
                            if (other.first <= range.last && range.first <= other.last) {
                                continue outer;
                            }
                        }
                    }
                    list.add(range);
                }
            }
        }
        ProtectedText protectedText;
        if (list.isEmpty()) {
            final EmptyResult empty = EmptyResult.INSTANCE;
            protectedText = new ProtectedText(f, empty);
        }
        else {
            // Replace each protected range with a unique placeholder absent from the text
            final List sorted = CollectionUtils.sortedWith(list, new IndexedComparator(20));
            final ArrayList parts = new ArrayList<>(sorted.size() * 2 + 1);
            final ArrayList fragments = new ArrayList<>(sorted.size());
            final HashSet usedPlaceholders = new HashSet<>(sorted.size());
            int position = 0;
            for (final Range range : (List<Range>) sorted) {
                parts.add(f.substring(position, range.first));
                int length = 1;
                while (true) {
                    final StringBuilder sb = new StringBuilder(length + 2);
                    sb.append('\u0001');
                    for (int k = 0; k < length; ++k) {
                        sb.append('\u0003');
                    }
                    final String placeholder = sb.append('\u0002').toString();
                    if (!usedPlaceholders.contains(placeholder) && !StringsKt.contains(f, placeholder, false)) {
                        usedPlaceholders.add(placeholder);
                        parts.add(placeholder);
                        final String original = StringsKt.substring(f, range);
                        fragments.add(new ProtectedFragment(placeholder, original));
                        position = range.last + 1;
                        break;
                    }
                    ++length;
                }
            }
            parts.add(f.substring(position));
            final String joined = CollectionUtils.joinToString(parts, "", null, null, 0, null, 62);
            protectedText = new ProtectedText(joined, fragments);
        }
        // Dots inside these matches do not end a sentence
        final HashSet protectedDots = new HashSet<>();
        final TextRegex dotPattern = ProtectionRules.dotExceptions;
        final String masked = protectedText.text;
        final MatchSequence dotMatches = TextRegex.findAll(dotPattern, masked);
        final PersistentIterator dotIterator = new PersistentIterator(dotMatches);
        while (dotIterator.hasNext()) {
            final RegexMatch next = (RegexMatch) dotIterator.next();
            final String value = next.value();
            int i = 0;
            int offset = 0;
            while (i < value.length()) {
                final char ch = value.charAt(i);
                final int nextOffset = offset + 1;
                if (ch == '.') {
                    protectedDots.add(next.range().first + offset);
                }
                ++i;
                offset = nextOffset;
            }
        }
        final int length = masked.length();
        final StringBuilder builder = new StringBuilder(length);
        int i = 0;
        boolean changed = false;
        int index = 0;
        int capitalizeNext = 1;
        while (i < masked.length()) {
            final char ch = masked.charAt(i);
            final int nextIndex = index + 1;
            char converted;
            if ('A' <= ch && ch < '[' || 'a' <= ch && ch < '{') {
                if (capitalizeNext != 0) {
                    converted = Character.toUpperCase(ch);
                }
                else {
                    converted = ch;
                }
                capitalizeNext = 0;
            }
            else {
                if (ByteUtil.asSet(new Character[] { '.', '!', '?', '\u3002', '\uff01', '\uff1f' }).contains(ch)) {
                    if (ch == '.') {
                        if (!protectedDots.contains(index)) {
                            if (index > 0 && nextIndex < masked.length()) {
                                index--;
                                if (!Character.isDigit(masked.charAt(index)) || !Character.isDigit(masked.charAt(nextIndex))) {
                                    capitalizeNext = 1;
                                }
                            }
                            else {
                                capitalizeNext = 1;
                            }
                        }
                    }
                    else {
                        capitalizeNext = 1;
                    }
                }
                else if (ch == '\n' || ch == '\r') {
                    capitalizeNext = 1;
                }
                converted = ch;
            }
            if (converted != ch) {
                changed = true;
            }
            builder.append(converted);
            ++i;
            index = nextIndex;
        }
        final String cased = builder.toString();
        // Put the protected fragments back in place of their placeholders
        final StringBuilder restored = new StringBuilder(cased.length());
        int pos = 0;
        List fragments;
        while (true) {
            final int casedLength = cased.length();
            Object found = null;
            fragments = protectedText.fragments;
            if (pos >= casedLength) {
                break;
            }
            for (final Object candidate : fragments) {
                if (StringPrefixUtils.startsWith(cased, pos, ((ProtectedFragment) candidate).placeholder, false)) {
                    found = candidate;
                    break;
                }
            }
            final ProtectedFragment fragment = (ProtectedFragment) found;
            if (fragment == null) {
                restored.append(cased.charAt(pos));
                ++pos;
                continue;
            }
            restored.append(fragment.original);
            pos += fragment.placeholder.length();
        }
        final String result = restored.toString();
        final boolean hasProtected = !((Collection) fragments).isEmpty();
        CollectionsKt.listOf(new NamedFlag[] { new NamedFlag("protect", hasProtected, null), new NamedFlag("sentence-case", changed, null) });
        return TextRules.finalizeText(result);
    }
}
