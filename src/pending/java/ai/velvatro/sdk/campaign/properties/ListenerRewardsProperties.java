/*
 * Reward data for a listener: a hash id, a creation time as an int, and a list of
 * LinkDataProperties entries. Each setter returns this, so calls can be chained.
 */
package ai.velvatro.sdk.campaign.properties;

import ai.velvatro.sdk.deeplink.LinkDataProperties;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRewardsProperties {
   private String hashId = "";
   private int createdAt;
   private List<LinkDataProperties> kvData;

   public final int getCreateAt() {
      return this.createdAt;
   }

   public final ListenerRewardsProperties setCreateAt(int createdAt) {
      this.createdAt = createdAt;
      return this;
   }

   public final String getHashId() {
      return this.hashId;
   }

   public final ListenerRewardsProperties setHashId(String hashId) {
      this.hashId = hashId;
      return this;
   }

   /**
    * Returns the stored list itself. Changes made through it change this object's data.
    */
   public final List<LinkDataProperties> getKVData() {
      return this.kvData;
   }

   public final ListenerRewardsProperties setKVData(List<LinkDataProperties> kvData) {
      this.kvData = kvData;
      return this;
   }

   /**
    * The list starts empty rather than null. setKVData can later replace it with any list.
    */
   public ListenerRewardsProperties() {
      super();
      this.kvData = new ArrayList<>();
   }
}
