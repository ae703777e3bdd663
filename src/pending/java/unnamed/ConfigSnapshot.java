/*
 * Copies the three slots of an ObjectHolder into typed final fields; each cast fails if its slot
 * holds another type.
 */
package unnamed;

public final class ConfigSnapshot {
  public final SnapshotSource source;
  public final Integer sessionId;
  public final SnapshotConfig config;

  public ConfigSnapshot(ObjectHolder holder) {
    this.source = (SnapshotSource) holder.primary;
    this.sessionId = (Integer) holder.secondary;
    this.config = (SnapshotConfig) holder.tertiary;
  }
}
