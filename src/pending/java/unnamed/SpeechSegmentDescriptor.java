/*
 * Immutable value object for a sample range with an optional overlap, whose constructor rejects
 * invalid combinations of its fields. Three shapes pass: a natural segment with neither stitching
 * nor overlap, a stitched segment with or without an overlap, and a forced split that has both
 * stitching and an overlap. Equality and hashing cover all six fields, so equal descriptors hash
 * alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A segment of samples from startSample (inclusive) to endSample (exclusive); the constructor
 * throws if any rule below is broken.
 */
public final class SpeechSegmentDescriptor {
   /**
    * Only checked for being non-negative; nothing here ties it to the sample bounds or to other
    * descriptors.
    */
   public final long sequence;
   public final long startSample;
   public final long endSample;
   public final boolean forcedSplit;
   public final boolean requiresStitching;
   /**
    * Null means no overlap; when present its start and end are checked against this segment's
    * bounds.
    */
   public final SampleRange overlapRange;

   /**
    * Fields are assigned before the checks, which then read the fields; if any check fails the
    * constructor throws and the caller gets no instance.
    */
   public SpeechSegmentDescriptor(long sequence, long startSample, long endSample, boolean forcedSplit, boolean requiresStitching, SampleRange overlapRange) {
      this.sequence = sequence;
      this.startSample = startSample;
      this.endSample = endSample;
      this.forcedSplit = forcedSplit;
      this.requiresStitching = requiresStitching;
      this.overlapRange = overlapRange;
      // Sequence and start must be non-negative.
      if (this.sequence < 0L) {
         CaseDispatcher.throwIllegalArgument("sequence must be non-negative");
         // This is reached only if the helper returns, and then throws a NullPointerException, so
         // construction fails either way.
         throw null;
      } else if (this.startSample < 0L) {
         CaseDispatcher.throwIllegalArgument("start sample must be non-negative");
         throw null;
      } else if (this.endSample <= this.startSample) {
         // End equal to start is rejected, while start 100 and end 101 passes as a one-sample
         // segment.
         CaseDispatcher.throwIllegalArgument("segment must be non-empty");
         throw null;
      } else {
         // When given, the overlap must lie within the segment bounds; for start 100 and end 200,
         // the overlap 90..150 fails.
         if (this.overlapRange != null) {
            // The check uses strict less-than, so an overlap starting exactly at startSample
            // passes.
            if (this.overlapRange.start < this.startSample) {
               CaseDispatcher.throwIllegalArgument("overlap must be inside the segment");
               throw null;
            }

            // The check uses strict greater-than, so for a segment of 100..200 an overlap of
            // 150..200 passes.
            if (this.overlapRange.end > this.endSample) {
               CaseDispatcher.throwIllegalArgument("overlap must be inside the segment");
               throw null;
            }
         }

         // A forced split must both need stitching and carry an overlap.
         if (this.forcedSplit) {
            if (!this.requiresStitching) {
               CaseDispatcher.throwIllegalArgument("forced splits require stitching");
               throw null;
            }

            if (this.overlapRange == null) {
               CaseDispatcher.throwIllegalArgument("forced splits require bounded overlap");
               throw null;
            }
         }

         // An overlap is only allowed on segments that need stitching.
         if (!this.requiresStitching && this.overlapRange != null) {
            CaseDispatcher.throwIllegalArgument("natural segments cannot carry stitching overlap");
            throw null;
         }
      }
   }

   /**
    * Returns the same value as the public field.
    */
   public final boolean isForcedSplit() {
      return this.forcedSplit;
   }

   @Override
   public final boolean equals(Object other) {
      // Two descriptors are equal only when every field matches, with the overlap compared
      // null-safely.
      if (this != other) {
         if (other instanceof SpeechSegmentDescriptor) {
            SpeechSegmentDescriptor descriptor = (SpeechSegmentDescriptor)other;
            // Sample bounds and flags are compared as primitives, and areEqual also returns true
            // when both overlaps are null.
            if (this.sequence == descriptor.sequence && this.startSample == descriptor.startSample && this.endSample == descriptor.endSample && this.forcedSplit == descriptor.forcedSplit && this.requiresStitching == descriptor.requiresStitching && Intrinsics.areEqual(this.overlapRange, descriptor.overlapRange)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Long.hashCode folds the high and low 32 bits together, so values far apart can still
      // collide.
      int sequenceHash = Long.hashCode(this.sequence);
      int startHash = Long.hashCode(this.startSample);
      int endHash = Long.hashCode(this.endSample);
      int forcedHash = Boolean.hashCode(this.forcedSplit);
      int stitchingHash = Boolean.hashCode(this.requiresStitching);
      SampleRange overlap = this.overlapRange;
      int overlapHash = 0;
      if (overlap != null) {
         overlapHash = overlap.hashCode();
      }

      // The usual multiply-by-31 combination; a null overlap contributes 0.
      return ((((sequenceHash * 31 + startHash) * 31 + endHash) * 31 + forcedHash) * 31 + stitchingHash) * 31 + overlapHash;
   }

   @Override
   public final String toString() {
      // The labels state the half-open convention, with start inclusive and end exclusive.
      StringBuilder builder = StringUtils3.prefixedBuilder(this.sequence, "SpeechSegmentDescriptor(sequence=", ", startSampleInclusive=");
      builder.append(this.startSample);
      StringAppender.appendBetween(this.endSample, ", endSampleExclusive=", ", forcedSplit=", builder);
      builder.append(this.forcedSplit);
      builder.append(", requiresStitching=");
      builder.append(this.requiresStitching);
      builder.append(", overlapRange=");
      builder.append(this.overlapRange);
      builder.append(")");
      return builder.toString();
   }
}
