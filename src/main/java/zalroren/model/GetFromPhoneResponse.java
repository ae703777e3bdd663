/*
 * Response whose data carries a single fromPhone string.
 */
package zalroren.model;

public class GetFromPhoneResponse extends BaseResponse<GetFromPhoneResponse.DataBean> {
    @Override
    public String toString() {
        return "GetFromPhoneResponse{" +
                super.toString() +
                "}";
    }

    public static class DataBean {

        /**
         * Package-private with no setter, so it stays null when absent.
         */
        String fromPhone;

        public String getFromPhone() {
            return fromPhone;
        }

        @Override
        public String toString() {
            return "VipInfoBean{" +
                    "fromPhone=" + fromPhone +
                    '}';
        }
    }
}
