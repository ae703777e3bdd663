/*
 * A two-argument Combiner whose integer id picks one of thirty branches. Some branches build
 * tuples, lists or comparisons. Others are fold steps over execution-context elements, or write to
 * a file channel or file. Many take a regex match and rewrite spoken numbers, percentages,
 * fractions and times into digit form, returning null when the text cannot be read. Every
 * Throwable, including checked IO exceptions, leaves through rethrow without being wrapped.
 */
package unnamed;

import kotlin.Triple;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.bean.UserPropQueryInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

public final class SwitchFunction2 implements Combiner {

    /**
     * Fixed at construction. Values 0 to 28 have their own branch; any other value takes the
     * default fraction branch.
     */
    public final int id;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Integer hour;
        // Wraps every branch so that checked exceptions from the file writes in cases 10 and 11
        // escape invoke without being declared.
        try {
            switch (this.id) {
                case 0:
                    // Cases 0 and 13 ignore both arguments.
                    return true;
                case 1: {
                    Integer index = (Integer) arg1;
                    Boolean isCalling = (Boolean) arg2;
                    // For example, (2, true) gives Triple(2, 3, null) and (2, false) gives
                    // Triple(2, -1, null).
                    return new Triple(index, Integer.valueOf(isCalling.booleanValue() ? 3 : -1), null);
                }
                case 2: {
                    Integer index = (Integer) arg1;
                    UserPropQueryInfo auth = (UserPropQueryInfo) arg2;
                    return new Triple(index, auth, null);
                }
                case 3: {
                    String acc = (String) arg1;
                    ExecutionContextElement element = (ExecutionContextElement) arg2;
                    // A string fold step that puts no separator before the first element: "" with
                    // A gives "A", then "A" with B gives "A, B".
                    if (acc.length() == 0) {
                        return element.toString();
                    }
                    return acc + ", " + element;
                }
                case 4:
                    return Unit.INSTANCE;
                case 5: {
                    ExecutionContext acc = (ExecutionContext) arg1;
                    ExecutionContextElement element = (ExecutionContextElement) arg2;
                    // A plus step. The element's key is first removed from the accumulator so the
                    // element replaces any older entry. If nothing is left, the element alone is
                    // the result. Otherwise any continuation interceptor is pulled out and wrapped
                    // around the rest, so it always ends up in the outer position.
                    ExecutionContext minusKey = acc.minusKey(element.getKey());
                    EmptyExecutionContext emptyContext = EmptyExecutionContext.INSTANCE;
                    if (minusKey == emptyContext) {
                        return (ExecutionContext) element;
                    }
                    kotlin.coroutines.ContinuationInterceptor.Key poll = kotlin.coroutines.ContinuationInterceptor.Key;
                    CoroutineDispatcher2 coroutineDispatcher2 = (CoroutineDispatcher2) minusKey.get(poll);
                    if (coroutineDispatcher2 == null) {
                        return new CombinedExecutionContext(element, minusKey);
                    }
                    ExecutionContext remaining = minusKey.minusKey(poll);
                    if (remaining == emptyContext) {
                        return new CombinedExecutionContext(coroutineDispatcher2, (ExecutionContext) element);
                    }
                    return new CombinedExecutionContext(coroutineDispatcher2, new CombinedExecutionContext(element, remaining));
                }
                case 6: {
                    boolean found = (Boolean) arg1;
                    ExecutionContextElement element = (ExecutionContextElement) arg2;
                    // An any-match fold: once an element is copyable the result stays true for
                    // every later element.
                    return found || (element instanceof CopyableContextElement);
                }
                case 7: {
                    ExecutionContext left = (ExecutionContext) arg1;
                    ExecutionContextElement right = (ExecutionContextElement) arg2;
                    if (right instanceof CopyableContextElement) {
                        // Copyable elements are added as their child copy rather than as
                        // themselves.
                        return left.plus(((CopyableContextElement) right).copyForChild());
                    }
                    return left.plus((ExecutionContext) right);
                }
                case 8: {
                    RegexMatch match = (RegexMatch) arg2;
                    // Group 1 of the match is the text to convert. Text that matches the compiled
                    // pattern is kept unchanged and only gets "%" appended.
                    String text = (String) ((GroupValueList) match.getGroupValues()).get(1);
                    Map tens = SpokenTextParser.TENS;
                    Pattern compile = Pattern.compile("");
                    if (!compile.matcher(text).matches()) {
                        Locale locale = Locale.ROOT;
                        String lowerCase = text.toLowerCase(locale);
                        // Splits on hyphens and spaces with no limit, then drops empty pieces. So
                        // "twenty-one" and "twenty  one" both give two words.
                        Iterable parts = (Iterable) new TextRegex("[- ]").split(0, lowerCase);
                        ArrayList words = new ArrayList();
                        for (Object part : parts) {
                            if (((String) part).length() > 0) {
                                words.add(part);
                            }
                        }
                        int size = words.size();
                        Integer number;
                        // One word is looked up in SMALL_NUMBERS and then in TENS. Two words need
                        // a TENS entry followed by a positive UNITS entry: if those map to 20 and
                        // 1, the result is 21. A zero unit or any other word count gives null.
                        if (size != 1) {
                            if (size != 2) {
                                number = null;
                            } else {
                                number = null;
                                Integer tensValue = (Integer) tens.get(words.get(0));
                                if (tensValue != null) {
                                    int base = tensValue.intValue();
                                    Integer unit = (Integer) SpokenTextParser.UNITS.get(words.get(1));
                                    if (unit != null) {
                                        if (!(unit.intValue() > 0)) {
                                            unit = null;
                                        }
                                        if (unit != null) {
                                            number = Integer.valueOf(unit.intValue() + base);
                                        }
                                    }
                                }
                            }
                        } else {
                            Integer small = (Integer) SpokenTextParser.SMALL_NUMBERS.get(words.get(0));
                            if (small == null) {
                                small = (Integer) tens.get(words.get(0));
                            }
                            number = small;
                        }
                        if (number != null) {
                            text = number.toString();
                        } else {
                            text = null;
                        }
                    }
                    // A null here means the words were not recognised, so the whole replacement is
                    // null rather than a bare "%".
                    if (text != null) {
                        return text.concat("%");
                    }
                    return null;
                }
                case 9: {
                    RegexMatch match = (RegexMatch) arg2;
                    LinkedHashMap smallNumbers = SpokenTextParser.SMALL_NUMBERS;
                    String word = (String) ((GroupValueList) match.getGroupValues()).get(1);
                    Locale locale = Locale.ROOT;
                    String lowerCase = word.toLowerCase(locale);
                    // Only single words that appear in SMALL_NUMBERS (after lower-casing) become a
                    // time; their value is joined with ":00" by concatIntString.
                    Integer hourValue = (Integer) smallNumbers.get(lowerCase);
                    if (hourValue != null) {
                        return CameraUtils.concatIntString(hourValue.intValue(), ":00");
                    }
                    return null;
                }
                case 10: {
                    FileChannel channel = (FileChannel) arg1;
                    ByteBuffer byteBuffer = (ByteBuffer) arg2;
                    // Returns the count that FileChannel.write reports, which can be smaller than
                    // the bytes remaining in the buffer.
                    int written = channel.write(byteBuffer);
                    return Integer.valueOf(written);
                }
                case 11: {
                    File file = (File) arg1;
                    byte[] bytes = (byte[]) arg2;
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        fileOutputStream.write(bytes);
                        // Syncing the descriptor forces the bytes to the device before the stream
                        // is closed.
                        fileOutputStream.getFD().sync();
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            // On failure the stream is closed through closeFinally, with the
                            // original error passed along, and that error is rethrown.
                            AutoCloseHelper.closeFinally(fileOutputStream, e);
                        }
                    }
                    fileOutputStream.close();
                    return Unit.INSTANCE;
                }
                case 12: {
                    Integer index = (Integer) arg1;
                    UserPropQueryInfo auth = (UserPropQueryInfo) arg2;
                    return new Triple(index, auth, null);
                }
                case 13:
                    return true;
                case 14: {
                    List keyParts = (List) arg1;
                    int keyIndex = (Integer) arg2;
                    // keyIndex is zero-based, so the list needs keyIndex + 1 parts. For example, 2
                    // parts with index 2 fails because 2 < 3; the failure is logged and false is
                    // returned.
                    boolean valid = keyParts.size() >= keyIndex + 1;
                    if (!valid) {
                        CyvaBexLog.printLog(3, "JTVipBenefitConfig", "invalid key parts size:" + keyParts.size() + " < " + (keyIndex + 1) + ", parts:" + keyParts);
                    }
                    return Boolean.valueOf(valid);
                }
                case 15: {
                    ((Boolean) arg2).booleanValue();
                    Unit unitObject = Unit.INSTANCE;
                    return unitObject;
                }
                case 16: {
                    ((Boolean) arg2).booleanValue();
                    Unit unitObject = Unit.INSTANCE;
                    return unitObject;
                }
                case 17: {
                    RegexMatch match = (RegexMatch) arg2;
                    // Cases 17 and 26 pass capture groups 1 to 3 straight to joinParts.
                    return SpokenTextParser.joinParts((String) ((GroupValueList) match.getGroupValues()).get(1), (String) ((GroupValueList) match.getGroupValues()).get(2), (String) ((GroupValueList) match.getGroupValues()).get(3));
                }
                case 18: {
                    RegexMatch match = (RegexMatch) arg2;
                    // Null from parseNumberText passes through, so no "%" is added to unreadable
                    // text.
                    String number = SpokenTextParser.parseNumberText((String) ((GroupValueList) match.getGroupValues()).get(1));
                    if (number != null) {
                        return number.concat("%");
                    }
                    return null;
                }
                case 19: {
                    RegexMatch match = (RegexMatch) arg2;
                    Integer parsedHour = SpokenTextParser.parseIntOrNull((String) ((GroupValueList) match.getGroupValues()).get(1));
                    if (parsedHour != null) {
                        int hourValue = parsedHour.intValue();
                        // The hour must be 0 to 23 and the minute, if given, 0 to 59. For example,
                        // groups "7" and "" give "7:30", and "7" and "75" give null. The hour is
                        // not padded; the minute goes through padStart with width 2.
                        if (hourValue >= 0 && 24 > hourValue) {
                            hour = parsedHour;
                        } else {
                            hour = null;
                        }
                        if (hour != null) {
                            int hourOfDay = hour.intValue();
                            // Without a minute group the time is read as half past the hour
                            int minute = 30;
                            if (((CharSequence) ((GroupValueList) match.getGroupValues()).get(2)).length() > 0) {
                                Integer parsedMinute = SpokenTextParser.parseIntOrNull((String) ((GroupValueList) match.getGroupValues()).get(2));
                                if (parsedMinute == null) {
                                    return null;
                                }
                                Integer validMinute = parsedMinute;
                                int minuteValue = parsedMinute.intValue();
                                if (0 > minuteValue || 59 < minuteValue) {
                                    validMinute = null;
                                }
                                if (validMinute == null) {
                                    return null;
                                }
                                minute = validMinute;
                            }
                            return hourOfDay + ":" + StringUtils2.padStart(2, String.valueOf(minute));
                        }
                    }
                    return null;
                }
                case 20: {
                    RegexMatch match = (RegexMatch) arg2;
                    Integer denominator = SpokenTextParser.parseIntOrNull((String) ((GroupValueList) match.getGroupValues()).get(1));
                    if (denominator != null) {
                        // Group 1 is read as the denominator and group 2 as the numerator, so
                        // groups "4" and "3" give "3/4". A zero denominator or an unparsable group
                        // gives null.
                        int denominatorValue = denominator.intValue();
                        Integer numerator = SpokenTextParser.parseIntOrNull((String) ((GroupValueList) match.getGroupValues()).get(2));
                        if (numerator != null) {
                            int numeratorValue = numerator.intValue();
                            if (denominatorValue != 0) {
                                return numeratorValue + "/" + denominatorValue;
                            }
                            return null;
                        }
                        return null;
                    }
                    return null;
                }
                case 21: {
                    RegexMatch match = (RegexMatch) arg2;
                    String post = (String) ((GroupValueList) match.getGroupValues()).get(1);
                    TextRegex regex = SpokenTextParser.DEFAULT_REGEX;
                    int index = 0;
                    // Plain digits are kept; anything else is read as number words
                    while (index < post.length()) {
                        char charAt = post.charAt(index);
                        // ':' is the character right after '9', so this tests for an ASCII digit.
                        // If every character is a digit, the loop ends with post unchanged, and
                        // "45" becomes "45%".
                        if ('0' <= charAt && charAt < ':') {
                            index++;
                            continue;
                        }
                        // At the first non-digit character, the whole text is first tried as a
                        // single known number word.
                        Integer known = (Integer) SpokenTextParser.WHOLE_NUMBER_WORDS.get(post);
                        if (known == null) {
                            // Otherwise the text is read character by character. A digit character
                            // sets a pending digit, and two digits in a row fail. A multiplier
                            // character must be smaller than the previous multiplier and must not
                            // follow a pending zero; it adds (pending digit, or 1 if none) times
                            // itself. For example, digit 3, multiplier 100, digit 5, multiplier 10
                            // and digit 2 give 300 + 50 + 2 = 352.
                            int lastMultiplier = Integer.MAX_VALUE;
                            int position = 0;
                            int total = 0;
                            Integer pendingDigit = null;
                            Integer parsed;
                            while (true) {
                                if (position < post.length()) {
                                    char current = post.charAt(position);
                                    Integer digit = (Integer) SpokenTextParser.DIGIT_CHARS.get(current);
                                    if (digit != null) {
                                        if (pendingDigit == null) {
                                            pendingDigit = digit;
                                            position++;
                                            continue;
                                        }
                                    } else {
                                        Integer multiplier = (Integer) SpokenTextParser.MULTIPLIER_CHARS.get(current);
                                        if (multiplier != null) {
                                            int multiplierValue = multiplier;
                                            if (multiplierValue < lastMultiplier && (pendingDigit == null || pendingDigit.intValue() != 0)) {
                                                total += (pendingDigit != null ? pendingDigit.intValue() : 1) * multiplierValue;
                                                lastMultiplier = multiplierValue;
                                                pendingDigit = null;
                                                position++;
                                                continue;
                                            }
                                        }
                                    }
                                } else {
                                    int sum = total + (pendingDigit != null ? pendingDigit.intValue() : 0);
                                    parsed = sum;
                                    // Only totals from 0 to 9999 are accepted.
                                    if (sum >= 0 && sum < 10000) {
                                        break;
                                    }
                                }
                                // Reached by any character that is in neither map, by a repeated
                                // digit, by a multiplier that is out of order, or by a total out
                                // of range; each of these makes the result null.
                                parsed = null;
                                break;
                            }
                            if (parsed != null) {
                                post = parsed.toString();
                            } else {
                                post = null;
                            }
                            break;
                        }
                        post = String.valueOf(known.intValue());
                        break;
                    }
                    if (post != null) {
                        return post.concat("%");
                    }
                    return null;
                }
                case 22: {
                    IntPair pair = (IntPair) arg2;
                    // Gives a two-item list: the pair's index and the int value held in its state.
                    return CollectionsKt.listOf(new Integer[]{pair.getIndex(), ((ValueHolder) pair.state.value).getIntValue()});
                }
                case 23: {
                    Map requestWithSignHeader = ((HeaderProvider) arg2).getHeaders();
                    // An empty header map becomes null, so callers get either headers or null.
                    if (requestWithSignHeader.isEmpty()) {
                        requestWithSignHeader = null;
                    }
                    return requestWithSignHeader;
                }
                case 24: {
                    Album album2 = (Album) arg1;
                    Album album1 = (Album) arg2;
                    MediaPickIntents intents = MediaPickActivity.intents;
                    // The arguments are compared in reverse order, so albums with the larger time
                    // sort first.
                    return Intrinsics.compare(album1.time, album2.time);
                }
                case 25: {
                    RegexMatch match = (RegexMatch) arg2;
                    // Case 25 returns the matched text unchanged.
                    return match.getValue();
                }
                case 26: {
                    RegexMatch match = (RegexMatch) arg2;
                    return SpokenTextParser.joinParts((String) ((GroupValueList) match.getGroupValues()).get(1), (String) ((GroupValueList) match.getGroupValues()).get(2), (String) ((GroupValueList) match.getGroupValues()).get(3));
                }
                case 27: {
                    RegexMatch match = (RegexMatch) arg2;
                    String number = SpokenTextParser.parseNumberText((String) ((GroupValueList) match.getGroupValues()).get(1));
                    if (number != null) {
                        return number.concat("%");
                    }
                    return null;
                }
                case 28: {
                    RegexMatch match = (RegexMatch) arg2;
                    Integer parsedHour = SpokenTextParser.parseIntOrNull((String) ((GroupValueList) match.getGroupValues()).get(1));
                    if (parsedHour != null) {
                        int hourValue = parsedHour.intValue();
                        if (hourValue >= 0 && 24 > hourValue) {
                            hour = parsedHour;
                        } else {
                            hour = null;
                        }
                        if (hour != null) {
                            int hourOfDay = hour.intValue();
                            // Half past unless minutes are given or the third group is empty
                            int minute = 30;
                            // For example, groups "7", "" and "" give "7:00", while "7", "" and a
                            // non-empty third group give "7:30".
                            if (((CharSequence) ((GroupValueList) match.getGroupValues()).get(2)).length() > 0) {
                                Integer parsedMinute = SpokenTextParser.parseIntOrNull((String) ((GroupValueList) match.getGroupValues()).get(2));
                                if (parsedMinute == null) {
                                    return null;
                                }
                                Integer validMinute = parsedMinute;
                                int minuteValue = parsedMinute.intValue();
                                if (0 > minuteValue || 59 < minuteValue) {
                                    validMinute = null;
                                }
                                if (validMinute == null) {
                                    return null;
                                }
                                minute = validMinute;
                            } else if (((CharSequence) ((GroupValueList) match.getGroupValues()).get(3)).length() <= 0) {
                                minute = 0;
                            }
                            return hourOfDay + ":" + StringUtils2.padStart(2, String.valueOf(minute));
                        }
                    }
                    return null;
                }
                default: {
                    RegexMatch match = (RegexMatch) arg2;
                    // Same as case 20: groups "4" and "3" give "3/4", and a zero denominator gives
                    // null.
                    Integer denominator = SpokenTextParser.parseIntOrNull((String) ((GroupValueList) match.getGroupValues()).get(1));
                    if (denominator != null) {
                        int denominatorValue = denominator.intValue();
                        Integer numerator = SpokenTextParser.parseIntOrNull((String) ((GroupValueList) match.getGroupValues()).get(2));
                        if (numerator != null) {
                            int numeratorValue = numerator.intValue();
                            if (denominatorValue != 0) {
                                return numeratorValue + "/" + denominatorValue;
                            }
                            return null;
                        }
                        return null;
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions of the file operations without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * The id must be one of the branch numbers used in invoke; any unlisted value falls to the
     * default branch.
     */
    public SwitchFunction2(int i) {
        this.id = i;
    }
}
