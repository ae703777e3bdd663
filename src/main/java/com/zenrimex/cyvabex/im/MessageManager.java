package com.zenrimex.cyvabex.im;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The IM info types of the system messages. The moment types are the ones the moment screens
 * handle: the pushes MomentInfoKeyInfo.isMomentTypeSupported accepts; the square's likes apart,
 * which only the square shows.
 */
public final class MessageManager {

    /**
     * Unmodifiable: adding or removing an entry throws UnsupportedOperationException, so edit the
     * literal instead. Entries are exact, case-sensitive type strings.
     */
    public static final List<String> SYSTEM_MOMENT_TYPES =
            Collections.unmodifiableList(Arrays.asList("Moment", "Moment.Text", "Moment.Like"));

    /**
     * Kept apart from SYSTEM_MOMENT_TYPES because only the square shows its likes; as a singleton
     * list it is also unmodifiable.
     */
    public static final List<String> SYSTEM_MOMENT_SQUARE_TYPES =
            Collections.singletonList("Moment.Square.Like");

    /** The group's event messages: their stored content is the message's whole text. */
    public static final List<String> INFO_GROUP_MESSAGE_TYPES =
            Collections.unmodifiableList(Arrays.asList("GroupNew", "GroupAdd", "GroupRemove", "GroupDismiss",
                    "GroupNameChanged", "GroupAddRefusedStranger", "GroupAddRefusedBlock", "GroupInvitationApproval",
                    "GroupTransferOwnership", "GroupApply", "GroupInvitationAccept", "GroupInvitationSent"));

    /** The IM info types the push templates cover (BasePush.putJsonMessageInfo). Value lost: in no source. */
    public static final List<String> INFO_TYPES = Collections.emptyList();

    /** The info types the kids channel leaves out (BasePush.putJsonMessageInfo). Value lost: in no source. */
    public static final List<String> KIDS_NOT_SUPPORTED_INFO_TYPES = Collections.emptyList();

    /** The system info types the push templates cover (BasePush.putJsonSystemInfo). Value lost: in no source. */
    public static final List<String> SYSTEM_INFO_TYPES = Collections.emptyList();

    /**
     * Constants only; the private constructor stops instances.
     */
    private MessageManager() {
    }
}
