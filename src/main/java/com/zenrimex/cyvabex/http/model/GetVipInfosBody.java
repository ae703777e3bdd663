/*
 * Request body holding only a VIP type; it does not extend BaseBody, so it carries none of the
 * shared device and app fields.
 */
package com.zenrimex.cyvabex.http.model;

public final class GetVipInfosBody {

    private final String vipType;

    public GetVipInfosBody(String vipType) {
        this.vipType = vipType;
    }
}
