/*
 * Splits text on a one-character or longer separator into an unmodifiable list. The factories
 * choose the strategy: a one-character separator goes through a char matcher, a longer one through
 * a string strategy, and an empty one is rejected. splitToList drains the strategy's iterator into
 * a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class StringSplitter {
    public final SplitStrategy strategy;
    public final CharLimiter limiter;
    public final int limit;

    public StringSplitter(SplitStrategy strategy) {
        this.strategy = strategy;
        this.limiter = NoneCharMatcher.INSTANCE;
        this.limit = Integer.MAX_VALUE;
    }

    public static StringSplitter ofChar(char separator) {
        SingleCharMatcher matcher = new SingleCharMatcher(separator);
        return new StringSplitter(new MatcherStrategy(matcher, 25));
    }
    
    public static StringSplitter ofString(String separator) {
        // An empty separator fails this check before any strategy is built.
        Checks.checkArgument(separator.length() != 0, "The separator may not be the empty string.");
        // For example, "," is routed to ofChar, while "::" gets a StringStrategy.
        if (separator.length() == 1) {
            return ofChar(separator.charAt(0));
        }
        return new StringSplitter(new StringStrategy(separator, 6));
    }

    public final List<String> splitToList(CharSequence sequence) {
        // Forces a NullPointerException on null input before the strategy runs.
        sequence.getClass();
        Iterator<String> iterator = this.strategy.split(this, sequence);
        final ArrayList result = new ArrayList();
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        // The wrapper stops callers from changing the result; the list itself is created fresh on
        // each call.
        return Collections.unmodifiableList(result);
    }

}
