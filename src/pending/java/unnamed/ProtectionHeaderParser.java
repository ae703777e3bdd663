/*
 * Parses a ProtectionHeader element from an XML manifest. The start tag sets inProtectionHeader
 * and reads the SystemID attribute as a UUID, text inside the element is Base64-decoded into
 * protectionData, and the end tag clears the flag. b builds the init data from systemId and
 * protectionData, so it depends on the element having been parsed first.
 */
package unnamed;

import android.util.Base64;

import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public final class ProtectionHeaderParser extends ManifestParserBase
{
    public byte[] protectionData;
    public UUID systemId;
    public boolean inProtectionHeader;

    @Override
    public final boolean h (String name)
    {
        return "ProtectionHeader".equals (name);
    }

    @Override
    public final void k (XmlPullParser parser)
    {
        if ("ProtectionHeader".equals (parser.getName ()))
        {
            inProtectionHeader = false;
        }
    }

    @Override
    public final void o (XmlPullParser parser)
    {
        if ("ProtectionHeader".equals (parser.getName ()))
        {
            inProtectionHeader = true;
            String uuidString = parser.getAttributeValue (null, "SystemID");
            // Braced IDs are trimmed before parsing, because UUID.fromString does not accept the
            // braces.
            if (uuidString.charAt (0) == '{' && uuidString.charAt (uuidString.length () - 1) == '}')
            {
                uuidString = MediaUtils.substringTrimmed (1, 1, uuidString);
            }
            systemId = UUID.fromString (uuidString);
        }
    }

    @Override
    public final void p (XmlPullParser parser)
    {
        // Only text inside the element is kept; a later text node inside it overwrites an earlier
        // one.
        if (inProtectionHeader)
        {
            protectionData = Base64.decode (parser.getText (), Base64.DEFAULT);
        }
    }

    @Override
    public final Object b ()
    {
        // The pssh atom is built from the raw decoded data before the header bytes are extracted
        // and reordered.
        var psh = CryptoUtils.buildPsshAtom (systemId, null, protectionData);
        var data = protectionData;
        // Keep only the first byte of every two-byte character
        var fixedData = new StringBuilder ();
        // e.g. bytes 3C 00 41 00 become "<A"; each odd-indexed byte is dropped.
        for (int i = 0; i < data.length; i += 2)
        {
            fixedData.append ((char) data[i]);
        }
        var wrmHeader = fixedData.toString ();

        var header = wrmHeader.substring (wrmHeader.indexOf ("") + 5, wrmHeader.indexOf (""));
        // The decoded bytes are reordered below, e.g. 01 02 03 04 05 06 07 08 becomes 04 03 02 01
        // 06 05 08 07. Bytes from index 8 onward stay in place, and the array must hold at least 8
        // bytes.
        var headerBytes = Base64.decode (header, Base64.DEFAULT);
        // Reverse the byte order of the leading 4-byte, 2-byte and 2-byte groups
        byte swap = headerBytes[0];
        headerBytes[0] = headerBytes[3];
        headerBytes[3] = swap;
        swap = headerBytes[1];
        headerBytes[1] = headerBytes[2];
        headerBytes[2] = swap;
        swap = headerBytes[4];
        headerBytes[4] = headerBytes[5];
        headerBytes[5] = swap;
        swap = headerBytes[6];
        headerBytes[6] = headerBytes[7];
        headerBytes[7] = swap;
        // A single spec carries the reordered header bytes and is returned along with the system
        // id and the pssh atom.
        ProtectionSystemSpec[] specs =
        {
            new ProtectionSystemSpec (true, null, 8, headerBytes, 0, 0, null)
        };

        return new PsshInitData (systemId, psh, specs);
    }

    public ProtectionHeaderParser (ManifestParserBase parent, String urlPrefix, String fileName)
    {
        super (parent, urlPrefix, fileName);
    }
}
