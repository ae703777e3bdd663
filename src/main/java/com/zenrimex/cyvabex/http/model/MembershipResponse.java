/*
 * Reply to a membership request with no payload: T is Void, so getData can only return null.
 */
package com.zenrimex.cyvabex.http.model;

public class MembershipResponse extends BaseResponse<Void> {
    @Override
    public String toString() {
        return "MembershipResponse{" + super.toString() + "}";
    }
}
