/*
 * Request body reporting a store purchase: the caller supplies the product, token, receipt, extra,
 * source, test flag and trace data, while a user id and relation values are read from app state at
 * construction. Currency and revenue are the only mutable fields; they stay null until their
 * setters are called.
 */
package com.zenrimex.cyvabex.http.model;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcUeDb;

import java.util.Map;

import unnamed.AppPrefs;

public final class PurchaseBody extends BaseBody {

    private final String productId;
    private final String token;
    private final String receiptId;
    private final String extra;
    private final String fromSource;
    private final Boolean test;
    private final Map<String, String> traceData;
    private String currency;
    private Double revenue;
    private final String uid;
    private final String relationType;
    private final String relationId;
    public static final int $stable = 8;

    public final String getCurrency() {
        return currency;
    }

    public final Double getRevenue() {
        return this.revenue;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setRevenue(Double revenue) {
        this.revenue = revenue;
    }

    public String toString() {
        String productId = this.productId;
        String token = this.token;
        String receiptId = this.receiptId;
        String extra = this.extra;
        String fromSource = this.fromSource;
        Double revenue = this.revenue;
        String currency = this.currency;
        // Leaves out test, traceData, uid, the relation fields and the BaseBody fields.
        return "PurchaseBody{" +
                "productId='" + productId + '\'' +
                ", token='" + token + '\'' +
                ", receiptId='" + receiptId + '\'' +
                ", extra='" + extra + '\'' +
                ", fromSource='" + fromSource + '\'' +
                ", revenue=" + revenue +
                ", currency='" + currency + '\'' +
                '}';
    }

    public PurchaseBody(String productId, String token, String receiptId, String extra, String fromSource, Boolean test, Map<String, String> traceData) {
        super();
        this.productId = productId;
        this.token = token;
        this.receiptId = receiptId;
        this.extra = extra;
        this.fromSource = fromSource;
        this.test = test;
        this.traceData = traceData;
        String uid;
        // A non-empty auto-login value selects the profile's uid; otherwise uid is "", for example
        // when getAutoLogin() returns "". getAutoLogin() must not return null here, or the
        // length() call throws.
        if (AppPrefs.getAutoLogin().length() > 0) {
            uid = ProfileManager.getInstance().uid;
        } else {
            uid = "";
        }
        this.uid = uid;
        // Both relation values are read once from MtcUeDb at construction and are not refreshed
        // afterwards.
        this.relationType = MtcUeDb.Mtc_UeDbGetIdTypeX();
        this.relationId = MtcUeDb.Mtc_UeDbGetId();
    }
}
