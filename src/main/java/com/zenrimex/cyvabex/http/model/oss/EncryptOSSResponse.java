/*
 * Response whose DataBean payload carries one url; toString wraps the BaseResponse text.
 */
package com.zenrimex.cyvabex.http.model.oss;

import com.zenrimex.cyvabex.http.model.BaseResponse;

public class EncryptOSSResponse extends BaseResponse<EncryptOSSResponse.DataBean> {

    public static class DataBean {
        /**
         * No constructor or setter here assigns it, so it stays null unless set from outside this
         * class.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EncryptOSSResponse{" + super.toString() + '}';
    }
}
