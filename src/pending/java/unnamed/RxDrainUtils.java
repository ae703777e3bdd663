/*
 * Holds two unrelated kinds of helpers. One is a regex lookup that maps an input string to a
 * configured value. The other is a trio of emitters that share an AtomicInteger work counter and
 * an error holder. Whichever thread first moves the counter off zero is the one that delivers a
 * value or a terminal signal to the observer, so the observer sees calls in series.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public abstract class RxDrainUtils {
    public static String findMatchingValue(dramerex.ni data, String input, String key) {
        input.getClass(); // Check for null at the beginning
        key.getClass(); // Check for null at the beginning

        // Rules are keyed by lower-cased key, so a key such as "Type" finds the entry stored under
        // "type".
        Map<String, dramerex.x8> allowedValues = data.r();
        dramerex.x8 allowed = allowedValues.get(key.toLowerCase(Locale.ROOT));
        if (allowed != null) {
            for (dramerex.t8 rule : (List<dramerex.t8>) allowed.o()) {
                List<String> regexStrings = rule.q();
                regexStrings.getClass(); // Check for null before using it

                for (String regexString : regexStrings) {
                    regexString.getClass(); // Check for null before using it

                    // matches() needs the whole lower-cased input to fit the regex. For example,
                    // "f.*" accepts "Foo" once it is lowered to "foo".
                    if (Pattern.compile(regexString).matcher(input.toLowerCase(Locale.ROOT)).matches()) {
                        List<String> excludeStrings = rule.p();
                        excludeStrings.getClass(); // Check for null before using it

                        boolean exclude = false;
                        for (String excludeString : excludeStrings) {
                            excludeString.getClass(); // Check for null before using it

                            // An exclude pattern vetoes the rule. With include "f.*" and exclude
                            // "fo", the input "foo" is still accepted because "fo" does not match
                            // the whole string.
                            if (Pattern.compile(excludeString).matcher(input.toLowerCase(Locale.ROOT)).matches()) {
                                exclude = true;
                                break;
                            }
                        }

                        if (!exclude) {
                            String value = rule.o();
                            value.getClass(); // Check for null before using it
                            return value.toLowerCase(Locale.ROOT);
                        }
                        // Excluded: move on to the next rule
                        break;
                    }
                }
            }
        }

        // Reached when the key has no entry or no rule both matches and escapes its excludes.
        return "";
    }

    public static void drainTerminal(z88 observer, AtomicInteger wip, nx errors) {
        // Only the caller that moves wip from 0 sends the terminal signal. If emitValue holds the
        // counter, the increment leaves that call to send it after its value.
        if (wip.getAndIncrement() == 0) {
            Throwable ex = errors.b();
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    public static void emitError(z88 observer, Throwable ex, AtomicInteger wip, nx errors) {
        // When the holder does not take the error, it goes to i1f.c instead of the observer.
        if (errors.a(ex)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(errors.b());
            }
        } else {
            i1f.c(ex);
        }
    }

    public static void emitValue(z88 observer, Object value, AtomicInteger wip, nx errors) {
        // Reading the counter first skips the CAS when busy. A value that arrives while another
        // emission or a terminal holds wip is dropped.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.b(value);
            // A nonzero count after the decrement means a terminal request came in during
            // b(value), so this thread finishes with onError or onComplete.
            if (wip.decrementAndGet() != 0) {
                Throwable ex = errors.b();
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

}
