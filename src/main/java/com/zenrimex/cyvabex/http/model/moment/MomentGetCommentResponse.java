/*
 * Response for fetching a comment list, with MomentGetCommentData as the BaseResponse payload
 * type.
 */
package com.zenrimex.cyvabex.http.model.moment;

import com.zenrimex.cyvabex.http.model.BaseResponse;

/**
 * @Desc 获取评论列表返回数据
 */

public final class MomentGetCommentResponse extends BaseResponse<MomentGetCommentData> {

    public static final int $stable = 8;
}
