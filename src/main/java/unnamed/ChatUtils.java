/*
 * Derives display names, remarks and owner status for chat server members, and builds
 * length-prefixed byte packets. The name helpers first compare the member's uid with the current
 * profile's uid, then fall back through the friend record and the member's own fields. Each packet
 * helper writes a 4-byte big-endian total length, then a 4-byte tag taken from UTF-8 bytes, then
 * the payload bytes. The returned buffer is flipped, so reading starts at its first byte.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class ChatUtils {

    /**
     * Returns the profile display name for the current user, else a non-blank friend remark, else
     * a non-blank group id, else an empty string; for example, a blank remark with group id "g1"
     * returns "g1".
     */
    public static final String getDisplayName(ServerMember member) {
        // Throws NullPointerException on a null member before any lookup.
        member.getClass();

        if (Intrinsics.areEqual(member.getUid(), ProfileManager.getInstance().uid)) {
            String profileDisplayName = ProfileManager.getInstance().getDisplayName();
            profileDisplayName.getClass();
            return profileDisplayName;
        }

        ServerFriend friend = member.getServerFriend();
        String remark = null;
        if (friend != null) {
            String nameOnServerFriend = friend.getRemark();
            if (nameOnServerFriend != null) {
                // A blank remark counts as missing, so the lookup moves on to the group id.
                if (kotlin.text.StringsKt.isBlank(nameOnServerFriend)) {
                    nameOnServerFriend = null;
                }
                if (nameOnServerFriend != null) {
                    return nameOnServerFriend;
                }
            }
        }
        String groupId = member.getGroupId();
        if (groupId != null && !kotlin.text.StringsKt.isBlank(groupId)) {
            remark = groupId;
        }
        return remark == null ? "" : remark;
    }

    /**
     * For the current user, prefers the member's own non-empty name over the profile name; for
     * others, defers to FriendNameKt.getDisplayName when a friend record exists, else returns the
     * member name.
     */
    public static final String getRemark(ServerMember member) {
        member.getClass();

        if (Intrinsics.areEqual(ProfileManager.getInstance().uid, member.getUid())) {
            if (!TextUtils.isEmpty(member.getName())) {
                String memberName = member.getName();
                memberName.getClass();
                return memberName;
            } else {
                String profileName = ProfileManager.getInstance().getName();
                profileName.getClass();
                return profileName;
            }
        } else {
            ServerFriend friend = member.getServerFriend();
            if (friend != null) {
                return FriendNameKt.getDisplayName(friend, member.getName());
            } else {
                String name = member.getName();
                // A null member name throws NullPointerException here.
                return name.length() == 0 ? "" : name;
            }
        }
    }

    public static final boolean isOwner(ServerMember member) {
        member.getClass();

        // Only relation type 257 counts as owner; every other value returns false.
        return member.getRelationType() == 257;
    }

    // Layout: total length, 4-byte type tag, then the payloads.
    public static ByteBuffer buildPacket(String header, List<ByteBuffer> payloads) {
        // Starts at 8 bytes for the length and tag fields; payloads with 3 and 5 remaining bytes
        // give a total of 16.
        int totalLength = Integer.BYTES * 2;

        for (int i = 0; i < payloads.size(); ++i) {
            ByteBuffer payload = payloads.get(i);
            totalLength += payload.remaining();
        }

        ByteBuffer buffer = ByteBuffer.allocate(totalLength);
        // The stored length includes the 8 header bytes.
        buffer.putInt(totalLength);
        byte[] header1 = header.getBytes(StandardCharsets.UTF_8);
        // Only the first 4 UTF-8 bytes of the header are written; a header shorter than 4 bytes
        // throws IndexOutOfBoundsException.
        buffer.put(header1, 0, 4);

        for (int i = 0; i < payloads.size(); ++i) {
            // Each put consumes the payload, leaving it with no bytes remaining after this call.
            buffer.put(payloads.get(i));
        }

        ((Buffer) buffer).flip();
        return buffer;
    }

    /**
     * Same layout as buildPacket for one payload: 10 remaining input bytes produce a stored length
     * of 18, then the tag's first 4 bytes, then the input.
     */
    public static ByteBuffer prependHeader(ByteBuffer input, byte[] tag) {
        ByteBuffer buffer = ByteBuffer.allocate(input.remaining() + Integer.BYTES * 2);
        buffer.putInt(input.remaining() + Integer.BYTES * 2);
        buffer.put(tag, 0, 4);
        buffer.put(input);
        ((Buffer) buffer).flip();
        return buffer;
    }

    /**
     * Copies the remaining bytes of every buffer in argument order and consumes each source; with
     * no arguments it returns an empty buffer.
     */
    public static ByteBuffer concat(ByteBuffer... buffers) {
        int totalLength = 0;

        for (ByteBuffer buffer : buffers) {
            totalLength += buffer.remaining();
        }

        ByteBuffer result = ByteBuffer.allocate(totalLength);

        for (ByteBuffer buffer : buffers) {
            result.put(buffer);
        }

        ((Buffer) result).flip();
        return result;
    }

    /**
     * Uses the type string's UTF-8 bytes as the tag, so the string must encode to at least 4
     * bytes.
     */
    public static ByteBuffer prependTypeHeader(String messageType, ByteBuffer data) {
        return prependHeader(data, messageType.getBytes(StandardCharsets.UTF_8));
    }
}
