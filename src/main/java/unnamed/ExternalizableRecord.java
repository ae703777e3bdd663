/*
 * Writes and reads a record in a fixed binary order: title, subtitle, an int tag count followed by
 * that many tags, then two optional strings each preceded by a presence flag, and finally the
 * enabled flag. readExternal must consume exactly what writeExternal produces, so any change to
 * one must be mirrored in the other.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public final class ExternalizableRecord implements Externalizable {
   public boolean hasExtra;
   public String title = "";
   public String subtitle = "";
   /**
    * Holds raw elements; writeExternal casts each one to String, so a tag of any other type throws
    * ClassCastException while writing.
    */
   public final ArrayList tags = new ArrayList();
   public String extra = "";
   public boolean hasOther;
   public String other = "";
   public boolean enabled = false;

   @Override
   public final void readExternal(ObjectInput input) throws IOException {
      this.title = input.readUTF();
      this.subtitle = input.readUTF();
      int count = input.readInt();

      for(int i = 0; i < count; ++i) {
         // Tags are appended to whatever the list already holds.
         this.tags.add(input.readUTF());
      }

      // A false flag means no string follows, so hasExtra stays false and extra keeps its default.
      if (input.readBoolean()) {
         String value = input.readUTF();
         this.hasExtra = true;
         this.extra = value;
      }

      if (input.readBoolean()) {
         String value = input.readUTF();
         this.hasOther = true;
         this.other = value;
      }

      this.enabled = input.readBoolean();
   }

   @Override
   public final void writeExternal(ObjectOutput output) throws IOException {
      output.writeUTF(this.title);
      output.writeUTF(this.subtitle);
      ArrayList tags = this.tags;
      int size = tags.size();
      output.writeInt(size);

      for(int i = 0; i < size; ++i) {
         // writeUTF fails with UTFDataFormatException for a string whose modified UTF-8 form
         // exceeds 65535 bytes.
         output.writeUTF((String)tags.get(i));
      }

      // The flag is always written and the string only when it is true. For hasExtra true with
      // extra "x", this writes true then "x"; when false, it writes false alone.
      output.writeBoolean(this.hasExtra);
      if (this.hasExtra) {
         output.writeUTF(this.extra);
      }

      output.writeBoolean(this.hasOther);
      if (this.hasOther) {
         output.writeUTF(this.other);
      }

      output.writeBoolean(this.enabled);
   }
}
