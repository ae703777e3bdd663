/*
 * Response whose data reports a uid, a VIP flag and a parentOutCallExpireTime value, each with a
 * plain getter and setter and no checks.
 */
package zalroren.model;

public class CheckParentOutCallResponse extends BaseResponse<CheckParentOutCallResponse.DataBean> {

    @Override
    public String toString() {
        return "CheckParentOutCallResponse{" +
                super.toString() +
                "}";
    }

    public static class DataBean {

        private String uid;
        /**
         * Defaults to false, and parentOutCallExpireTime defaults to 0, when the payload omits
         * them. This class does not fix the unit of the time.
         */
        private boolean isVip;
        private long parentOutCallExpireTime;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public long getParentOutCallExpireTime() {
            return parentOutCallExpireTime;
        }

        public void setParentOutCallExpireTime(long parentOutCallExpireTime) {
            this.parentOutCallExpireTime = parentOutCallExpireTime;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "uid='" + uid + '\'' +
                    ", isVip=" + isVip +
                    ", parentOutCallExpireTime=" + parentOutCallExpireTime +
                    '}';
        }
    }
}
