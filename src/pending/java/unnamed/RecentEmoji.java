/*
 * Persisted record of a recently used emoji, holding its type, the emoji text and a timestamp.
 * Proxy instances get their context injected when constructed.
 */
package unnamed;

public class RecentEmoji extends RealmModelBase {
   public String type;
   public String emoji;
   public long timestamp;

   public RecentEmoji() {
      if (this instanceof RealmProxyObject) {
         ((RealmProxyObject) this).injectContext();
      }
   }

   public String getEmoji() {
      return this.emoji;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public void setEmoji(String emoji) {
      this.emoji = emoji;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public String realmGet$type() {
      return this.type;
   }

   public void realmSet$type(String type) {
      this.type = type;
   }

   @Override
   public final String toString() {
      // Reads through the accessors rather than the fields, so a subclass overriding them supplies
      // the printed values.
      return "RecentEmoji{type='" + this.realmGet$type() + '\'' + ", emoji='" + this.getEmoji() + '\'' + ", timestamp=" + this.getTimestamp() + '}';
   }
}
