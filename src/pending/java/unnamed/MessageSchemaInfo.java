/*
 * Holds a message's default instance, schema string and object table. The constructor decodes
 * flags from the start of the schema string, and getSyntax reads them to report PROTO2, EDITIONS
 * or PROTO3.
 */
package unnamed;

public final class MessageSchemaInfo {

    public final MessageInstance defaultInstance;

    public final String info;

    public final Object[] objects;

    public final int flags;

    public MessageSchemaInfo(MessageInstance defaultInstance,
                             String info,
                             Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // info 开头的变长字符（每个字符携带 13 位）解码为 flags
        int i = 1;
        int first = info.charAt(0);
        int j;
        // A char below 0xD800 is a complete value. Otherwise each char at or above 0xD800 adds its
        // low 13 bits, and the first char below 0xD800 supplies the top bits. Example: 0xE001 then
        // 0x0002 gives 1 | 2<<13 = 16385. An empty info throws StringIndexOutOfBoundsException.
        if (first < 55296) {
            this.flags = first;
        } else {
            int k = first & '\u1fff';
            int l;
            for (l = 13; (j = info.charAt(i++)) >= '\ud800'; l += 13) {
                k |= (j & 8191) << l;
            }

            this.flags = k | j << l;
        }
    }

    public final ProtoSyntax getSyntax() {
        int flags = this.flags;
        ProtoSyntax syntax;
        // Bit 1 is tested first, so flags 5 (bits 1 and 4 set) still give PROTO2.
        if ((flags & 1) != 0) {
            syntax = ProtoSyntax.PROTO2;
        } else if ((flags & 4) == 4) {
            syntax = ProtoSyntax.EDITIONS;
        } else {
            syntax = ProtoSyntax.PROTO3;
        }

        return syntax;
    }
}
