/*
 * Mutable holder for one product's display and pricing data, as returned in the sku-keyed map from
 * queryProductDetail. Fields are public and every setter returns this, so values can be filled
 * directly or by chaining, e.g. new PurchaseDetails().setSku(s).setPrice(p).
 */
package com.zenrimex.cyvabex.purchase;

public class PurchaseDetails {

    public String sku;
    public String price;
    /**
     * Kept as a long separately from the formatted price string; nothing in this class converts
     * between the two.
     */
    public long priceAmountMicros;
    public String priceCurrencyCode;
    public String introductoryPrice;

    public String getSku() {
        return sku;
    }

    public PurchaseDetails setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public PurchaseDetails setPrice(String price) {
        this.price = price;
        return this;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public PurchaseDetails setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
        return this;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public PurchaseDetails setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
        return this;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public PurchaseDetails setIntroductoryPrice(String introductoryPrice) {
        this.introductoryPrice = introductoryPrice;
        return this;
    }

    @Override
    public String toString() {
        // Null string fields print as 'null' inside the quotes, while priceAmountMicros prints
        // unquoted.
        return "PurchaseDetails{" +
                "sku='" + sku + '\'' +
                ", price='" + price + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", introductoryPrice='" + introductoryPrice + '\'' +
                '}';
    }
}
