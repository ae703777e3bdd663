/*
 * Copies five fields from a SnapshotData at construction; timestamp is the only mutable field and
 * starts at 0.
 */
package unnamed;

public final class SnapshotRecord {
   public long timestamp;
   public final String id;
   public final long startTime;
   public final int level;
   public final long endTime;
   public final long duration;

   public SnapshotRecord(SnapshotData data) {
      this.id = data.id;
      this.startTime = data.startTime;
      this.level = data.level;
      this.endTime = data.endTime;
      this.duration = data.duration;
   }
}
