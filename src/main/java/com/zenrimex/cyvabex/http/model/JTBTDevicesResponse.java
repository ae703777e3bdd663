/*
 * Reply envelope with a JTBTDevicesResponseData payload, marked @Keep so that code shrinking keeps
 * the class; toString is inherited unwrapped from BaseResponse.
 */
package com.zenrimex.cyvabex.http.model;

import androidx.annotation.Keep;

@Keep
public final class JTBTDevicesResponse extends BaseResponse<JTBTDevicesResponseData> {
    public static final int $stable = 8;
}
