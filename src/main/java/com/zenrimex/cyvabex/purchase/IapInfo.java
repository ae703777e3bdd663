/*
 * Holds one in-app purchase product as nine string values: platform, type, months, discount and
 * subscription flags, price, introductory price, currency code and product id. Every value is a
 * String, including the count, the flags and the prices, so callers must parse them before using
 * them as numbers or booleans. The constructor sets all nine at once in a fixed order, and the
 * getters and setters read or replace them one at a time. @Keep stops code shrinking from removing
 * or renaming the class.
 */
package com.zenrimex.cyvabex.purchase;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class IapInfo {
    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * directly and bypass the setters.
     */
    String platform;
    String type;
    /**
     * months, isDiscount and isSubscription are text rather than int or boolean, so a value such
     * as "12" or "true" must be parsed by whoever reads it.
     */
    String months;
    String isDiscount;
    String isSubscription;
    String price;
    String introductoryPrice;
    String currencyCode;
    String productId;
    /**
     * All nine parameters are Strings, so a call that swaps two of them, such as price and
     * introductoryPrice, still compiles. The argument order must follow the field order.
     */
    public IapInfo(String platform, String type, String months, String isDiscount,String isSubscription, String price, String introductoryPrice, String currencyCode, String productId) {
        this.platform = platform;
        this.type = type;
        this.months = months;
        this.isDiscount = isDiscount;
        this.isSubscription = isSubscription;
        this.price = price;
        this.introductoryPrice = introductoryPrice;
        this.currencyCode = currencyCode;
        this.productId = productId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public String getIsSubscription() {
        return isSubscription;
    }

    public String getMonths() {
        return months;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setIntroductoryPrice(String introductoryPrice) {
        this.introductoryPrice = introductoryPrice;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setIsSubscription(String isSubscription) {
        this.isSubscription = isSubscription;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return "IapInfo{" +
                "platform='" + platform + '\'' +
                ", type='" + type + '\'' +
                ", months='" + months + '\'' +
                ", isDiscount='" + isDiscount + '\'' +
                ", isSubscription='" + isSubscription + '\'' +
                ", price='" + price + '\'' +
                ", introductoryPrice='" + introductoryPrice + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
