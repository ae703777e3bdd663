package unnamed;

import android.text.TextUtils;

import com.cyvabex.ui.LanguageUtil;

import java.util.Collection;
import java.util.Locale;

/**
 * Picks, among the language keys of a remote-config text map ("en", "zh-TW", "pt-BR", ...), the one
 * for the app's language: the most specific tag first (language with script or country), then the
 * language alone. Null when none matches; the callers then fall back to "en".
 */
public final class LocaleResolver {

    private LocaleResolver() {
    }

    public static String resolve(Collection<String> keys) {
        Locale locale = LanguageUtil.getCurrentLocale();
        String language = locale.getLanguage();
        // Candidates go from most to least specific. For example, zh-Hant-TW tries zh-Hant-TW,
        // then zh-Hant, then zh-TW, then zh. An empty script or country leaves a null that is
        // skipped.
        String[] candidates = {
                locale.toLanguageTag(),
                TextUtils.isEmpty(locale.getScript()) ? null : language + "-" + locale.getScript(),
                TextUtils.isEmpty(locale.getCountry()) ? null : language + "-" + locale.getCountry(),
                language,
        };
        for (String candidate : candidates) {
            if (candidate == null) {
                continue;
            }
            for (String key : keys) {
                // Keys may use underscores (pt_BR) and any case. The key is returned as given, not
                // normalised.
                if (key.replace('_', '-').equalsIgnoreCase(candidate)) {
                    return key;
                }
            }
        }
        return null;
    }
}
