/*
 * A two-argument Combiner that rewrites a regex match as a percent string. Mode 0 looks up groups
 * 1 and 2 as number words and joins them as "a,b%". Any other mode reads group 1: a digit form
 * keeps its digits with '.' turned to ',', and words are parsed into a whole number. A match that
 * cannot be read gives null.
 */
package unnamed;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

public final class PercentFormatter implements Combiner {

    public final int mode;

    public PercentFormatter(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0 -> {
                String str = (String) obj;
                MatchResult result = (MatchResult) obj2;
                str.getClass();
                result.getClass();
                Map map = NumberWords.numbers;
                String str2 = (String) ((MatchGroupValues) result.groupValues()).get(1);
                Locale locale = Locale.ROOT;
                str2.getClass();
                // Both words are lower-cased with Locale.ROOT before lookup. Example: words
                // mapping to 5 and 2 give "5,2%".
                String strA = str2.toLowerCase(locale);
                strA.getClass();
                String strValueOf = String.valueOf(Lists.getValue(strA, map));
                String str3 = (String) ((MatchGroupValues) result.groupValues()).get(2);
                str3.getClass();
                String strA2 = str3.toLowerCase(locale);
                strA2.getClass();
                String strValueOf2 = String.valueOf(Lists.getValue(strA2, map));
                return strValueOf + "," + strValueOf2 + "%";
            }
            default -> {
                String str4 = (String) obj;
                MatchResult result2 = (MatchResult) obj2;
                str4.getClass();
                result2.getClass();
                String group = (String) ((MatchGroupValues) result2.groupValues()).get(1);
                Regex numberRegex = PercentParser.numberRegex;
                Pattern pattern = Pattern.compile("\\d+(?:[.,]\\d+)?");
                group.getClass();
                String strResult;
                // Digit input is reused as is apart from the separator: "12.5" becomes "12,5" and
                // then "12,5%".
                if (pattern.matcher(group).matches()) {
                    strResult = group.replace('.', ',');
                    strResult.getClass();
                } else {
                    DualSourceSequence dualSourceSequenceC = Regex.findAll(PercentParser.wordRegex, group);
                    MomentFunction2 momentFunction2 = new MomentFunction2(27);
                    // Collects the words found by wordRegex in group 1, each passed through the
                    // transform, into a list.
                    List listH = Sequences.toList(new TransformingSequence(dualSourceSequenceC, momentFunction2, 1));
                    Integer number = null;
                    // No words leaves number null, so the method returns null rather than "%".
                    if (!listH.isEmpty()) {
                        boolean excluded = false;
                        for (Object word : listH) {
                            if (PercentParser.excludedWords.contains((String) word)) {
                                excluded = true;
                                break;
                            }
                        }
                        // Any excluded word makes the whole group unreadable.
                        if (!excluded) {
                            // "tr\u0103m" (hundred) splits the words into hundreds and the remainder
                            int indexOf = listH.indexOf("tr\u0103m");
                            if (indexOf < 0) {
                                number = PercentParser.parseNumber(listH);
                            } else {
                                int count = 0;
                                for (Object word : listH) {
                                    // Counts every occurrence of the hundred word; a count that
                                    // overflows int throws.
                                    if (Intrinsics.areEqual((String) word, "tr\u0103m") && ++count < 0) {
                                        CollectionErrors.throwCountOverflow();
                                        throw null;
                                    }
                                }
                                // Only the form "word, hundred word, rest" with a single hundred
                                // word is read; any other placement leaves number null.
                                if (count == 1 && indexOf == 1) {
                                    Integer hundreds = (Integer) NumberWords.numbers.get(listH.get(0));
                                    // The multiplier word must map to a value above zero.
                                    if (hundreds != null && hundreds.intValue() > 0) {
                                        int intValue = hundreds;
                                        List rest = IterableHelpers.drop(listH, 2);
                                        Integer remainder;
                                        if (rest.isEmpty()) {
                                            remainder = 0;
                                        } else if (PercentParser.connectorWords.contains(IterableHelpers.first(rest))) {
                                            remainder = PercentParser.parseNumber(IterableHelpers.drop(rest, 1));
                                        } else {
                                            remainder = PercentParser.parseNumber(rest);
                                        }
                                        if (remainder != null) {
                                            // Example: a multiplier of 3 and a remainder of 5 give
                                            // 305; no remainder words give 300.
                                            number = intValue * 100 + remainder.intValue();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    strResult = number != null ? number.toString() : null;
                }
                // The caller gets null for unreadable input; otherwise the number followed by "%".
                return strResult != null ? strResult.concat("%") : null;
            }
        }
    }
}
