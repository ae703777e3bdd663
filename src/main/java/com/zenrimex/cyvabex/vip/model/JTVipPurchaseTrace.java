/*
 * Records how a purchase screen was reached. It pairs fixed fields (from, traceId) with mutable
 * context: type, payShowFrom, the AB group fields, period and free-form traceData. toTraceMap
 * flattens all of this into an ordered map for reporting, merging traceData in and filling a
 * "reason" key from a fallback chain. When the object is parcelled, the nullable map and period
 * are written behind presence flags, so the creator can rebuild nulls exactly.
 */
package com.zenrimex.cyvabex.vip.model;

import static java.util.Objects.requireNonNull;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppPrefs;
import java.util.UUID;

public final class JTVipPurchaseTrace implements Parcelable {

    public final String from;
    public String type;
    /**
     * May be null. When present, its entries are copied into toTraceMap after the built-in keys
     * and can replace them.
     */
    public final Map<String, String> traceData;
    public String payShowFrom;
    public String abGroupName;
    public String abGroupId;
    public Integer period;
    /**
     * Non-null per the constructor check. Through the defaults constructor it can be a freshly
     * generated UUID string.
     */
    public final String traceId;

    // Each bit set in defaultsMask replaces the matching argument with its default value.
    public JTVipPurchaseTrace(@NonNull String from,
                              @NonNull String type,
                              @Nullable Map<String, String> traceData,
                              @Nullable Integer period,
                              @Nullable String traceId,
                              int defaultsMask) {
        // Bits 4, 0x40 and 0x80 reset traceData, period and traceId. payShowFrom and the AB fields
        // always start as null. When bit 0x80 is set, a fresh id from UUID.randomUUID().toString()
        // replaces traceId.
        this(from, type, (defaultsMask & 4) != 0 ? null : traceData, null, null, null,
                (defaultsMask & 0x40) != 0 ? null : period,
                (defaultsMask & 0x80) != 0 ? UUID.randomUUID().toString() : traceId);
    }

    /**
     * Checks only from, type and traceId. The map and the other optional values are stored as
     * given, so traceData is shared with the caller.
     */
    public JTVipPurchaseTrace(@NonNull String from,
                              @NonNull String type,
                              @Nullable Map<String, String> traceData,
                              @Nullable String payShowFrom,
                              @Nullable String abGroupName,
                              @Nullable String abGroupId,
                              @Nullable Integer period,
                              @NonNull String traceId) {
        requireNonNull(from);
        requireNonNull(type);
        requireNonNull(traceId);
        this.from = from;
        this.type = type;
        this.traceData = traceData;
        this.payShowFrom = payShowFrom;
        this.abGroupName = abGroupName;
        this.abGroupId = abGroupId;
        this.period = period;
        this.traceId = traceId;
    }

    /**
     * Builds a fresh LinkedHashMap on each call, so key order follows insertion: from, type, the
     * AB fields and period when present, traceId, isLogin, then new traceData keys. Putting an
     * existing key replaces its value but keeps its earlier position.
     */
    public LinkedHashMap<String, Object> toTraceMap() {
        LinkedHashMap<String, Object> traceData = new LinkedHashMap<>();
        traceData.put("from", from);
        traceData.put("type", type);
        if (abGroupName != null) traceData.put("abGroupName", abGroupName);
        if (abGroupId != null) traceData.put("abGroupId", abGroupId);
        // period gets the suffix with no space, so 12 becomes "12month".
        if (period != null) traceData.put("period", period + "month");
        traceData.put("traceId", traceId);
        String autoLogin = AppPrefs.getAutoLogin();
        // isLogin is the string "true" or "false"; it is "true" when the stored auto-login value
        // is non-empty.
        traceData.put("isLogin", String.valueOf(autoLogin.length() > 0));

        if (this.traceData != null) {
            // Copied after the built-in entries, so traceData wins on key clashes. For example, a
            // "type" entry replaces the field's value.
            for (Map.Entry<String, String> entry : this.traceData.entrySet()) {
                traceData.put(entry.getKey(), entry.getValue().toString());
            }
        }
        // Only a null or empty "reason" triggers the fallback; a non-empty one from traceData is
        // left untouched.
        String realReason = (String) traceData.get("reason");
        if (TextUtils.isEmpty(realReason)) {
            // The fallback order is payShowFrom if non-empty, then the map's "from", then the from
            // field. For example, with no reason, payShowFrom "" and traceData {"from":"banner"},
            // reason becomes "banner".
            realReason = payShowFrom;
            realReason = TextUtils.isEmpty(realReason) ? null : realReason;
            if (realReason == null) {
                // The map's "from" may already be a traceData override rather than the field's
                // value.
                realReason = (String) traceData.get("from");
                realReason = realReason == null ? from : realReason;
            }
            traceData.put("reason", realReason);
        }
        return traceData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "JTVipPurchaseTrace(" +
                "from='" + from + '\'' +
                ", vipType='" + type + '\'' +
                ", payShowFrom=" + payShowFrom +
                ", abGroupName=" + abGroupName +
                ", abGroupId=" + abGroupId +
                ", traceData=" + traceData +
                ')';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        requireNonNull(dest);

        dest.writeString(from);
        dest.writeString(type);
        // A 0/1 flag comes first, so a null map and an empty map read back differently. A present
        // map then writes its size, followed by each key and value in iteration order.
        if (traceData == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(traceData.size());
            for (Map.Entry<String, String> entry : traceData.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeString(payShowFrom);
        dest.writeString(abGroupName);
        dest.writeString(abGroupId);
        // period uses the same flag scheme: 0 for null, or 1 followed by the value.
        if (period == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(period);
        }
        dest.writeString(traceId);
    }

    /**
     * Reads this layout (the branch of the app's merged creator for this type).
     */
    public static final Creator<JTVipPurchaseTrace> CREATOR = new TraceCreator();

    /**
     * Reads back in writeToParcel's order. The map is rebuilt as a LinkedHashMap, so entry order
     * is kept.
     */
    static final class TraceCreator implements Creator<JTVipPurchaseTrace> {
        @Override
        public JTVipPurchaseTrace createFromParcel(Parcel source) {
                String readString13 = source.readString();
                String readString14 = source.readString();
                LinkedHashMap linkedHashMap;
                if (source.readInt() == 0) {
                    linkedHashMap = null;
                } else {
                    int readInt11 = source.readInt();
                    linkedHashMap = new LinkedHashMap(readInt11);
                    for (int i3 = 0; i3 != readInt11; i3++) {
                        linkedHashMap.put(source.readString(), source.readString());
                    }
                }
                // Arguments evaluate left to right, so the three strings, the period flag and
                // value, and traceId are read in write order. The value inside the ternary is read
                // only when its flag is non-zero.
                return new JTVipPurchaseTrace(readString13, readString14, linkedHashMap, source.readString(), source.readString(), source.readString(), source.readInt() != 0 ? Integer.valueOf(source.readInt()) : null, source.readString());
        }

        @Override
        public JTVipPurchaseTrace[] newArray(int i) {
                return new JTVipPurchaseTrace[i];
        }
    }
}
