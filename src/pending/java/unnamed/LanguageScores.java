/*
 * Turns raw language-identification scores into per-language probabilities keyed by short codes,
 * and copies detector options with a fixed aggregation mode. Each score key is resolved from a
 * label index when numeric, normalized through LANGUAGE_CODES, and kept as a (code, score) pair.
 * The pairs are then summed per code and normalized by score type. Probabilities are normalized
 * directly; logits and log-probabilities go through a max-shifted softmax.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;

public abstract class LanguageScores {
    /**
     * Keys are capitalized three-letter codes or the two-letter codes themselves, each mapped to a
     * two-letter code, and many three-letter keys share "zh". Lookup is case-sensitive, so the
     * exact string is tried before its lowercase form.
     */
    public static final Map LANGUAGE_CODES = Lists.mapOf((Object[])(new Pair[]{
            new Pair("Eng", "en"),
            new Pair("en", "en"),
            new Pair("Jpn", "ja"),
            new Pair("ja", "ja"),
            new Pair("Kor", "ko"),
            new Pair("ko", "ko"),
            new Pair("Rus", "ru"),
            new Pair("ru", "ru"),
            new Pair("Tha", "th"),
            new Pair("th", "th"),
            new Pair("Vie", "vi"),
            new Pair("vi", "vi"),
            new Pair("Zho", "zh"),
            new Pair("Cmn", "zh"),
            new Pair("Yue", "zh"),
            new Pair("Hak", "zh"),
            new Pair("Nan", "zh"),
            new Pair("Wuu", "zh"),
            new Pair("Mnp", "zh"),
            new Pair("Hsn", "zh"),
            new Pair("Gan", "zh"),
            new Pair("Cdo", "zh"),
            new Pair("Czo", "zh"),
            new Pair("Cjn", "zh"),
            new Pair("Cpx", "zh"),
            new Pair("Czh", "zh"),
            new Pair("Lzh", "zh"),
            new Pair("zh", "zh"),
            new Pair("Afr", "af"),
            new Pair("Arb", "ar"),
            new Pair("Aze", "az"),
            new Pair("Bel", "be"),
            new Pair("Ben", "bn"),
            new Pair("Bul", "bg"),
            new Pair("Cat", "ca"),
            new Pair("Ces", "cs"),
            new Pair("Cym", "cy"),
            new Pair("Dan", "da"),
            new Pair("Deu", "de"),
            new Pair("Ell", "el"),
            new Pair("Est", "et"),
            new Pair("Eus", "eu"),
            new Pair("Fas", "fa"),
            new Pair("Fin", "fi"),
            new Pair("Fra", "fr"),
            new Pair("Ful", "ff"),
            new Pair("Gle", "ga"),
            new Pair("Glg", "gl"),
            new Pair("Guj", "gu"),
            new Pair("Heb", "he"),
            new Pair("Hin", "hi"),
            new Pair("Hrv", "hr"),
            new Pair("Hun", "hu"),
            new Pair("Ind", "id"),
            new Pair("Isl", "is"),
            new Pair("Ita", "it"),
            new Pair("Kan", "kn"),
            new Pair("Kat", "ka"),
            new Pair("Kaz", "kk"),
            new Pair("Khm", "km"),
            new Pair("Lao", "lo"),
            new Pair("Lat", "la"),
            new Pair("Lav", "lv"),
            new Pair("Lit", "lt"),
            new Pair("Mal", "ml"),
            new Pair("Mar", "mr"),
            new Pair("Mkd", "mk"),
            new Pair("Mlg", "mg"),
            new Pair("Msa", "ms"),
            new Pair("Nld", "nl"),
            new Pair("Nob", "nb"),
            new Pair("Nno", "nn"),
            new Pair("Pan", "pa"),
            new Pair("Pol", "pl"),
            new Pair("Por", "pt"),
            new Pair("Ron", "ro"),
            new Pair("Sin", "si"),
            new Pair("Slk", "sk"),
            new Pair("Slv", "sl"),
            new Pair("Sna", "sn"),
            new Pair("Som", "so"),
            new Pair("Spa", "es"),
            new Pair("Sqi", "sq"),
            new Pair("Srp", "sr"),
            new Pair("Swh", "sw"),
            new Pair("Tam", "ta"),
            new Pair("Tel", "te"),
            new Pair("Tur", "tr"),
            new Pair("Ukr", "uk"),
            new Pair("Urd", "ur"),
            new Pair("Uzb", "uz"),
            new Pair("Wol", "wo")
    }));

    /**
     * Copies every option field unchanged except the aggregation mode, which is forced to
     * CAPPED_WEIGHTED_MEAN.
     */
    public static final DetectorConfig withCappedWeightedMean(DetectorOptions options) {
        return new DetectorConfig(options.a, options.b, options.c, options.d, options.e, options.f, options.g,
                AggregationMode.CAPPED_WEIGHTED_MEAN, options.h, options.i);
    }

    // Turns raw model scores into probabilities per language code, summing scores that map to the same code.
    public static final Map toLanguageProbabilities(ModelScores scores, Map fallbackLabels) {
        // Starting sum for a code's first occurrence in both summing loops.
        Double zero = 0.0;
        Iterable entries = (Iterable) scores.scores.entrySet();
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(entries, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            String key = (String) entry.getKey();
            float floatValue = ((Number) entry.getValue()).floatValue();
            // Numeric keys are label indices
            Number number = NumberParsing.toIntOrNull(key);
            // The model's own labels are tried first, then fallbackLabels; if neither has the
            // index, the digit string itself stays the key.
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
            // The trimmed key is tried exactly, then lowercased, and on two misses the lowercased
            // key is kept. Examples: " Fra " gives "fr"; "EN" misses exactly but "en" hits; "Xyz"
            // becomes "xyz".
            String trimmed = Strings.trim(key).toString();
            String code = trimmed.toLowerCase(Locale.ROOT);
            Map codes = LanguageScores.LANGUAGE_CODES;
            String mapped = (String) codes.get(trimmed);
            if (mapped != null || (mapped = (String) codes.get(code)) != null) {
                code = mapped;
            }
            Double score = (double) floatValue;
            list.add(new Pair(code, score));
        }
        // No entries at all gives the empty map.
        if (!list.isEmpty()) {
            ScoreType scoreType = scores.scoreType;
            int i = 0;
            Double maxScore;
            switch (scoreType) {
                // Negative scores are clamped to 0, repeats of a code are added, and each sum is
                // divided by the total. Example: en 0.6, Eng 0.2, fr 0.2 and fr -0.5 give sums en
                // 0.8 and fr 0.2, total 1.0. A total of 0 or less returns the empty map instead of
                // dividing.
                case PROBABILITY:
                    {
                        LinkedHashMap sums = new LinkedHashMap<>();
                        int size = list.size();
                        while (i < size) {
                            Object item = list.get(i);
                            i++;
                            Pair pair = (Pair) item;
                            String language = (String) pair.getFirst();
                            Object previous = sums.get(language);
                            if (previous == null && !sums.containsKey(language)) {
                                previous = zero;
                            }
                            double previousValue = ((Number) previous).doubleValue();
                            double value = ((Number) pair.getSecond()).doubleValue();
                            if (value < 0.0) {
                                value = 0.0;
                            }
                            sums.put(language, previousValue + value);
                        }
                        double total = Iterables.sumOfDoubles((Iterable) sums.values());
                        if (total <= 0.0) {
                            return EmptyMap.INSTANCE;
                        }
                        Map normalized = new LinkedHashMap<>(Lists.mapCapacity(sums.size()));
                        for (Map.Entry entry : (Set<Map.Entry>) sums.entrySet()) {
                            normalized.put(entry.getKey(), ((Number) entry.getValue()).doubleValue() / total);
                        }
                        return normalized;
                    }
                // Both log-space types take the softmax path below; maxScore is filled by the scan
                // that follows.
                case LOGIT:
                    maxScore = null;
                    break;
                case LOG_PROBABILITY:
                    maxScore = null;
                    break;
                default:
                    // Reached only for a score type other than the three handled ones.
                    Failures.noWhenBranchMatched();
                    return null;
            }
            // The list is non-empty here, so this scan always sets maxScore to the largest raw
            // score.
            Iterator iterator = list.iterator();
            if (iterator.hasNext()) {
                double max = ((Number) ((Pair) iterator.next()).getSecond()).doubleValue();
                while (iterator.hasNext()) {
                    max = Math.max(max, ((Number) ((Pair) iterator.next()).getSecond()).doubleValue());
                }
                maxScore = max;
            }
            if (maxScore != null) {
                double max = maxScore;
                // Softmax with temperature, exponent clamped to avoid overflow
                LinkedHashMap sums = new LinkedHashMap<>();
                int size = list.size();
                // i is still 0 because only the probability branch advances it, and that branch
                // returns.
                while (i < size) {
                    Object item = list.get(i);
                    i++;
                    Pair pair = (Pair) item;
                    String language = (String) pair.getFirst();
                    Object previous = sums.get(language);
                    if (previous == null && !sums.containsKey(language)) {
                        previous = zero;
                    }
                    double previousValue = ((Number) previous).doubleValue();
                    // Adds exp((score - max) / temperature) to the code's running sum, with the
                    // exponent clamped to [-80, 80]. Shifting by max makes the top score
                    // contribute exp(0) = 1. Example at temperature 1: en 2.0 and fr 0.0 give 1
                    // and about 0.135. The total is about 1.135, so en is about 0.881 and fr about
                    // 0.119.
                    sums.put(language,
                            Math.exp(Ranges.coerceIn((((Number) pair.getSecond()).doubleValue() - max) / scores.temperature, -80.0, 80.0))
                            + previousValue);
                }
                double total = Iterables.sumOfDoubles((Iterable) sums.values());
                if (!(total <= 0.0)) {
                    // Codes keep first-seen order because both maps are LinkedHashMaps.
                    Map normalized = new LinkedHashMap<>(Lists.mapCapacity(sums.size()));
                    for (Map.Entry entry : (Set<Map.Entry>) sums.entrySet()) {
                        normalized.put(entry.getKey(), ((Number) entry.getValue()).doubleValue() / total);
                    }
                    return normalized;
                }
            }
        }
        // Reached when no normalized map was produced.
        return EmptyMap.INSTANCE;
    }
}
