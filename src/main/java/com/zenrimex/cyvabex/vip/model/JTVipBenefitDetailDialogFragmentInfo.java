/*
 * Bundles the state for a benefit-detail dialog and makes it Parcelable: a title, an int type, a
 * colour resource for button titles, the selected position, and an ordered list of benefit
 * entries. equals and hashCode use all five fields, so two instances whose lists hold equal
 * entries in the same order compare equal. The list is parcelled as a count followed by each
 * entry's own writeToParcel. The creator reads it back through the entry type's CREATOR in the
 * same order.
 */
package com.zenrimex.cyvabex.vip.model;

import static java.util.Objects.requireNonNull;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Objects;


public final class JTVipBenefitDetailDialogFragmentInfo implements Parcelable {

    public final String title;

    public final int vipType;

    @ColorRes
    public final int btnTitleColorResId;

    public final int selectedPosition;

    @NonNull
    public final ArrayList<JTVipBenefitDetailDialogInfo> dialogInfoList;

    /**
     * Only title is null-checked. dialogInfoList is stored by reference, so later changes to that
     * list show through this object and alter its equals and hashCode.
     */
    public JTVipBenefitDetailDialogFragmentInfo(String title, int vipType, @ColorRes int btnTitleColorResId, int selectedPosition, @NonNull ArrayList<JTVipBenefitDetailDialogInfo> dialogInfoList) {
        this.title = requireNonNull(title);
        this.vipType = vipType;
        this.btnTitleColorResId = btnTitleColorResId;
        this.selectedPosition = selectedPosition;
        this.dialogInfoList = dialogInfoList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JTVipBenefitDetailDialogFragmentInfo)) {
            return false;
        }
        JTVipBenefitDetailDialogFragmentInfo other = (JTVipBenefitDetailDialogFragmentInfo) obj;
        // ArrayList.equals compares entries pairwise in order using
        // JTVipBenefitDetailDialogInfo.equals, so the same entries in another order are unequal.
        return Objects.equals(title, other.title) &&
                vipType == other.vipType &&
                btnTitleColorResId == other.btnTitleColorResId &&
                selectedPosition == other.selectedPosition &&
                dialogInfoList.equals(other.dialogInfoList);
    }

    @Override
    public int hashCode() {
        // title cannot be null after construction, so hashing it directly cannot throw. The same
        // five fields feed the hash as feed equals, which keeps the two consistent.
        int result = title.hashCode();
        result = 31 * result + vipType;
        result = 31 * result + btnTitleColorResId;
        result = 31 * result + selectedPosition;
        result = 31 * result + dialogInfoList.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "JTVipBenefitDetailDialogFragmentInfo(" +
                "vipType=" + title +
                ", btnBgResId=" + vipType +
                ", btnTitleColorResId=" + btnTitleColorResId +
                ", selectedPosition=" + selectedPosition +

                ", dialogInfoList=" + dialogInfoList +
                ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        requireNonNull(dest);

        dest.writeString(title);
        dest.writeInt(vipType);
        dest.writeInt(btnTitleColorResId);
        dest.writeInt(selectedPosition);

        // The size goes first so the creator knows how many entries to read. Entries carry no null
        // marker, so every element must be non-null for this loop to succeed.
        dest.writeInt(dialogInfoList.size());
        for (JTVipBenefitDetailDialogInfo dialogInfo : dialogInfoList) {
            dialogInfo.writeToParcel(dest, flags);
        }
    }

    /**
     * Reads this layout (the branch of the app's merged creator for this type).
     */
    public static final Creator<JTVipBenefitDetailDialogFragmentInfo> CREATOR = new InfoCreator();

    static final class InfoCreator implements Creator<JTVipBenefitDetailDialogFragmentInfo> {
        @Override
        public JTVipBenefitDetailDialogFragmentInfo createFromParcel(Parcel source) {
                String readString3 = source.readString();
                int readInt = source.readInt();
                int readInt2 = source.readInt();
                int readInt3 = source.readInt();
                int readInt4 = source.readInt();
                ArrayList arrayList = new ArrayList(readInt4);
                // Runs once per written entry. An empty list writes size 0 and reads back as an
                // empty ArrayList, not null.
                for (int i = 0; i != readInt4; i++) {
                    arrayList.add(JTVipBenefitDetailDialogInfo.CREATOR.createFromParcel(source));
                }
                return new JTVipBenefitDetailDialogFragmentInfo(readString3, readInt, readInt2, readInt3, arrayList);
        }

        @Override
        public JTVipBenefitDetailDialogFragmentInfo[] newArray(int i) {
                return new JTVipBenefitDetailDialogFragmentInfo[i];
        }
    }
}
