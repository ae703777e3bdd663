/*
 * Holds one invitation sent by message or email, with its text, number, date and joined flag, and
 * compares two invitations by field values.
 */
package com.zenrimex.cyvabex.invitation;

import android.text.TextUtils;

public class Invitation {
    public static final int INVITATION_TYPE_MESSAGE = 0;
    public static final int INVITATION_TYPE_EMAIL = 1;

    public int mType;

    public int mContactId;

    public boolean mIsJoined;

    public String mName;

    public String mContent;

    public String mNumber;

    public long mDate;

    /**
     * Overloads rather than overrides Object.equals, so ArrayList contains() and remove() still
     * match by identity. An empty or null own number matches any number, and a null name or
     * content throws.
     */
    public boolean equals(Invitation invitation) {
        return (mType == invitation.mType
                && mContactId == invitation.mContactId
                && mName.equals(invitation.mName)
                && mContent.equals(invitation.mContent)
                && (TextUtils.isEmpty(mNumber) || mNumber.equals(invitation.mNumber)));
    }
}
