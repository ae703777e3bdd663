/*
 * Cuts a stream of contiguous PCM chunks into speech segments. process is called once per chunk in
 * order: the first speech chunk opens a segment backdated by the lead-in, later speech chunks push
 * the candidate end forward, and the final chunk either closes the segment or only extends it.
 * While a segment is open, splitSegments emits pieces of segmentLength, moving each cut back to a
 * quiet point, and closeSegment refines the end by a cost search before emitSegment records it.
 * All progress lives in mutable fields, so one instance must see the whole stream in order.
 */
package unnamed;

import java.util.ArrayList;

public final class PcmSegmenter {
    public final SegmenterSettings config;
    public final PlatformHelper scorer;
    public final PcmReader pcmSource;
    /**
     * Despite its name, this holds the previous chunk's end, which the next chunk's start must
     * equal; null before the first chunk.
     */
    public Long previousChunkStart;
    /**
     * Null means no segment is open; splitSegments loops only while it is set, and emitSegment
     * emits nothing without it.
     */
    public Long segmentStart;
    public long segmentCount;
    /**
     * Base from which segmentLength and minSpeechLength are measured; every split moves it to the
     * cut.
     */
    public long lastSilenceStart;
    /**
     * Furthest end of any speech chunk in the open segment; only grows until closeSegment resets
     * it.
     */
    public long candidateEnd;
    public long pendingEnd;
    public long speechLength;
    /**
     * Set once a split has happened; it makes isTooShort false and becomes both flags of the
     * closing descriptor.
     */
    public boolean speechDetected;
    /**
     * Overlap range of the last split, handed on to the descriptor that closes the segment.
     */
    public SampleRange currentRange;

    public PcmSegmenter(final SegmenterSettings config, final PlatformHelper scorer, final PcmReader pcmSource) {
        super();
        this.config = config;
        this.scorer = scorer;
        this.pcmSource = pcmSource;
    }


    public final ArrayList process(final SegmentRequest request, final SegmentFlags flags) {
        long offset = request.start;
        boolean isFinal = flags.isFinal;
        // Only spooled storage is accepted; other modes go to the error call at the end of the
        // method.
        if(request.storage == StorageMode.SPOOLED) {
            Long previousStart = this.previousChunkStart;
            if(previousStart != null) {
                // The first chunk may start anywhere; after that, a chunk that ended at 16000 must
                // be followed by one starting at 16000.
                if(previousStart.longValue() != offset) {
                    VideoUtils4.throwIllegalArgument("PCM chunks must be contiguous");
                    return null;
                }
            }

            // Recorded before any early return, so silent chunks also move the expected next
            // start.
            this.previousChunkStart = request.end();
            ArrayList segments = new ArrayList();
            // With no open segment, a silent chunk yields an empty list and leaves all other state
            // untouched.
            if(this.segmentStart == null) {
                if(!flags.speech) {
                    return segments;
                }

                SegmenterSettings settings = this.config;
                // The lead-in is clamped at zero: a lead-in of 4800 with offset 3200 starts at 0,
                // and with offset 16000 it starts at 11200.
                this.segmentStart = settings.leadIn > offset ? 0L : offset - settings.leadIn;
                // Lengths are measured from the chunk start, not the backdated start, so the
                // lead-in never counts toward minSpeechLength or segmentLength.
                this.lastSilenceStart = offset;
                this.candidateEnd = request.end();
                this.pendingEnd = request.end();
                this.speechDetected = false;
                this.currentRange = null;
                this.speechLength = request.end() - offset;
                // A final chunk that is also the first speech chunk is closed or extended straight
                // away.
                if(isFinal) {
                    if(this.isTooShort()) {
                        this.extendPending(request);
                    } else {
                        this.closeSegment(request, segments);
                    }

                    return segments;
                }

                this.splitSegments(request.end(), segments);
                return segments;
            }

            // Speech grows both ends and the speech total, then tries to split; a non-final speech
            // chunk stops here.
            if(flags.speech) {
                this.candidateEnd = Math.max(this.candidateEnd, request.end());
                this.pendingEnd = Math.max(this.pendingEnd, request.end());
                this.speechLength = saturatingAdd(this.speechLength, request.end() - offset);
                this.splitSegments(request.end(), segments);
                if(!isFinal) {
                    return segments;
                }
            }

            // A final chunk judged too short only extends pendingEnd: no segment is emitted and
            // segmentStart stays set.
            if(isFinal) {
                if(this.isTooShort()) {
                    this.extendPending(request);
                } else {
                    this.closeSegment(request, segments);
                }

                return segments;
            }

            // A non-final silent chunk only extends pendingEnd, within the reserve past the last
            // speech.
            this.extendPending(request);
            return segments;
        }

        VideoUtils4.throwIllegalArgument("VAD may consume only spooled PCM");
        return null;
    }

    /**
     * True only when a positive minimum is set, no split has happened and the speech span is below
     * it; for example, a minimum of 8000 with a span from 16000 to 20000 gives 4000, which is too
     * short.
     */
    public final boolean isTooShort() {
        long minSpeech = this.config.minSpeechLength;
        return minSpeech > 0 && !this.speechDetected && this.candidateEnd - this.lastSilenceStart < minSpeech;
    }

    /**
     * pendingEnd only grows, up to the chunk end capped at candidateEnd plus reserve; with
     * candidate 20000, reserve 3200 and chunk end 32000 it becomes 23200.
     */
    public final void extendPending(SegmentRequest request) {
        long limit;
        try {
            long candidate = this.candidateEnd;
            long reserve = this.config.reserve;
            limit = candidate + reserve;
            // Overflow test: operands of equal sign whose sum has the other sign; the limit then
            // saturates to Long.MAX_VALUE.
            if((reserve ^ candidate) >= 0 && (candidate ^ limit) < 0) {
                throw new ArithmeticException();
            }
        } catch(ArithmeticException e) {
            limit = Long.MAX_VALUE;
        }

        this.pendingEnd = Math.max(this.pendingEnd, Math.min(request.end(), limit));
    }

    /**
     * On overflow it logs and returns 0 instead of throwing, so callers go on with 0 as the sum.
     */
    public static long checkedAdd(final long a, final long b) {
        long result;
        try {
            result = a + b;
            if((a ^ b) >= 0 && (a ^ result) < 0) {
                throw new ArithmeticException();
            }
        } catch(ArithmeticException e) {
            Log2.e("sample range overflows Long", null);
            return 0L;
        }

        return result;
    }

    /**
     * On overflow in either direction it returns Long.MAX_VALUE; otherwise it returns the plain
     * sum.
     */
    public static long saturatingAdd(final long a, final long b) {
        long result;
        try {
            result = a + b;
            if((a ^ b) >= 0 && (a ^ result) < 0) {
                throw new ArithmeticException();
            }
        } catch(ArithmeticException e) {
            return Long.MAX_VALUE;
        }

        return result;
    }

    /**
     * Emits pieces while the open span reaches segmentLength: with lastSilenceStart 0, length
     * 48000 and candidate 50000, the boundary is 48000, earliest is 40000, and the samples from
     * 39488 to 48000 are read.
     */
    public final void splitSegments(long available, ArrayList segments) {
        while(this.segmentStart != null) {
            long candidate = this.candidateEnd;
            long silenceStart = this.lastSilenceStart;
            SegmenterSettings settings = this.config;
            long segmentLength = settings.segmentLength;
            if(candidate - silenceStart < segmentLength) {
                break;
            }

            long boundary = checkedAdd(silenceStart, segmentLength);
            // the cut may move back to the quietest point between "earliest" and the nominal boundary
            long earliest = Math.max(saturatingAdd(this.lastSilenceStart, 1600L), Math.max(boundary - 8000L, 1L));
            if(earliest < boundary) {
                long windowStart = Math.max(earliest - 512L, Math.max(boundary - 32768L, 0L));
                if(windowStart < earliest) {
                    short[] pcm = this.pcmSource.read(windowStart, boundary);
                    if(pcm.length != 0) {
                        if(pcm.length == 0) {
                            VideoUtils4.throwIllegalArgument("PCM window must not be empty");
                            return;
                        }

                        if(windowStart < 0L) {
                            VideoUtils4.throwIllegalArgument("PCM start must be non-negative");
                            return;
                        }

                        if(Double.isInfinite(0.35) || Double.isNaN(0.35)) {
                            VideoUtils4.throwIllegalArgument("silence ratio must be finite and positive");
                            return;
                        }

                        long windowEnd;
                        try {
                            long length = pcm.length;
                            windowEnd = windowStart + length;
                            if((length ^ windowStart) >= 0L && (windowStart ^ windowEnd) < 0L) {
                                throw new ArithmeticException();
                            }
                        } catch(ArithmeticException e) {
                            Log2.e("PCM range overflows Long", null);
                            return;
                        }

                        if(earliest <= windowStart) {
                            VideoUtils4.throwIllegalArgument("earliest candidate must be inside the PCM range");
                            return;
                        }

                        if(boundary > windowEnd) {
                            VideoUtils4.throwIllegalArgument("arithmetic boundary must be covered by PCM");
                            return;
                        }

                        if(earliest < boundary) {
                            double peak = 0.0;
                            // The peak is taken over every position from earliest to boundary
                            // inclusive, and the threshold is then set relative to it.
                            for(long position = earliest; position <= boundary; position++) {
                                peak = Math.max(peak, this.scorer.frameEnergy(pcm, windowStart, position));
                                // Stops before the loop counter would overflow.
                                if(position == Long.MAX_VALUE) {
                                    break;
                                }
                            }

                            // only positions at or below 35% of the peak energy qualify as silence
                            double threshold = peak * 0.35;
                            double quietest = Double.MAX_VALUE;
                            // Scans downward from just below the boundary; the strict comparison
                            // keeps the highest position among equal minima, and the boundary
                            // stays put when no energy is at or below the threshold.
                            for(long position = boundary - 1L; position >= earliest; position--) {
                                double energy = this.scorer.frameEnergy(pcm, windowStart, position);
                                if(energy <= threshold && energy < quietest) {
                                    quietest = energy;
                                    boundary = position;
                                }

                                if(position == -9223372036854775807L) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // The piece ends an overlap past the cut; if that passes the audio available, the loop
            // stops and waits for later chunks with state unchanged.
            long end = checkedAdd(boundary, settings.overlap);
            if(end > available) {
                break;
            }

            SampleRange range = new SampleRange(boundary, end);
            Long start;
            // With cut 47000, overlap 1600 and available 50000, this emits a piece from
            // segmentStart to 48600 with range 47000 to 48600; the next pass sees a span of 3000
            // and stops.
            segments.add(new SpeechSegmentDescriptor(this.segmentCount++, (start = this.segmentStart) != null ? start.longValue() : boundary, end, true, true, range));
            this.segmentStart = boundary;
            this.lastSilenceStart = boundary;
            // Splitting resets the measuring base and speech total, so the next piece counts from
            // the cut.
            this.pendingEnd = available;
            this.speechDetected = true;
            this.currentRange = range;
            this.speechLength = 0L;
        }
    }

    /**
     * Moves the segment end to the lowest-cost point after candidateEnd, bounded by searchWindow
     * and by reserve before the window end; with candidate 20000, request end 32000, search 4800
     * and reserve 3200 it searches 20001 to 24800.
     */
    public final void closeSegment(SegmentRequest request, ArrayList store) {
        long candidate = this.candidateEnd;
        SegmenterSettings settings = this.config;
        long reserve = settings.reserve;
        long requestEnd = request.end();
        if(requestEnd > candidate) {
            // At most 32768 samples are read, reaching 512 before the candidate so that cost can
            // be scored around it.
            long windowStart = Math.max(candidate - 512L, Math.max(requestEnd - 32768L, 0L));
            if(windowStart < candidate) {
                short[] pcm = this.pcmSource.read(windowStart, requestEnd);
                if(pcm.length != 0) {
                    Long segmentStartValue = this.segmentStart;
                    long start = segmentStartValue != null ? segmentStartValue.longValue() : candidate;
                    long searchWindow = settings.searchWindow;
                    if(pcm.length == 0) {
                        VideoUtils4.throwIllegalArgument("PCM window must not be empty");
                        return;
                    }

                    if(windowStart < 0L) {
                        VideoUtils4.throwIllegalArgument("PCM start must be non-negative");
                        return;
                    }

                    if(searchWindow < 0L) {
                        VideoUtils4.throwIllegalArgument("search window must be non-negative");
                        return;
                    }

                    if(reserve < 0L) {
                        VideoUtils4.throwIllegalArgument("reserve must be non-negative");
                        return;
                    }

                    long windowEnd;
                    try {
                        long length = pcm.length;
                        windowEnd = windowStart + length;
                        if((length ^ windowStart) >= 0L && (windowStart ^ windowEnd) < 0L) {
                            throw new ArithmeticException();
                        }
                    } catch(ArithmeticException e) {
                        Log2.e("PCM range overflows Long", null);
                        return;
                    }

                    if(candidate <= windowStart) {
                        VideoUtils4.throwIllegalArgument("candidate endpoint must be inside the PCM range");
                        return;
                    }

                    if(candidate > windowEnd) {
                        VideoUtils4.throwIllegalArgument("candidate endpoint must be covered by PCM");
                        return;
                    }

                    // Both bounds saturate instead of wrapping, and a reserve beyond the window
                    // end rules out any search.
                    long searchLimit = Math.min(searchWindow > Long.MAX_VALUE - candidate ? Long.MAX_VALUE : searchWindow + candidate,
                            reserve > windowEnd ? Long.MIN_VALUE : windowEnd - reserve);
                    if(searchLimit > candidate) {
                        PlatformHelper segmentScorer = this.scorer;
                        double best = segmentScorer.endpointCost(pcm, windowStart, start, candidate);
                        for(long position = candidate + 1L; position <= searchLimit; position++) {
                            double cost = segmentScorer.endpointCost(pcm, windowStart, start, position);
                            // Strict comparison keeps the earliest of equally cheap positions.
                            if(cost < best) {
                                best = cost;
                                candidate = position;
                            }

                            if(position == Long.MAX_VALUE) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The cutoff is the refined candidate plus reserve, saturating on overflow; candidate
        // 22000 with reserve 3200 against request end 32000 gives a cut at 25200.
        long cutoff = candidate + reserve;
        if((candidate ^ reserve) >= 0L && (candidate ^ cutoff) < 0L) {
            cutoff = Long.MAX_VALUE;
            try {
                throw new ArithmeticException();
            } catch(ArithmeticException e) {
            }
        }

        long cut = Math.min(request.end(), cutoff);
        long currentCandidate = this.candidateEnd;
        // The cut never falls below the unrefined candidateEnd field.
        if(cut < currentCandidate) {
            cut = currentCandidate;
        }

        this.pendingEnd = cut;
        // Emits before the reset because emitSegment reads segmentStart, speechDetected and
        // currentRange; segmentCount and previousChunkStart carry over to later segments.
        this.emitSegment(cut, store);
        this.segmentStart = null;
        this.lastSilenceStart = 0L;
        this.candidateEnd = 0L;
        this.pendingEnd = 0L;
        this.speechDetected = false;
        this.currentRange = null;
        this.speechLength = 0L;
    }

    public final void emitSegment(long end, ArrayList store) {
        Long start = this.segmentStart;
        if(start == null) {
            return;
        }

        long startValue = start;
        // A segment always spans at least one sample: start 5000 with end 4000 becomes 5001.
        long segmentEnd = Math.max(end, startValue + 1L);
        boolean detected = this.speechDetected;
        // A segment that was never split gets both flags false and a null range.
        store.add(new SpeechSegmentDescriptor(this.segmentCount++, startValue, segmentEnd, detected, detected, this.currentRange));
    }
}
