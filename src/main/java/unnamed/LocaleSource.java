/*
 * Indexed collection of locales that exposes its size, emptiness and language tags.
 */
package unnamed;

import java.util.Locale;

public interface LocaleSource {
    Locale get(int i);

    Object getLocaleList();

    boolean isEmpty();

    int size();

    String toLanguageTags();
}
