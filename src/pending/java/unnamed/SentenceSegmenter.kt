/*
 * Splits text into chunks that stay within a character limit where possible, runs each chunk
 * through an optional NLP adapter and then a per-language boundary strategy, and joins the results
 * back together. chunkText drives the flow: it gathers protected spans, asks chooseBoundary for
 * each cut, and sends each piece either to postProcessNlp or straight to a fallback, recording
 * telemetry per chunk. chooseBoundary tries a sentence end first, then a comma-like mark, then a
 * character boundary, and keeps cuts out of protected spans. Failures become FALLBACK chunks
 * rather than exceptions; only coroutine cancellation propagates. processItems applies the same
 * chunking to runs of text spans split by gaps.
 */
package unnamed

import java.text.BreakIterator
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

internal class SentenceSegmenter(
    private val nlpAdapter: NlpAdapter?,
    private val nlpConfig: NlpConfig,
    private val maxInputChars: Int,
    private val features: FeatureFlags,
    private val fallbackError: ArtifactError?,
    language: LanguageCode?,
    private val telemetry: TelemetrySink?,
    private val includeInputText: Boolean,
) {

    /**
     * Shadows the constructor parameter, so every later use of language inside the class sees
     * CONSERVATIVE instead of null.
     */
    private val language = language ?: LanguageCode.CONSERVATIVE
    /**
     * Assigned once in init; the when there is an expression, so it must name every LanguageCode
     * and a new code needs a branch there.
     */
    private val boundaryStrategy: BoundaryStrategy

    init {
        // A positive limit guarantees that every boundary chooseBoundary returns lies past its
        // start, which is what lets the loop in chunkText terminate.
        require(maxInputChars > 0) { "maxInputChars must be positive and explicit" }
        boundaryStrategy = when (this.language) {
            LanguageCode.ZH -> SentenceCaseFormatter()
            LanguageCode.EN -> LanguageBoundaryStrategy(LanguageCode.EN, 0)
            LanguageCode.RU -> LanguageBoundaryStrategy(LanguageCode.RU, 3)
            LanguageCode.JA -> LanguageBoundaryStrategy(LanguageCode.JA, 1)
            LanguageCode.KO -> LanguageBoundaryStrategy(LanguageCode.KO, 2)
            LanguageCode.TH -> LanguageBoundaryStrategy(LanguageCode.TH, 4)
            LanguageCode.VI -> LanguageBoundaryStrategy(LanguageCode.VI, 5)
            LanguageCode.CONSERVATIVE -> ConservativeStrategy()
        }
    }

    /**
     * Chunks the whole text in one pass; the same chunk list is stored in the document and in the
     * result.
     */
    suspend fun segmentWithModel(input: RawTextDocument): SegmentationResult {
        val finalized = chunkText(input.text)
        return SegmentationResult(
            document = FinalTextDocument(
                text = finalized.text,
                chunks = finalized.chunks,
            ),
            chunks = finalized.chunks,
        )
    }

    /**
     * Collects consecutive TextSegments and chunks them as one joined text; each Gap flushes the
     * pending run before being emitted as its own piece. Item order is preserved. Empty input
     * yields no pieces and no chunks.
     */
    suspend fun processItems(input: SegmentedInput): PartialFinalTextDocument {
        val pieces = ArrayList<FinalTextPiece>()
        val chunks = ArrayList<ChunkResult>()
        var pendingSpans = ArrayList<TextSpan>()

        // Finalizes the text spans collected since the last gap as one text piece.
        suspend fun collectRuleSentences() {
            if (pendingSpans.isEmpty()) {
                return
            }
            // Chunk ranges produced from this joined text start at zero for each run, not at the
            // spans' original offsets.
            val joined = SpanJoiner(telemetry).join(pendingSpans).text
            val finalized = chunkText(joined)
            chunks += finalized.chunks
            // sourceRange uses the span indices and textRange uses the first span's start and the
            // last span's end, so both describe the run from its first span to its last.
            val sourceRange = SpanRange(pendingSpans.first().index, pendingSpans.last().index)
            val textRange = SpanRange(pendingSpans.first().range.start, pendingSpans.last().range.end)
            // Only fallback chunks carry a stage; success chunks set it to null, so this flags a
            // run in which any chunk fell back.
            val hasStage = finalized.chunks.any { it.stage != null }
            pieces.add(TextPiece(finalized.text, sourceRange, textRange, hasStage))
            // A fresh list is used so the spans just joined cannot leak into the next run.
            pendingSpans = ArrayList()
        }

        for (item in input.items) {
            when (item) {
                is TextSegment -> {
                    pendingSpans.add(item.text)
                }

                is Gap -> {
                    collectRuleSentences()
                    pieces.add(GapPiece(item.value))
                }
            }
        }
        // Flushes trailing spans after the last gap; the early return makes this a no-op when
        // nothing is pending.
        collectRuleSentences()

        return PartialFinalTextDocument(
            pieces = pieces,
            chunks = chunks,
        )
    }

    /**
     * Builds a FALLBACK chunk from the chunk's own input text. Callers pass the original piece,
     * not decoded text, so a failure never exposes partial NLP output.
     */
    private fun buildFallbackResult(
        firstLanguage: String,
        range: Range,
        stage: SegmentStage,
        markKind: String,
        error: ArtifactError
    ): ChunkOutput {
        // For Vietnamese, any NLP-stage fallback, including one raised by chunking, lowercases the
        // text.
        val vi = stage == SegmentStage.NLP && language == LanguageCode.VI
        val text = if (vi) firstLanguage.lowercase() else firstLanguage
        val fallbackMarks: List<RuleMark> = listOf(RuleMark(markKind, false, error))
        val viMarks: List<RuleMark> = if (vi) {
            // Enabled only when lowercasing changed something, e.g. "Hà Nội" becomes "hà nội" and
            // is marked enabled, while "abc" stays the same and is marked disabled.
            listOf(RuleMark("vi-fallback-lowercase", text != firstLanguage, null))
        } else {
            emptyList()
        }
        val chunk = ChunkResult(
            range = range,
            text = text,
            status = ResultStatus.FALLBACK,
            marks = viMarks + fallbackMarks,
            stage = stage,
        )
        return ChunkOutput(text, chunk)
    }

    /**
     * Sends one chunk through the adapter and then through the boundary strategy. Every failure
     * path returns a fallback chunk for this piece alone, so one bad chunk does not abort the rest
     * of chunkText.
     */
    private suspend fun postProcessNlp(
        text: String,
        range: Range
    ): ChunkOutput {
        // With features off the text passes through unchanged and counts as SUCCESS; the mark
        // records that post-processing was off.
        if (!features.enabled) {
            val marks = listOf(RuleMark("post-processing", false, null))
            val chunk = ChunkResult(
                range = range,
                text = text,
                status = ResultStatus.SUCCESS,
                marks = marks,
                stage = null,
            )
            return ChunkOutput(text, chunk)
        }

        val adapter = nlpAdapter
        if (adapter == null) {
            val error = fallbackError
                    ?: ArtifactError(ArtifactErrorCode.MODEL_INCOMPATIBLE, "NLP post-processing model was not provided")
            return buildFallbackResult(text, range, SegmentStage.NLP, "nlp", error)
        }
        // Rejects the configuration before decoding when the configured timeout exceeds the limit
        // the adapter declares.
        if (nlpConfig.timeoutMillis.inWholeMilliseconds > adapter.capabilities.maxDecodeMillis) {
            return buildFallbackResult(
                text,
                range,
                SegmentStage.NLP,
                "nlp",
                ArtifactError(
                    ArtifactErrorCode.INVALID_CONFIGURATION,
                    "NLP timeout exceeds the adapter's declared maximum bounded decode duration",
                ),
            )
        }

        val cancellation = CancellationToken()
        val decoded = try {
            // withTimeoutOrNull returns null at once for a non-positive timeout, so the coercion
            // makes sure decoding gets at least one millisecond.
            val timeoutMillis = nlpConfig.timeoutMillis.inWholeMilliseconds.coerceAtLeast(1L)
            withTimeoutOrNull(timeoutMillis) { adapter.decode(text, cancellation) }
                ?: run {
                    // The native decoder may still be running; ask it to stop once.
                    if (cancellation.tryCancel()) {
                        adapter.requestCancellation()
                    }
                    // A non-local return from postProcessNlp; recoverable marks the timeout as a
                    // condition a caller may retry.
                    return buildFallbackResult(
                        text,
                        range,
                        SegmentStage.NLP,
                        "nlp",
                        ArtifactError(ArtifactErrorCode.NATIVE_UNRESPONSIVE, "NLP post-processing timed out", recoverable = true),
                    )
                }
        } catch (e: CancellationException) {
            // Reached when the calling coroutine is cancelled; the native decoder is asked to
            // stop, and the exception is rethrown so cancellation keeps propagating. This clause
            // must precede the Exception clause, because CancellationException is itself an
            // Exception and would otherwise turn into a fallback.
            if (cancellation.tryCancel()) {
                adapter.requestCancellation()
            }
            throw e
        } catch (error: LidException) {
            // A LidException carries its own ArtifactError, which is kept instead of being wrapped
            // as INTERNAL_ERROR.
            return buildFallbackResult(text, range, SegmentStage.NLP, "nlp", error.error)
        } catch (throwable: Exception) {
            val error = ArtifactError(
                ArtifactErrorCode.INTERNAL_ERROR,
                "NLP post-processing failed: ${throwable.message ?: "unknown"}",
            )
            return buildFallbackResult(text, range, SegmentStage.NLP, "nlp", error)
        }

        val finalRules = try {
            boundaryStrategy.transform(decoded.text)
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Exception) {
            val error = (throwable as? LidException)?.error
                ?: ArtifactError(ArtifactErrorCode.INTERNAL_ERROR, "Final-text rules failed: ${throwable.message ?: "unknown"}")
            // The rule stage falls back to the original input, so decoded text is dropped when the
            // strategy fails.
            return buildFallbackResult(text, range, SegmentStage.RULE, "rules", error)
        }

        // The nlp mark is enabled only when decoding changed the text; language-routing is always
        // enabled on this path.
        val marks = finalRules.marks + listOf(
            RuleMark("language-routing", true, null),
            RuleMark("nlp", decoded.text != text, null),
        )
        val chunk = ChunkResult(
            range = range,
            text = finalRules.text,
            status = ResultStatus.SUCCESS,
            marks = marks,
            stage = null,
        )
        return ChunkOutput(finalRules.text, chunk)
    }

    /**
     * Empty input returns early with no chunks. Otherwise chunks are cut left to right, and each
     * piece's text is appended to output in order. Ranges are inclusive, so the piece from 0 to 50
     * gets Range(0, 49).
     */
    private suspend fun chunkText(s: String): FinalizedText {
        if (s.isEmpty()) {
            return FinalizedText("", emptyList())
        }
        val chunks = ArrayList<ChunkResult>()
        val output = StringBuilder()
        // When the adapter handles protected spans itself, no spans are computed here and
        // chooseBoundary sends the whole remainder as one chunk.
        val protectedOn = nlpAdapter?.capabilities?.supportsProtectedSpans == true

        // Spans that a chunk boundary should not cut through, merged where they overlap.
        var protectedSpans: List<Range> = emptyList()
        if (features.enabled && !protectedOn) {
            val candidates = ArrayList<Range>()

            candidates += MatchFinder.findMatches(s, protectedSpans)
            candidates += ProtectedSpanFinder.numbers(language, s).map { it.range }
            candidates += ProtectedSpanFinder.dates(language, s).map { it.range }

            val valid = ArrayList<Range>()
            for (candidate in candidates) {
                // Ranges are inclusive, so a valid candidate must end before s.length.
                if (candidate.start >= 0 && candidate.end < s.length && !candidate.isEmpty()) {
                    valid += candidate
                }
            }
            // Sorting by start lets a single pass merge overlaps. For example, [2,5] and [4,9]
            // become [2,9]. Merely adjacent spans such as [2,5] and [6,8] stay separate, because 6
            // is greater than 5.
            protectedSpans = valid.sortedBy { it.start }.fold(ArrayList<Range>()) { merged, span ->
                val last = merged.lastOrNull()
                        ?: run {
                            merged += span
                            return@fold merged
                        }

                if (span.start <= last.end) {
                    if (span.end > last.end) {
                        merged[merged.size - 1] = Range(last.start, span.end)
                    }
                } else {
                    merged += span
                }
                merged
            }
        }

        var i = 0
        while (i < s.length) {
            val boundary = chooseBoundary(i, s, protectedSpans, protectedOn)
            val piece = s.substring(i, boundary.end)
            val range = Range(i, boundary.end - 1)
            val startNanos = System.nanoTime()
            // A boundary that carries an error skips decoding entirely, and its piece becomes a
            // fallback chunk marked "chunking".
            val result = boundary.error?.run { buildFallbackResult(piece, range, SegmentStage.NLP, "chunking", this) }
                    ?: postProcessNlp(piece, range)
            val chunk = result.chunk
            val adapter = nlpAdapter
            val sink = telemetry
            if (sink != null) {
                // The coercion keeps the duration from going negative; integer division then
                // truncates it to whole milliseconds.
                val durationMs = (System.nanoTime() - startNanos).coerceAtLeast(0L) / 1_000_000L
                val marks = chunk.marks
                // Detected from the timeout fallback's error code, so the note appears only for
                // chunks whose native decode was asked to cancel.
                val nativeUnresponsive = chunk.status == ResultStatus.FALLBACK &&
                        marks.any { it.error?.code == ArtifactErrorCode.NATIVE_UNRESPONSIVE }
                sink.record(
                    NlpTrace(
                        range = range,
                        durationMs = durationMs,
                        status = chunk.status.name,
                        stage = chunk.stage?.name,
                        modelLabel = adapter?.capabilities?.label,
                        note = if (nativeUnresponsive) {
                            adapter?.capabilities.let { "cancellation-requested-native-may-still-run" }
                        } else {
                            null
                        },
                        text = if (includeInputText) chunk.text else null,
                    )
                )
                sink.record(
                    ChunkingTrace(
                        language = boundaryStrategy.store.code,
                        rules = marks.filter { it.enabled }.map { it.kind },
                        errors = marks.mapNotNull { it.error?.code?.name },
                    )
                )
            }
            output.append(result.text)
            chunks += result.chunk
            // chooseBoundary always returns an end greater than i, so every iteration consumes at
            // least one character.
            i = boundary.end
        }
        return FinalizedText(output.toString(), chunks)
    }

    /**
     * Returns an exclusive end for the chunk that starts at start. minIndex is the upper search
     * bound, start + limit capped at the text length, and maxIndex is the lower bound, halfway
     * into the limit. With start 0 and limit 100, cuts from 100 down to 50 are tried, latest
     * first.
     */
    private fun chooseBoundary(
        start: Int,
        s: String,
        protectedSpans: List<Range>,
        protectedOn: Boolean
    ): BoundaryChoice {
        val limit = maxInputChars
        if (!features.enabled) {
            // With features off, chunks are fixed slices of exactly limit characters and may split
            // graphemes.
            return BoundaryChoice(end = minOf(s.length, start + limit), error = null)
        }
        if (protectedOn) {
            return BoundaryChoice(end = s.length, error = null)
        }

        val minIndex = minOf(s.length, start + limit)
        if (minIndex == s.length) {
            return BoundaryChoice(end = minIndex, error = null)
        }

        // A protected span starting here that exceeds the limit is taken whole and reported.
        val startingSpan = protectedSpans.firstOrNull { it.start == start }
        if (startingSpan != null) {
            val spanLength = 1 + startingSpan.end - startingSpan.start
            if (spanLength > limit) {
                // The whole span becomes a single over-long chunk, and the error makes chunkText
                // turn it into a fallback without decoding.
                return BoundaryChoice(
                    end = nextCharacterBoundary(startingSpan.end + 1, s),
                    error = ArtifactError(
                        ArtifactErrorCode.INPUT_LIMIT_REACHED,
                        "protected number candidate of $spanLength chars exceeds the NLP input limit of $limit chars",
                    ),
                )
            }
        }

        val startPlusOne = start + 1
        // The start + 1 floor matters when limit is 1, because limit / 2 is 0 and the search would
        // otherwise include a zero-length cut.
        val maxIndex = maxOf(startPlusOne, start + limit / 2)

        var i = findSentenceBoundary(maxIndex, minIndex, s, protectedSpans)
        if (i != null) {
            return BoundaryChoice(i, null)
        }

        i = findCommaBoundary(maxIndex, minIndex, s, protectedSpans)
        if (i != null) {
            return BoundaryChoice(i, null)
        }

        // Returns the first grapheme boundary at or after minIndex, so the chunk can run past the
        // limit by part of a grapheme.
        val characterEnd = nextCharacterBoundary(minIndex, s)
        val coveringSpan = protectedSpans.firstOrNull { characterEnd > it.start && characterEnd <= it.end }
            ?: return BoundaryChoice(end = characterEnd, error = null)

        val spanStart = coveringSpan.start
        // If the span fits within the limit, the chunk is extended to include all of it, even when
        // that makes the chunk longer than limit.
        if (1 + coveringSpan.end - spanStart <= limit) {
            return BoundaryChoice(
                end = nextCharacterBoundary(coveringSpan.end + 1, s),
                error = null,
            )
        }

        // Searches again, this time capped at the span's start. When spanStart is below maxIndex,
        // the range is empty and null results.
        i = findSentenceBoundary(maxIndex, spanStart, s, protectedSpans)
        if (i != null) {
            return BoundaryChoice(i, null)
        }

        i = findCommaBoundary(maxIndex, spanStart, s, protectedSpans)
        if (i != null) {
            return BoundaryChoice(i, null)
        }

        // Last character boundary not past the start of the covering span, but at least one character.
        val break_character = BreakIterator.getCharacterInstance(Locale.ROOT).apply { setText(s) }
        // Character boundaries are walked from the start of the whole text, not from start, up to
        // the last one that does not pass spanStart.
        var lastBoundary = break_character.first()
        var next: Int
        while (true) {
            next = break_character.next()
            if (next == -1 || next > spanStart) {
                break
            }
            lastBoundary = next
        }
        return BoundaryChoice(
            end = if (lastBoundary < startPlusOne) startPlusOne else lastBoundary,
            error = null
        )
    }

    private companion object {
        /**
         * Returns the first grapheme boundary at or after i, or s.length when i is at or past the
         * end. The walk starts at offset 0 on every call, and -1 is BreakIterator.DONE.
         */
        private fun nextCharacterBoundary(i: Int, s: String): Int {
            if (i >= s.length) {
                return s.length
            }
            val break_character = BreakIterator.getCharacterInstance(Locale.ROOT).apply { setText(s) }
            var boundary = break_character.first()
            while (boundary < i) {
                boundary = break_character.next()
                if (boundary == -1) {
                    return s.length
                }
            }
            return boundary
        }

        /**
         * Expects the window to end in a period right after an abbreviation that is not preceded
         * by a letter, so "Dr." matches but "Andr." does not.
         */
        private val ABBREVIATION_PATTERN = Regex(
            "(?i)(?:^|[^a-z])(?:mr|mrs|ms|dr|st|vs|jr|sr|prof|inc|ltd|fig|etc|no|e\\.g|i\\.e|a\\.m|p\\.m|u\\.s|u\\.k)\\.$"
        )

        /**
         * i is a cut position, and s[i - 1] is the character it would follow. Candidates are
         * scanned from high down to low, so the latest acceptable cut wins; null means there is
         * none.
         */
        fun findSentenceBoundary(
            low: Int,
            high: Int,
            s: String,
            list: List<Range>,
        ): Int? =
            (high downTo low).firstOrNull { i ->
                var flag = false

                if (i > 0 && i <= s.length) {
                    flag = when (s[i - 1]) {
                        // A period is no sentence end inside numbers, ellipses or after common abbreviations.
                        '.' -> {
                            val previous = s.getOrNull(i - 2)
                            val next = s.getOrNull(i)

                            // Rejects a period that sits between digits, as in "3.14", one that is
                            // part of a run of dots or follows an ellipsis character, and one that
                            // closes an abbreviation found within the previous 12 characters.
                            !((previous != null && previous.isDigit() && next != null && next.isDigit()) ||
                                    (previous != null && (previous == '.' || previous == '…')) ||
                                    (next != null && next == '.') ||
                                    ABBREVIATION_PATTERN.containsMatchIn(s.substring(maxOf(0, i - 12), i)))
                        }

                        '!', '?',
                        '。', '！', '？',
                        '．', '｡' -> {
                            true
                        }

                        '\r' -> {
                            val next = s.getOrNull(i)
                            // A CR followed by LF is not a cut, so the cut falls after the LF and
                            // the CRLF pair stays in one chunk.
                            next == null || next != '\n'
                        }

                        '\n' -> {
                            true
                        }

                        else -> false
                    }
                }

                flag && isOutsideProtectedSpans(i, list)
            }

        /**
         * Works like findSentenceBoundary but for comma-like marks, including fullwidth and
         * ideographic ones. A mark between digits, as in "1,000", is skipped.
         */
        fun findCommaBoundary(
            low: Int,
            high: Int,
            s: String,
            list: List<Range>,
        ): Int? {
            val flag = (high downTo low).firstOrNull { i ->
                i > 0 && i <= s.length &&
                        ",;:，；：、".contains(s[i - 1]) &&
                        !(s.getOrNull(i - 2)?.isDigit() == true && s.getOrNull(i)?.isDigit() == true) &&
                        isOutsideProtectedSpans(i, list)
            }
            return flag
        }

        /**
         * A cut at i separates s[i - 1] from s[i], so it splits a span only when i lies in (start,
         * end]. For span [4,9], cuts at 4 and 10 are outside, while cuts 5 through 9 are inside.
         */
        private fun isOutsideProtectedSpans(
            i: Int,
            list: List<Range>,
        ): Boolean = list.none { span -> i > span.start && i <= span.end }
    }
}
