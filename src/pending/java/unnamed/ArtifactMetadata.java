/*
 * Immutable value record for a stored artifact: its ids, creation and expiry instants, sample
 * count, checksum, state and an optional claim destination. The constructor requires the ids, both
 * instants and the state to be non-null, while checksum and claimDestination may be null.
 * copy$default derives a record with a new state. equals, hashCode and toString all cover the same
 * eight fields in declaration order, so equal records hash alike.
 */
package unnamed;

import java.time.Instant;
import kotlin.jvm.internal.Intrinsics;

public final class ArtifactMetadata {

  public final String artifactId;

  public final String sessionId;

  public final Instant createdAt;

  public final Instant expiresAt;

  public final long sampleCount;

  public final String checksum;

  public final ArtifactState state;

  public final String claimDestination;

  public ArtifactMetadata(String artifactId, String sessionId, Instant
                          createdAt, Instant expiresAt, long sampleCount,
                          String checksum, ArtifactState state, String
                          claimDestination) {
    // getClass() on a null argument throws NullPointerException, so these lines act as null
    // checks. checksum and claimDestination are deliberately left unchecked.
    artifactId.getClass();
    sessionId.getClass();
    createdAt.getClass();
    expiresAt.getClass();
    state.getClass();
    this.artifactId = artifactId;
    this.sessionId = sessionId;
    this.createdAt = createdAt;
    this.expiresAt = expiresAt;
    this.sampleCount = sampleCount;
    this.checksum = checksum;
    this.state = state;
    this.claimDestination = claimDestination;
  }

  /**
   * Copies every field but the state, which is replaced by artifactState. Bit 128 of i decides
   * claimDestination: i = 128 keeps the old value, and i = 0 sets it to null.
   */
  public static ArtifactMetadata copy$default(ArtifactMetadata artifactMetadata, ArtifactState
                                              artifactState, int i) {
    String artifactId = artifactMetadata.artifactId;
    String sessionId = artifactMetadata.sessionId;
    Instant createdAt = artifactMetadata.createdAt;
    Instant expiresAt = artifactMetadata.expiresAt;
    long sampleCount = artifactMetadata.sampleCount;
    String checksum = artifactMetadata.checksum;
    String claimDestination = null;
    if ((i & 128) != 0) {
      claimDestination = artifactMetadata.claimDestination;
    }
    artifactMetadata.getClass();
    artifactId.getClass();
    sessionId.getClass();
    createdAt.getClass();
    expiresAt.getClass();
    checksum.getClass();
    artifactState.getClass();
    return new ArtifactMetadata(artifactId, sessionId, createdAt, expiresAt, sampleCount, checksum, artifactState,
                                claimDestination);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ArtifactMetadata)) {
      return false;
    }
    ArtifactMetadata that = (ArtifactMetadata) other;
    if (!Intrinsics.areEqual(this.artifactId, that.artifactId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.createdAt, that.createdAt)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.expiresAt, that.expiresAt)) {
      return false;
    }
    // The count is compared by value and the state by reference, while the remaining fields use
    // null-tolerant equality.
    if (this.sampleCount != that.sampleCount) {
      return false;
    }
    if (!Intrinsics.areEqual(this.checksum, that.checksum)) {
      return false;
    }
    if (this.state != that.state) {
      return false;
    }
    if (!Intrinsics.areEqual(this.claimDestination, that.claimDestination)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Folds the field hashes with a multiplier of 31 in declaration order, the same order that
    // equals compares them.
    int hash = (this.expiresAt.hashCode() +
        ((this.createdAt.hashCode() +
            StringUtils3.hashStep(this.artifactId.hashCode() * 31, 31, this.sessionId)) * 31)) * 31;
    long count = this.sampleCount;
    // The long count is folded to an int by XORing its high and low 32-bit halves. For example,
    // 0x100000002 gives 1 ^ 2 = 3.
    int hash2 = (this.state.hashCode() +
        StringUtils3.hashStep((hash + ((int) (count ^ (count >>> 32)))) * 31, 31, this.checksum)) * 31;
    String destination = this.claimDestination;
    // A null claimDestination contributes 0, so records differing only by a null destination can
    // still hash differently from ones with a value.
    return hash2 + (destination == null ? 0 : destination.hashCode());
  }

  @Override
  public final String toString() {
    String artifactId = this.artifactId;
    String sessionId = this.sessionId;
    Instant createdAt = this.createdAt;
    Instant expiresAt = this.expiresAt;
    long sampleCount = this.sampleCount;
    String checksum = this.checksum;
    ArtifactState artifactState = this.state;
    String claimDestination = this.claimDestination;
    // The output reads like "ArtifactMetadata(artifactId=a, sessionId=s, ...)". Every field is
    // shown, and null fields print as "null".
    StringBuilder builder =
        StringUtils3.builder("ArtifactMetadata(artifactId=", artifactId, ", sessionId=", sessionId, ", createdAt=");
    builder.append(createdAt);
    builder.append(", expiresAt=");
    builder.append(expiresAt);
    builder.append(", sampleCount=");
    builder.append(sampleCount);
    builder.append(", checksum=");
    builder.append(checksum);
    builder.append(", state=");
    builder.append(artifactState);
    builder.append(", claimDestination=");
    builder.append(claimDestination);
    builder.append(")");
    return builder.toString();
  }
}
