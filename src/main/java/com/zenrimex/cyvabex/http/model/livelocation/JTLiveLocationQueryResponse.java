/*
 * Response for querying live location, binding BaseResponse to JTLiveLocationQueryResponseData as
 * payload type.
 */
package com.zenrimex.cyvabex.http.model.livelocation;

import com.zenrimex.cyvabex.http.model.BaseResponse;

/**
 * @Desc 查询实时位置返回数据
 */

public final class JTLiveLocationQueryResponse extends BaseResponse<JTLiveLocationQueryResponseData> {

    public static final int $stable = 8;
}
