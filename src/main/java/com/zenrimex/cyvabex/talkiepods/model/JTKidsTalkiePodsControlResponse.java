/*
 * Response type whose payload BaseResponse types as JTKidsTalkiePodsControlResponseData; it adds
 * no members of its own.
 */
package com.zenrimex.cyvabex.talkiepods.model;

import androidx.annotation.Keep;

import com.zenrimex.cyvabex.http.model.BaseResponse;

@Keep
public final class JTKidsTalkiePodsControlResponse extends BaseResponse<JTKidsTalkiePodsControlResponseData> {

  public static final int $stable = 8;

}
