package com.zenrimex.cyvabex.vip;

/**
 * One tile of the purchase dialogs (RxPurchaseDialog and its family/premium dialogs): the
 * subscription and one-time products of a plan of some months, their shown prices and discounts,
 * and the view id of the tile.
 */
public class VipItem {
    private String subsSku;
    private String subsPrice;
    private String inappSku;
    private String inappPrice;
    /**
     * Only the plan length is fixed. SKUs, prices, discounts and view id can all change after
     * construction.
     */
    private final int month;
    /**
     * The discounts and view id stay 0 until set; the constructor does not take them.
     */
    private int subsDiscount;
    private int inappDiscount;
    private int viewId;

    /**
     * The strings are kept as given, null included.
     */
    public VipItem(String subsSku, String subsPrice, String inappSku, String inappPrice, int month) {
        this.subsSku = subsSku;
        this.subsPrice = subsPrice;
        this.inappSku = inappSku;
        this.inappPrice = inappPrice;
        this.month = month;
    }

    public String getSubsSku() {
        return subsSku;
    }

    public void setSubsSku(String subsSku) {
        this.subsSku = subsSku;
    }

    public String getSubsPrice() {
        return subsPrice;
    }

    public void setSubsPrice(String subsPrice) {
        this.subsPrice = subsPrice;
    }

    public String getInappSku() {
        return inappSku;
    }

    public void setInappSku(String inappSku) {
        this.inappSku = inappSku;
    }

    public String getInappPrice() {
        return inappPrice;
    }

    public void setInappPrice(String inappPrice) {
        this.inappPrice = inappPrice;
    }

    public int getMonth() {
        return month;
    }

    public int getSubsDiscount() {
        return subsDiscount;
    }

    public void setSubsDiscount(int subsDiscount) {
        this.subsDiscount = subsDiscount;
    }

    public int getInappDiscount() {
        return inappDiscount;
    }

    public void setInappDiscount(int inappDiscount) {
        this.inappDiscount = inappDiscount;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
