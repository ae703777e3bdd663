// Stand-in for ML Kit's language identification (com.google.mlkit:language-id, not served; its model
// is not rebuilt): the candidates come from the Unicode scripts of the text's letters, each script's
// language with its share of the letters as confidence, most first. Latin letters name no single
// language, so they count for "und" (undetermined), as the library answers when it can't tell.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LanguageIdentifier implements Closeable {
    public static final String UNDETERMINED_LANGUAGE_TAG = "und";

    public Task<List<IdentifiedLanguage>> identifyPossibleLanguages(String text) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        int letters = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (!Character.isLetter(cp)) {
                continue;
            }
            letters++;
            counts.merge(tagOf(Character.UnicodeScript.of(cp)), 1, Integer::sum);
        }
        List<IdentifiedLanguage> result = new ArrayList<>();
        if (letters == 0) {
            result.add(new IdentifiedLanguage(UNDETERMINED_LANGUAGE_TAG, 1f));
        } else {
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                // For "Привет, hello": 6 Cyrillic and 5 Latin letters of 11 give ru 0.545, then
                // und 0.455.
                result.add(new IdentifiedLanguage(e.getKey(), e.getValue() / (float) letters));
            }
            result.sort((a, b) -> Float.compare(b.getConfidence(), a.getConfidence()));
        }
        return Tasks.forResult(result);
    }

    private static String tagOf(Character.UnicodeScript script) {
        switch (script) {
            case HAN: return "zh";
            case HIRAGANA:
            case KATAKANA: return "ja";
            case HANGUL: return "ko";
            case CYRILLIC: return "ru";
            case ARABIC: return "ar";
            case HEBREW: return "he";
            case GREEK: return "el";
            case THAI: return "th";
            case DEVANAGARI: return "hi";
            default: return UNDETERMINED_LANGUAGE_TAG;
        }
    }

    @Override
    public void close() {
    }
}
