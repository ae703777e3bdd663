/*
 * Value class holding a retention length and a DeletePolicy. Retention is compared, hashed and
 * printed through vr2 rather than as a raw long.
 */
package unnamed;

/**
 * Policy for session artifacts.
 *
 * @param retention Retention period for session artifacts.
 * @param cancellationAudioPolicy Policy for cancellation audio.
 */
public final class SessionArtifactPolicy {

  public final long retention;

  public final DeletePolicy cancellationAudioPolicy;

  public SessionArtifactPolicy(long retention, DeletePolicy cancellationAudioPolicy) {
    this.retention = retention;
    this.cancellationAudioPolicy = cancellationAudioPolicy;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SessionArtifactPolicy)) return false;

    SessionArtifactPolicy that = (SessionArtifactPolicy) o;
    // Equality of retention is decided by vr2.d, and the policy is compared by reference, which
    // for enum constants is the same as equality.
    if (!vr2.d(this.retention, that.retention)) return false;
    if (this.cancellationAudioPolicy != that.cancellationAudioPolicy) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // Built from vr2.h so that it stays consistent with the vr2.d equality above; change both
    // together.
    int result = vr2.h(this.retention);
    // Example: a hash of 5 for retention and a policy hash of h give 155 + h. A null policy throws
    // NullPointerException here, although equals accepts two null policies.
    result = 31 * result + cancellationAudioPolicy.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    return "SessionArtifactPolicy(" +
            "retention=" + vr2.p(this.retention) + ", " +
            "cancellationAudioPolicy=" + this.cancellationAudioPolicy +
        ")";
  }
}
