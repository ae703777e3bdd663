/*
 * Models the reply to the auth-code-type request: its DataBean carries one provider string, and
 * the TYPE_ constants name the provider values this client knows.
 */
package com.zenrimex.cyvabex.http.model;

public class AuthCodeTypeResponse extends BaseResponse<AuthCodeTypeResponse.DataBean> {

    /**
     * AuthCodeTypeBody puts TYPE_FIREBASE and then TYPE_YUNPIAN into its request list.
     */
    public static String TYPE_FIREBASE = "firebase";
    public static String TYPE_YUNPIAN = "yunpian";
    // The two routes RxAuthCode also names, with the values of their twin zalroren.model.AuthCodeTypeResponse.
    public static String TYPE_MOBTECH = "mobtech";
    public static String TYPE_MTC = "mtc";

    @Override
    public String toString() {
        return "AuthCodeTypeResponse{" +
                super.toString() +
                '}';
    }

    public static class DataBean {
        /**
         * This field is null when the reply holds no provider; there is no setter.
         */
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
