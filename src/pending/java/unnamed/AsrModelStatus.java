package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Status of an ASR model: its ID, state and generation. */
public final class AsrModelStatus {

  /** The identifier of the model whose status is being represented */
  public final String modelId;

  /** The state of the corresponding model */
  public final ModelState state;

  /** The generation of this status. */
  public final long generation;

  /**
   * Fields are set in a different order from the parameters; the order has no effect.
   */
  public AsrModelStatus(String modelId, ModelState state, long generation) {
    this.state = state;
    this.modelId = modelId;
    this.generation = generation;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof AsrModelStatus)) {
      return false;
    }

    AsrModelStatus other = (AsrModelStatus) object;

    // modelId is compared with a null-aware helper, state by identity, generation by value.
    return Intrinsics.areEqual(modelId, other.modelId)
        && state == other.state
        && generation == other.generation;
  }

  @Override
  public final int hashCode() {
    // Hashcode mirrors equals.
    int result = modelId == null ? 0 : modelId.hashCode();
    // state must not be null here, while modelId may be null; a null state throws
    // NullPointerException.
    result = 31 * result + state.hashCode();
    // Folds the high 32 bits of the long into the low ones, as Long.hashCode does.
    result = 31 * result + (int) (generation ^ (generation >>> 32));
    return result;
  }

  @Override
  public final String toString() {
    return "AsrModelStatus(modelId="
        + modelId
        + ", state="
        + state
        + ", generation="
        + generation
        + ")";
  }

  public final ModelState getState() {
    return state;
  }
}
