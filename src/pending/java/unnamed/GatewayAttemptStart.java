/*
 * Stores one gateway request attempt, with every field set once in the constructor and never
 * changed. equals checks the eleven fields in declaration order and returns at the first
 * difference. hashCode folds the same fields together with a factor of 31 through the StringUtils3
 * helpers, so both methods depend on the same set of fields. toString writes each field after its
 * own label.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value record of one gateway request attempt; equality, hashing and the text form cover every
 * field.
 */
public final class GatewayAttemptStart {
   public final String host;
   public final String path;
   public final String method;
   public final String requestId;
   public final String originalRequestId;
   public final String body;
   /**
    * This is a raw List compared with List.equals, so the same headers in a different order make
    * two attempts unequal.
    */
   public final List headersAndValues;
   public final int retry;
   public final int retryReason;
   public final String httpClient;
   public final long durationMS;

   public GatewayAttemptStart(String host, String path, String method, String requestId, String originalRequestId, String body, List headersAndValues, int retry, int retryReason, String httpClient, long durationMS) {
      // Only method and httpClient are checked for null here. host, path, requestId,
      // originalRequestId and headersAndValues are dereferenced directly in equals and hashCode,
      // so null values there throw.
      method.getClass();
      httpClient.getClass();
      this.host = host;
      this.path = path;
      this.method = method;
      this.requestId = requestId;
      this.originalRequestId = originalRequestId;
      this.body = body;
      // The caller's list is stored by reference, not copied, so changing that list later also
      // changes this object's equality and hash.
      this.headersAndValues = headersAndValues;
      this.retry = retry;
      this.retryReason = retryReason;
      this.httpClient = httpClient;
      this.durationMS = durationMS;
   }

   @Override
   public final boolean equals(java.lang.Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GatewayAttemptStart)) {
         return false;
      } else {
         GatewayAttemptStart that = (GatewayAttemptStart)other;
         if (!this.host.equals(that.host)) {
            return false;
         } else if (!this.path.equals(that.path)) {
            return false;
         } else if (!Intrinsics.areEqual(this.method, that.method)) {
            return false;
         } else if (!this.requestId.equals(that.requestId)) {
            return false;
         } else if (!this.originalRequestId.equals(that.originalRequestId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.body, that.body)) {
            return false;
         } else if (!this.headersAndValues.equals(that.headersAndValues)) {
            return false;
         } else if (this.retry != that.retry) {
            return false;
         } else if (this.retryReason != that.retryReason) {
            return false;
         } else if (!Intrinsics.areEqual(this.httpClient, that.httpClient)) {
            return false;
         } else {
            return this.durationMS == that.durationMS;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Starts from host's hash times 31. path, method, requestId and originalRequestId are then
      // folded in one after another, each with a factor of 31.
      int result = StringUtils3.mixString(StringUtils3.mixString(StringUtils3.mixString(StringUtils3.mixString(this.host.hashCode() * 31, 31, this.path), 31, this.method), 31, this.requestId), 31, this.originalRequestId);
      String body = this.body;
      int bodyHash;
      if (body == null) {
         bodyHash = 0;
      } else {
         bodyHash = body.hashCode();
      }

      // retry and retryReason are added as plain ints between multiplications by 31. For example,
      // a running value of 5 with retry 2 gives (5 + 2) * 31 = 217 before retryReason is added.
      int combined = StringUtils3.mixString(((StringUtils3.mixObject((result + bodyHash) * 31, 31, this.headersAndValues) + this.retry) * 31 + this.retryReason) * 31, 31, this.httpClient);
      long durationMS = this.durationMS;
      // Folds the long into an int by XOR-ing its high and low halves.
      return combined + (int)(durationMS ^ durationMS >>> 32);
   }

   @Override
   public final String toString() {
      StringBuilder builder = StringUtils3.builderOf("JTGatewayAttemptStart(host=", this.host, ", path=", this.path, ", method=");
      AppendHelper.appendPairs(builder, this.method, ", requestId=", this.requestId, ", originalRequestId=");
      AppendHelper.appendPairs(builder, this.originalRequestId, ", body=", this.body, ", headersAndValues=");
      builder.append(this.headersAndValues);
      builder.append(", retry=");
      builder.append(this.retry);
      builder.append(", retryReason=");
      builder.append(this.retryReason);
      builder.append(", httpClient=");
      builder.append(this.httpClient);
      builder.append(", durationMS=");
      // The closing parenthesis is appended after durationMS, which ends the text form.
      return MediaUtils.appendLongAndString(builder, this.durationMS, ")");
   }
}
