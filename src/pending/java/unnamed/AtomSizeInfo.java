/*
 * Parser message for an atom smaller than its minimum header. The kind field chooses the text. The
 * three-argument constructor sets kind 0, which prints type, size and minHeaderSize. The
 * no-argument constructor sets kind 1, which falls back to Object's toString.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class AtomSizeInfo implements ParserMessage {
   public final int kind;
   public int type;
   public long size;
   public int minHeaderSize;

   public AtomSizeInfo(int type, long size, int minHeaderSize) {
      this.kind = 0;
      this.type = type;
      this.size = size;
      this.minHeaderSize = minHeaderSize;
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 0:
            StringBuilder sb = new StringBuilder();
            sb.append("AtomSizeTooSmall{type=");
            int t = this.type;
            String info = MediaUtil.INFO;
            // The int type is turned into bytes and read as US-ASCII, so a type packed from ASCII
            // characters prints as readable text.
            return sb.append(new String(ByteUtil.toByteArray(t), StandardCharsets.US_ASCII)).append(", size=").append(this.size).append(", minHeaderSize=").append(this.minHeaderSize).append("}").toString();
         default:
            return super.toString();
      }
   }

   public AtomSizeInfo() {
      this.kind = 1;
   }
}
