/*
 * Two unrelated static helpers: one syncs the plus subscription state stored in the profile JSON
 * and reports the VIP type only when something changed, and one renders protobuf bytes as a
 * C-style escaped string.
 */
package unnamed;

import com.zenrimex.cyvabex.profile.ProfileManager;

public abstract class ProfileUtils {
    public static void updatePlusState(long plusDue, boolean plusActive) {
        // Skips every write and the report when both incoming values equal what the profile
        // already holds.
        if (plusDue == ProfileManager.getInstance().json.optLong("plusDue")
                && plusActive == ProfileManager.getInstance().json.optBoolean("isPlusActive")) {
            return;
        }
        ProfileManager.getInstance().set(plusActive, "isPlusActive");
        // Runs after isPlusActive is stored but before plusDue is, so the new active flag is
        // already in the profile when the report happens.
        VipUtils.reportVipType();
        ProfileManager.getInstance().set(plusDue, "plusDue");
    }

    public static String escapeBytes(com.google.protobuf.ByteString buffer) {
        // Capacity starts at the byte count, the minimum output length, since each byte yields one
        // to four characters.
        StringBuilder builder = new StringBuilder(buffer.size());
        int i;
        for (i = 0; i < buffer.size(); ++i) {
            byte b = buffer.byteAt(i);
            switch (b) {
                case 7: {
                    builder.append("\\a");
                    continue;
                }
                case 8: {
                    builder.append("\\b");
                    continue;
                }
                case 9: {
                    builder.append("\\t");
                    continue;
                }
                case 10: {
                    builder.append("\\n");
                    continue;
                }
                case 11: {
                    builder.append("\\v");
                    continue;
                }
                case 12: {
                    builder.append("\\f");
                    continue;
                }
                case 13: {
                    builder.append("\\r");
                    continue;
                }
                case 34: {
                    builder.append("\\\"");
                    continue;
                }
                case 39: {
                    builder.append("\\\'");
                    continue;
                }
                case 92: {
                    builder.append("\\\\");
                    continue;
                }
                default: {
                    // Printable ASCII passes through unchanged; every other byte, negative ones
                    // included, falls to a three-digit octal escape.
                    if (b >= 32 && b <= 126) {
                        builder.append(((char) b));
                        continue;
                    }
                    builder.append('\\');
                    // Octal digits come from the low eight bits: byte -1 gives 3, 7, 7, written
                    // \377, and byte 1 gives \001.
                    builder.append(((char) ((b >>> 6 & 3) + 48)));
                    builder.append(((char) ((b >>> 3 & 7) + 48)));
                    builder.append(((char) ((b & 7) + 48)));
                    continue;
                }
            }
        }

        return builder.toString();
    }
}
