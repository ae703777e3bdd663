/*
 * Holds one purchasable product's listing and pricing data as a Parcelable, so it can travel
 * through Android Bundles and Intents. Some fields are fixed at construction: type, productId,
 * months, the subscription and discount flags, and trial. Price, currency, micro amounts, offer
 * pricing, the trial flag and sale can be updated through setters after construction. Each String
 * field is checked non-null in the constructor and in its setter, so the @NonNull getters hold.
 * writeToParcel and the nested creator must keep the same field order, because a Parcel carries no
 * field names.
 */
package com.zenrimex.cyvabex.vip.model;

import static java.util.Objects.requireNonNull;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class JTIAPProductInfo implements Parcelable {

    private final String type;
    private final String productId;
    /**
     * Not final, unlike the fields declared around it, so setPrice can replace it after
     * construction.
     */
    private String price;
    private final int months;
    private final boolean isSubscription;
    private final boolean isDiscount;
    private boolean hasTrial;
    private final int trial;
    private String currencyCode;
    private long amountMicros;
    private boolean amountMicrosNotSynced;
    private String offerPrice;
    private String offerCurrencyCode;
    private long offerAmountMicros;
    private int sale;

    /**
     * Primary constructor. Each String argument goes through requireNonNull, so passing null
     * throws NullPointerException before the object exists.
     */
    public JTIAPProductInfo(@NonNull String type,
                            @NonNull String productId,
                            @NonNull String price,
                            int months,
                            boolean isSubscription,
                            boolean isDiscount,
                            boolean hasTrial,
                            int trial,
                            @NonNull String currencyCode,
                            long amountMicros,
                            boolean amountMicrosNotSynced,
                            @NonNull String offerPrice,
                            @NonNull String offerCurrencyCode,
                            long offerAmountMicros,
                            int sale) {
        // requireNonNull returns its argument, which lets the check and the assignment share one
        // statement.
        this.type = requireNonNull(type);
        this.productId = requireNonNull(productId);
        this.price = requireNonNull(price);
        this.months = months;
        this.isSubscription = isSubscription;
        this.isDiscount = isDiscount;
        this.hasTrial = hasTrial;
        this.trial = trial;
        this.currencyCode = requireNonNull(currencyCode);
        this.amountMicros = amountMicros;
        this.amountMicrosNotSynced = amountMicrosNotSynced;
        this.offerPrice = requireNonNull(offerPrice);
        this.offerCurrencyCode = requireNonNull(offerCurrencyCode);
        this.offerAmountMicros = offerAmountMicros;
        this.sale = sale;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value.
    public JTIAPProductInfo(String type,
                            String productId,
                            String price,
                            int months,
                            boolean isSubscription,
                            boolean isDiscount,
                            boolean hasTrial,
                            int trial,
                            String currencyCode,
                            long amountMicros,
                            boolean amountMicrosNotSynced,
                            String offerPrice,
                            String offerCurrencyCode,
                            long offerAmountMicros,
                            int sale,
                            int defaultsMask,
                            DefaultConstructorMarker marker) {
        // Bits 0x1 through 0x10 are never tested, so type, productId, price, months and
        // isSubscription always come from the arguments. Only bits 0x20 to 0x4000 (isDiscount
        // through sale) can swap in defaults. For example, mask 0x900 sets 0x100 and 0x800, so
        // currencyCode and offerPrice become "" and every other argument passes through. A String
        // argument whose bit is clear must be non-null, or the delegated constructor throws.
        this(type, productId, price, months, isSubscription,
                (defaultsMask & 0x20) != 0 ? false : isDiscount,
                (defaultsMask & 0x40) != 0 ? false : hasTrial,
                (defaultsMask & 0x80) != 0 ? 0 : trial,
                (defaultsMask & 0x100) != 0 ? "" : currencyCode,
                (defaultsMask & 0x200) != 0 ? 0L : amountMicros,
                (defaultsMask & 0x400) != 0 ? false : amountMicrosNotSynced,
                (defaultsMask & 0x800) != 0 ? "" : offerPrice,
                (defaultsMask & 0x1000) != 0 ? "" : offerCurrencyCode,
                (defaultsMask & 0x2000) != 0 ? 0L : offerAmountMicros,
                (defaultsMask & 0x4000) != 0 ? 0 : sale);
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @NonNull
    public String getPrice() {
        return price;
    }

    public int getMonths() {
        return months;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public boolean getHasTrial() {
        return hasTrial;
    }

    public int getTrial() {
        return trial;
    }

    @NonNull
    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getAmountMicros() {
        return amountMicros;
    }

    public boolean getAmountMicrosNotSynced() {
        return amountMicrosNotSynced;
    }

    @NonNull
    public String getOfferPrice() {
        return offerPrice;
    }

    @NonNull
    public String getOfferCurrencyCode() {
        return offerCurrencyCode;
    }

    public long getOfferAmountMicros() {
        return offerAmountMicros;
    }

    public int getSale() {
        return sale;
    }

    public void setPrice(@NonNull String price) {
        this.price = requireNonNull(price);
    }

    public void setHasTrial(boolean hasTrial) {
        this.hasTrial = hasTrial;
    }

    public void setCurrencyCode(@NonNull String currencyCode) {
        this.currencyCode = requireNonNull(currencyCode);
    }

    public void setAmountMicros(long amountMicros) {
        this.amountMicros = amountMicros;
    }

    public void setAmountMicrosNotSynced(boolean amountMicrosNotSynced) {
        this.amountMicrosNotSynced = amountMicrosNotSynced;
    }

    public void setOfferPrice(@NonNull String offerPrice) {
        this.offerPrice = requireNonNull(offerPrice);
    }

    public void setOfferCurrencyCode(@NonNull String offerCurrencyCode) {
        this.offerCurrencyCode = requireNonNull(offerCurrencyCode);
    }

    public void setOfferAmountMicros(long offerAmountMicros) {
        this.offerAmountMicros = offerAmountMicros;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    /**
     * Nothing written holds a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fails fast with NullPointerException on a null Parcel instead of partway through the
        // writes.
        requireNonNull(dest);
        dest.writeString(type);
        dest.writeString(productId);
        dest.writeString(price);
        dest.writeInt(months);
        // Booleans are stored as ints 1 or 0. The creator turns them back with readInt() != 0, so
        // any non-zero int reads as true.
        dest.writeInt(isSubscription ? 1 : 0);
        dest.writeInt(isDiscount ? 1 : 0);
        dest.writeInt(hasTrial ? 1 : 0);
        dest.writeInt(trial);
        dest.writeString(currencyCode);
        // The amount is written as a long, so the creator must read it with readLong; reading any
        // other width would shift every later field.
        dest.writeLong(amountMicros);
        dest.writeInt(amountMicrosNotSynced ? 1 : 0);
        dest.writeString(offerPrice);
        dest.writeString(offerCurrencyCode);
        dest.writeLong(offerAmountMicros);
        dest.writeInt(sale);
    }

    /**
     * Reads this class's write order (the branch of the app's merged creator for this type).
     */
    public static final Creator<JTIAPProductInfo> CREATOR = new ProductCreator();

    /**
     * Rebuilds a product from a Parcel filled by writeToParcel; Android finds it through the
     * public static CREATOR field.
     */
    static final class ProductCreator implements Creator<JTIAPProductInfo> {
        @Override
        public JTIAPProductInfo createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so the fifteen reads happen in the same
                // order writeToParcel wrote them. Reordering either side would put values into the
                // wrong fields, or make requireNonNull throw on a null string.
                return new JTIAPProductInfo(source.readString(), source.readString(), source.readString(), source.readInt(), source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt(), source.readString(), source.readLong(), source.readInt() != 0, source.readString(), source.readString(), source.readLong(), source.readInt());
        }

        @Override
        public JTIAPProductInfo[] newArray(int i) {
                return new JTIAPProductInfo[i];
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Quotes the String fields, so empty values stay visible in logs, for example price=''
        // rather than a bare price=.
        return "JTIAPProductInfo(" +
                "type='" + type + '\'' +
                ", productId='" + productId + '\'' +
                ", price='" + price + '\'' +
                ", months=" + months +
                ", isSubscription=" + isSubscription +
                ", isDiscount=" + isDiscount +
                ", hasTrial=" + hasTrial +
                ", trial=" + trial +
                ", currencyCode='" + currencyCode + '\'' +
                ", amountMicros=" + amountMicros +
                ", amountMicrosNotSynced=" + amountMicrosNotSynced +
                ", offerPrice='" + offerPrice + '\'' +
                ", offerCurrencyCode='" + offerCurrencyCode + '\'' +
                ", offerAmountMicros=" + offerAmountMicros +
                ", sale=" + sale +
                ')';
    }
}
