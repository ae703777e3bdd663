package com.zenrimex.cyvabex.http.model;

import java.util.Map;

/**
 * Reply to a QR code check: the code's type, who made it, when (in seconds) and for how long, and
 * the values it carries.
 */
public class VerifyQRCodeResponse extends BaseResponse<Void> {

    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String codeType;
        private String uid;
        /**
         * In seconds; convert before comparing with millisecond clocks such as
         * System.currentTimeMillis().
         */
        private long createTime;
        private long validityPeriod;
        private Map<String, Object> info;

        public String getCodeType() {
            return codeType;
        }

        public String getUid() {
            return uid;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getValidityPeriod() {
            return validityPeriod;
        }

        /**
         * The held map itself, null when absent; its values are untyped Objects and need casting.
         */
        public Map<String, Object> getInfo() {
            return info;
        }
    }
}
