/*
 * Describes one benefit entry shown in the detail dialog. It holds a title, an int id, and string
 * and drawable resource ids for its text and button. It also holds optional media: a video URL
 * with a thumbnail, a guide URL, image URLs and an image resource. All fields are public and
 * final, set once in the constructor. Only title must be non-null; equals, hashCode and the Parcel
 * code handle null in the other reference fields. Entries are written back to back inside
 * JTVipBenefitDetailDialogFragmentInfo's parcel, so this class's read and write order must stay in
 * step.
 */
package com.zenrimex.cyvabex.vip.model;

import java.util.ArrayList;

import static java.util.Objects.requireNonNull;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.List;
import java.util.Objects;


public final class JTVipBenefitDetailDialogInfo implements Parcelable {

    public final String title;

    public final int benefitId;

    @StringRes
    public final int descResId;

    public final boolean showBtn;

    @DrawableRes
    public final int btnIconResId;

    @StringRes
    public final int btnTitleResId;

    public final boolean tintBtnIcon;
    public final String videoUrl;

    @DrawableRes
    public final int videoThumbnailResId;

    public final String guideUrl;
    public final List<String> imageUrls;

    /**
     * Boxed so that null can mean no image resource; the Parcel code writes a presence flag before
     * the value.
     */
    @DrawableRes
    public final Integer imageResId;

    /**
     * Stores arguments as given. Only title throws on null, and imageUrls is kept by reference
     * rather than copied.
     */
    public JTVipBenefitDetailDialogInfo(String title,
                                        int benefitId,
                                        @StringRes int descResId,
                                        boolean showBtn,
                                        @DrawableRes int btnIconResId,
                                        @StringRes int btnTitleResId,
                                        boolean tintBtnIcon,
                                        String videoUrl,
                                        int videoThumbnailResId,
                                        String guideUrl,
                                        List<String> imageUrls,
                                        Integer imageResId) {
        this.title = requireNonNull(title);
        this.benefitId = benefitId;
        this.descResId = descResId;
        this.showBtn = showBtn;
        this.btnIconResId = btnIconResId;
        this.btnTitleResId = btnTitleResId;
        this.tintBtnIcon = tintBtnIcon;
        this.videoUrl = videoUrl;
        this.videoThumbnailResId = videoThumbnailResId;
        this.guideUrl = guideUrl;
        this.imageUrls = imageUrls;
        this.imageResId = imageResId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof JTVipBenefitDetailDialogInfo)) return false;

        JTVipBenefitDetailDialogInfo that = (JTVipBenefitDetailDialogInfo) obj;

        // Nullable reference fields compare through Objects.equals, which treats two nulls as
        // equal; primitives compare directly.
        if (!Objects.equals(title, that.title)) return false;
        if (benefitId != that.benefitId) return false;
        if (descResId != that.descResId) return false;
        if (showBtn != that.showBtn) return false;
        if (btnIconResId != that.btnIconResId) return false;
        if (btnTitleResId != that.btnTitleResId) return false;
        if (tintBtnIcon != that.tintBtnIcon) return false;
        if (!Objects.equals(videoUrl, that.videoUrl)) return false;
        if (videoThumbnailResId != that.videoThumbnailResId) return false;
        if (!Objects.equals(guideUrl, that.guideUrl)) return false;
        if (!Objects.equals(imageUrls, that.imageUrls)) return false;
        return Objects.equals(imageResId, that.imageResId);

    }

    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + benefitId;
        result = 31 * result + descResId;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so booleans hash
        // as the standard library would.
        result = 31 * result + (showBtn ? 1231 : 1237);
        result = 31 * result + btnIconResId;
        result = 31 * result + btnTitleResId;
        result = 31 * result + (tintBtnIcon ? 1231 : 1237);
        // Null fields hash as 0, which agrees with equals treating two nulls as equal.
        result = 31 * result + (videoUrl != null ? videoUrl.hashCode() : 0);
        result = 31 * result + videoThumbnailResId;
        result = 31 * result + (guideUrl != null ? guideUrl.hashCode() : 0);
        result = 31 * result + (imageUrls != null ? imageUrls.hashCode() : 0);
        result = 31 * result + (imageResId != null ? imageResId.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "JTVipBenefitDetailDialogInfo(benefitId=" + title +
                ", titleResId=" + benefitId +

                ", descResId=" + descResId +
                ", showBtn=" + showBtn +
                ", btnIconResId=" + btnIconResId +
                ", btnTitleResId=" + btnTitleResId +
                ", tintBtnIcon=" + tintBtnIcon +
                ", videoUrl=" + videoUrl +
                ", videoThumbnailResId=" + videoThumbnailResId +
                ", guideUrl=" + guideUrl +
                ", imageUrls=" + imageUrls +
                ", imageResId=" + imageResId +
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
        dest.writeInt(benefitId);
        dest.writeInt(descResId);
        // Booleans go out as 1 or 0; the creator reads any non-zero value as true.
        dest.writeInt(showBtn ? 1 : 0);
        dest.writeInt(btnIconResId);
        dest.writeInt(btnTitleResId);
        dest.writeInt(tintBtnIcon ? 1 : 0);
        dest.writeString(videoUrl);
        dest.writeInt(videoThumbnailResId);
        dest.writeString(guideUrl);
        // writeStringList records a null list differently from an empty one, and
        // createStringArrayList returns null in that case, so a null imageUrls survives the round
        // trip.
        dest.writeStringList(imageUrls);
        // A 0/1 flag precedes the Integer so that null can be told apart from any real id. For
        // example, null writes a single 0, while 42 writes 1 and then 42.
        if (imageResId == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(imageResId);
        }
    }

    /**
     * Reads this layout (the branch of the app's merged creator for this type).
     */
    public static final Creator<JTVipBenefitDetailDialogInfo> CREATOR = new InfoCreator();

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the list and the optional
     * Integer come last.
     */
    static final class InfoCreator implements Creator<JTVipBenefitDetailDialogInfo> {
        @Override
        public JTVipBenefitDetailDialogInfo createFromParcel(Parcel source) {
                String readString4 = source.readString();
                int readInt5 = source.readInt();
                int readInt6 = source.readInt();
                boolean z = source.readInt() != 0;
                int readInt7 = source.readInt();
                int readInt8 = source.readInt();
                boolean z2 = source.readInt() != 0;
                String readString5 = source.readString();
                int readInt9 = source.readInt();
                String readString6 = source.readString();
                // Read in the slot between guideUrl and the imageResId flag, matching the write
                // order.
                ArrayList<String> createStringArrayList = source.createStringArrayList();
                // The flag is read in the last argument, after all earlier reads. The value inside
                // the ternary is read only when the flag is non-zero, so a null imageResId
                // consumes one int and a set one consumes two.
                return new JTVipBenefitDetailDialogInfo(readString4, readInt5, readInt6, z, readInt7, readInt8, z2, readString5, readInt9, readString6, createStringArrayList, source.readInt() == 0 ? null : Integer.valueOf(source.readInt()));
        }

        @Override
        public JTVipBenefitDetailDialogInfo[] newArray(int i) {
                return new JTVipBenefitDetailDialogInfo[i];
        }
    }
}
