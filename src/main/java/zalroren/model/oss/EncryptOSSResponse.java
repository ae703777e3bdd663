/*
 * Response whose data part carries a single URL, which callers read through getUrl on the
 * DataBean.
 */
package zalroren.model.oss;

import zalroren.model.BaseResponse;

public class EncryptOSSResponse extends BaseResponse<EncryptOSSResponse.DataBean> {

    public static class DataBean {
        /**
         * No constructor or setter here assigns url, so it stays null unless filled by code that
         * writes the field directly.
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
        // Wraps the parent's string form, so the data appears only as BaseResponse prints it.
        return "EncryptOSSResponse{" +
                super.toString() +
                '}';
    }
}
