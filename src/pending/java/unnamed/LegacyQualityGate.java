/*
 * Builds an adjudication result for the legacy path, where only bare scores exist and the newer
 * quality gate is skipped. It resolves a route from the scores and turns any thrown failure into
 * error info. On failure it still reports a detected language, taken from the error details or
 * else from the score map. Window evidence only changes the explanation text. defaultPolicy is one
 * shared FactoryProvider created when the class loads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public abstract class LegacyQualityGate {

    public static AdjudicationResult adjudicateLegacyRoute(
        BareScoreEvidence bareScoreEvidence, WindowEvidence windowEvidence, ResolutionOptions options
    ) {
        bareScoreEvidence.getClass();
        Map<String, Float> bareScores = bareScoreEvidence.scores;
        options.getClass();

        // Resolve the route from the bare scores; a thrown failure is kept as the result.
        Object result;
        // Catching Throwable means even Errors from RouteResolver become a result instead of
        // escaping this method.
        try {
            result = RouteResolver.resolve(bareScores, options);
        } catch (Throwable th) {
            result = new FailedResult2(th);
        }
        boolean failed = result instanceof FailedResult2;
        // A FailedResult2 marks failure; any other result is cast to ResolvedRoute.
        ResolvedRoute route = (ResolvedRoute) (failed ? null : result);
        if (route == null) {
            Throwable throwable = ResultSupport.exceptionOrNull(result);
            NativeFailure failure = throwable instanceof NativeFailure ? (NativeFailure) throwable : null;
            ErrorInfo error = failure == null ? null : failure.error;
            // Only a NativeFailure carries ready error info. Any other throwable becomes
            // INTERNAL_ERROR with its message, or its simple class name when the message is null,
            // for example "LID route resolution failed: IllegalStateException".
            if (error == null) {
                ErrorCode errorCode = ErrorCode.INTERNAL_ERROR;
                String message = throwable != null ? throwable.getMessage() : null;
                if (message == null) {
                    message = throwable != null ? throwable.getClass().getSimpleName() : null;
                }
                error = new ErrorInfo(
                    errorCode, StringUtils3.concat("LID route resolution failed: ", message), false,
                    null, null, 28);
            }
            AdjudicationOutcome outcome = AdjudicationOutcome.LEGACY_BARE_SCORE;
            String detected = (String) error.details.get("detectedLanguage");
            if (detected == null) {
                // fall back to the first finite, positive score in the selector's order
                ArrayList list = new ArrayList<>();
                // NaN, infinite, zero and negative scores are skipped, so {en: 0.0, fr: NaN}
                // leaves nothing and detected stays null.
                for (Object entry : (Iterable) bareScores.entrySet()) {
                    float score = ((Number) ((Map.Entry) entry).getValue()).floatValue();
                    if (!Float.isInfinite(score) && !Float.isNaN(score) && score > 0.0F) {
                        list.add(entry);
                    }
                }
                // The first entry after sorting with this comparator gives the language; an empty
                // list gives null.
                Map.Entry best = (Map.Entry) CollectionUtils.firstOrNull(
                    CollectionUtils.sortedWith(list, new SelectorComparator(new ValueSelector(8), 8)));
                detected = best != null ? (String) best.getKey() : null;
            }
            // The failure result has no route id and no routed language, and it carries both the
            // error's code and the error itself.
            return new AdjudicationResult(
                outcome, detected, null, null,
                StringUtils3.concatAll("legacy bare-score adjudication produced no route (no adjudication policy configured",
                    windowEvidence == null ? ", no window evidence" : "",
                    "); the new quality gate was not executed"),
                bareScores, false, error.code, error);
        }
        AdjudicationOutcome outcome2 = AdjudicationOutcome.LEGACY_BARE_SCORE;
        // On success the route's language fills both the detected and the routed slot, and no
        // error is attached.
        return new AdjudicationResult(
            outcome2, route.language, route.routeId, route.language,
            StringUtils3.concatAll("legacy bare-score adjudication (no adjudication policy configured",
                windowEvidence == null ? ", no window evidence" : "",
                "); the new quality gate was not executed"),
            bareScores, false, null, null);
    }

    public static final FactoryProvider defaultPolicy;

    static {
        FactoryProvider provider = new FactoryProvider(18);
        defaultPolicy = provider;
    }
}
