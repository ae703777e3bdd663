/*
 * Immutable pair of manufacturer and model strings with value equality, a matching hash and a
 * readable string form.
 */
package unnamed;

public final class DeviceInfo2 {
   public final String manufacturer;
   public final String model;

   public DeviceInfo2(String manufacturer, String model) {
      this.manufacturer = manufacturer;
      this.model = model;
   }

   @Override
   public boolean equals(Object obj) {
      if (this != obj) {
         if (obj instanceof DeviceInfo2) {
            DeviceInfo2 other = (DeviceInfo2)obj;
            // Both fields must match; a null field in this object makes equals throw
            // NullPointerException rather than return false.
            if (this.manufacturer.equals(other.manufacturer) && this.model.equals(other.model)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Computed as 31 × manufacturer hash + model hash, so pairs that are equal under equals hash
      // alike.
      return this.manufacturer.hashCode() * 31 + this.model.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // Produces, for example, "DeviceInfo(manufacturer=a, model=b)" for fields "a" and "b".
      StringBuilder result = builder.append("DeviceInfo(manufacturer=").append(this.manufacturer).append(", model=").append(this.model).append(')');
      return result.toString();
   }
}
