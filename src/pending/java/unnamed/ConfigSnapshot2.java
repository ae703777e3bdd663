/*
 * Immutable configuration snapshot built from a ConfigSnapshot2Builder. The constructor passes the
 * identity through ConfigIdentity.copyOf, builds the settings set and takes the remaining fields
 * as they are. equals and hashCode both cover all twelve fields, so two snapshots whose fields are
 * equal also hash alike.
 */
package unnamed;

import android.net.Uri;

import java.util.Objects;

public final class ConfigSnapshot2 {
   public final ConfigIdentity identity;
   public final ChannelMaskSet settings;
   public final String summary;
   public final String label;
   public final String tag;
   public final int priority;
   public final String path;
   public final Uri link;
   public final String source;
   public final String target;
   public final String mode;
   public final String extra;

   public ConfigSnapshot2(ConfigSnapshot2Builder builder) {
      this.identity = ConfigIdentity.copyOf(builder.identity);
      // builder.settings must be non-null because build is called on it. The cast requires build
      // to return a ChannelMaskSet.
      this.settings = (ChannelMaskSet)builder.settings.build();
      this.label = builder.label;
      this.summary = builder.summary;
      this.tag = builder.tag;
      this.link = builder.link;
      this.mode = builder.mode;
      this.priority = builder.priority;
      this.extra = builder.extra;
      this.source = builder.source;
      this.target = builder.target;
      this.path = builder.path;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         ConfigSnapshot2 config = (ConfigSnapshot2)o;
         // The cheap int comparison runs first, and the first field that differs returns false
         // without checking the rest.
         if (this.priority != config.priority) {
            return false;
         } else if (!MapHelpers.areEqual(config.identity, this.identity)) {
            return false;
         } else if (!this.settings.equals(config.settings)) {
            return false;
         } else if (!Objects.equals(this.summary, config.summary)) {
            return false;
         } else if (!Objects.equals(this.label, config.label)) {
            return false;
         } else if (!Objects.equals(this.tag, config.tag)) {
            return false;
         } else if (!Objects.equals(this.path, config.path)) {
            return false;
         } else if (!Objects.equals(this.link, config.link)) {
            return false;
         } else if (!Objects.equals(this.source, config.source)) {
            return false;
         } else if (!Objects.equals(this.target, config.target)) {
            return false;
         } else if (!Objects.equals(this.mode, config.mode)) {
            return false;
         } else {
            return Objects.equals(this.extra, config.extra);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Seeds with 7 * 31 = 217 plus the identity hash. Each later field then multiplies the
      // running value by 31 and adds that field's hash, with a null field adding 0. Example:
      // identity hash 1 and settings hash 0 give 218, then 218 * 31 = 6758 before summary is
      // added.
      int result = this.identity.hashCode() + 217;
      result = result * 31 + this.settings.hashCode();
      int hash = result * 31;
      int zero = 0;
      String value = this.summary;
      int fieldHash;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      result = hash + fieldHash;
      hash = result * 31;
      value = this.label;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      result = hash + fieldHash;
      hash = result * 31;
      value = this.tag;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      // priority is added as its raw int value. With running value h and tag hash t, this step
      // yields (h + t) * 31 + priority, and the result is multiplied by 31 again before path.
      hash = (hash + fieldHash) * 31 + this.priority;
      hash = hash * 31;
      value = this.path;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      hash = (hash + fieldHash) * 31;
      Uri uri = this.link;
      if (uri != null) {
         fieldHash = uri.hashCode();
      } else {
         fieldHash = 0;
      }

      hash = (hash + fieldHash) * 31;
      value = this.source;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      hash = (hash + fieldHash) * 31;
      value = this.target;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      hash = (hash + fieldHash) * 31;
      value = this.mode;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      hash = (hash + fieldHash) * 31;
      value = this.extra;
      // A null extra adds 0, the same as the other null fields.
      fieldHash = zero;
      if (value != null) {
         fieldHash = value.hashCode();
      }

      return hash + fieldHash;
   }
}
