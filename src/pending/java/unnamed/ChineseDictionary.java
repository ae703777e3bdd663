/*
 * Loads the dictionary resource once, at class initialization, into a concurrent map that callers
 * read through the static field.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ChineseDictionary {
    public static final ConcurrentHashMap dictionaryCache;

    static {
        dictionaryCache = ContactLocaleUtils.loadDictionary(ContactLocaleUtils.openResource("/data/chinese.dict"));
    }
}
