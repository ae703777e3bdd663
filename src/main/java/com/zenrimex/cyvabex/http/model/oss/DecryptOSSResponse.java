package com.zenrimex.cyvabex.http.model.oss;

import com.zenrimex.cyvabex.http.model.BaseResponse;

/**
 * The plain URL of a file whose URL was sent encrypted.
 */
public class DecryptOSSResponse extends BaseResponse<DecryptOSSResponse.DataBean> {

    public static class DataBean {
        private String url;

        /**
         * The decrypted link; null when the reply carried none.
         */
        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            // Prints the url verbatim, the one field this bean holds.
            return "DataBean{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DecryptOSSResponse{" + super.toString() + '}';
    }
}
