/*
 * Models the login-token reply: the base envelope with a DataBean holding a token and an expire
 * time, plus six extra result codes, 8 to 13, for call, password, device, user, token and
 * error-limit failures.
 */
package com.zenrimex.cyvabex.http.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FetchLoginTokenResponse extends BaseResponse<FetchLoginTokenResponse.DataBean> {

    /**
     * These numbers overlap nothing in BaseResponse, whose codes start at 1000 apart from
     * RESULT_OK = 1.
     */
    public static final int RESULT_CALL_ERROR = 8;
    public static final int RESULT_PASSWORD_ERROR = 9;
    public static final int RESULT_INVALID_DEVICE = 10;
    public static final int RESULT_INVALID_USER = 11;
    public static final int RESULT_INVALID_TOKEN = 12;
    public static final int RESULT_REACH_RWD_ERROR_LIMIT = 13;

    /**
     * Companion has no members. Its private constructor is reached only through the public
     * overload, which takes a DefaultConstructorMarker; the marker is passed as null here and not
     * used.
     */
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public String toString() {
        return "FetchTokenResponse{" + super.toString() + "}";
    }

    public static final class DataBean {

        private String token;
        /**
         * expireTime stays 0 and token stays null until they are set, either by the setters below
         * or when the reply is filled.
         */
        private long expireTime;

        public final long getExpireTime() {
            return this.expireTime;
        }

        public final String getToken() {
            return this.token;
        }

        public final void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public final void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return new StringBuilder("DataBean{").append("token=").append(this.token).append("expireTime=").append(this.expireTime).append("}").toString();
        }

    }
}
