/*
 * Holds one speech-to-text job for a single message. The final fields name the account,
 * conversation, message id, sender, local and remote URIs, prior text, direction, duration and
 * preparation. Revision, epoch, statistics, recognition start time and failure details stay
 * mutable while the job runs. Creation time comes from SystemClock.elapsedRealtime, and getKey
 * gives a per-message id. equals, hashCode and toString cover every field, the mutable ones
 * included.
 */
package unnamed;

import android.os.SystemClock;

public final class JTSpeechToTextRequest {
   public final String accountId;
   public final String conversationId;
   public final String imdnId;
   public final String senderId;
   public final String localUri;
   public final String remoteUri;
   public final String oldText;
   public final boolean incoming;
   public final long durationSeconds;
   public final SpeechPreparation preparation;
   /**
    * Milliseconds since boot. elapsedRealtime keeps counting through deep sleep and ignores
    * wall-clock changes, so compare it only with other elapsedRealtime readings.
    */
   public final long startedAtMs;
   public long revision;
   public long epoch;
   public RecognitionStats statistics;
   public long recognizeStartedAtMs;
   public String failureCategory;
   public String failureReason;

   public JTSpeechToTextRequest(String accountId, String conversationId, String imdnId, String senderId, String localUri, String remoteUri, String oldText, boolean incoming, long durationSeconds, SpeechPreparation preparation) {
      this.accountId = accountId;
      this.conversationId = conversationId;
      this.imdnId = imdnId;
      this.senderId = senderId;
      this.localUri = localUri;
      this.remoteUri = remoteUri;
      this.oldText = oldText;
      this.incoming = incoming;
      this.durationSeconds = durationSeconds;
      this.preparation = preparation;
      this.startedAtMs = SystemClock.elapsedRealtime();
      // Failure details start as a resource-preparation failure with an unavailable model. A
      // request that fails before either setter runs still reports a category and reason.
      this.failureCategory = "resourcePrepare";
      this.failureReason = "modelUnavailable";
   }

   /**
    * Joins the three ids with slashes: account "a", conversation "c" and message "m" give "a/c/m".
    * A null part shows as "null" through string concatenation.
    */
   public final String getKey() {
      return this.accountId + "/" + this.conversationId + "/" + this.imdnId;
   }

   public final long getRecognizeStartedAtMs() {
      return this.recognizeStartedAtMs;
   }

   public final RecognitionStats getStatistics() {
      return this.statistics;
   }

   public final void setFailureCategory(String failureCategory) {
      this.failureCategory = failureCategory;
   }

   public final void setFailureReason(String failureReason) {
      this.failureReason = failureReason;
   }

   public final void setRecognizeStartedAtMs(long recognizeStartedAtMs) {
      this.recognizeStartedAtMs = recognizeStartedAtMs;
   }

   /**
    * Compares all seventeen fields, including startedAtMs and the mutable ones. Two requests built
    * from the same arguments at different moments are unequal, and the result for a pair can
    * change after a setter runs.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof JTSpeechToTextRequest)) {
         return false;
      }
      JTSpeechToTextRequest request = (JTSpeechToTextRequest) other;
      if (!ObjectEquality.areEqual(accountId, request.accountId)) {
         return false;
      }
      if (!ObjectEquality.areEqual(conversationId, request.conversationId)) {
         return false;
      }
      if (!ObjectEquality.areEqual(imdnId, request.imdnId)) {
         return false;
      }
      if (!ObjectEquality.areEqual(senderId, request.senderId)) {
         return false;
      }
      if (!ObjectEquality.areEqual(localUri, request.localUri)) {
         return false;
      }
      if (!ObjectEquality.areEqual(remoteUri, request.remoteUri)) {
         return false;
      }
      if (!ObjectEquality.areEqual(oldText, request.oldText)) {
         return false;
      }
      if (incoming != request.incoming) {
         return false;
      }
      if (durationSeconds != request.durationSeconds) {
         return false;
      }
      if (!ObjectEquality.areEqual(preparation, request.preparation)) {
         return false;
      }
      if (startedAtMs != request.startedAtMs) {
         return false;
      }
      if (revision != request.revision) {
         return false;
      }
      if (epoch != request.epoch) {
         return false;
      }
      if (!ObjectEquality.areEqual(statistics, request.statistics)) {
         return false;
      }
      if (recognizeStartedAtMs != request.recognizeStartedAtMs) {
         return false;
      }
      if (!ObjectEquality.areEqual(failureCategory, request.failureCategory)) {
         return false;
      }
      if (!ObjectEquality.areEqual(failureReason, request.failureReason)) {
         return false;
      }
      return true;
   }

   /**
    * Folds the fields in declaration order with multiplier 31. A long becomes (int)(v ^ v >>> 32),
    * so v = 2^32 + 5 gives 4, and a boolean adds 1231 for true or 1237 for false.
    */
   @Override
   public final int hashCode() {
      // accountId is dereferenced directly here, as are preparation and failureReason below, so
      // hashCode needs them non-null while equals accepts nulls. localUri and statistics fall back
      // to 0 when null.
      int hash = DataClassHelper.hashField(DataClassHelper.hashField(DataClassHelper.hashField(accountId.hashCode() * 31, 31, conversationId), 31, imdnId), 31, senderId);
      hash = (DataClassHelper.hashField(DataClassHelper.hashField((hash + (localUri == null ? 0 : localUri.hashCode())) * 31, 31, remoteUri), 31, oldText) + (incoming ? 1231 : 1237)) * 31;
      hash = (preparation.hashCode() + (hash + (int) (durationSeconds ^ durationSeconds >>> 32)) * 31) * 31;
      hash = ((((hash + (int) (startedAtMs ^ startedAtMs >>> 32)) * 31 + (int) (revision ^ revision >>> 32)) * 31
            + (int) (epoch ^ epoch >>> 32)) * 31 + (statistics != null ? statistics.hashCode() : 0)) * 31;
      hash = DataClassHelper.hashField((hash + (int) (recognizeStartedAtMs >>> 32 ^ recognizeStartedAtMs)) * 31, 31, failureCategory);
      return failureReason.hashCode() + hash;
   }

   /**
    * Builds "JTSpeechToTextRequest(name=value, ...)" with labels in declaration order. Each helper
    * call also passes the label of the field that follows, so moving a field means moving its
    * label between calls.
    */
   @Override
   public final String toString() {
      StringBuilder builder = DataClassHelper.startToString("JTSpeechToTextRequest(accountId=", accountId, ", conversationId=", conversationId, ", imdnId=");
      StringAppender.appendAll(builder, imdnId, ", senderId=", senderId, ", localUri=");
      StringAppender.appendAll(builder, localUri, ", remoteUri=", remoteUri, ", oldText=");
      builder.append(oldText);
      builder.append(", incoming=");
      builder.append(incoming);
      builder.append(", durationSeconds=");
      builder.append(durationSeconds);
      builder.append(", preparation=");
      builder.append(preparation);
      // The startedAtMs label and the revision label travel in the same call, which is why
      // revision is appended directly after.
      NumberAppender.appendLabeled(startedAtMs, ", startedAtMs=", ", revision=", builder);
      builder.append(revision);
      NumberAppender.appendLabeled(epoch, ", epoch=", ", statistics=", builder);
      builder.append(statistics);
      builder.append(", recognizeStartedAtMs=");
      builder.append(recognizeStartedAtMs);
      StringAppender.appendAll(builder, ", failureCategory=", failureCategory, ", failureReason=", failureReason);
      return builder.append(")").toString();
   }
}
