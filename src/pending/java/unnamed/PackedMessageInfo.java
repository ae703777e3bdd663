/*
 * Holds a lite message's schema string and objects and decodes the integer at the start of the
 * string into flags. getSyntax maps those flags to 1, 2 or 3.
 */
package unnamed;

public final class PackedMessageInfo {
   public final LiteMessage messageInfo;
   public final String info;
   public final Object[] objects;
   public final int flags;

   public PackedMessageInfo(LiteMessage messageInfo, String info, Object[] objects) {
      this.messageInfo = messageInfo;
      this.info = info;
      this.objects = objects;
      char current = info.charAt(0);
      if (current < '\ud800') {
         this.flags = current;
      } else {
         // Characters from 0xD800 up carry 13 bits each, lowest bits first.
         int value = current & 8191;
         int index = 1;
         int shift;
         // The loop ends at the first char below 0xD800, whose full value is placed above the
         // earlier bits. For example, 0xE005 then 0x0002 give 5 | 2 << 13 = 16389.
         for (shift = 13; (current = info.charAt(index++)) >= '\ud800'; shift += 13) {
            value |= (current & 8191) << shift;
         }
         this.flags = value | current << shift;
      }
   }

   public final int getSyntax() {
      int flags = this.flags;
      int syntax;
      // Bit 1 takes precedence over bit 4: flags 5 give 1, flags 4 give 3 and flags 0 give 2.
      if ((flags & 1) != 0) {
         syntax = 1;
      } else if ((flags & 4) == 4) {
         syntax = 3;
      } else {
         syntax = 2;
      }

      return syntax;
   }
}
