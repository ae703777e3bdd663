/*
 * Holds a UUID, its raw data and its scheme entries; the constructor stores the given arrays as
 * passed, without copying them.
 */
package unnamed;

import java.util.UUID;

public final class PsshInitData {
   public final byte[] data;
   public final ProtectionSystemSpec[] schemeDatas;
   public final UUID uuid;

   public PsshInitData(UUID uuid, byte[] data, ProtectionSystemSpec[] schemeDatas) {
      this.uuid = uuid;
      this.data = data;
      this.schemeDatas = schemeDatas;
   }
}
