/*
 * Base64 codec over a 64-character Alphabet, with BaseCodec supplying padding removal and tail
 * encoding. decode turns each group of up to four characters into up to three bytes. encode turns
 * each whole three-byte group into four characters and passes the last one or two bytes to
 * encodeTail.
 */
package unnamed;

import java.io.IOException;

public final class Base64Codec extends BaseCodec {
    public Base64Codec(String name, String alphabetChars) {
        this(new Alphabet(name, alphabetChars.toCharArray()), Character.valueOf('='));
    }

    public Base64Codec(Alphabet alphabet, Character paddingChar) {
        super(alphabet, paddingChar);
        // Each character carries 6 bits, and encode indexes the table with values 0 to 63.
        Preconditions4.checkArgument(alphabet.table.length == 64);
    }

    @Override
    public final int decode(byte[] byArray, CharSequence chars) throws SourceParseException {
        CharSequence trimmed = this.removePadding(chars);
        int length = trimmed.length();
        Alphabet alphabet = this.alphabet;
        // Rejects the input before any byte is written when the alphabet marks this length
        // remainder as invalid.
        if (!alphabet.validLengths[length % alphabet.blockSize]) {
            throw new SourceParseException("Invalid input length " + trimmed.length());
        }
        int index = 0;
        int written = 0;
        // The caller must size byArray for the output. For example, a 10-character input gives two
        // full groups of three bytes each, and a two-character tail gives one more byte, so 7
        // bytes are written.
        while (index < trimmed.length()) {
            // The first two characters fill bits 23 to 12, enough for exactly one output byte.
            int chunk = alphabet.decodeChar(trimmed.charAt(index)) << 18;
            chunk |= alphabet.decodeChar(trimmed.charAt(index + 1)) << 12;
            byArray[written++] = (byte) (chunk >>> 16);
            // A third or fourth character is decoded only if present, and each adds one more byte.
            if (index + 2 < trimmed.length()) {
                chunk |= alphabet.decodeChar(trimmed.charAt(index + 2)) << 6;
                byArray[written++] = (byte) (chunk >>> 8 & 0xff);
                if (index + 3 < trimmed.length()) {
                    chunk |= alphabet.decodeChar(trimmed.charAt(index + 3));
                    byArray[written++] = (byte) (chunk & 0xff);
                    index += 4;
                    continue;
                }
                index += 3;
                continue;
            }
            index += 2;
        }
        // Number of bytes actually written, which may be less than byArray.length.
        return written;
    }

    @Override
    public final void encode(StringBuilder stringBuilder, byte[] byArray, int n2) throws IOException {
        int index = 0;
        // Ensures the range 0 to n2 lies within the array.
        Preconditions4.checkPositionIndexes(0, n2, byArray.length);
        // For example, with n2 = 5 the loop writes four characters once, leaves index at 3 and
        // hands 2 bytes to encodeTail.
        for (int remaining = n2; remaining >= 3; remaining -= 3) {
            int chunk = (byArray[index] & 255) << 16 | (byArray[index + 1] & 255) << 8 | byArray[index + 2] & 255;
            index += 3;
            char[] table = this.alphabet.table;
            stringBuilder.append(table[chunk >>> 18]);
            stringBuilder.append(table[chunk >>> 12 & 63]);
            stringBuilder.append(table[chunk >>> 6 & 63]);
            stringBuilder.append(table[chunk & 63]);
        }
        if (index < n2) {
            this.encodeTail(stringBuilder, byArray, index, n2 - index);
        }
    }

    @Override
    public final BaseCodec withAlphabet(Alphabet alphabet, Character c2) {
        // Building through the constructor repeats the 64-entry check for the new alphabet.
        return new Base64Codec(alphabet, c2);
    }
}
