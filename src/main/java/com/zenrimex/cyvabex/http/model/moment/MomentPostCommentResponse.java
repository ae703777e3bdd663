/*
 * Response for posting a comment, with CommentBean as the BaseResponse payload type.
 */
package com.zenrimex.cyvabex.http.model.moment;

import com.zenrimex.cyvabex.http.model.BaseResponse;

/**
 * @Desc 创建评论返回数据
 */

public final class MomentPostCommentResponse extends BaseResponse<CommentBean> {

    public static final int $stable = 8;
}
