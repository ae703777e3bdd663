/*
 * JSON data holder for building a client request. Each field is bound to the key named in its
 * JsonField annotation. The constructor fills six of the eight fields; signals and params always
 * start null. equals, hashCode and toString all cover the same eight fields, so two objects that
 * compare equal also hash the same.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClientRequestBuildingData {
    @JsonField("signals")
    public RequestSignals signals = null;
    @JsonField("url")
    public String url;
    @JsonField("post_body")
    public String postBody;
    @JsonField("error")
    public String error;
    @JsonField("cookies_include")
    public Boolean cookiesInclude;
    @JsonField("request_id")
    public String requestId;
    @JsonField("params")
    public String params = null;
    @JsonField("c_params")
    public String cParams;

    // Each set bit in defaultsMask leaves the matching argument null.
    public ClientRequestBuildingData(String url, String postBody, String error,
                                     Boolean cookiesInclude, String requestId, String cParams, int defaultsMask) {
        // Bits 2, 4, 8, 0x10, 0x20 and 0x80 cover the six arguments in order; bits 1 and 0x40 go
        // unread here. For example, mask 0x22 nulls url and requestId and keeps the other four.
        this.url = (defaultsMask & 2) != 0 ? null : url;
        this.postBody = (defaultsMask & 4) != 0 ? null : postBody;
        this.error = (defaultsMask & 8) != 0 ? null : error;
        this.cookiesInclude = (defaultsMask & 0x10) != 0 ? null : cookiesInclude;
        this.requestId = (defaultsMask & 0x20) != 0 ? null : requestId;
        this.cParams = (defaultsMask & 0x80) != 0 ? null : cParams;
    }

    /**
     * Mask 255 sets every bit, so every field starts null.
     */
    public ClientRequestBuildingData() {
        this(null, null, null, null, null, null, 255);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClientRequestBuildingData)) return false;
        ClientRequestBuildingData that = (ClientRequestBuildingData) other;
        // Intrinsics.areEqual is null-safe, so two null fields count as equal.
        if (!Intrinsics.areEqual(signals, that.signals)) return false;
        if (!Intrinsics.areEqual(url, that.url)) return false;
        if (!Intrinsics.areEqual(postBody, that.postBody)) return false;
        if (!Intrinsics.areEqual(error, that.error)) return false;
        if (!Intrinsics.areEqual(cookiesInclude, that.cookiesInclude)) return false;
        if (!Intrinsics.areEqual(requestId, that.requestId)) return false;
        if (!Intrinsics.areEqual(params, that.params)) return false;
        if (!Intrinsics.areEqual(cParams, that.cParams)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, starting from signals, and a null field adds 0. An
        // object with all fields null therefore hashes to 0.
        int result = signals == null ? 0 : signals.hashCode();
        int prime = 31;
        result = result * prime + (url == null ? 0 : url.hashCode());
        result = result * prime + (postBody == null ? 0 : postBody.hashCode());
        result = result * prime + (error == null ? 0 : error.hashCode());
        result = result * prime + (cookiesInclude == null ? 0 : cookiesInclude.hashCode());
        result = result * prime + (requestId == null ? 0 : requestId.hashCode());
        result = result * prime + (params == null ? 0 : params.hashCode());
        result = result * prime + (cParams == null ? 0 : cParams.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields are printed in declaration order, with nulls shown as "null".
        sb.append("ClientRequestBuildingData(signals=").append(signals).append(", url=").append(url).append(", postBody=");
        sb.append(postBody).append(", error=").append(error).append(", cookiesInclude=");
        sb.append(cookiesInclude).append(", requestId=").append(requestId).append(", params=");
        sb.append(params).append(", cParams=").append(cParams).append(')');
        return sb.toString();
    }
}
