/*
 * Implements a two-argument function whose behavior is chosen by the kind fixed at construction.
 * Kinds 0 through 25 take a SaveScope and a text-styling value and return a saveable form. Simple
 * wrappers unwrap to their field, and composite styles become fixed-order lists whose nested parts
 * go through TextSavers.save with the matching saver. Kind 26 turns a regex match of a number,
 * written in Thai or ASCII digits or in number words, into a percentage string. Kinds 27 and 28
 * and the default branch act as fold steps over context elements: counting ThreadStateElement
 * entries, finding the first one, or applying each to an InvocationState.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ConverterDispatch implements Combiner {
    /**
     * Set once in the constructor; each call runs only the switch branch for this value, and any
     * value outside 0 to 28 takes the default branch.
     */
    public final int kind;

    public ConverterDispatch(int i) {
        this.kind = i;
    }

    @Override // unnamed.Combiner
    public final Object invoke(Object obj, Object obj2) {
        // Starts as the incoming accumulator so kind 27 can pass it through untouched for elements
        // that are not ThreadStateElement.
        Object result = obj;
        int kind = this.kind;
        Integer integer = null;
        // Null result for the paths that produce nothing: unsupported annotations, failed number
        // parses, and kind 28 before any ThreadStateElement is seen.
        Object fallback = null;
        // Loop index shared by the locale loop in kind 9 and the digit loop in kind 26; it is
        // fresh at 0 on each call.
        int i = 0;
        switch (kind) {
            // Value wrappers such as this one unwrap to their stored field, and the scope goes
            // unused; kinds 1 to 3, 12 to 15, 17, 21, 22 and 24 follow the same pattern.
            case 0: {
                SaveScope scope = (SaveScope) obj;
                return ((TextDirectionValue) obj2).value;
            }
            case 1: {
                SaveScope scope = (SaveScope) obj;
                return ((HyphensValue) obj2).value;
            }
            case 2: {
                SaveScope scope = (SaveScope) obj;
                return ((FontStyleValue) obj2).value;
            }
            case 3: {
                SaveScope scope = (SaveScope) obj;
                return ((FontSynthesisValue) obj2).value;
            }
            case 4: {
                SaveScope scope = (SaveScope) obj;
                TextUnit textUnit = (TextUnit) obj2;
                long unspecified = TextUnit.UNSPECIFIED;
                Object saved;
                // A unit equal to TextUnit.UNSPECIFIED saves as FALSE, a marker distinct from the
                // two-item list of value and saved unit type that any other unit produces.
                if (textUnit == null ? false : TextUnit.packedEquals(textUnit.packedValue, unspecified)) {
                    saved = Boolean.FALSE;
                } else {
                    Float value = TextUnit.getValue(textUnit.packedValue);
                    long type = TextUnit.getType(textUnit.packedValue);
                    saved = CollectionsKt.listOf(value, TextSavers.save(new TextUnitKind(type), TextSavers.textUnitTypeSaver, scope));
                }
                return saved;
            }
            case 5: {
                SaveScope scope = (SaveScope) obj;
                ClickableAnnotation tag = (ClickableAnnotation) obj2;
                return CollectionsKt.listOf(tag.tag, TextSavers.save(tag.styles, TextSavers.linkStylesSaver, scope));
            }
            case 6: {
                SaveScope scope = (SaveScope) obj;
                long value = ((TextUnitKind) obj2).value;
                // Only two packed type values get codes, the first saving as 0 and the second as
                // 1; every other type saves as FALSE.
                return TextUnitKind.isSame(value, 8589934592L) ? Integer.valueOf(0)
                        : TextUnitKind.isSame(value, 4294967296L) ? (Object) Integer.valueOf(1) : Boolean.FALSE;
            }
            case 7: {
                SaveScope scope = (SaveScope) obj;
                // A packed value 0x3F80000040000000 saves as [1.0, 2.0], because the high word
                // 0x3F800000 and the low word 0x40000000 are the float bits of 1.0 and 2.0. The
                // one packed value checked with isSame saves as FALSE instead.
                DurationCalculator position = (DurationCalculator) obj2;
                // the packed long holds two floats: high 32 bits and low 32 bits
                return (position == null ? false : DurationCalculator.isSame(position.packedValue, 9205357640488583168L)) ? Boolean.FALSE
                        : CollectionsKt.listOf(new Float[]{Float.valueOf(Float.intBitsToFloat((int) (position.packedValue >> 32))),
                        Float.valueOf(Float.intBitsToFloat((int) (position.packedValue & 0xffffffffL)))});
            }
            case 8: {
                SaveScope scope = (SaveScope) obj;
                AnnotatedRange range = (AnnotatedRange) obj2;
                Object item = range.item;
                AnnotationType type;
                // The first matching instanceof check decides the tag, so the order of these
                // checks matters if any of these types extend one another.
                if (item instanceof ParagraphStyleData) {
                    type = AnnotationType.Paragraph;
                } else if (item instanceof SpanStyleData) {
                    type = AnnotationType.Span;
                } else if (item instanceof VerbatimTtsAnnotation) {
                    type = AnnotationType.VerbatimTts;
                } else if (item instanceof UrlAnnotation) {
                    type = AnnotationType.Url;
                } else if (item instanceof LinkAnnotation) {
                    type = AnnotationType.Link;
                } else if (item instanceof ClickableAnnotation) {
                    type = AnnotationType.Clickable;
                } else {
                    // An item of no listed type goes to Errors.throwUnsupported, with null
                    // returned after it.
                    if (!(item instanceof StringAnnotation)) {
                        Errors.throwUnsupported();
                        return fallback;
                    }
                    type = AnnotationType.String;
                }
                Object saved;
                switch (type) {
                    case Paragraph:
                        saved = TextSavers.save((ParagraphStyleData) item, TextSavers.paragraphStyleSaver, scope);
                        break;
                    case Span:
                        saved = TextSavers.save((SpanStyleData) item, TextSavers.spanStyleSaver, scope);
                        break;
                    case VerbatimTts:
                        saved = TextSavers.save((VerbatimTtsAnnotation) item, TextSavers.verbatimTtsSaver, scope);
                        break;
                    case Url:
                        saved = TextSavers.save((UrlAnnotation) item, TextSavers.urlSaver, scope);
                        break;
                    case Link:
                        saved = TextSavers.save((LinkAnnotation) item, TextSavers.linkSaver, scope);
                        break;
                    case Clickable:
                        saved = TextSavers.save((ClickableAnnotation) item, TextSavers.clickableSaver, scope);
                        break;
                    case String:
                        // A plain string annotation stores its value directly, without a saver.
                        saved = ((StringAnnotation) item).value;
                        break;
                    default:
                        Errors.throwNoWhenBranch();
                        return fallback;
                }
                // Saved as [type, saved item, start, end, tag]; the leading type tag records which
                // saver produced the item.
                fallback = CollectionsKt.listOf(type, saved, range.start, range.end, range.tag);
                return fallback;
            }
            case 9: {
                SaveScope scope = (SaveScope) obj;
                List locales = ((LocaleKeyList) obj2).locales;
                // Presized to the locale count; each locale is saved in list order through
                // localeSaver.
                ArrayList list = new ArrayList<>(locales.size());
                int size = locales.size();
                for (; i < size; i++) {
                    list.add(TextSavers.save((LocaleKey) locales.get(i), TextSavers.localeSaver, scope));
                }
                return list;
            }
            case 10: {
                SaveScope scope = (SaveScope) obj;
                // Locale.toLanguageTag gives the locale's BCP 47 form, so a single string is
                // stored per locale.
                return ((LocaleKey) obj2).locale.toLanguageTag();
            }
            case 11: {
                SaveScope scope = (SaveScope) obj;
                LineHeightStyleData style = (LineHeightStyleData) obj2;
                float alignment = style.alignment;
                Object savedAlignment = TextSavers.save(new AlignmentValue(alignment), TextSavers.alignmentSaver, scope);
                int trim = style.trim;
                Object savedTrim = TextSavers.save(new TrimValue(trim), TextSavers.trimSaver, scope);
                int mode = style.mode;
                // Three entries in fixed order (alignment, trim, mode), each saved through its own
                // saver; the list position is the only label each field has.
                return CollectionsKt.listOf(savedAlignment, savedTrim, TextSavers.save(new ModeValue(mode), TextSavers.modeSaver, scope));
            }
            case 12: {
                SaveScope scope = (SaveScope) obj;
                return ((AlignmentValue) obj2).value;
            }
            case 13: {
                SaveScope scope = (SaveScope) obj;
                return ((TrimValue) obj2).value;
            }
            case 14: {
                SaveScope scope = (SaveScope) obj;
                return ((ModeValue) obj2).value;
            }
            case 15: {
                SaveScope scope = (SaveScope) obj;
                return ((VerbatimTtsAnnotation) obj2).verbatim;
            }
            case 16: {
                SaveScope scope = (SaveScope) obj;
                ParagraphStyleData style = (ParagraphStyleData) obj2;
                int textAlign = style.textAlign;
                // Text align and text direction are wrapped back into their value types so their
                // savers can handle them.
                Object savedTextAlign = TextSavers.save(new TextAlignValue(textAlign), TextSavers.textAlignSaver, scope);
                int textDirection = style.textDirection;
                Object savedTextDirection = TextSavers.save(new TextDirectionValue(textDirection), TextSavers.textDirectionSaver, scope);
                long lineHeight = style.lineHeight;
                Object savedLineHeight = TextSavers.save(new TextUnit(lineHeight), TextSavers.textUnitSaver, scope);
                TextIndentData textIndent = style.textIndent;
                Object savedTextIndent = TextSavers.save(textIndent, TextSavers.textIndentSaver, scope);
                Object savedPlatformStyle = TextSavers.save(style.platformStyle, PlatformSavers.platformStyleSaver, scope);
                LineHeightStyleData lineHeightStyle = style.lineHeightStyle;
                Object savedLineHeightStyle = TextSavers.save(lineHeightStyle, TextSavers.lineHeightStyleSaver, scope);
                int lineBreak = style.lineBreak;
                Object savedLineBreak = TextSavers.save(new LineBreakValue(lineBreak), PlatformSavers.lineBreakSaver, scope);
                int hyphens = style.hyphens;
                // Nine entries in fixed order: text align, text direction, line height, text
                // indent, platform style, line height style, line break, hyphens, text motion.
                // Platform style, line break and text motion use PlatformSavers rather than
                // TextSavers.
                return CollectionsKt.listOf(savedTextAlign, savedTextDirection, savedLineHeight, savedTextIndent, savedPlatformStyle,
                        savedLineHeightStyle, savedLineBreak, TextSavers.save(new HyphensValue(hyphens), TextSavers.hyphensSaver, scope),
                        TextSavers.save(style.textMotion, PlatformSavers.textMotionSaver, scope));
            }
            case 17: {
                SaveScope scope = (SaveScope) obj;
                return ((UrlAnnotation) obj2).url;
            }
            case 18: {
                SaveScope scope = (SaveScope) obj;
                SpanStyleData span = (SpanStyleData) obj2;
                long colorValue = span.foreground.getColorValue();
                Color2 color = new Color2(colorValue);
                TypedSaver colorSaver = TextSavers.colorSaver;
                Object savedColor = TextSavers.save(color, colorSaver, scope);
                long fontSize = span.fontSize;
                TextUnit fontSizeUnit = new TextUnit(fontSize);
                TypedSaver textUnitSaver = TextSavers.textUnitSaver;
                Object savedFontSize = TextSavers.save(fontSizeUnit, textUnitSaver, scope);
                FontWeightData fontWeight = span.fontWeight;
                Object savedFontWeight = TextSavers.save(fontWeight, TextSavers.fontWeightSaver, scope);
                Object savedFontStyle = TextSavers.save(span.fontStyle, TextSavers.fontStyleSaver, scope);
                Object savedFontSynthesis = TextSavers.save(span.fontSynthesis, TextSavers.fontSynthesisSaver, scope);
                // Font family is not saved from the span: slot six of the list always holds -1.
                Integer fontFamily = -1;
                String fontFeatureSettings = span.fontFeatureSettings;
                long letterSpacing = span.letterSpacing;
                Object savedLetterSpacing = TextSavers.save(new TextUnit(letterSpacing), textUnitSaver, scope);
                Object savedBaselineShift = TextSavers.save(span.baselineShift, TextSavers.baselineShiftSaver, scope);
                Object savedTransform = TextSavers.save(span.geometricTransform, TextSavers.geometricTransformSaver, scope);
                LocaleKeyList localeList = span.localeList;
                Object savedLocaleList = TextSavers.save(localeList, TextSavers.localeListSaver, scope);
                long background = span.background;
                Object savedBackground = TextSavers.save(new Color2(background), colorSaver, scope);
                Object savedDecoration = TextSavers.save(span.textDecoration, TextSavers.textDecorationSaver, scope);
                ShadowData shadow = span.shadow;
                // Fourteen entries in fixed order. Foreground color is first and background
                // twelfth, both saved through colorSaver. Font size and letter spacing share
                // textUnitSaver, and font feature settings are stored as the raw string.
                return CollectionsKt.listOf(savedColor, savedFontSize, savedFontWeight, savedFontStyle, savedFontSynthesis, fontFamily,
                        fontFeatureSettings, savedLetterSpacing, savedBaselineShift, savedTransform, savedLocaleList, savedBackground,
                        savedDecoration, TextSavers.save(shadow, TextSavers.shadowSaver, scope));
            }
            case 19: {
                SaveScope scope = (SaveScope) obj;
                LinkStyles styles = (LinkStyles) obj2;
                SpanStyleData style = styles.style;
                CompositeSaver spanStyleSaver = TextSavers.spanStyleSaver;
                // Four states saved through the same span-style saver, in the order base, focused,
                // hovered, pressed.
                return CollectionsKt.listOf(TextSavers.save(style, spanStyleSaver, scope), TextSavers.save(styles.focusedStyle, spanStyleSaver, scope),
                        TextSavers.save(styles.hoveredStyle, spanStyleSaver, scope), TextSavers.save(styles.pressedStyle, spanStyleSaver, scope));
            }
            case 20: {
                SaveScope scope = (SaveScope) obj;
                PlatformStyleData style = (PlatformStyleData) obj2;
                Boolean includeFontPadding = style.includeFontPadding;
                int emojiSupport = style.emojiSupport;
                // includeFontPadding is stored as the raw Boolean, while emoji support goes
                // through its saver, giving a two-item list.
                return CollectionsKt.listOf(includeFontPadding, TextSavers.save(new EmojiSupportValue(emojiSupport), PlatformSavers.emojiSupportSaver, scope));
            }
            case 21: {
                SaveScope scope = (SaveScope) obj;
                return ((EmojiSupportValue) obj2).value;
            }
            case 22: {
                SaveScope scope = (SaveScope) obj;
                return ((LineBreakValue) obj2).value;
            }
            case 23: {
                SaveScope scope = (SaveScope) obj;
                TextMotionData motion = (TextMotionData) obj2;
                int linearity = motion.linearity;
                // Linearity is saved through its saver, followed by subpixelPositioning stored as
                // it is.
                return CollectionsKt.listOf(TextSavers.save(new LinearityValue(linearity), PlatformSavers.linearitySaver, scope), motion.subpixelPositioning);
            }
            case 24: {
                SaveScope scope = (SaveScope) obj;
                return ((LinearityValue) obj2).value;
            }
            case 25: {
                SaveScope scope = (SaveScope) obj;
                // Delegates to the wrapped object's own toSaveable instead of a saver.
                return ((WrappedValue) obj2).inner.toSaveable();
            }
            case 26: {
                String text = (String) obj;
                MatchResult match = (MatchResult) obj2;
                // Group 1 of the match holds the number text; the first argument, the full text,
                // is unused.
                String digits = (String) ((MatchGroupList) match.getGroupValues()).get(1);
                int index = 0;
                while (true) {
                    String number;
                    if (index < digits.length()) {
                        char charAt = digits.charAt(index);
                        // Accepts Thai digits U+0E50 to U+0E59 and ASCII '0' to '9' (':' is the
                        // code right after '9'). The first other char switches to word parsing,
                        // while reaching the end means every char is a digit.
                        if ('\u0e50' <= charAt && charAt < '\u0e5a' || '0' <= charAt && charAt < ':') {
                            index++;
                            continue;
                        }
                        // not only digits: parse the text as number words
                        MatchSequence matches = Regex.findAll(ThaiNumberParser.tokenRegex, digits);
                        // Each token found by ThaiNumberParser.tokenRegex is mapped into the words
                        // list, which drives the parse below.
                        MomentFunction2 mapper = new MomentFunction2(28);
                        List words = SequenceUtils.toList(new MappedSequence(matches, mapper, 1));
                        Integer parsed;
                        if (!words.isEmpty()) {
                            // The marker word here is the one the code scales by 1000; a list
                            // without it goes whole to parseWords.
                            int thousandIndex = words.indexOf("\u0e1e\u0e31\u0e19");
                            if (thousandIndex < 0) {
                                parsed = ThaiNumberParser.parseWords(words);
                            } else {
                                Iterable iterable = (Iterable) words;
                                int count;
                                if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
                                    count = 0;
                                } else {
                                    count = 0;
                                    for (String word : (Iterable<String>) iterable) {
                                        // Counts marker occurrences, with throwCountOverflow
                                        // raised if the count passes Integer.MAX_VALUE.
                                        if (Equality.areEqual(word, "\u0e1e\u0e31\u0e19") && ++count < 0) {
                                            CollectionsKt.throwCountOverflow();
                                            throw null;
                                        }
                                    }
                                }
                                // Only one shape is accepted: exactly one marker, at index 1,
                                // after a word with a positive entry in ThaiNumerals.multipliers.
                                // For example, multiplier 3 with the rest parsing to 250 gives 3 *
                                // 1000 + 250 = 3250. Any other shape, or a rest that fails to
                                // parse, gives null.
                                if (count == 1 && thousandIndex == 1) {
                                    Integer multiplier = (Integer) ThaiNumerals.multipliers.get(words.get(0));
                                    if (multiplier != null) {
                                        if (multiplier.intValue() <= 0) {
                                            multiplier = null;
                                        }
                                        if (multiplier != null) {
                                            int intValue = multiplier;
                                            // Drops the multiplier word and the marker, leaving
                                            // the part below one thousand.
                                            Number rest = ThaiNumberParser.parseWords(IterableUtils.drop(iterable, 2));
                                            if (rest != null) {
                                                parsed = intValue * 1000 + rest.intValue();
                                            } else {
                                                parsed = null;
                                            }
                                        } else {
                                            parsed = null;
                                        }
                                    } else {
                                        parsed = null;
                                    }
                                } else {
                                    parsed = null;
                                }
                            }
                        } else {
                            parsed = null;
                        }
                        if (parsed != null) {
                            number = parsed.toString();
                        } else {
                            number = null;
                        }
                    } else {
                        // Every char is a digit, so the number is rebuilt one char at a time.
                        ArrayList chars = new ArrayList<>(digits.length());
                        for (; i < digits.length(); i++) {
                            int charAt = digits.charAt(i);
                            // Thai digits become ASCII digits
                            if (3664 <= charAt && charAt < 3674) {
                                // 3616 is the gap between U+0E50 and '0' (3664 - 48), so U+0E55
                                // (3669) becomes 53, which is '5'; ASCII digits skip this step.
                                charAt -= 3616;
                                charAt = (char) charAt;
                            }
                            chars.add(Character.valueOf((char) charAt));
                        }
                        // Joins the chars with no separator into the plain ASCII number.
                        number = IterableUtils.joinToString(chars, "", null, null, 0, null, 62);
                    }
                    // Appends "%", so digits 25 give "25%"; a failed word parse returns null.
                    return number != null ? number.concat("%") : fallback;
                }
            }
            case 27: {
                // Fold step that counts ThreadStateElement entries. The accumulator stays 0 when
                // none appear, becomes the element itself when there is exactly one, and becomes
                // the count once there are two or more. Trace from 0 over [T1, other, T2]: T1,
                // then T1 unchanged, then 2. A non-Integer accumulator is read as 1.
                ContextElement element = (ContextElement) obj2;
                if (element instanceof ThreadStateElement) {
                    if (obj instanceof Integer) {
                        integer = (Integer) obj;
                        fallback = integer;
                    }
                    int intValue;
                    if (fallback != null) {
                        intValue = integer;
                    } else {
                        intValue = 1;
                    }
                    // Zero means this is the first one found, so the element replaces the count;
                    // otherwise the count goes up by one.
                    result = intValue == 0 ? element : Integer.valueOf(intValue + 1);
                }
                return result;
            }
            case 28: {
                // Fold step that keeps the first ThreadStateElement met. A non-null accumulator is
                // returned unchanged; otherwise a ThreadStateElement becomes the accumulator, and
                // any other element leaves null.
                ThreadStateElement current = (ThreadStateElement) obj;
                ContextElement element = (ContextElement) obj2;
                if (current != null) {
                    fallback = current;
                } else if (element instanceof ThreadStateElement) {
                    fallback = (ThreadStateElement) element;
                }
                return fallback;
            }
            default: {
                // Fold step that applies each ThreadStateElement to state.owner and records it;
                // other elements leave the state unchanged.
                InvocationState state = (InvocationState) obj;
                ContextElement element = (ContextElement) obj2;
                if (element instanceof ThreadStateElement) {
                    ThreadStateElement stateElement = (ThreadStateElement) element;
                    Object value = stateElement.updateThreadContext(state.owner);
                    Object[] arguments = state.arguments;
                    int pending = state.pendingCount;
                    // The returned value and its element share index pendingCount, which is then
                    // advanced. Both arrays need room for every ThreadStateElement the fold
                    // visits, or the store throws ArrayIndexOutOfBoundsException.
                    arguments[pending] = value;
                    ThreadStateElement[] slots = state.slots;
                    state.pendingCount = pending + 1;
                    slots[pending] = stateElement;
                }
                // Returns the same mutated state, so the next fold step keeps adding to it.
                return state;
            }
        }
    }
}
