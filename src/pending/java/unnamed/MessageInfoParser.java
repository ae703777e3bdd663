package unnamed;

public final class MessageInfoParser {
    public final Message3 defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public MessageInfoParser(Message3 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;

        // Flags are encoded as a varint of 13-bit chunks, each char below 0xD800 ending the value.
        char first = info.charAt(0);
        if (first < 0xD800) {
            flags = first;
            return;
        }

        // Example: chars 0xD801 then 0x0002 give 1 | (2 << 13) = 16385.
        int result = first & 0x1FFF;
        int shift = 13;
        int index = 1;
        int c;
        while (true) {
            // A string whose chars from index 1 on are all at or above 0xD800 runs past the end
            // and throws.
            if ((c = info.charAt(index)) < 0xD800) {
                break;
            }
            result |= (c & 0x1FFF) << shift;
            index++;
            shift += 13;
        }
        flags = result | (c << shift);

    }

    /**
     * Decodes the syntax kind from the flag bits: 1 if bit 0 is set, 3 if bit 2 is set, 2 otherwise.
     */
    public final int getSyntax() {
        // Bit 0 wins over bit 2 when both are set.
        if ((flags & 0x1) != 0) {
            return 1;
        } else if ((flags & 0x4) == 0x4) {
            return 3;
        } else {
            return 2;
        }
    }
}
