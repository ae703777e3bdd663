/*
 * Response whose data is a single provider string, wrapped with the shared result code and reason
 * from BaseResponse.
 */
package zalroren.model;

public class AuthCodeTypeResponse extends BaseResponse<AuthCodeTypeResponse.DataBean> {

    /**
     * Provider names held as plain strings. Nothing in this class compares them with
     * DataBean.provider, so callers must match them with equals.
     */
    public static String TYPE_FIREBASE = "firebase";
    public static String TYPE_MOBTECH = "mobtech";
    public static String TYPE_MTC = "mtc";
    public static String TYPE_YUNPIAN = "yunpian";

    @Override
    public String toString() {
        return "AuthCodeTypeResponse{" +
                super.toString() +
                "}";
    }

    public static class DataBean {
        private String provider;

        public String getProvider() {
            return provider;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "provider='" + provider + '\'' +
                    '}';
        }
    }
}
