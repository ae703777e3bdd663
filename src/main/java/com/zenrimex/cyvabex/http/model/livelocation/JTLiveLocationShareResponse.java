/*
 * Response for sharing live location, binding BaseResponse to JTLiveLocationShareResponseData as
 * payload type.
 */
package com.zenrimex.cyvabex.http.model.livelocation;

import com.zenrimex.cyvabex.http.model.BaseResponse;

/**
 * @Desc 分享实时位置返回数据
 */

public final class JTLiveLocationShareResponse extends BaseResponse<JTLiveLocationShareResponseData> {

    public static final int $stable = 8;
}
