package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class LanguageScores {
    /**
     * Maps both three-letter names and two-letter codes to two-letter codes; many Chinese variants
     * collapse onto "zh", so their scores are summed under one key.
     */
    public static final Map LANGUAGE_CODES = Lists.mapOf((Object[])(new ArgPair[]{
            new ArgPair("Eng", "en"),
            new ArgPair("en", "en"),
            new ArgPair("Jpn", "ja"),
            new ArgPair("ja", "ja"),
            new ArgPair("Kor", "ko"),
            new ArgPair("ko", "ko"),
            new ArgPair("Rus", "ru"),
            new ArgPair("ru", "ru"),
            new ArgPair("Tha", "th"),
            new ArgPair("th", "th"),
            new ArgPair("Vie", "vi"),
            new ArgPair("vi", "vi"),
            new ArgPair("Zho", "zh"),
            new ArgPair("Cmn", "zh"),
            new ArgPair("Yue", "zh"),
            new ArgPair("Hak", "zh"),
            new ArgPair("Nan", "zh"),
            new ArgPair("Wuu", "zh"),
            new ArgPair("Mnp", "zh"),
            new ArgPair("Hsn", "zh"),
            new ArgPair("Gan", "zh"),
            new ArgPair("Cdo", "zh"),
            new ArgPair("Czo", "zh"),
            new ArgPair("Cjn", "zh"),
            new ArgPair("Cpx", "zh"),
            new ArgPair("Czh", "zh"),
            new ArgPair("Lzh", "zh"),
            new ArgPair("zh", "zh"),
            new ArgPair("Afr", "af"),
            new ArgPair("Arb", "ar"),
            new ArgPair("Aze", "az"),
            new ArgPair("Bel", "be"),
            new ArgPair("Ben", "bn"),
            new ArgPair("Bul", "bg"),
            new ArgPair("Cat", "ca"),
            new ArgPair("Ces", "cs"),
            new ArgPair("Cym", "cy"),
            new ArgPair("Dan", "da"),
            new ArgPair("Deu", "de"),
            new ArgPair("Ell", "el"),
            new ArgPair("Est", "et"),
            new ArgPair("Eus", "eu"),
            new ArgPair("Fas", "fa"),
            new ArgPair("Fin", "fi"),
            new ArgPair("Fra", "fr"),
            new ArgPair("Ful", "ff"),
            new ArgPair("Gle", "ga"),
            new ArgPair("Glg", "gl"),
            new ArgPair("Guj", "gu"),
            new ArgPair("Heb", "he"),
            new ArgPair("Hin", "hi"),
            new ArgPair("Hrv", "hr"),
            new ArgPair("Hun", "hu"),
            new ArgPair("Ind", "id"),
            new ArgPair("Isl", "is"),
            new ArgPair("Ita", "it"),
            new ArgPair("Kan", "kn"),
            new ArgPair("Kat", "ka"),
            new ArgPair("Kaz", "kk"),
            new ArgPair("Khm", "km"),
            new ArgPair("Lao", "lo"),
            new ArgPair("Lat", "la"),
            new ArgPair("Lav", "lv"),
            new ArgPair("Lit", "lt"),
            new ArgPair("Mal", "ml"),
            new ArgPair("Mar", "mr"),
            new ArgPair("Mkd", "mk"),
            new ArgPair("Mlg", "mg"),
            new ArgPair("Msa", "ms"),
            new ArgPair("Nld", "nl"),
            new ArgPair("Nob", "nb"),
            new ArgPair("Nno", "nn"),
            new ArgPair("Pan", "pa"),
            new ArgPair("Pol", "pl"),
            new ArgPair("Por", "pt"),
            new ArgPair("Ron", "ro"),
            new ArgPair("Sin", "si"),
            new ArgPair("Slk", "sk"),
            new ArgPair("Slv", "sl"),
            new ArgPair("Sna", "sn"),
            new ArgPair("Som", "so"),
            new ArgPair("Spa", "es"),
            new ArgPair("Sqi", "sq"),
            new ArgPair("Srp", "sr"),
            new ArgPair("Swh", "sw"),
            new ArgPair("Tam", "ta"),
            new ArgPair("Tel", "te"),
            new ArgPair("Tur", "tr"),
            new ArgPair("Ukr", "uk"),
            new ArgPair("Urd", "ur"),
            new ArgPair("Uzb", "uz"),
            new ArgPair("Wol", "wo")
    }));

    /**
     * Copies every option unchanged except the aggregation mode, which is forced to
     * CAPPED_WEIGHTED_MEAN.
     */
    public static final DetectorConfig withCappedWeightedMean(DetectorOptions options) {
        return new DetectorConfig(options.a, options.b, options.c, options.d, options.e, options.f, options.g,
                AggregationMode.CAPPED_WEIGHTED_MEAN, options.h, options.i);
    }

    // Turns raw model scores into probabilities per language code, summing scores that map to the same code.
    public static final Map toLanguageProbabilities(ModelScores scores, Map fallbackLabels) {
        // A single boxed zero seeds the first sum for each language in both the probability and
        // softmax branches.
        Double zero = 0.0;
        Iterable entries = (Iterable) scores.scores.entrySet();
        // Presizes the list from the entry count when known, otherwise from 10.
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(entries, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            String key = (String) entry.getKey();
            float floatValue = ((Number) entry.getValue()).floatValue();
            // Numeric keys are label indices
            Number number = NumberParsing.toIntOrNull(key);
            if (number != null) {
                int intValue = number.intValue();
                String label = (String) scores.labels.get(intValue);
                if (label == null) {
                    label = (String) fallbackLabels.get(intValue);
                }
                if (label != null) {
                    key = label;
                }
            }
            String trimmed = Strings.trim(key).toString();
            String code = trimmed.toLowerCase(Locale.ROOT);
            Map codes = LanguageScores.LANGUAGE_CODES;
            String mapped = (String) codes.get(trimmed);
            // The exact trimmed key is tried before its lowercase form, so "Eng" and "en" both
            // resolve; a key found in neither form passes through lowercased.
            if (mapped != null || (mapped = (String) codes.get(code)) != null) {
                code = mapped;
            }
            // The float is widened to double only after mapping, so summation below runs in double
            // precision.
            Double score = (double) floatValue;
            list.add(new ArgPair(code, score));
        }
        // Empty input skips all branches and returns the empty map.
        if (!list.isEmpty()) {
            ScoreType scoreType = scores.scoreType;
            int i = 0;
            Double maxScore;
            switch (scoreType) {
                case PROBABILITY:
                    {
                        LinkedHashMap sums = new LinkedHashMap<>();
                        int size = list.size();
                        while (i < size) {
                            Object item = list.get(i);
                            i++;
                            ArgPair pair = (ArgPair) item;
                            String language = (String) pair.first;
                            Object previous = sums.get(language);
                            if (previous == null && !sums.containsKey(language)) {
                                previous = zero;
                            }
                            double previousValue = ((Number) previous).doubleValue();
                            double value = ((Number) pair.second).doubleValue();
                            // Negative probabilities are clamped to zero before summing, so they
                            // cannot cancel other scores.
                            if (value < 0.0) {
                                value = 0.0;
                            }
                            sums.put(language, previousValue + value);
                        }
                        double total = Iterables.sumOfDoubles((Iterable) sums.values());
                        // If every score is zero or negative there is nothing to normalize; an
                        // empty map is returned rather than dividing by zero.
                        if (total <= 0.0) {
                            return EmptyMap.INSTANCE;
                        }
                        // Division by the total makes the values sum to 1, e.g. sums {en: 0.6, zh:
                        // 0.2} with total 0.8 give {en: 0.75, zh: 0.25}.
                        Map normalized = new LinkedHashMap<>(Lists.mapCapacity(sums.size()));
                        for (Map.Entry entry : (Set<Map.Entry>) sums.entrySet()) {
                            normalized.put(entry.getKey(), ((Number) entry.getValue()).doubleValue() / total);
                        }
                        return normalized;
                    }
                // Logits and log probabilities share the softmax path below; maxScore starts null
                // and is set from the list.
                case LOGIT:
                    maxScore = null;
                    break;
                case LOG_PROBABILITY:
                    maxScore = null;
                    break;
                default:
                    Failures.noWhenBranchMatched();
                    return null;
            }
            // Subtracting the maximum before exponentiating keeps the largest exponent at 0, so
            // its term is exactly 1 and total is never zero for a non-empty list.
            Iterator iterator = list.iterator();
            if (iterator.hasNext()) {
                double max = ((Number) ((ArgPair) iterator.next()).second).doubleValue();
                while (iterator.hasNext()) {
                    max = Math.max(max, ((Number) ((ArgPair) iterator.next()).second).doubleValue());
                }
                maxScore = max;
            }
            if (maxScore != null) {
                double max = maxScore;
                // Softmax with temperature, exponent clamped to avoid overflow
                LinkedHashMap sums = new LinkedHashMap<>();
                int size = list.size();
                while (i < size) {
                    Object item = list.get(i);
                    i++;
                    ArgPair pair = (ArgPair) item;
                    String language = (String) pair.first;
                    Object previous = sums.get(language);
                    if (previous == null && !sums.containsKey(language)) {
                        previous = zero;
                    }
                    double previousValue = ((Number) previous).doubleValue();
                    // The shifted score is divided by temperature and clamped to [-80, 80]; e.g.
                    // scores 2 and 0 at temperature 1 give exp(0)=1 and exp(-2)≈0.135, normalized
                    // to about 0.88 and 0.12.
                    sums.put(language,
                            Math.exp(Ranges.coerceIn((((Number) pair.second).doubleValue() - max) / scores.temperature, -80.0, 80.0))
                            + previousValue);
                }
                double total = Iterables.sumOfDoubles((Iterable) sums.values());
                if (!(total <= 0.0)) {
                    Map normalized = new LinkedHashMap<>(Lists.mapCapacity(sums.size()));
                    for (Map.Entry entry : (Set<Map.Entry>) sums.entrySet()) {
                        normalized.put(entry.getKey(), ((Number) entry.getValue()).doubleValue() / total);
                    }
                    return normalized;
                }
            }
        }
        return EmptyMap.INSTANCE;
    }
}
