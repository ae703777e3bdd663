/*
 * Response whose data is a list of VIP entries, each with a flag, an expiry time, a type string
 * and a remaining time. The list and every entry have plain getters and setters with no checks.
 */
package zalroren.model;

import java.util.List;

public class GetVipInfosResponse extends BaseResponse<GetVipInfosResponse.DataBean> {
    @Override
    public String toString() {
        return "GetVipInfosResponse{" +
                super.toString() +
                "}";
    }

    public static class DataBean {


        /**
         * Null when absent. The getter hands back this same list rather than a copy.
         */
        List<VipInfoBean> vipInfos;

        public List<VipInfoBean> getVipInfos() {
            return vipInfos;
        }

        public void setVipInfos(List<VipInfoBean> vipInfos) {
            this.vipInfos = vipInfos;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "vipInfos=" + vipInfos +
                    '}';
        }
    }

    public static class VipInfoBean {

        /**
         * These fields are package-private, so code in this package can set them directly. The
         * numbers default to 0 and vipType to null when absent.
         */
        boolean isVip;
        long expireTime;
        String vipType;
        long remainingTime;

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getVipType() {
            return vipType;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }

        public long getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(long remainingTime) {
            this.remainingTime = remainingTime;
        }

        /**
         * Prints vipType without quotes, so a null type and the text null look the same.
         */
        @Override
        public String toString() {
            return "VipInfoBean{" +
                    "isVip=" + isVip +
                    ", expireTime=" + expireTime +
                    ", vipType=" + vipType +
                    ", remainingTime=" + remainingTime +
                    '}';
        }
    }
}
